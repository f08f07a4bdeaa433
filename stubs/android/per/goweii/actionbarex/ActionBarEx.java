// Stand-in for the ActionBarEx library's bar: a horizontal bar that holds the views put in it in
// the layout; getView(id) finds one of them.
package per.goweii.actionbarex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ActionBarEx extends LinearLayout {
    public ActionBarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final <V extends View> V getView(int id) {
        return findViewById(id);
    }
}
