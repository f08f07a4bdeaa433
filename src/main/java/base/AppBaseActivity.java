package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.example.ffmpeg_test.R;

import per.goweii.actionbarex.ActionBarEx;

/**
 * Base of the app's screens: a subclass sets barId and title, then initActionBar shows the title in
 * its bar.
 */
public class AppBaseActivity extends Activity {
    public int barId;
    public String title;
    public Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
    }

    public final void initActionBar() {
        ActionBarEx bar = (ActionBarEx) findViewById(barId);
        ((TextView) bar.getView(R.id.tv_bar_title)).setText(title);
    }
}
