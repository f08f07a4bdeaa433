/*
 * Each click builds a new segment setting popup bound to the player and drops it below the clicked
 * view, which serves as its anchor.
 */
package player;

import android.view.View;

import app.ui.SegmentSettingDialog;

public final class SegmentClickListener implements View.OnClickListener {
    public final PlayerController player;

    public SegmentClickListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        SegmentSettingDialog dialog = new SegmentSettingDialog(player.activity, player);
        dialog.setSize(220.0F, 3 * 45.5F);
        dialog.showAsDropDown(v);
    }
}
