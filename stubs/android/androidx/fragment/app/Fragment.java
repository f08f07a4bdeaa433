// Stand-in for androidx Fragment: the steps its host FragmentActivity runs (onCreate,
// onCreateView, onDestroy), its context and its activity.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    public FragmentActivity activity;
    public boolean mCalled;

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroy() {
        mCalled = true;
    }

    public final Context getContext() {
        return activity;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }
}
