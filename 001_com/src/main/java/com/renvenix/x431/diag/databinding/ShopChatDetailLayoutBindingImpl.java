/*
 * Binds the shop chat detail layout and nests the binding of an included shop details layout
 * inside it. Slot 1 is the container that holds the include, and the include's binding fills slot
 * 2, which setContainedBinding then watches as local field 0. Dirty bit 0x1 marks a change in the
 * include and 0x2 marks a full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each also reach the include, so the two bindings refresh together.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.BR;
import com.renvenix.x431.diag.R;

public class ShopChatDetailLayoutBindingImpl extends ShopChatDetailLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 6 matches the slot count given to mapBindings: the root, the include's container,
        // the include and the three ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The view in slot 1 holds the merge_shop_details include, which is bound into slot 2.
        sIncludes.setIncludes(1
            , new String[] {"merge_shop_details"}
            , new int[] {2}
            , new int[] {R.layout.merge_shop_details});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.tv_order_num, 4);
        sViewsWithIds.put(R.id.order_info_detail, 5);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public ShopChatDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ShopChatDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.renvenix.x431.diag.databinding.MergeShopDetailsBinding) bindings[2]
                , (com.evnodex.widget.ImRemoteDiagnoseOrderView) bindings[5]
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        this.mDirtyFlags = -1L;
        // Must run after super stores includeShopInfo; it registers field 0 so that the include's
        // notifications reach onFieldChange.
        setContainedBinding(this.includeShopInfo);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.shopInfoDetail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            synchronized(this) {
                mDirtyFlags = 0x2L;
            }
            // Also invalidating the include means one call refreshes both layouts.
            includeShopInfo.invalidateAll();
            requestRebind();
        } catch (Throwable ex) {
            throw ex;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        try {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            // Pending work in the include counts as pending here even when this binding's own
            // flags are clear.
            if (includeShopInfo.hasPendingBindings()) {
                return true;
            }
            return false;
        } catch (Throwable ex) {
            throw ex;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeShopInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        final boolean result;
        switch (localFieldId) {
            case 0 :
                result = onChangeIncludeShopInfo((com.renvenix.x431.diag.databinding.MergeShopDetailsBinding) object, fieldId);
                return result;
        }
        return false;
    }
    private boolean onChangeIncludeShopInfo(MergeShopDetailsBinding IncludeShopInfo, int fieldId) {
        // Only a whole-object change sets bit 0x1, and the true result lets the base class
        // schedule a rebind. For example, flags of 0x2 after construction become 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        try {
            synchronized(this) {
                mDirtyFlags = 0;
            }
            // Runs the include's pending bindings in the same pass, after this binding's flags are
            // reset.
            executeBindingsOn(includeShopInfo);
        } catch (Throwable ex) {
            throw ex;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): includeShopInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
