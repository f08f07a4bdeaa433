package handler;

import android.view.View;
import android.widget.Toast;

import com.example.ffmpeg_test.MenuAdapter;
import com.example.ffmpeg_test.Util.MediaUtils;
import com.example.ffmpeg_test.WordToSpeechActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.ListMenuDialog;

/**
 * Lists the saved speech files by name.
 */
public final class FileListClickListener implements View.OnClickListener {
    public final WordToSpeechActivity activity;

    public FileListClickListener(WordToSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        File[] files = MediaUtils.getDir("speech").listFiles();
        if (files == null || files.length == 0) {
            Toast.makeText(activity, "没有保存的语音文件", Toast.LENGTH_SHORT).show();
            return;
        }
        Arrays.sort(files);
        ArrayList<MenuAdapter.ActionItem> items = new ArrayList<>();
        for (File file : files) {
            items.add(new MenuAdapter.ActionItem(file.getName(), file.getPath(), 0));
        }
        ListMenuDialog dialog = new ListMenuDialog(activity, null);
        dialog.setMenuItems(items);
        dialog.setSize(240.0F, items.size() * 45.5F);
        dialog.showAsDropDown(v);
    }
}
