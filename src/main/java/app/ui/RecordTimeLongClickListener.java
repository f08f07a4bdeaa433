/*
 * Long-press handler that multiplies the shared RecordDialog.segmentTime by ten and shows the
 * result in seconds, wrapping to 60000 once the value reaches 6000000. For example, 60000 becomes
 * 600000, then 6000000, then 60000 again, which is shown as "60.00 s".
 */
package app.ui;

import android.view.View;

public final class RecordTimeLongClickListener implements View.OnLongClickListener {
    public final RecordDialog dialog;

    public RecordTimeLongClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onLongClick(View v) {
        int duration;
        if (RecordDialog.segmentTime >= 6000000) {
            duration = 60000;
        } else {
            duration = RecordDialog.segmentTime * 10;
        }
        RecordDialog.segmentTime = duration;
        dialog.timeText.setText(String.format("%.2f s", duration * 0.001d));
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
