/*
 * Tests the text-to-speech screen, opened from the main screen's more-menu with the stored
 * expire_state setting chosen first. The shadow text-to-speech engine records what is spoken or
 * written to file. Each test calls open() first, which also marks the engine ready and fills the
 * text box. Checks are made on button labels, toasts, the shadow engine's records and the
 * activity's fields.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.*;
import android.speech.tts.TextToSpeech;
import android.widget.*;

import com.example.ffmpeg_test.Util.FileRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import app.ui.ListMenuDialog;

@RunWith(RobolectricTestRunner.class)
public class WordToSpeechTest {
    WordToSpeechActivity w;
    ShadowTextToSpeech tts;

    // Opens the screen from the main menu; the engine reports ready.
    void open(String expire, String text) {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // Set before the screen opens so the screen sees the chosen expiry state; "1" makes speak
        // and save show the tip instead.
        FileRepository.getInstance().setSetting("expire_state", expire);
        a.findViewById(R.id.btn_menu_more).performClick();
        for (int i = 0; i < popup().getItemCount(); i++)
            if (popup().getItem(i).key == "word2speech") row(i);
        w = Robolectric.buildActivity(WordToSpeechActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        tts = shadowOf(w.tts);
        // The shadow engine does not report init by itself; the activity only speaks once told
        // SUCCESS.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        v(R.id.edit_word2speech).setText(text);
    }

    ListMenuDialog popup() { return (ListMenuDialog) MainActivityTest.latestPopup(); }
    TextView v(int id) { return (TextView) w.findViewById(id); }
    String s(int id) { return v(id).getText().toString(); }
    /**
     * Idles the main looper so the work a click posts has run before checks.
     */
    void tap(int id) { v(id).performClick(); ShadowLooper.idleMainLooper(); }
    void row(int i) { MainActivityTest.rows(popup()).getChildAt(i).performClick(); }
    String toast() { return ShadowToast.getTextOfLatestToast(); }

    @Test
    public void speaksWordByWordAndStopsOnSecondTap() {
        // Extra blanks are dropped, so three words are spoken one at a time.
        open("0", " hi big  world ");
        v(R.id.btn_word2speech).performClick();
        assertEquals("停止[hi, big, world]", s(R.id.btn_word2speech) + tts.getSpokenTextList());
        tap(R.id.btn_word2speech);
        assertTrue(tts.isStopped());
        assertEquals("朗读", s(R.id.btn_word2speech));
    }

    @Test
    public void settingsSetRatePitchAndNoPause() {
        open("0", "hi big world");
        tap(R.id.btn_menu_more);
        row(0);
        Dialog d = ShadowDialog.getLatestDialog();
        SeekBar rate = d.findViewById(R.id.seekBarSpeechRate);
        rate.setProgress(150);
        // Only this callback applies the rate; setProgress alone updates the seek bar.
        shadowOf(rate).getOnSeekBarChangeListener().onStopTrackingTouch(rate);
        TextView pitch = d.findViewById(R.id.tv_speech_pitch_val);
        ((SeekBar) d.findViewById(R.id.seekBarSpeechPitch)).setProgress(80);
        assertEquals("80", pitch.getText().toString());
        pitch.performClick();
        // Rate 150 and pitch 100 give 150 × 1000 + 100 = 150100. Tapping the pitch label moved
        // pitch from 80 back to 100.
        assertEquals(150100, w.speech_rate * 1000 + w.speech_pitch);
        // Turning word-by-word pausing off makes the whole text go to the engine as one utterance.
        d.findViewById(R.id.switch_speech_word_stop).performClick();
        d.findViewById(R.id.btn_dlg_quit).performClick();
        tap(R.id.btn_word2speech);
        assertEquals("朗读[hi big world]", s(R.id.btn_word2speech) + tts.getSpokenTextList());
    }

    @Test
    public void countsClearsAndKeepsTextWithinEngineLimit() {
        open("0", "abc");
        // 4001 characters are refused with a toast, and the count still shows the 3 of "abc".
        v(R.id.edit_word2speech).setText(new String(new char[4001]));
        assertEquals("最多4000字 3/4000", toast() + " " + s(R.id.tv_speech_content_num));
        tap(R.id.btn_clear_speech_content);
        tap(R.id.btn_word2speech);
        assertEquals("请输入文本 0/4000", toast() + " " + s(R.id.tv_speech_content_num));
    }

    @Test
    public void savesUnderHintOrNameAndListsFiles() {
        open("0", "hi there/you");
        String hint = v(R.id.edit_word2speech_file).getHint() + ".wav";
        // Set before saving so the file write reports success.
        tts.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS);
        tap(R.id.btn_word2speech_save);
        assertTrue(toast().endsWith("record/" + hint));
        // Fills the file name from the text; the space and slash turn into underscores, giving
        // hi_there_you.
        tap(R.id.btn_speech_file_name);
        tap(R.id.btn_word2speech_save);
        tap(R.id.tv_speech_file_list);
        RecordFileActivity list = Robolectric.buildActivity(RecordFileActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        // The file list shows the named file ahead of the hint-named one.
        assertEquals("hi_there_you.wav " + hint, list.names[0] + " " + list.names[1]);
    }

    @Test
    public void switchesEngine() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "e.tts";
        info.serviceInfo.nonLocalizedLabel = "引擎E";
        // Registers one engine service, so the engine menu lists it first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), info);
        open("0", "");
        tap(R.id.btn_menu_more);
        row(1);
        row(0);
        assertEquals("切换引擎为: 引擎E e.tts", toast() + " " + w.currentEngine);
        // Switching engines shuts the old engine down.
        assertTrue(tts.isShutdown());
    }

    // Each tap shows the VIP tip or the ad, nothing is spoken or saved; OK and quit close the tip.
    @Test
    public void expiredShowsTipInsteadOfSpeakingOrSaving() throws Exception {
        open("1", "hi");
        for (int id : new int[] {R.id.toast_ok, R.id.toast_quit}) {
            Dialog d = ShadowDialog.getLatestDialog();
            while (d == null || !d.isShowing()) {
                Thread.sleep(1);
                tap(R.id.btn_word2speech);
                // A tap that opens no new dialog must have shown the ad toast.
                assertTrue(ShadowDialog.getLatestDialog() != d || "广告".equals(toast()));
                d = ShadowDialog.getLatestDialog();
            }
            // A save tap while the tip shows must not write a file either.
            tap(R.id.btn_word2speech_save);
            d.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(d.isShowing());
        }
        assertTrue(tts.getSpokenTextList().isEmpty());
        assertNull(tts.getLastSynthesizeToFile());
    }
}
