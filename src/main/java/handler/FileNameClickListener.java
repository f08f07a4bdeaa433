package handler;

import android.view.View;
import android.widget.EditText;

import com.example.ffmpeg_test.R;
import com.example.ffmpeg_test.WordToSpeechActivity;

/**
 * Names the file after the start of the text; with no text the field is emptied and the hint's
 * name is used.
 */
public final class FileNameClickListener implements View.OnClickListener {
    public final WordToSpeechActivity activity;
    public final EditText editor;

    public FileNameClickListener(WordToSpeechActivity activity, EditText editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        EditText content = (EditText) activity.findViewById(R.id.edit_word2speech);
        String text = content.getText().toString().trim();
        editor.setText(text.substring(0, Math.min(20, text.length())).replaceAll("[\\\\/:*?\"<>|\\s]+", "_"));
    }
}
