/*
 * Menu of segment actions that turns taps and long presses into SegmentOption values and passes
 * them to a SegmentActionListener. The constructor builds a RecyclerView over three items using
 * the pop_item_list row layout. It registers itself with the adapter, which reports positions back
 * to onItemClick and onItemLongClick.
 */
package app.ui;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.MenuAdapter;
import com.example.ffmpeg_test.R;

import java.util.ArrayList;

public final class SegmentSettingDialog extends BaseMenuDialog implements MenuAdapter.MenuAdapterListener {
    public interface SegmentActionListener {
        void onSegmentSelected(SegmentOption option);

        void onSegmentLongPressed(SegmentOption option);
    }

    /**
     * Positions map to constants by ordinal: item 0 is CancelRemove, 1 is Expand, and 2 is
     * ResetSeg. Leave has no item, so taps never produce it. The item order and the constant order
     * must stay in step.
     */
    public enum SegmentOption {
        CancelRemove,
        Expand,
        ResetSeg,
        Leave
    }

    public ArrayList<MenuAdapter.ActionItem> items;
    public SegmentActionListener listener;
    public MenuAdapter adapter;

    public SegmentSettingDialog(Activity context, SegmentActionListener listener) {
        super(context, R.layout.segment_setting);
        RecyclerView recyclerView = (RecyclerView) this.contentView.findViewById(R.id.more_seg_menu_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        this.items = new ArrayList();
        this.adapter = new MenuAdapter(this.items, R.layout.pop_item_list);
        recyclerView.setAdapter(this.adapter);
        this.adapter.listener = this;

        this.listener = listener;

        this.items.add(new MenuAdapter.ActionItem("撤销移除断句", R.mipmap.reset_ab));
        this.items.add(new MenuAdapter.ActionItem("左右扩张 <--> 长按收缩", R.mipmap.icon_ex_outside));
        this.items.add(new MenuAdapter.ActionItem("重置全部断点[慎用 长按]", R.mipmap.reset_ab));
        recyclerView.removeAllViews();
    }

    @Override
    public final void onItemClick(int position) {
        if (listener != null) {
            // A null listener makes taps do nothing.
            listener.onSegmentSelected(SegmentOption.values()[position]);
        }
    }

    @Override
    public final void onItemLongClick(int position) {
        if (listener != null) {
            listener.onSegmentLongPressed(SegmentOption.values()[position]);
        }
    }
}
