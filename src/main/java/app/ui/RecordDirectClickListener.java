/*
 * Persists the checkbox as "1" or "0" under last_record_direct. A CheckBox toggles before its
 * click listener runs, so isChecked already reports the new state.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import com.example.ffmpeg_test.Util.FileRepository;

public final class RecordDirectClickListener implements View.OnClickListener {
    public final CheckBox box;

    public RecordDirectClickListener(CheckBox box) {
        this.box = box;
    }

    @Override
    public final void onClick(View v) {
        FileRepository.getInstance().setRecordSetting("last_record_direct", box.isChecked() ? "1" : "0");
    }
}
