/*
 * Concrete order list item binding: it gathers the root ConstraintLayout and eight id'd children
 * through mapBindings, passes the children to the parent, and keeps a single dirty flag for
 * whether a rebind is pending. No variables or observable fields exist, so executeBindings clears
 * the flag without touching any view.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class AdapterOrderListBindingImpl extends AdapterOrderListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 8 with slot 0 for the root, so mapBindings is asked for 9 slots. Adding
     * a view id means raising that count too.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_order_list_usericon, 1);
        sViewsWithIds.put(R.id.tv_order_list_status, 2);
        sViewsWithIds.put(R.id.tv_order_list_username, 3);
        sViewsWithIds.put(R.id.iv_order_list_service_icon, 4);
        sViewsWithIds.put(R.id.btn_order_list, 5);
        sViewsWithIds.put(R.id.tv_order_list_carinfo, 6);
        sViewsWithIds.put(R.id.tv_order_list_service_item, 7);
        sViewsWithIds.put(R.id.tv_order_list_time, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdapterOrderListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AdapterOrderListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order: slot 5 (btn_order_list)
        // first, slot 1 (the RoundImageView) third, and slot 3 (tv_order_list_username) last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.renvenix.golo3.widget.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        this.mDirtyFlags = -1;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears any tag left from inflation. setRootTag then stores this binding on the root, so
        // a later bind on the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
