/*
 * Binds MemberListActivity's list, button, search box and avatar strip to the layout by resource
 * id, routes confirm-button clicks to ok, and releases all of these again on unbind.
 */
package com.cx.coolim.ui.memberlist;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cx.coolim.R;
import com.cx.coolim.ui.base.BaseNewActivity_ViewBinding;
import com.cx.coolim.view.HorizontalListView;
import com.cx.recycle.CommRecyclerView;

public class MemberListActivity_ViewBinding extends BaseNewActivity_ViewBinding {

    private MemberListActivity target;
    private View okBtnView;

    @UiThread
    public MemberListActivity_ViewBinding(MemberListActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberListActivity_ViewBinding(final MemberListActivity target, View view) {
        super(target, view);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycle_member, "field 'recyclerView'", CommRecyclerView.class);
        View okBtn = Utils.findRequiredView(view, R.id.ok_btn, "field 'btn' and method 'ok'");
        target.btn = Utils.castView(okBtn, R.id.ok_btn, "field 'btn'", Button.class);
        okBtnView = okBtn;
        // Clicks pass through a debouncing listener before reaching ok, which limits rapid
        // repeated taps.
        okBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
            }
        });

        target.mEditText = Utils.findRequiredViewAsType(view, R.id.search_et, "field 'mEditText'", EditText.class);
        target.mHorizontalListView = Utils.findRequiredViewAsType(view, R.id.horizontal_list_view, "field 'mHorizontalListView'", HorizontalListView.class);
    }

    @Override
    public void unbind() {
        MemberListActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btn = null;
        target.mEditText = null;
        target.mHorizontalListView = null;
        // The listener is removed so the button no longer holds a reference to the activity.
        okBtnView.setOnClickListener(null);
        okBtnView = null;

        super.unbind();
    }
}
