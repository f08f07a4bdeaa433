/*
 * Speaks and saves typed text with Android's TextToSpeech. onCreate creates the engine and records
 * the installed engines' names and labels, with the first engine becoming currentEngine. It also
 * attaches listeners for speaking, clearing, counting, saving, naming the output file and listing
 * saved files. The engine reports readiness through onInit, which sets ttsReady and applies the
 * language, pitch and rate, and onDestroy stops the engine and shuts it down. checkVipTip returns
 * true for expired users and shows either a tip dialog or an ad.
 */
package com.example.ffmpeg_test;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import base.AppBaseActivity;
import per.goweii.actionbarex.ActionBarEx;
import app.ui.BaseDialog;

import handler.ClearClickListener;
import handler.FileListClickListener;
import handler.FileNameClickListener;
import handler.SaveClickListener;
import handler.SpeakClickListener;
import handler.TextCountWatcher;
import handler.UtteranceListener;

/**
 * 单词文本转语音
 */
public class WordToSpeechActivity extends AppBaseActivity implements TextToSpeech.OnInitListener {

    public Button speakButton;
    public TextToSpeech tts;
    /**
     * speech_rate and speech_pitch are percentages: onInit turns 100 into 1.0, so 150 would give
     * 1.5 times the normal value.
     */
    public int speech_rate = 100;
    public int speech_pitch = 100;
    public BaseDialog tipDialog;
    /**
     * Becomes true in onInit when initialisation succeeds, and stays false until that callback
     * arrives.
     */
    public boolean ttsReady = false;
    public String pendingText = "";
    public String prevText = "";
    public Boolean expire = false;
    public boolean noWordStop = false;
    /**
     * Defaults to true, but onCreate always overwrites it from the intent extra.
     */
    public Boolean expired = true;

    public ArrayList<String> engineNames = new ArrayList<>();
    public ArrayList<String> engineLabels = new ArrayList<>();
    public String currentEngine = "";

    public static final int TTS_SUCCESS = TextToSpeech.SUCCESS;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_to_speech);

        // An extra value of 1 marks the user as expired. A missing extra defaults to 0, which
        // means not expired.
        int expire = getIntent().getIntExtra("intent_extra_expire", 0);
        if (expire == 1) {
            this.expired = true;
        }
        else {
            this.expired = false;
        }

        barId = R.id.word2speech_abc;
        title = "文本转语音";
        initActionBar();

        tts = new TextToSpeech(getApplicationContext(), this);
        List<TextToSpeech.EngineInfo> engines = tts.getEngines();
        // engineNames and engineLabels are filled in parallel, so index i in one matches index i
        // in the other. With no engines, both lists and currentEngine stay empty.
        for (int i =0; i < engines.size(); i++) {
            engineNames.add(engines.get(i).name);
            engineLabels.add(engines.get(i).label);
            if (i == 0) {
                currentEngine = engines.get(i).name;
            }
        }
        ActionBarEx abc = (ActionBarEx)findViewById(R.id.word2speech_abc);
        View menuButton = abc.getView(R.id.btn_menu_more);
        // getView may return null when the bar has no such button, and the menu is then not wired.
        if (menuButton != null) {
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setOnClickListener(new SpeechMenuClickListener(this));
        }

        EditText editor = (EditText)findViewById(R.id.edit_word2speech);
        speakButton = (Button)findViewById(R.id.btn_word2speech);

        speakButton.setOnClickListener(new SpeakClickListener(this, editor, speakButton));
        Button clearButton = (Button)findViewById(R.id.btn_clear_speech_content);
        clearButton.setOnClickListener(new ClearClickListener(editor));

        TextView textNum = (TextView)findViewById(R.id.tv_speech_content_num);
        editor.addTextChangedListener(new TextCountWatcher(this, editor, textNum));

        Button saveButton = (Button)findViewById(R.id.btn_word2speech_save);
        saveButton.setOnClickListener(new SaveClickListener(this, editor));

        EditText fileNameEditor = (EditText)findViewById(R.id.edit_word2speech_file);
        Button modeButton = (Button)findViewById(R.id.btn_speech_file_name);
        modeButton.setOnClickListener(new FileNameClickListener(this, fileNameEditor));
        // The pattern yyyy-MM-dd-HH-mm-ss gives a default name carrying the time down to the
        // second. The name is fixed when the screen is created.
        fileNameEditor.setHint("speech-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()));

        TextView fileListText = (TextView)findViewById(R.id.tv_speech_file_list);
        fileListText.setOnClickListener(new FileListClickListener(this));

        tts.setOnUtteranceProgressListener(new UtteranceListener(this));
    }

    public static boolean checkVipTip(WordToSpeechActivity activity) {
        // Returns true whenever expired is true, whether a dialog, an ad or nothing ends up shown.
        // It returns false otherwise.
        boolean result = false;
        if (activity.expired == true) {
            result = true;
            // currentTimeMillis % 10 gives 0 to 9. Values 0 to 6 show the VIP dialog and 7 to 9 an
            // ad, roughly a 7:3 split.
            long time = System.currentTimeMillis() % 10L;
            if (time <= 6L) {
                // When a BaseDialog is already open for this activity, no new dialog is shown, but
                // true is still returned.
                if (BaseDialog.isOpen(activity)) {
                    return result;
                }
                BaseDialog dialog = new BaseDialog(activity, R.layout.vip_tip_toast, 300, 180, true);
                dialog.bindClickAction(R.id.toast_ok, new ToastOkListener(dialog));
                dialog.bindClickAction(R.id.toast_quit, new VipDialogQuitListener(dialog));
                dialog.show();
            }
            else {
                com.example.ffmpeg_test.Util.MediaUtils.showAd(activity, "");
            }
        }
        return result;
    }

    @Override
    public final void onDestroy() {
        // Setting tts to null after shutdown means this check skips a second stop and shutdown.
        if(tts!=null){
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        super.onDestroy();
    }

    //实现TextToSpeech.OnInitListener 则初始化时会回调该onInit方法
    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            ttsReady = true;
            // If the first setLanguage call reports US English as unsupported, a log line is
            // written. Otherwise the language is then set to UK English, and an exception there is
            // only printed.
            int result = tts.setLanguage(Locale.US);

            //判断是否支持下面两种语言
            if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.d("12345678","tts 不支持这种语言");
            } else {
                try {
                    result = tts.setLanguage(Locale.UK);
                }
                catch (Exception e) {
                    e.printStackTrace();

                }
            }
            // With both fields at 100, pitch and rate are 1.0. These run after either language
            // branch.
            tts.setPitch((float)speech_pitch * 1.f / 100.f);
            tts.setSpeechRate((float)speech_rate * 1.f / 100.f);
        } else {
            // On failure, ttsReady stays false and a toast is shown through ctx.
            Toast.makeText(ctx, "初始化引擎失败", Toast.LENGTH_SHORT).show();
        }
    }
}
