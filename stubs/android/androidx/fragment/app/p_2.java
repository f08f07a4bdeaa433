// Stand-in for androidx FragmentActivity as the app's shrunk code names it (p): an Activity that
// hosts m_2 fragments. add() runs a fragment's J and K and puts its view in the container;
// onDestroy runs each fragment's L.
package androidx.fragment.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class p_2 extends Activity {
    public ArrayList<m_2> fragments = new ArrayList<>();

    public final View add(ViewGroup container, m_2 fragment) {
        fragment.activity = this;
        fragments.add(fragment);
        fragment.J(null);
        View view = fragment.K(getLayoutInflater(), container, null);
        container.addView(view);
        return view;
    }

    @Override
    protected void onDestroy() {
        for (m_2 fragment : fragments) {
            fragment.L();
        }
        super.onDestroy();
    }
}
