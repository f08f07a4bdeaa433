/*
 * Opens a two-entry drop-down under the clicked view on the text-to-speech page. "setting" builds
 * a dialog whose two seek bars and switch read from and write back to the activity's speech_rate,
 * speech_pitch and noWordStop fields. Rate and pitch are pushed into the activity's TextToSpeech
 * engine as progress divided by 100. "change_engine" opens a second drop-down listing
 * engineLabels, and picking an entry replaces the activity's tts with a new instance bound to the
 * matching entry of engineNames.
 */
package com.example.ffmpeg_test;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ffmpeg_test.Util.SeekBarWithText;

import java.util.ArrayList;

import app.ui.BaseDialog;
import app.ui.ListMenuDialog;
import handler.UtteranceListener;

public final class SpeechMenuClickListener implements View.OnClickListener {
    // 顶部菜单 点击显示弹出窗口
    @Override
    public final void onClick(View v) {
        // The anonymous listener below reads this menu, so it is assigned once and stays
        // effectively final even without the modifier.
        ListMenuDialog actionPopwin = new ListMenuDialog(activity, null);
        ArrayList<MenuAdapter.ActionItem> actionItemList = new ArrayList<>();
        actionItemList.add(new MenuAdapter.ActionItem("设置",  "setting", 0));
        actionItemList.add(new MenuAdapter.ActionItem("切换引擎", "change_engine", 0));
        actionPopwin.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemClick(int pos) {
                MenuAdapter.ActionItem popMenuItem = actionPopwin.getItem(pos);
                String tag = popMenuItem != null ? popMenuItem.key : "";
                // Tags come from the items built above. A null item maps to an empty tag, which
                // matches neither branch, so the menu is only dismissed.
                if(tag ==  "setting") {
                    // A new settings dialog is built on every tap. Its quit button is wired to
                    // DialogQuitListener, which marks the dialog as dismissed by the user.
                    final BaseDialog settingDlg = new BaseDialog(activity, R.layout.speech_setting_dialog, 280, 260, false);
                    settingDlg.bindClickAction(R.id.btn_dlg_quit, new DialogQuitListener(settingDlg));
                    final SeekBarWithText seekBarRate = (SeekBarWithText)settingDlg.findViewById(R.id.seekBarSpeechRate);
                    final TextView tvRate = (TextView)settingDlg.findViewById(R.id.tv_speech_rate_val);
                    // 初始化语速控件值
                    tvRate.setText("" + activity.speech_rate);
                    // The seek bar starts at the stored rate, kept in hundredths of the engine
                    // rate: 150 means 1.5 times normal speed.
                    seekBarRate.setProgress(activity.speech_rate);
                    // 语速调节事件
                    seekBarRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // While dragging, only the label follows the thumb. The stored value
                            // and the engine are updated once, when tracking stops.
                            tvRate.setText("" + seekBar.getProgress());
                        }
                        @Override
                        public final void onStartTrackingTouch(SeekBar seekBar) {
                        }
                        @Override
                        public final void onStopTrackingTouch(SeekBar seekBar) {
                            int speechRate = seekBar.getProgress();
                            tvRate.setText("" + speechRate);
                            activity.speech_rate = speechRate;
                            // Progress is scaled to a float by multiplying by 1.0F before dividing
                            // by 100, so 75 becomes 0.75F rather than being truncated by integer
                            // division to 0.
                            activity.tts.setSpeechRate(speechRate * 1.0F / 100);
                        }
                    });
                    // 点击语速控件恢复默认值
                    tvRate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Tapping the label resets the rate to 100, which is 1.0F, and updates
                            // the field, label, seek bar and engine together so they stay in step.
                            activity.speech_rate = 100;
                            tvRate.setText("100");
                            seekBarRate.setProgress(activity.speech_rate);
                            activity.tts.setSpeechRate(activity.speech_rate * 1.0F / 100);
                        }
                    });
                    // 初始化语调控件值
                    final SeekBarWithText seekBarPitch = (SeekBarWithText)settingDlg.findViewById(R.id.seekBarSpeechPitch);
                    final TextView tvPitch = (TextView)settingDlg.findViewById(R.id.tv_speech_pitch_val);
                    tvPitch.setText("" + activity.speech_pitch);
                    seekBarPitch.setProgress(activity.speech_pitch);
                    // 语调调节事件
                    seekBarPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // As with rate, dragging only refreshes the label, and pitch reaches
                            // the engine on release.
                            tvPitch.setText("" + seekBar.getProgress());
                        }
                        @Override
                        public final void onStartTrackingTouch(SeekBar seekBar) {
                        }
                        @Override
                        public final void onStopTrackingTouch(SeekBar seekBar) {
                            int speechPitch = seekBar.getProgress();
                            tvPitch.setText("" + speechPitch);
                            activity.speech_pitch = speechPitch;
                            // Pitch uses the same hundredths scale, so 120 becomes 1.2F.
                            activity.tts.setPitch(speechPitch * 1.0F / 100);
                        }
                    });
                    // 点击语调控件恢复默认值
                    tvPitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Resets pitch to 100, the same default as the rate reset, which maps
                            // to 1.0F.
                            activity.speech_pitch = 100;
                            tvPitch.setText("100");
                            seekBarPitch.setProgress(activity.speech_pitch);
                            activity.tts.setPitch(activity.speech_pitch * 1.0F / 100);
                        }
                    });
                    // 单词停顿开关单击事件处理
                    final Switch switchWordStop = (Switch)settingDlg.findViewById(R.id.switch_speech_word_stop);
                    // 初始化不停顿标志
                    switchWordStop.setChecked(activity.noWordStop);
                    switchWordStop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // The switch has already toggled when its click listener runs, so the
                            // activity stores the switch's new state.
                            activity.noWordStop = switchWordStop.isChecked();
                        }
                    });
                    // The dialog is shown only after every control is initialised from the
                    // activity's current fields and wired.
                    settingDlg.show();
                }
                else if(tag == "change_engine") {
                    final ListMenuDialog enginePopwin = new ListMenuDialog(activity, null);
                    final ArrayList<MenuAdapter.ActionItem> engineItemList = new ArrayList<>();
                    // Items carry empty keys, so the selection is resolved by position, treating
                    // engineLabels and engineNames as parallel lists.
                    for(String label : activity.engineLabels)
                        engineItemList.add(new MenuAdapter.ActionItem(label, "", 0));
                    enginePopwin.listener = new ListMenuDialog.MenuItemListener() {
                        @Override
                        public final void onMenuItemClick(int pos) {
                            // 当选择的引擎名称 和 引擎显示标签 都存在时 才作处理
                            if(pos < activity.engineNames.size() && pos < activity.engineLabels.size()) {
                                String engine = activity.engineNames.get(pos);
                                String engineLabel = activity.engineLabels.get(pos);
                                // The old engine is stopped and shut down before it is replaced,
                                // so it neither keeps speaking nor holds its resources. A null tts
                                // is simply replaced.
                                if (activity.tts != null) {
                                    // 停止合成 释放资源
                                    activity.tts.stop();
                                    activity.tts.shutdown();
                                }
                                // 改为 支持的 一种发音引擎
                                activity.tts = new TextToSpeech(activity.getApplicationContext(), activity, engine);
                                // 根据TTS初始化结果回调结果判断语音功能是否可用，根据回调结果添加处理代码
                                Toast.makeText(activity, "切换引擎为: " + engineLabel, Toast.LENGTH_SHORT).show();
                                // 回调传递
                                activity.tts.setOnUtteranceProgressListener(new UtteranceListener(activity));
                                // currentEngine records the engine name, not its display label.
                                activity.currentEngine = engine;
                            }
                            // The engine menu closes on every tap, including an out-of-range
                            // position that changed nothing.
                            enginePopwin.dismiss();
                        }
                        @Override
                        public final void onMenuItemLongClick(int pos) {

                        }
                    };
                    enginePopwin.setMenuItems(engineItemList);
                    // Height is 45.5 per entry, so three engines give 136.5. The width is 200.
                    enginePopwin.setSize(200.0F, engineItemList.size() * 45.5F);
                    enginePopwin.showAsDropDown(v);
                }
                // This runs for every tag, unlike in the recent-file menu, so the top menu closes
                // even when the tap matched no entry.
                actionPopwin.dismiss();
            }
            @Override
            public final void onMenuItemLongClick(int pos) {
            }
        };
        actionPopwin.setMenuItems(actionItemList);
        // Two entries at 45.5 each give a height of 91.0.
        actionPopwin.setSize(90.0F, actionItemList.size() * 45.5F);
        actionPopwin.showAsDropDown(v);
    }
    // 文字转语音页面
    public final WordToSpeechActivity activity;
    // 构造函数
    public SpeechMenuClickListener(WordToSpeechActivity activity) {
        this.activity = activity;
    }
}
