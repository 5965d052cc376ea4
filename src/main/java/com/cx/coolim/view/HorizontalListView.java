/*
 * Lays out every adapter item side by side in one scrollable row, filling the row when the adapter
 * is set and rebuilding all children on invalidation.
 */
package com.cx.coolim.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(final ListAdapter adapter) {
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onInvalidated() {
                row.removeAllViews();
                // Each view is requested without a convertView, so every item is built anew and
                // nothing is recycled.
                for (int i = 0; i < adapter.getCount(); i++) {
                    row.addView(adapter.getView(i, null, row));
                }
            }
        };
        adapter.registerDataSetObserver(observer);
        // Fills the row right away instead of waiting for the first invalidation.
        observer.onInvalidated();
    }
}
