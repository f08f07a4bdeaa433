/*
 * Menu of four fixed file-list actions, set up like FindMenuDialog. The constructor builds the
 * RecyclerView, list and adapter itself instead of calling setMenuItems. Taps reach the callback
 * as positions 0 to 3 in the order the items are added, so reordering these lines changes what
 * each position means to the listener.
 */
package app.ui;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.MenuAdapter;
import com.example.ffmpeg_test.R;

import java.util.ArrayList;

public final class SearchMenuDialog extends ListMenuDialog {
    public SearchMenuDialog(Activity context, ListMenuDialog.MenuItemListener cb) {
        super(context, cb);
        RecyclerView recyclerView = (RecyclerView) this.contentView.findViewById(R.id.main_menu_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.items = new ArrayList();
        this.adapter = new MenuAdapter(this.items, R.layout.pop_menu_list);
        recyclerView.setAdapter(this.adapter);
        this.adapter.listener = this;
        this.items.add(new MenuAdapter.ActionItem("搜索", R.mipmap.icon_find));
        this.items.add(new MenuAdapter.ActionItem("多选", R.mipmap.icon_mul_sel));
        this.items.add(new MenuAdapter.ActionItem("所选文件加入合集", R.mipmap.new_album));
        this.items.add(new MenuAdapter.ActionItem("按时长排序", R.mipmap.icon_sort));
    }
}
