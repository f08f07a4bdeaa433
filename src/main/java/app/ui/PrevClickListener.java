/*
 * Click handler that sends the PlayCtrolPrev broadcast through the RecordDialog's activity and
 * does nothing else. The action is left to whichever receiver handles that broadcast.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

public final class PrevClickListener implements View.OnClickListener {
    public final RecordDialog dialog;

    public PrevClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("PlayCtrolPrev");
        this.dialog.activity.sendBroadcast(intent);
    }
}
