package app.ui;

import android.app.Activity;
import android.view.View;

import com.example.ffmpeg_test.R;

public final class ScanFileDialog extends BaseDialog {
    public ScanFileDialog(Activity context) {
        super(context, R.layout.select_scan_file_dialog, 320, 350, true);
        // This replaces BaseDialog's reopen listener, so the true passed above has no effect and
        // the openDialogs entry stays until the activity is gone.
        setOnDismissListener(new EmptyDismissListener());
        final View b = findViewById(R.id.btn_dlg_quit);
        if (b != null) {
            b.setOnClickListener(new DismissClickListener(this));
        }
    }
}
