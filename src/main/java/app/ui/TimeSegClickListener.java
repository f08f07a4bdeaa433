/*
 * Checkbox handler that persists its state under last_record_time_seg and sets the shared
 * RecordDialog.segmentTime. The value is 60000 when the box is unchecked and the dialog's
 * savedSegment otherwise. The new value is shown in seconds, so 60000 reads "60.00 s".
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import com.example.ffmpeg_test.Util.FileRepository;

public final class TimeSegClickListener implements View.OnClickListener {
    public final RecordDialog dialog;
    public final CheckBox box;

    public TimeSegClickListener(RecordDialog recordDialog, CheckBox box) {
        dialog = recordDialog;
        this.box = box;
    }

    @Override
    public final void onClick(View v) {
        FileRepository.getInstance().setRecordSetting("last_record_time_seg", box.isChecked() ? "1" : "0");
        int segmentTime;
        if (!box.isChecked()) {
            segmentTime = 60000;
        } else {
            segmentTime = dialog.savedSegment;
        }
        RecordDialog.segmentTime = segmentTime;
        dialog.timeText.setText(String.format("%.2f s", segmentTime * 0.001d));
    }
}
