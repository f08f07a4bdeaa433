/*
 * Keeps the character count shown as length/max and undoes any edit that goes past the engine's
 * input limit. It restores the text saved in activity.prevText just before each change.
 */
package handler;

import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ffmpeg_test.WordToSpeechActivity;

/**
 * Shows the character count; text longer than the engine takes is put back to what it was.
 */
public final class TextCountWatcher implements TextWatcher {
    public final WordToSpeechActivity activity;
    public final EditText editor;
    public final TextView textNum;

    public TextCountWatcher(WordToSpeechActivity activity, EditText editor, TextView textNum) {
        this.activity = activity;
        this.editor = editor;
        this.textNum = textNum;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saved before every change so that afterTextChanged can put it back.
        activity.prevText = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int max = TextToSpeech.getMaxSpeechInputLength();
        if (s.length() > max) {
            Toast.makeText(activity, "最多" + max + "字", Toast.LENGTH_SHORT).show();
            // setText runs this watcher again with the restored text, and that pass shows the
            // count.
            editor.setText(activity.prevText);
            return;
        }
        // Shows the current length against the engine limit, for example 12 characters as "12/"
        // followed by the limit.
        textNum.setText(s.length() + "/" + max);
    }
}
