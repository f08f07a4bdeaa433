package handler;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.ffmpeg_test.R;
import com.example.ffmpeg_test.Util.MediaUtils;
import com.example.ffmpeg_test.WordToSpeechActivity;

import java.io.File;

/**
 * Saves the speech of the text to a WAV file named from the name field, or its hint when empty.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final WordToSpeechActivity activity;
    public final EditText editor;

    public SaveClickListener(WordToSpeechActivity activity, EditText editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        if (WordToSpeechActivity.checkVipTip(activity)) {
            return;
        }
        String text = editor.getText().toString().trim();
        if (text.length() == 0 || !activity.ttsReady) {
            Toast.makeText(activity, text.length() == 0 ? "请输入文本" : "语音引擎未就绪", Toast.LENGTH_SHORT).show();
            return;
        }
        EditText nameEditor = (EditText) activity.findViewById(R.id.edit_word2speech_file);
        String name = nameEditor.getText().toString().trim();
        if (name.length() == 0) {
            name = nameEditor.getHint().toString();
        }
        // The utterance id is the file's path, which UtteranceListener reports when it is written.
        File file = new File(MediaUtils.getDir("record"), name + ".wav");
        activity.tts.synthesizeToFile(text, null, file, file.getPath());
    }
}
