/*
 * A ListView subclass that adds no behaviour, so it takes a ListAdapter such as MemberAdapter.
 */
package com.cx.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CommRecyclerView extends ListView {

    public CommRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
