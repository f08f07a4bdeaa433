/*
 * Click handler that opens RecordFileActivity using the RecordDialog's context. The dialog is
 * neither dismissed nor changed by the click.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.example.ffmpeg_test.RecordFileActivity;

public final class RecordFileClickListener implements View.OnClickListener {
    public final RecordDialog dialog;

    public RecordFileClickListener(RecordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(dialog.getContext(), RecordFileActivity.class);
        dialog.getContext().startActivity(intent);
    }
}
