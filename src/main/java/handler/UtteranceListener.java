package handler;

import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

import com.example.ffmpeg_test.WordToSpeechActivity;

/**
 * Engine callbacks, on the engine's thread: the end of speaking puts the speak button back; a
 * finished save (its id is the file's path) is reported.
 */
public final class UtteranceListener extends UtteranceProgressListener {
    public final WordToSpeechActivity activity;

    public UtteranceListener(WordToSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart(String utteranceId) {
    }

    @Override
    public final void onDone(final String utteranceId) {
        finish(utteranceId, "已保存: ");
    }

    @Override
    public final void onError(String utteranceId) {
        finish(utteranceId, "语音合成失败: ");
    }

    public final void finish(final String utteranceId, final String message) {
        if (utteranceId.equals("word")) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (utteranceId.equals("speak")) {
                    activity.pendingText = "";
                    activity.speakButton.setText("朗读");
                } else {
                    Toast.makeText(activity, message + utteranceId, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
