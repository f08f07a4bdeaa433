/*
 * Base for the app's sized pop-up dialogs. The constructor inflates a layout, sizes the window
 * from dp values, centers it, and records the owning activity in a static weak map that isOpen
 * queries. It also installs a dismiss listener that either reshows the dialog or removes the
 * activity from that map. Subclasses wire buttons through bindClickAction and bindLongClickAction.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.ffmpeg_test.R;
import com.example.ffmpeg_test.Util.MediaUtils;

import java.util.WeakHashMap;

import listeners.ActionClickListener;
import listeners.NegativeClickListener;

// 通用对话框基类
public class BaseDialog extends Dialog {
    public Activity activity;
    /**
     * Setting this to true before dismiss() stops a dialog built with reopenOnDismiss from
     * reshowing itself.
     */
    public boolean dismissedByUser = false;

    // 静态Map跟踪当前打开的Dialog；弱引用，不让已销毁的Activity留在内存里
    public static WeakHashMap<Activity, Integer> openDialogs = new WeakHashMap<>();

    public static boolean isOpen(Activity context) {
        return openDialogs.containsKey(context);
    }

    /**
     * 构造函数 - 自定义尺寸
     * @param context 上下文
     * @param layoutResId 布局资源ID
     * @param reopenOnDismiss 关闭后是否重新打开窗口
     */
    public BaseDialog(Activity context, int layoutResId, int width, int height, boolean reopenOnDismiss) {
        super(context, R.style.self_dialog);
        setContentView(layoutResId);
        activity = context;
        if (!openDialogs.containsKey(context)) {
            openDialogs.put(context, 1);
        }

        // 获取Window对象
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // 设置宽度高度(单位dp)
        lp.width = MediaUtils.dpToPx(activity, width);
        lp.height = MediaUtils.dpToPx(activity, height);

        // 居中显示
        lp.gravity = Gravity.CENTER;

        // 应用布局参数到Window
        window.setAttributes(lp);

        // 设置关闭监听器
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (reopenOnDismiss && !dismissedByUser) {
                    // Reshowing from inside onDismiss keeps the activity in the map, so isOpen
                    // stays true.
                    show();
                } else {
                    openDialogs.remove(context);
                }
            }
        });
    }

    /**
     * 设置按钮点击监听器，并在对话框中处理
     * @param buttonId 按钮ID
     * @param listener 按钮动作监听器
     */
    public final void bindClickAction(int buttonId, final ButtonActionListener listener) {
        // A button id that is absent from the content view is skipped without error.
        View button = findViewById(buttonId);
        if (button != null) {
            button.setOnClickListener(new ActionClickListener(this, listener, 2));
            button.setOnLongClickListener(new ActionLongClickListener(listener, 0));
        }
    }

    // 伴生方法：为任意对话框设置长按动作
    public final void bindLongClickAction(int buttonId, final ButtonActionListener listener) {
        View button = findViewById(buttonId);
        if (button != null) {
            button.setOnClickListener(new NegativeClickListener(listener, 3));
            button.setOnLongClickListener(new ActionLongClickListener(listener, 1));
        }
    }

    /**
     * 按钮动作监听器接口
     */
    public interface ButtonActionListener {
        void onPositive();
        void onNegative();
    }

    public final void showAtBottom() {
        // Gravity is set after show(), which replaces the CENTER chosen in the constructor.
        super.show();
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
