package player;

import android.media.MediaPlayer;

import com.example.ffmpeg_test.Util.FileRepository;

/**
 * When a file ends, the playing album's cycle decides which file plays on.
 */
public final class CycleCompletionListener implements MediaPlayer.OnCompletionListener {
    public final PlayerController player;

    public CycleCompletionListener(PlayerController player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        String next = FileRepository.nextInCycle(player.path);
        if (next != null) {
            // The finished file starts from its beginning when the cycle comes back to it.
            FileRepository.getInstance().setFileDuration(player.path, 0, 0);
            player.path = null;
            player.open(next);
        }
    }
}
