// Stand-in for androidx FragmentActivity: an Activity that hosts Fragments. add() runs a
// fragment's onCreate and onCreateView and puts its view in the container; onDestroy runs each
// fragment's onDestroy.
package androidx.fragment.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public final View add(ViewGroup container, Fragment fragment) {
        fragment.activity = this;
        fragments.add(fragment);
        fragment.onCreate(null);
        View view = fragment.onCreateView(getLayoutInflater(), container, null);
        container.addView(view);
        return view;
    }

    @Override
    protected void onDestroy() {
        for (Fragment fragment : fragments) {
            fragment.onDestroy();
        }
        super.onDestroy();
    }
}
