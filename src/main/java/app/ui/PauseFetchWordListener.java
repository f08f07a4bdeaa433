/*
 * Persists the pause-fetch switch as "1" or "0" under last_fetch_word_pause. DictionaryDialog
 * reads this setting, with a default of 1, to restore the switch.
 */
package app.ui;

import android.widget.CompoundButton;

import com.example.ffmpeg_test.Util.FileRepository;

public final class PauseFetchWordListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton bView, boolean isChecked) {
        FileRepository.getInstance().setSetting("last_fetch_word_pause", isChecked ? "1" : "0");
    }
}
