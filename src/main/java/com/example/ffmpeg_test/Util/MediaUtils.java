package com.example.ffmpeg_test.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

public final class MediaUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Type 0 gives minutes and seconds, "01:30"; any other type adds the milliseconds.
     */
    public static String formatTime(int ms, int type) {
        int seconds = ms / 1000;
        if (type == 0) {
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d.%03d", seconds / 60, seconds % 60, ms % 1000);
    }

    public static boolean isVideo(String path) {
        String name = path.toLowerCase(Locale.US);
        return name.endsWith(".mp4") || name.endsWith(".mkv") || name.endsWith(".avi") || name.endsWith(".mov")
                || name.endsWith(".3gp") || name.endsWith(".flv") || name.endsWith(".webm");
    }

    /**
     * A folder of the app's own under the device's storage, made when missing.
     */
    public static File getDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "ffmpeg_test/" + name);
        dir.mkdirs();
        return dir;
    }

    public static void showMessage(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("确定", null).show();
    }

    /**
     * Stand-in for the ad service, which is not part of this app: it only says that an ad would
     * show here.
     */
    public static void showAd(Activity activity, String adId) {
        Toast.makeText(activity, "广告", Toast.LENGTH_SHORT).show();
    }
}
