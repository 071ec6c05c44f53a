/*
 * Binds the views of the remote fragment layout to the fields of FragmentRemoteBinding. A static
 * table gives 25 view ids a slot from 1 to 25, mapBindings fills a 26-slot array from the root
 * view, and the constructor passes each slot, cast to its view type, to the base constructor. The
 * layout has no variables or observable fields, so the dirty flag only records whether a binding
 * pass is pending: invalidateAll sets bit 0, requestRebind schedules the pass, and executeBindings
 * clears the flag.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class FragmentRemoteBindingImpl extends FragmentRemoteBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so mapBindings gets null here.
        sIncludes = null;
        // Each value is the array slot the view with that id lands in; values must stay unique and
        // below the 26 slots passed to mapBindings, and slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_net_state_tips, 1);
        sViewsWithIds.put(R.id.rl_more, 2);
        sViewsWithIds.put(R.id.fm_home_remote_order, 3);
        sViewsWithIds.put(R.id.srl_refresh, 4);
        sViewsWithIds.put(R.id.rv_user, 5);
        sViewsWithIds.put(R.id.tv_no_data_user, 6);
        sViewsWithIds.put(R.id.tv_no_data, 7);
        sViewsWithIds.put(R.id.layer_top_bg, 8);
        sViewsWithIds.put(R.id.tv_detail_name, 9);
        sViewsWithIds.put(R.id.tv_shop_tag, 10);
        sViewsWithIds.put(R.id.tv_location, 11);
        sViewsWithIds.put(R.id.tv_detail_info, 12);
        sViewsWithIds.put(R.id.tv_detail_tips, 13);
        sViewsWithIds.put(R.id.tv_history_chat_title, 14);
        sViewsWithIds.put(R.id.message_list, 15);
        sViewsWithIds.put(R.id.tv_no_chat_history, 16);
        sViewsWithIds.put(R.id.cl_home_chathistory_order_info, 17);
        sViewsWithIds.put(R.id.iv_order_info_icon, 18);
        sViewsWithIds.put(R.id.btn_order_info_detail, 19);
        sViewsWithIds.put(R.id.tv_order_info_desc, 20);
        sViewsWithIds.put(R.id.v_voice_call, 21);
        sViewsWithIds.put(R.id.v_video_call, 22);
        sViewsWithIds.put(R.id.v_chat, 23);
        sViewsWithIds.put(R.id.tv_chart, 24);
        sViewsWithIds.put(R.id.group_right, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRemoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the 25 views with ids plus the root ConstraintLayout in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentRemoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast and passed in the order the base constructor takes them, and 0 says there
        // are no observable local fields; for example R.id.btn_order_info_detail maps to 19, so
        // bindings[19] goes first as a MarqueTextView.
        super(bindingComponent, root, 0
            , (com.renvenix.x431pro.widget.MarqueTextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (com.renvenix.x431pro.widget.GrayGroup) bindings[25]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[8]
            , (android.widget.ListView) bindings[15]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.renvenix.x431pro.widget.MarqueTextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[21]
            );
        // All bits start set; invalidateAll below then narrows the flag to 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag left on the root view after mapping; setRootTag then stores this binding
        // on the root so it can be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this lock, here and in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flag; no child bindings are
            // checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; there are no expressions to write into the
            // views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
