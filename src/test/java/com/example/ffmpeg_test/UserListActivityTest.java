package com.example.ffmpeg_test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.ui.BaseDialog;
import app.ui.ListMenuDialog;

/** The user admin list against the server in stubs/server (started by .ci/run), from its data. */
@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {
    UserListActivity a;

    /**
     * Waits for more than 4 rows because the list fills only after the server's answer is posted
     * back to the main looper.
     */
    @Before
    public void open() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        tap(main.findViewById(R.id.btn_menu_more), "user_list");
        a = Robolectric.buildActivity(UserListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> count() > 4);
    }

    /**
     * Returns false when no menu item has the key, which lets a test check that an item is gone.
     */
    static boolean tap(View v, String key) {
        v.performClick();
        ListMenuDialog menu = (ListMenuDialog) MainActivityTest.latestPopup();
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i).key.equals(key)) {
                MainActivityTest.rows(menu).getChildAt(i).performClick();
                return true;
            }
        }
        return false;
    }

    boolean menu(String key) {
        return tap(a.findViewById(R.id.btn_user_menu), key);
    }

    ViewGroup list() {
        View list = a.findViewById(R.id.rv_user_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        return (ViewGroup) list;
    }

    int count() {
        return list().getChildCount();
    }

    /**
     * A row reads as name, space, info; for user 1002 that is "小红 1002 在线120分钟 vip0天 ", whose
     * trailing space comes from an empty remark.
     */
    String text(int i) {
        View row = list().getChildAt(i);
        return ((TextView) row.findViewById(R.id.tv_user_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_user_info)).getText();
    }

    /**
     * Returns the first matching row, or -1 when none matches.
     */
    int find(String s) {
        for (int i = 0; i < count(); i++) {
            if (text(i).contains(s)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps key in the row menu of the user with uid; returns the latest dialog. */
    BaseDialog rowMenu(String uid, String key) {
        // The space after the uid keeps a uid from matching a longer one that starts with it.
        tap(list().getChildAt(find(uid + " ")).findViewById(R.id.btn_user_more), key);
        // May be null when the menu item opens no dialog.
        return (BaseDialog) ShadowDialog.getLatestDialog();
    }

    BaseDialog enter(BaseDialog d, int field, String s) {
        ((EditText) d.findViewById(field)).setText(s);
        d.findViewById(R.id.toast_ok).performClick();
        // Runs the work the OK click posted, so the dialog's state and toast can be checked right
        // after.
        ShadowLooper.idleMainLooper();
        return d;
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s, idling the main looper each time so
     * posted server results are applied.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsUsers() {
        assertEquals("小红 1002 在线120分钟 vip0天 ", text(1));
        assertTrue(text(0).endsWith("老用户"));
    }

    @Test
    public void searches() {
        menu("search");
        assertEquals(View.VISIBLE, a.findViewById(R.id.panel_search).getVisibility());
        ((EditText) a.findViewById(R.id.edit_search)).setText("小红");
        assertEquals(1, count());
        assertTrue(text(0).startsWith("小红 1002"));
    }

    @Test
    public void sortsByOnlineTime() {
        menu("sort");
        assertTrue(text(0).startsWith("小刚 1003 在线1500分钟"));
    }

    @Test
    public void showsVipUsersSoonestExpiringFirst() {
        menu("vip");
        assertEquals(-1, find("1002 "));
        // The 1002 row has 0 vip days and is left out. The 1003 row shows 35 days and the 1001 row
        // 400, so 1003 comes first.
        assertTrue(find("1003 ") >= 0 && find("1003 ") < find("1001 "));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("共有数据: "));
    }

    @Test
    public void showsStatistics() throws Exception {
        menu("sta");
        await(() -> find("ios用户: 1") >= 0);
    }

    @Test
    public void showsFeedbackThenUsersAgain() throws Exception {
        menu("feedback");
        await(() -> count() == 2 && text(0).equals("希望增加夜间模式 "));
        menu("show_user");
        assertTrue(text(0).startsWith("小明 1001"));
    }

    @Test
    public void showsIosUsersOnce() throws Exception {
        menu("ios");
        await(() -> count() == 1 && text(0).equals("小红 "));
        assertFalse(menu("ios"));
    }

    @Test
    public void vipMonthsOutOfRangeKeepTheDialog() throws Exception {
        BaseDialog d = rowMenu("1006", "vip");
        // Non-numbers and values on both sides of the accepted range keep the dialog open, each
        // with its own error toast.
        for (String s : new String[] {"abc", "3651", "-2"}) {
            assertTrue(enter(d, R.id.edit_vip_month, s).isShowing());
            assertEquals("输入有误 " + s, ShadowToast.getTextOfLatestToast());
        }
        // -1 is accepted and ends the vip, so the row drops to 0 days.
        assertFalse(enter(d, R.id.edit_vip_month, "-1").isShowing());
        await(() -> find("1006 在线50分钟 vip0天") >= 0);
    }

    @Test
    public void chargeShowsInTodaysOrders() throws Exception {
        enter(rowMenu("1001", "vip"), R.id.edit_vip_month, "12");
        // The server adds months × 30 days: 400 + 12 × 30 = 760.
        await(() -> find("1001 在线600分钟 vip760天") >= 0);
        menu("order");
        await(() -> find("1001 小明 12个月") >= 0);
        assertEquals(-1, find("2024-"));
    }

    @Test
    public void savesRemark() throws Exception {
        enter(rowMenu("1003", "mark"), R.id.edit_user_mark, "好用户");
        await(() -> find("1003 在线1500分钟 vip35天 好用户") >= 0);
    }

    @Test
    public void deletesOnlyNewUids() throws Exception {
        rowMenu("1004_N", "del");
        await(() -> find("1004_N") < 0);
        // A uid without the _N form is refused, and its row stays.
        rowMenu("1003", "del");
        assertEquals("不能删除该uid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userWithoutNameGetsNoVip() {
        assertNull(rowMenu("1005", "vip"));
        assertEquals("没有用户名!", ShadowToast.getTextOfLatestToast());
    }
}
