// Stand-in for androidx Fragment as the app's shrunk code names it (m): J is onCreate, K
// onCreateView, L onDestroy, p() the context, m() the activity, D the "super was called" flag.
// The host activity p_2 runs these steps.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class m_2 {
    public p_2 activity;
    public boolean D;

    public void J(Bundle savedInstanceState) {
        D = true;
    }

    public View K(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void L() {
        D = true;
    }

    public final Context p() {
        return activity;
    }

    public final p_2 m() {
        return activity;
    }
}
