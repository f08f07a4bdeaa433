/*
 * Single-entry menu whose only item, the settings entry, reaches the callback as position 0. The
 * constructor creates the RecyclerView, list and adapter itself rather than going through
 * setMenuItems. It registers itself with the adapter, so taps are forwarded through
 * ListMenuDialog.onItemClick.
 */
package app.ui;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.MenuAdapter;
import com.example.ffmpeg_test.R;

import java.util.ArrayList;

public final class SettingMenuDialog extends ListMenuDialog {
    public SettingMenuDialog(Activity context, ListMenuDialog.MenuItemListener cb) {
        super(context, cb);
        RecyclerView recyclerView = (RecyclerView) this.contentView.findViewById(R.id.main_menu_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.items = new ArrayList();
        this.adapter = new MenuAdapter(this.items, R.layout.pop_menu_list);
        recyclerView.setAdapter(this.adapter);
        this.adapter.listener = this;
        this.items.add(new MenuAdapter.ActionItem("设置", R.mipmap.icon_set));
    }
}
