/*
 * Holds one panel and toggles it between VISIBLE and GONE. A panel in any other state, INVISIBLE
 * included, becomes VISIBLE on the next tap.
 */
package app.ui;

import android.view.View;

public final class DictSettingClickListener implements View.OnClickListener {
    public final View settingPanel;

    public DictSettingClickListener(View settingPanel) {
        this.settingPanel = settingPanel;
    }

    @Override
    public final void onClick(View v) {
        // Each tap shows or hides the dictionary settings panel.
        settingPanel.setVisibility(settingPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
