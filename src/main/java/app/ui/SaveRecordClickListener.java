/*
 * Persists the RecordDialog's save-file checkbox as "1" or "0" under last_save_record_file. The
 * state is read after the click has already toggled it.
 */
package app.ui;

import android.view.View;

import com.example.ffmpeg_test.Util.FileRepository;

public final class SaveRecordClickListener implements View.OnClickListener {
    public final RecordDialog dialog;

    public SaveRecordClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FileRepository.getInstance().setRecordSetting("last_save_record_file", dialog.saveFileCheck.isChecked() ? "1" : "0");
    }
}
