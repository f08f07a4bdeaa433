/*
 * Each click opens a fresh RecordDialog on the player's activity. Neither the clicked view nor any
 * player state beyond its activity is read.
 */
package player;

import android.view.View;

import app.ui.RecordDialog;

public final class RecordClickListener implements View.OnClickListener {
    public final PlayerController player;

    public RecordClickListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        new RecordDialog(player.activity).show();
    }
}
