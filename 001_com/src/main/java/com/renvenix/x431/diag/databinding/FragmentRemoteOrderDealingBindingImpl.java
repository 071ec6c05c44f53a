/*
 * Gives typed access to the views of the remote order dealing layout. A static table gives each
 * view id a slot, and mapBindings fills an 18-slot array from the inflated root. The private
 * constructor casts those slots and passes them to the parent constructor in that constructor's
 * parameter order. The remaining methods keep only a dirty flag: invalidateAll sets it and asks
 * for a rebind, hasPendingBindings reports it, and executeBindings clears it without writing to
 * any view.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class FragmentRemoteOrderDealingBindingImpl extends FragmentRemoteOrderDealingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so sIncludes stays null; slot 0 belongs to the root
        // LinearLayout, so the ids below take slots 1 to 17.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_order_detail_title, 1);
        sViewsWithIds.put(R.id.view_order_detail_shopinfo_bg, 2);
        sViewsWithIds.put(R.id.iv_shop_icon, 3);
        sViewsWithIds.put(R.id.tv_shop_location, 4);
        sViewsWithIds.put(R.id.tv_shop_name, 5);
        sViewsWithIds.put(R.id.tv_service_num, 6);
        sViewsWithIds.put(R.id.tv_service_num_data, 7);
        sViewsWithIds.put(R.id.tv_good_feedback, 8);
        sViewsWithIds.put(R.id.tv_good_feedback_data, 9);
        sViewsWithIds.put(R.id.tv_contact_person, 10);
        sViewsWithIds.put(R.id.tv_contact_person_data, 11);
        sViewsWithIds.put(R.id.tv_shop_tag, 12);
        sViewsWithIds.put(R.id.tv_good_feedback_big, 13);
        sViewsWithIds.put(R.id.tv_shop_car_brand, 14);
        sViewsWithIds.put(R.id.lv_car_branch, 15);
        sViewsWithIds.put(R.id.btn_connect_shop, 16);
        sViewsWithIds.put(R.id.tv_last_time, 17);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRemoteOrderDealingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: the root plus the 17 ids above. Any slot number added to the table
        // must stay below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentRemoteOrderDealingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not the slot order. For example,
        // btn_connect_shop was given slot 16, so bindings[16] is cast to Button and passed as the
        // first view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (com.donkingliang.labels.LabelsView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[2]
            );
        // Marks every bit dirty while construction runs; invalidateAll below narrows this to the
        // single bit 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then records this binding
        // on root so a later lookup on that view finds it.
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
            // Any nonzero value, including the -1 set in the constructor, counts as pending until
            // executeBindings resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no field is observed and this reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset; no view is written, so the views keep what inflation gave them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
