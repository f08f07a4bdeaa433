/*
 * Draws a byte array as vertical bars across the view's width, scaled to its height, and a red
 * line at position over duration. Each setter stores its value and calls postInvalidate, so it may
 * be called off the UI thread. setPosition also moves cursor through lines to the last line whose
 * time is not after position.
 */
package com.example.ffmpeg_test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import player.Lyrics;

/**
 * The wave of the open file, one data byte per 10 ms, with a line at the play position.
 */
public class WaveView extends View {
    public byte[] data;
    /**
     * 0 draws the wave itself, 1 how much it changes from one 10 ms step to the next.
     */
    public int type;
    public int duration;
    public int position;
    public ArrayList<Lyrics.Line> lines;
    /**
     * The lyric line playing at the position.
     */
    public int cursor;
    public Paint paint = new Paint();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setType(int type) {
        this.type = type;
        postInvalidate();
    }

    public final void setData(byte[] data) {
        this.data = data;
        postInvalidate();
    }

    public final void setDuration(int duration) {
        this.duration = duration;
        postInvalidate();
    }

    public final void setPosition(int position) {
        this.position = position;
        if (lines != null) {
            // Cursor walks back while its line starts after position, then forward while the next
            // line has started. For example, times 0, 4000 and 9000 with position 5000 leave
            // cursor at 1.
            while (cursor > 0 && lines.get(cursor).time > position) {
                cursor--;
            }
            while (cursor + 1 < lines.size() && lines.get(cursor + 1).time <= position) {
                cursor++;
            }
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setColor(0xff2e7d32);
        for (int x = 0; data != null && data.length > 0 && x < w; x++) {
            // Column x samples byte x*length/w, using a long so the product can't overflow; with
            // 3000 bytes and 600 px, column 10 reads byte 50.
            int i = (int) ((long) x * data.length / w);
            // Type 1 takes the difference from the previous byte, and byte 0 is compared with
            // itself, giving 0.
            int level = type == 0 ? data[i] : Math.abs(data[i] - data[Math.max(i - 1, 0)]);
            // A level of 128 makes half equal h/2, so the bar reaches both the top and the bottom.
            float half = level * h / 256f;
            // The +1 keeps a zero level one pixel tall.
            canvas.drawLine(x, h / 2f - half, x, h / 2f + half + 1, paint);
        }
        if (duration > 0) {
            // Position 30000 of 60000 ms puts the line at mid-width; the duration check above
            // avoids dividing by zero.
            float x = (float) position * w / duration;
            paint.setColor(0xffd32f2f);
            canvas.drawLine(x, 0, x, h, paint);
        }
    }
}
