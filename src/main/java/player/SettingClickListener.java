/*
 * Each click chains two popups, both anchored to the clicked view v. v is final so the inner
 * listener can reuse it as the anchor.
 */
package player;

import android.view.View;

import app.ui.ListMenuDialog;
import app.ui.SettingMenuDialog;
import app.ui.WaveSettingDialog;

/**
 * Opens the setting menu; its one row opens the wave setting, whose choice goes to the player.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final PlayerController player;

    public SettingClickListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public final void onClick(final View v) {
        // The listener passed here is null; the real one is set on the next line, before the menu
        // is shown.
        final SettingMenuDialog menu = new SettingMenuDialog(player.activity, null);
        menu.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemClick(int position) {
                // position is not read, so any row opens the wave dialog. The menu is dismissed
                // first so the two never show at once.
                menu.dismiss();
                WaveSettingDialog dialog = new WaveSettingDialog(player.activity);
                dialog.bindWaveButtons(player);
                dialog.setSize(160.0F, 100.0F);
                dialog.showAsDropDown(v);
            }

            @Override
            public final void onMenuItemLongClick(int position) {
            }
        };
        menu.setSize(160.0F, 45.5F);
        menu.showAsDropDown(v);
    }
}
