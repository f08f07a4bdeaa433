/*
 * Opens RecordFileActivity on click, using the speech activity both as the Intent's Context and to
 * start it.
 */
package handler;

import android.content.Intent;
import android.view.View;

import com.example.ffmpeg_test.RecordFileActivity;
import com.example.ffmpeg_test.WordToSpeechActivity;

/**
 * The saved speech files are listed among the recordings.
 */
public final class FileListClickListener implements View.OnClickListener {
    public final WordToSpeechActivity activity;

    public FileListClickListener(WordToSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, RecordFileActivity.class));
    }
}
