/*
 * Tests the about page's update download against the stub server. Setup reaches the page through
 * the main menu and waits for the version, then each test long-presses the version line. A fresh
 * download must show progress, save the apk and start the installer. An earlier file is reused
 * only when its size matches the recorded total, and an unreachable server must install nothing.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.Util.MediaUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The about page against the server in stubs/server, whose latest version is 2.0. */
@RunWith(RobolectricTestRunner.class)
public class AboutMeActivityTest {
    AboutMeActivity a;
    File apk;

    @Before
    public void open() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        UserListActivityTest.tap(main.findViewById(R.id.btn_menu_more), "about_me");
        a = Robolectric.buildActivity(AboutMeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The version text arrives asynchronously, so setup polls until it mentions 2.0 before any
        // test reads the page.
        UserListActivityTest.await(() -> text(R.id.tv_update).contains("2.0"));
        apk = new File(MediaUtils.getDir("download"), "2.0.apk");
    }

    @After
    public void close() {
        // The repository is a static singleton; clearing it stops settings such as server_url or
        // last_download_total carrying into the next test.
        FileRepository.instance = null;
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    Intent press() {
        a.findViewById(R.id.tv_update).performLongClick();
        return shadowOf(a).getNextStartedActivity();
    }

    void downloadsThenInstalls() throws Exception {
        // Null means nothing started straight from the press: the download comes first. The next
        // line waits until the install intent is queued, peeking so it stays there for the later
        // get.
        assertNull(press());
        UserListActivityTest.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.download_update_process)).getProgress());
        assertEquals("已下载 100%", text(R.id.download_update_tip));
        assertEquals(10000, apk.length());
        assertEquals(10000, FileRepository.getInstance().getLong("last_download_total"));
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /**
     * Fakes an earlier download: size bytes on disk against a recorded total of 10000. So 10000
     * counts as complete, and 500 as partial, which must be fetched again.
     */
    void earlier(int size) throws Exception {
        new FileOutputStream(apk).write(new byte[size]);
        FileRepository.getInstance().setSetting("last_download_total", "10000");
    }

    @Test
    public void showsLatestVersion() {
        assertEquals("最新版本: 2.0 (长按下载更新)", text(R.id.tv_update));
    }

    @Test
    public void downloadsWithProgressThenInstalls() throws Exception {
        downloadsThenInstalls();
    }

    @Test
    public void completeDownloadInstallsAtOnce() throws Exception {
        earlier(10000);
        // With the whole file present, the install starts from the press itself and the progress
        // tip stays hidden.
        assertEquals(Uri.fromFile(apk), press().getData());
        assertEquals(View.GONE, a.findViewById(R.id.download_update_tip).getVisibility());
    }

    @Test
    public void partialDownloadIsDownloadedAgain() throws Exception {
        earlier(500);
        downloadsThenInstalls();
    }

    @Test
    public void failedDownloadSaysSoAndInstallsNothing() throws Exception {
        // Port 1 on the loopback address has nothing listening, so the download fails and drives
        // the failure branch.
        FileRepository.getInstance().setSetting("server_url", "http://127.0.0.1:1");
        press();
        UserListActivityTest.await(() -> text(R.id.download_update_tip).startsWith("下载失败: "));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
