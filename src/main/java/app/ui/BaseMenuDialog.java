/*
 * Shows a layout as a focusable popup that closes on an outside tap, on a white background.
 * setSize takes dp and converts both sides to pixels with MediaUtils.dpToPx before applying them.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.example.ffmpeg_test.Util.MediaUtils;

/**
 * A popup built from a layout; setSize takes dp. Tapping outside closes it.
 */
public class BaseMenuDialog extends PopupWindow {
    /**
     * The inflated root. setSize reads its context for the dp conversion, so it must be set before
     * any resize.
     */
    public View contentView;

    public BaseMenuDialog(Activity context, int layoutResId) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }

    public final void setSize(float width, float height) {
        setWidth(MediaUtils.dpToPx(contentView.getContext(), width));
        setHeight(MediaUtils.dpToPx(contentView.getContext(), height));
    }
}
