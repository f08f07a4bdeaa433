// Stand-in for material TabLayout (not served by the registries here): a row of tab titles, each
// with the page it shows; tapping a title shows its page and hides the others.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public ArrayList<View> pages = new ArrayList<>();
    public int selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addTab(CharSequence text, View page) {
        final int index = pages.size();
        pages.add(page);
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setPadding(24, 12, 24, 12);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        addView(tab);
        selectTab(selected);
    }

    public final void selectTab(int index) {
        selected = index;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    public final int getSelectedTabPosition() {
        return selected;
    }
}
