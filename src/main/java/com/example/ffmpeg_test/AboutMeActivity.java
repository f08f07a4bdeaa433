/*
 * Shows the newest version reported by the server. A long press downloads that version's apk with
 * progress and opens the installer. onCreate fetches /version on a worker thread and stores it as
 * last_remote_version. DownloadTask reads that setting to build both the file name and the URL, so
 * it depends on the fetch having finished. All view updates from worker threads go through
 * runOnUiThread.
 */
package com.example.ffmpeg_test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.Util.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import tasks.Server;

/**
 * The about page: the latest version on the app's server; a long press downloads and installs it.
 */
public class AboutMeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        final TextView update = (TextView) findViewById(R.id.tv_update);
        update.setOnLongClickListener(new UpdateLongClickListener(this, update));
        // The network request runs off the main thread; the setting and the text are updated back
        // on it.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                final String version = Server.get("/version");
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Stored so that DownloadTask can build the apk name from it.
                        FileRepository.getInstance().setSetting("last_remote_version", version);
                        update.setText("最新版本: " + version + " (长按下载更新)");
                    }
                });
            }
        }).start();
    }

    public static void installApk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file Uri with the apk MIME type lets the system package installer open it.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * Downloads the latest version's apk, showing its progress, then installs it.
     */
    public final class DownloadTask extends Thread {
        @Override
        public final void run() {
            // The stored version plus .apk names both the local file and the server path.
            String name = FileRepository.getInstance().getSetting("last_remote_version") + ".apk";
            final File file = new File(MediaUtils.getDir("download"), name);
            try {
                URLConnection connection = new URL(FileRepository.getInstance().getServerUrl() + "/download/" + name).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    long total = connection.getContentLengthLong();
                    FileRepository.getInstance().setSetting("last_download_total", "" + total);
                    byte[] buffer = new byte[4096];
                    long done = 0;
                    // Copies 4 KB at a time until read returns -1 at the end of the stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Percent is bytes done times 100 divided by total, in long arithmetic:
                        // 2048 of 8192 gives 25.
                        show((int) (done * 100 / total), "已下载 " + done * 100 / total + "%");
                    }
                }
                // Runs only after try-with-resources has closed both streams, so the installer
                // sees a complete file.
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        installApk(AboutMeActivity.this, file);
                    }
                });
            } catch (IOException e) {
                // Any I/O failure, including opening the connection, sets the bar to 0 and shows
                // the message.
                show(0, "下载失败: " + e.getMessage());
            }
        }

        /**
         * Called from the download thread; it posts to the UI thread before touching views.
         */
        public final void show(final int progress, final String tip) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    ((ProgressBar) findViewById(R.id.download_update_process)).setProgress(progress);
                    ((TextView) findViewById(R.id.download_update_tip)).setText(tip);
                }
            });
        }
    }
}
