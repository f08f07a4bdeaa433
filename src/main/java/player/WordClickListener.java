/*
 * Each tap opens a 360 by 420 dictionary dialog for the stored word, paired with the path of the
 * player's current file, and may then pause playback.
 */
package player;

import android.view.View;

import com.example.ffmpeg_test.Util.FileRepository;

import app.ui.DictionaryDialog;

/**
 * Looks up a word of the lyrics; the player pauses for it while last_fetch_word_pause is 1.
 */
public final class WordClickListener implements View.OnClickListener {
    public final PlayerController player;
    public final String word;

    public WordClickListener(PlayerController player, String word) {
        this.player = player;
        this.word = word;
    }

    @Override
    public final void onClick(View v) {
        new DictionaryDialog(player.activity, 360, 420).showWord(new FileRepository.WordEntry(word, player.path));
        // An unset setting counts as 1. The isPlaying check means pause is only called while the
        // player is actually playing.
        if (FileRepository.getInstance().getInt("last_fetch_word_pause", 1) == 1 && player.mediaPlayer.isPlaying()) {
            player.pause();
        }
    }
}
