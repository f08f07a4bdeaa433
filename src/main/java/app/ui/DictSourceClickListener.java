/*
 * Opens a drop-down list of three dictionary sites under the tapped view. When one is picked, it
 * stores the index both as a persisted setting and as the DictionaryDialog's dictSource, rebuilds
 * the lookup URL, and reloads the current word if there is one. Menu positions 0 to 2 match the
 * first three cases of DictionaryDialog.updateDictUrl.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.example.ffmpeg_test.MenuAdapter;
import com.example.ffmpeg_test.Util.FileRepository;
import com.example.ffmpeg_test.Util.Logger;

import java.util.ArrayList;

public final class DictSourceClickListener implements View.OnClickListener {
    public final DictionaryDialog dictDialog;

    public DictSourceClickListener(DictionaryDialog dialog) {
        dictDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final ListMenuDialog menu = new ListMenuDialog(dictDialog.activity, null);
        ArrayList<MenuAdapter.ActionItem> items = new ArrayList<>();
        items.add(new MenuAdapter.ActionItem("金山词霸", "js", 0));
        items.add(new MenuAdapter.ActionItem("有道词典", "yd", 0));
        items.add(new MenuAdapter.ActionItem("Bing", "bing", 0));
        menu.setMenuItems(items);
        // Height grows with the item count: three rows give 3 × 45.5 = 136.5.
        menu.setSize(160.0F, items.size() * 45.5f);
        // The menu was built with a null listener. Assigning it here works because ListMenuDialog
        // checks the listener only when an item is clicked.
        menu.listener = new ListMenuDialog.MenuItemListener() {
            @Override
            public final void onMenuItemLongClick(int index) {

            }

            @Override
            public void onMenuItemClick(int index) {
                MenuAdapter.ActionItem item = menu.getItem(index);
                // Stored as a string, for example "2" for Bing. DictionaryDialog reads it back
                // with getInt when it is next constructed.
                FileRepository.getInstance().setSetting("last_dict_web_from", "" + index);
                dictDialog.dictSource = index;
                dictDialog.updateDictUrl();
                menu.dismiss();
                if (dictDialog.selectedWord != null) {
                    dictDialog.showWord(dictDialog.selectedWord);
                }
                Toast.makeText(dictDialog.activity, "已切换词典", Toast.LENGTH_SHORT).show();
                Logger.log("word", "word dict index: " + index);
            }
        };
        menu.showAsDropDown(v);
    }
}
