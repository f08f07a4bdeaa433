/*
 * Pop-up list menu built on BaseMenuDialog. A RecyclerView driven by a MenuAdapter shows the
 * items, and the adapter reports taps and long presses back to this dialog by position. The dialog
 * forwards those positions to its MenuItemListener. Callers either pass items through setMenuItems
 * or, in subclasses, fill items in the constructor; updateItemText, getItem and getItemCount then
 * work on that list.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.MenuAdapter;
import com.example.ffmpeg_test.R;

import java.util.ArrayList;

public class ListMenuDialog extends BaseMenuDialog implements MenuAdapter.MenuAdapterListener {
    // 定义接口
    public interface MenuItemListener {
        void onMenuItemClick(int position);

        void onMenuItemLongClick(int position);
    }

    public MenuAdapter adapter;
    public Activity activity;
    public ArrayList<MenuAdapter.ActionItem> items;
    /**
     * May be null or assigned after construction, because it is checked on each event.
     */
    public MenuItemListener listener;

    /**
     * Each call creates a fresh list and adapter, discarding any earlier items. It then adds new
     * ActionItem copies of the given entries, so later title edits do not touch the caller's
     * objects.
     */
    public final void setMenuItems(ArrayList<MenuAdapter.ActionItem> items){
        RecyclerView recyclerView = (RecyclerView) this.contentView.findViewById(R.id.main_menu_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.items = new ArrayList();
        this.adapter = new MenuAdapter(this.items, R.layout.pop_menu_list);
        recyclerView.setAdapter(this.adapter);
        this.adapter.listener = this;
        if (items.size() > 0) {
            for (MenuAdapter.ActionItem actionItem : items) {
                this.items.add(new MenuAdapter.ActionItem(actionItem.title, actionItem.key, actionItem.icon));
            }
        }
    }

    public final void updateItemText(int index, String text) {
        // Out-of-range indexes are ignored, for example 3 on a three-item menu.
        if (index >= this.items.size() || index < 0) {
            return;
        }
        this.items.get(index).title = text;
        this.adapter.notifyDataSetChanged();
    }

    public ListMenuDialog(Activity context, MenuItemListener cb) {
        super(context, R.layout.main_menu);
        this.activity = context;
        // 赋值接口
        listener = cb;
    }

    // 处理菜单项点击事件
    @Override
    public final void onItemClick(int pos) {
        // Logs each tapped position to the debug log before forwarding it.
        Log.d("12345", "onItemClick: " + pos);
        if (listener != null) {
            // 调用接口的方法
            listener.onMenuItemClick(pos);
        }
    }

    @Override
    public final void onItemLongClick(int pos) {
        if (listener != null) {
            listener.onMenuItemLongClick(pos);
        }
    }

    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Returns null for an out-of-range index. Unlike getItemCount, which treats a null list as
     * empty, this expects items to have been filled already.
     */
    public final MenuAdapter.ActionItem getItem(int index) {
        if (index >= 0 && index < this.items.size()) {
            return this.items.get(index);
        }
        return null;
    }
}
