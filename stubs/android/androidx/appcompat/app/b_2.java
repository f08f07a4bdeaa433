// Stand-in for androidx.appcompat AlertDialog as the app's shrunk code names it (b, builder b.a):
// the builder keeps the title (a.d) and message (a.f) in its params and hands all of it on to
// android.app.AlertDialog; b() sets the positive button, c() the negative, a() creates.
package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b_2 {
    public static final class Params {
        public CharSequence d;
        public CharSequence f;
    }

    public static class a_2 {
        public final Params a = new Params();
        public final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public final a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public final a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public final AlertDialog a() {
            return builder.setTitle(a.d).setMessage(a.f).create();
        }
    }
}
