package com.example.ffmpeg_test.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar of the speech settings; its value is shown in the text view beside it.
 */
public class SeekBarWithText extends SeekBar {
    public SeekBarWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
