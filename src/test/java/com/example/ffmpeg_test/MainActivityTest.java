/*
 * Tests the main screen and shared UI pieces. The first screen renders and opens its menu,
 * BaseDialog stays open or closes according to the listener bound to its button, and
 * ListMenuDialog passes row taps and long presses to its listener by position. FileRepository must
 * read back, from a new instance, what an earlier one wrote. latestPopup and rows are helpers the
 * other UI tests use to reach popup menus.
 */
package com.example.ffmpeg_test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.Util.FileRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.ui.BaseDialog;
import app.ui.ListMenuDialog;

/**
 * Native graphics mode is what gives the drawn bitmap real pixels for the saved screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Drains the main looper first, so work posted by the last click has run before the latest
     * popup is read.
     */
    public static PopupWindow latestPopup() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lays the popup's list out and returns its row views. */
    public static ViewGroup rows(ListMenuDialog menu) {
        View list = menu.contentView.findViewById(R.id.main_menu_view);
        // An exact 480-pixel width and an unspecified height lay the list out so it creates its
        // row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        return (ViewGroup) list;
    }

    /** The app starts, saves a picture of its screen, and its menu button opens the main menu. */
    @Test
    public void startsAndOpensMainMenu() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The screenshot goes to target, relative to the working directory, which is made first so
        // the stream can open.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/main_activity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.btn_menu_more).performClick();
        assertTrue(latestPopup().isShowing());
    }

    @Test
    public void reopenOnDismissDialogShowsAgainUntilDismissedByUser() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BaseDialog dialog = new BaseDialog(activity, R.layout.select_scan_file_dialog, 320, 300, true);
        dialog.bindClickAction(R.id.btn_dlg_quit, new ToastQuitListener());
        dialog.show();
        // ToastQuitListener's click does not close the dialog: after the looper runs, the dialog
        // still shows and still counts as open.
        dialog.findViewById(R.id.btn_dlg_quit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertTrue(BaseDialog.isOpen(activity));

        // Binding again replaces the quit listener; with ToastOkListener the same click closes the
        // dialog for good.
        dialog.bindClickAction(R.id.btn_dlg_quit, new ToastOkListener(dialog));
        dialog.findViewById(R.id.btn_dlg_quit).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(BaseDialog.isOpen(activity));
    }

    @Test
    public void listMenuRowsReachTheListener() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ArrayList<String> calls = new ArrayList<>();
        ListMenuDialog menu = new ListMenuDialog(activity, new ListMenuDialog.MenuItemListener() {
            @Override
            public void onMenuItemClick(int position) {
                calls.add("click " + position);
            }

            @Override
            public void onMenuItemLongClick(int position) {
                calls.add("long " + position);
            }
        });
        ArrayList<MenuAdapter.ActionItem> items = new ArrayList<>();
        items.add(new MenuAdapter.ActionItem("一", "one", R.mipmap.mp3));
        items.add(new MenuAdapter.ActionItem("二", "two", 0));
        menu.setMenuItems(items);
        // updateItemText leaves the caller's item object unchanged, and index 5, past the end, is
        // ignored without throwing.
        menu.updateItemText(1, "二 √");
        menu.updateItemText(5, "x");
        assertEquals("二", items.get(1).title);
        assertEquals("two", menu.getItem(1).key);
        assertNull(menu.getItem(2));

        ViewGroup rows = rows(menu);
        assertEquals(2, rows.getChildCount());
        // Row 1 is tapped before row 0 is long-pressed, so the listener records position and kind
        // in that order.
        rows.getChildAt(1).performClick();
        rows.getChildAt(0).performLongClick();
        assertEquals("[click 1, long 0]", calls.toString());
    }

    @Test
    public void repositoryReadsBackWhatItWrote() {
        FileRepository.instance = null;
        Robolectric.setupActivity(MainActivity.class);
        FileRepository repository = FileRepository.getInstance();
        repository.setSetting("last_dict_web_from", "2");
        repository.addSegment("/a.wav", 1000, 2000, "s1");
        repository.addRecentFile("/a.wav");
        repository.createAlbum("专辑");
        assertEquals(1, repository.addFileToAlbum("专辑", "/a.wav"));
        // The same file added twice counts once: 1 the first time, 0 after.
        assertEquals(0, repository.addFileToAlbum("专辑", "/a.wav"));

        // A second instance must read back what the first wrote, so the asserts below test what
        // was stored, not what stayed in memory.
        FileRepository.instance = null;
        repository = FileRepository.getInstance();
        // The setting saved as the string "2" reads back as int 2, and an unknown key gives the
        // default.
        assertEquals(2, repository.getInt("last_dict_web_from", 0));
        assertEquals(7, repository.getInt("missing", 7));
        assertEquals("[/a.wav]", repository.getRecentFiles().toString());
        assertEquals(1, repository.getAlbums().get("专辑").optJSONArray("files").length());
        assertNotNull(repository.removeSegment("/a.wav", 1000, 2000));
        // A segment removes once: the first call returns non-null and the second returns null.
        assertNull(repository.removeSegment("/a.wav", 1000, 2000));
    }
}
