/*
 * Binds the shop-info row layout. The public constructor maps the root LinearLayout and nine child
 * views into a ten-slot array, passes the children to the superclass in its parameter order and
 * requests one rebind. There are no variables or observed fields, so executeBindings only clears
 * mDirtyFlags. hasPendingBindings is true from construction until that runs.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;

public class ItemShopInfoBindingImpl extends ItemShopInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Child ids take slots 1 to 9 in layout order. Slot 0 is the root LinearLayout, which
        // gives the array size of 10 used below.
        sViewsWithIds.put(R.id.iv_shop_icon, 1);
        sViewsWithIds.put(R.id.iv_shop_type, 2);
        sViewsWithIds.put(R.id.tv_shop_name, 3);
        sViewsWithIds.put(R.id.tv_good_brand, 4);
        sViewsWithIds.put(R.id.tv_service_num, 5);
        sViewsWithIds.put(R.id.tv_com_score, 6);
        sViewsWithIds.put(R.id.tv_contact_recent, 7);
        sViewsWithIds.put(R.id.tv_shop_location, 8);
        sViewsWithIds.put(R.id.tv_shop_distance, 9);
    }
    private long mDirtyFlags;
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;

    public ItemShopInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemShopInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the parameter of the matching field. For example, slot 3
        // (tv_shop_name) is passed last because tvShopName sorts last, and slot 2 is passed second
        // as ivShopType. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // All bits are marked dirty during construction. invalidateAll then narrows the flags to
        // 0x1 and schedules executeBindings.
        this.mDirtyFlags = -1L;
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock because hasPendingBindings and executeBindings read and
                // clear the flags from other calls.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments, since the class holds no variable fields, and reports true for
        // any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
