/*
 * Starts or stops speaking the editor's text through the activity's engine. A non-empty
 * activity.pendingText marks speaking in progress, and the button label follows it. The utterance
 * id "speak" is the one whose end makes UtteranceListener clear that state.
 */
package handler;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.ffmpeg_test.WordToSpeechActivity;

/**
 * Speaks the text, word by word with a pause between words unless noWordStop is set; a second
 * click while it speaks stops it.
 */
public final class SpeakClickListener implements View.OnClickListener {
    public final WordToSpeechActivity activity;
    public final EditText editor;
    public final Button button;

    public SpeakClickListener(WordToSpeechActivity activity, EditText editor, Button button) {
        this.activity = activity;
        this.editor = editor;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        // When checkVipTip returns true, the click ends before anything else happens.
        if (WordToSpeechActivity.checkVipTip(activity)) {
            return;
        }
        // A click while speaking stops the engine and clears pendingText here, without waiting for
        // an engine callback.
        if (activity.pendingText.length() > 0) {
            activity.tts.stop();
            activity.pendingText = "";
            button.setText("朗读");
            return;
        }
        String text = editor.getText().toString().trim();
        if (text.length() == 0 || !activity.ttsReady) {
            Toast.makeText(activity, text.length() == 0 ? "请输入文本" : "语音引擎未就绪", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before queuing any speech, so that a second click can stop it.
        activity.pendingText = text;
        button.setText("停止");
        if (activity.noWordStop) {
            // QUEUE_FLUSH drops anything already queued and speaks the whole text as one
            // utterance.
            activity.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "speak");
            return;
        }
        // For "good morning all" the queue holds word, 500 ms silence, word, 500 ms silence, word,
        // kept in order by QUEUE_ADD.
        String[] words = text.split("\\s+");
        for (int i = 0; i < words.length; i++) {
            // Only the last word's id ends the speaking.
            boolean last = i == words.length - 1;
            activity.tts.speak(words[i], TextToSpeech.QUEUE_ADD, null, last ? "speak" : "word");
            if (!last) {
                activity.tts.playSilentUtterance(500, TextToSpeech.QUEUE_ADD, "word");
            }
        }
    }
}
