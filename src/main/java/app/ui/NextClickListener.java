/*
 * Click handler that sends the PlayCtrolNext broadcast through the RecordDialog's activity and
 * does nothing else. The action is left to whichever receiver handles that broadcast.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

public final class NextClickListener implements View.OnClickListener {
    public final RecordDialog dialog;

    public NextClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("PlayCtrolNext");
        this.dialog.activity.sendBroadcast(intent);
    }
}
