package android.support.v4.media;

import com.example.ffmpeg_test.MenuAdapter;

import java.util.ArrayList;

/**
 * Helpers that the shrinker outlined from the app's code.
 */
public final class a_2 {
    public static StringBuilder h(String s) {
        return new StringBuilder(s);
    }

    public static void j(String title, String key, int icon, ArrayList<MenuAdapter.ActionItem> list) {
        list.add(new MenuAdapter.ActionItem(title, key, icon));
    }

    public static String f(String a, String b) {
        return a + b;
    }
}
