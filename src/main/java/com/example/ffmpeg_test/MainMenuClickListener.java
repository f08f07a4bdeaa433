package com.example.ffmpeg_test;

import android.content.Intent;
import android.view.View;

import com.example.ffmpeg_test.Util.FileRepository;

import java.util.ArrayList;

import app.ui.ListMenuDialog;

/**
 * The main menu: each row opens one of the app's screens, chosen by its key.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final ListMenuDialog dialog = new ListMenuDialog(activity, null);
        ArrayList<MenuAdapter.ActionItem> items = new ArrayList<>();
        items.add(new MenuAdapter.ActionItem("文本转语音", "word2speech", 0));
        dialog.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemClick(int index) {
                if (dialog.getItem(index).key == "word2speech") {
                    Intent intent = new Intent(activity, WordToSpeechActivity.class);
                    intent.putExtra("intent_extra_expire", FileRepository.getInstance().getInt("expire_state", 0));
                    activity.startActivity(intent);
                }
                dialog.dismiss();
            }

            @Override
            public final void onMenuItemLongClick(int index) {
                dialog.dismiss();
            }
        };
        dialog.setMenuItems(items);
        dialog.setSize(160.0F, items.size() * 45.5F);
        dialog.showAsDropDown(view);
    }
}
