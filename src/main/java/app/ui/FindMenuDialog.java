/*
 * Menu of five fixed file-list actions, shown through the ListMenuDialog machinery. The
 * constructor sets up the RecyclerView, list and adapter the same way setMenuItems does, but fills
 * the list with hard-coded titles and icons. It registers itself with the adapter, so taps reach
 * the callback as positions 0 to 4 in the order the items are added.
 */
package app.ui;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.MenuAdapter;
import com.example.ffmpeg_test.R;

import java.util.ArrayList;

public final class FindMenuDialog extends ListMenuDialog {
    public FindMenuDialog(Activity context, ListMenuDialog.MenuItemListener cb) {
        super(context, cb);
        RecyclerView recyclerView = (RecyclerView) this.contentView.findViewById(R.id.main_menu_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.items = new ArrayList();
        this.adapter = new MenuAdapter(this.items, R.layout.pop_menu_list);
        recyclerView.setAdapter(this.adapter);
        this.adapter.listener = this;
        this.items.add(new MenuAdapter.ActionItem("查找文件", R.mipmap.icon_find));
        this.items.add(new MenuAdapter.ActionItem("扫描文件", R.mipmap.scan));
        this.items.add(new MenuAdapter.ActionItem("只看音频文件", R.mipmap.mp3));
        this.items.add(new MenuAdapter.ActionItem("只看视频文件", R.mipmap.movie));
        // The tick is plain title text, not a selection state.
        this.items.add(new MenuAdapter.ActionItem("全部文件 √", R.mipmap.documents));
    }
}
