/*
 * Fills the public order form bindings from an inflated tree. mapBindings walks the views once
 * into an 18-slot array using the id-to-slot table, and the private constructor hands each slot,
 * cast to its expected type, to the base class. The form has no variables or observed fields, so
 * invalidateAll only marks one dirty bit and asks for a rebind, and executeBindings only clears
 * that bit.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class FragmentHomePublicOrderBindingImpl extends FragmentHomePublicOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Seventeen ids take slots 1 to 17; slot 0 is the root ConstraintLayout, which is not
        // listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fm_select_carinfo, 1);
        sViewsWithIds.put(R.id.fm_select_service_item, 2);
        sViewsWithIds.put(R.id.tv_public_time_title, 3);
        sViewsWithIds.put(R.id.rl_public_time, 4);
        sViewsWithIds.put(R.id.iv_public_item_arrow, 5);
        sViewsWithIds.put(R.id.tv_public_time, 6);
        sViewsWithIds.put(R.id.tv_contact_info_title, 7);
        sViewsWithIds.put(R.id.rl_contact_info, 8);
        sViewsWithIds.put(R.id.iv_contact_info_arrow, 9);
        sViewsWithIds.put(R.id.tv_contact_info, 10);
        sViewsWithIds.put(R.id.rl_public_order_desc, 11);
        sViewsWithIds.put(R.id.et_public_order_desc, 12);
        sViewsWithIds.put(R.id.ll_desc_voice, 13);
        sViewsWithIds.put(R.id.icon_desc_voice, 14);
        sViewsWithIds.put(R.id.tv_desc_voice, 15);
        sViewsWithIds.put(R.id.btn_home_public_order_secret_key, 16);
        sViewsWithIds.put(R.id.btn_home_public_order, 17);
    }
    private long mDirtyFlags;

    public FragmentHomePublicOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is one past the top slot, 17; adding an id to the table requires raising this count
        // to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentHomePublicOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is passed as clRoot instead of being kept in a private field, so
        // the base exposes it; a type mismatch in any cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[12]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Starts with every bit set; invalidateAll below narrows this to the one bit the binding
        // uses.
        this.mDirtyFlags = -1L;
        // Clears the root's plain tag before setRootTag records this binding on the root view.
        this.clRoot.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id and value is ignored and true is returned, since the layout declares no variables
     * to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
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
}
