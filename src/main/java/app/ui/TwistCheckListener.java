/*
 * Switches a RecordDialog in and out of twist mode and persists the choice under
 * last_record_play_twist. Checking calls setTwistMode and startTwist. Unchecking stops and resets
 * the sub-player only while twist playback is active, then clears twistActive.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.example.ffmpeg_test.Util.FileRepository;

public final class TwistCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RecordDialog dialog;

    public TwistCheckListener(RecordDialog recordDialog) {
        this.dialog = recordDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checking hides the normal controls; unchecking shows them again. The twist controls stay
        // visible in both modes.
        dialog.setTwistMode(isChecked);
        dialog.normalControls.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        dialog.twistControls.setVisibility(View.VISIBLE);
        if (isChecked) {
            dialog.startTwist();
        } else {
            // The null check covers a sub-player that was never created.
            if (dialog.twistActive && dialog.subPlayer != null) {
                dialog.subPlayer.stop();
                dialog.subPlayer.reset();
            }
            dialog.twistActive = false;
        }
        FileRepository.getInstance().setRecordSetting("last_record_play_twist", isChecked ? "1" : "0");
    }
}
