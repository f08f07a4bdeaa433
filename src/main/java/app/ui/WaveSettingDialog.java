/*
 * Menu dialog holding two wave buttons. The buttons have no handlers until bindWaveButtons
 * attaches InitWaveClickListener, which reports type 0, and ChangeWaveClickListener, which reports
 * type 1, both sharing one listener.
 */
package app.ui;

import android.app.Activity;
import android.widget.Button;

import com.example.ffmpeg_test.R;

public final class WaveSettingDialog extends BaseMenuDialog {
    public interface WaveSettingListener {
        void onWaveSelected(int type);
    }

    public WaveSettingDialog(Activity context) {
        super(context, R.layout.wave_settting);
    }

    /**
     * Calling this again replaces both handlers. A null listener leaves the buttons clickable but
     * without any effect.
     */
    public final void bindWaveButtons(WaveSettingListener listener) {
        ((Button) contentView.findViewById(R.id.btn_show_init_wave)).setOnClickListener(new InitWaveClickListener(listener));
        ((Button) contentView.findViewById(R.id.btn_show_change_wave)).setOnClickListener(new ChangeWaveClickListener(listener));
    }
}
