/*
 * Dialog that looks up a word in a WebView by appending it to the URL prefix of the chosen
 * dictionary site, then shows itself at the bottom of the screen. The constructor restores the
 * last chosen site and the pause-fetch switch from FileRepository settings. It then wires the
 * mark, settings and source buttons to their listeners, which read and update selectedWord and
 * dictSource on this instance. After dictSource changes, updateDictUrl must run before showWord so
 * that the new site is used.
 */
package app.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Switch;

import com.example.ffmpeg_test.R;
import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.Util.Logger;

public final class DictionaryDialog extends BaseDialog {
    /**
     * Last word passed to showWord. MarkWordClickListener saves it, and DictSourceClickListener
     * reloads it after a site change.
     */
    public FileRepository.WordEntry selectedWord = null;
    public int dictSource = 0;

    public String dictUrl = "https://www.iciba.com/word?w=";

    public DictionaryDialog(Activity context, int width, int height) {
        // Passing false means dismissing this dialog removes its activity from
        // BaseDialog.openDialogs instead of reshowing the dialog.
        super(context, R.layout.dlg_dictionary, width, height, false);
        WebView wv = (WebView) findViewById(R.id.web_view_dict);
        WebSettings ws = wv.getSettings();
        ws.setJavaScriptEnabled(true);
        wv.setWebViewClient(new DictWebViewClient());
        Switch switchPauseFetch = (Switch) findViewById(R.id.switch_pause_fetch_word);
        // The default is 1, so the switch starts checked when the setting has never been written.
        switchPauseFetch.setChecked(FileRepository.getInstance().getInt("last_fetch_word_pause", 1) == 1);
        switchPauseFetch.setOnCheckedChangeListener(new PauseFetchWordListener());

        findViewById(R.id.btn_mark_word).setOnClickListener(new MarkWordClickListener(this));
        View dictSettingBtn = findViewById(R.id.tv_dict_setting);
        final View dictSetting = findViewById(R.id.dictionary_setting);
        dictSettingBtn.setOnClickListener(new DictSettingClickListener(dictSetting));

        View dictSrcBtn = findViewById(R.id.tv_dict_src);
        dictSrcBtn.setOnClickListener(new DictSourceClickListener(this));
        // Read before updateDictUrl so that the restored site's prefix replaces the field's
        // initial value.
        dictSource = FileRepository.getInstance().getInt("last_dict_web_from", 0);
        updateDictUrl();
    }

    public final void updateDictUrl() {
        // Values outside 0 to 3 leave dictUrl unchanged, so the previous prefix stays in use.
        if (dictSource == 0) {
            dictUrl = "https://www.iciba.com/word?w=";
        } else if (dictSource == 1) {
            dictUrl = "http://mobile.youdao.com/dict?le=eng&q=";
        } else if (dictSource == 2) {
            dictUrl = "http://www.bing.com/dict/search?q=";
        } else if (dictSource == 3) {
            dictUrl = "https://mdict.yingyuw.cn/";
        }
    }

    public final void showWord(FileRepository.WordEntry selectWordEntry) {
        if (selectWordEntry == null) {
            return;
        }
        this.selectedWord = selectWordEntry;
        WebView webView = (WebView) findViewById(R.id.web_view_dict);
        // The word is appended as is. For dictSource 2 and the word apple, this loads the Bing
        // search prefix followed by apple.
        webView.loadUrl(dictUrl + selectedWord.word);
        final View markButton = findViewById(R.id.btn_mark_word);
        final View pauseFetchButton = findViewById(R.id.switch_pause_fetch_word);
        // An entry with no source hides the mark and pause controls; one with a source shows them.
        if (selectedWord.source == null) {
            pauseFetchButton.setVisibility(View.GONE);
            markButton.setVisibility(View.GONE);
        } else {
            pauseFetchButton.setVisibility(View.VISIBLE);
            markButton.setVisibility(View.VISIBLE);
            Logger.log("word", "fetch word: " + selectedWord.word);
        }
        show();
        // Gravity is applied after show(), which replaces the CENTER set by BaseDialog.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
