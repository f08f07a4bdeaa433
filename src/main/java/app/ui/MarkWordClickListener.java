/*
 * Saves the word currently shown in a DictionaryDialog to the repository's marked-word map, stamps
 * it with the current time, and announces the change by broadcast. Nothing happens when no word is
 * selected. When the expire_state setting is 1, a message is shown instead of saving.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.Util.Logger;
import com.example.ffmpeg_test.Util.MediaUtils;

public final class MarkWordClickListener implements View.OnClickListener {
    public final DictionaryDialog dialog;

    public MarkWordClickListener(DictionaryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.selectedWord != null) {
            if (FileRepository.getInstance().getInt("expire_state", 0) == 1) {
                MediaUtils.showMessage(dialog.activity, "收藏单词为vip功能 请升级为Pro版");
                return;
            }
            FileRepository repository = FileRepository.getInstance();
            FileRepository.WordEntry word = dialog.selectedWord;
            // The stored marks are loaded before the put and saved after it.
            repository.loadMarkedWords();
            if (word != null) {
                // Seconds since the epoch, cast to int.
                word.markTime = (int) (System.currentTimeMillis() / 1000L);
                // Keyed by the word text, so marking the same word again replaces the entry and
                // refreshes its time.
                repository.markedWords.put(word.word, word);
                repository.saveMarkedWords();
            }
            Toast.makeText(dialog.activity, "收藏成功", Toast.LENGTH_SHORT).show();
            Logger.log("word", "mark word: " + dialog.selectedWord.word);
            dialog.activity.sendBroadcast(new Intent("ActionFileCountChange"));
        }
    }
}
