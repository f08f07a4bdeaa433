/*
 * Click handler that reports wave type 1 to a WaveSettingListener. WaveSettingDialog binds it to
 * its change-wave button, and a null listener makes clicks do nothing.
 */
package app.ui;

import android.view.View;

public final class ChangeWaveClickListener implements View.OnClickListener {
    public final WaveSettingDialog.WaveSettingListener listener;

    public ChangeWaveClickListener(WaveSettingDialog.WaveSettingListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (listener != null) {
            listener.onWaveSelected(1);
        }
    }
}
