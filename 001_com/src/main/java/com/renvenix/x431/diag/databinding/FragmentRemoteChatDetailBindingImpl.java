/*
 * Binds the eight views of the chat detail layout to the fields of
 * FragmentRemoteChatDetailBinding, with a NestedScrollView as the root. A static table gives each
 * view id a slot from 1 to 8, mapBindings fills a 9-slot array, and the constructor casts the
 * slots and passes them to the base constructor. The layout has no variables, so the dirty flag
 * only marks a pending pass, set by invalidateAll and cleared by executeBindings.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class FragmentRemoteChatDetailBindingImpl extends FragmentRemoteChatDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot that view lands in; values must stay unique and below 9, with
        // slot 0 kept for the root.
        sViewsWithIds.put(R.id.view_load, 1);
        sViewsWithIds.put(R.id.view_shopinfo, 2);
        sViewsWithIds.put(R.id.tv_trade_hint, 3);
        sViewsWithIds.put(R.id.view_remote_recharge_info, 4);
        sViewsWithIds.put(R.id.view_remote_process, 5);
        sViewsWithIds.put(R.id.view_remote_order, 6);
        sViewsWithIds.put(R.id.view_remote_network_test, 7);
        sViewsWithIds.put(R.id.view_tcode, 8);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentRemoteChatDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the eight views with ids plus the root NestedScrollView in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRemoteChatDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not in slot order: tv_trade_hint is
        // slot 3 but goes first, view_load is slot 1 and goes second. 0 means no observable local
        // fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            , (com.evnodex.module.remote.widget.RemoteNetworkTestView) bindings[7]
            , (com.evnodex.module.remote.widget.RemoteOrderIngView) bindings[6]
            , (com.evnodex.module.remote.widget.RemoteProcessView) bindings[5]
            , (com.evnodex.module.remote.widget.RemoteRechargeInfoView) bindings[4]
            , (com.evnodex.module.remote.widget.RemoteShopInfoView) bindings[2]
            , (com.evnodex.module.remote.widget.TCodeView) bindings[8]
            );
        this.mDirtyFlags = -1L;
        // The root is cast to NestedScrollView, so the layout root must be of that type or the
        // cast fails.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag left on the root view after mapping; setRootTag then stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing, since the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no values are written to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
