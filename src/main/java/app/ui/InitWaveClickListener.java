/*
 * Click handler that reports wave type 0 to a WaveSettingListener. WaveSettingDialog binds it to
 * its init-wave button, and a null listener is ignored.
 */
package app.ui;

import android.view.View;

public final class InitWaveClickListener implements View.OnClickListener {
    public final WaveSettingDialog.WaveSettingListener listener;

    public InitWaveClickListener(WaveSettingDialog.WaveSettingListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onWaveSelected(0);
        }
    }
}
