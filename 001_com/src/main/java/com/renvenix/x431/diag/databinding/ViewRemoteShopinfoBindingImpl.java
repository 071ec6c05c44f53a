/*
 * Binds a shop-info view tree to sixteen child views, casts each to its widget type, and passes
 * them to the parent binding constructor. The public constructor fills a 17-slot array through
 * mapBindings, using the id-to-slot table built in the static block, and the private constructor
 * unpacks that array. The layout has no variables, so mDirtyFlags is the only state. invalidateAll
 * sets it to 1 and requests a rebind, hasPendingBindings reports any nonzero value as pending, and
 * executeBindings clears it to 0.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class ViewRemoteShopinfoBindingImpl extends ViewRemoteShopinfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, using slots 1 to 16. Slot 0 is not
        // listed and holds the root layout, so the array needs 17 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_shop_icon, 1);
        sViewsWithIds.put(R.id.tv_shop_name, 2);
        sViewsWithIds.put(R.id.iv_shop_order_rank, 3);
        sViewsWithIds.put(R.id.tv_shop_tag, 4);
        sViewsWithIds.put(R.id.lv_car_branch, 5);
        sViewsWithIds.put(R.id.tv_good_feedback_tip, 6);
        sViewsWithIds.put(R.id.tv_good_feedback, 7);
        sViewsWithIds.put(R.id.tv_service_num_tip, 8);
        sViewsWithIds.put(R.id.tv_service_num, 9);
        sViewsWithIds.put(R.id.tv_shop_location, 10);
        sViewsWithIds.put(R.id.btn_tochat_new, 11);
        sViewsWithIds.put(R.id.ll_tochat, 12);
        sViewsWithIds.put(R.id.tv_tochat, 13);
        sViewsWithIds.put(R.id.btn_tochat_voice, 14);
        sViewsWithIds.put(R.id.btn_tochat_video, 15);
        sViewsWithIds.put(R.id.group_tochat, 16);
    }

    /**
     * Starting at -1 (all bits set) makes the binding count as pending even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ViewRemoteShopinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 must cover slots 0 through 16; giving a new id in sViewsWithIds a higher slot
        // needs this count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ViewRemoteShopinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // bindings[11] (btn_tochat_new, an IconButton) comes first, while slot 0, the root
        // ConstraintLayout, comes fourth. The 0 is the local field count, consistent with
        // onFieldChange returning false.
        super(bindingComponent, root, 0
                , (com.renvenix.x431pro.widget.button.IconButton) bindings[11]
                , (android.widget.Button) bindings[15]
                , (android.widget.Button) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.Group) bindings[16]
                , (com.renvenix.im.widget.CircleImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[12]
                , (com.donkingliang.labels.LabelsView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[13]
        );
        // Resets the root layout's tag to null before setRootTag ties this binding to root.
        this.clRemoteShopinfoItem.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit this binding uses.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables or expressions to apply, binding only clears the flags, so
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
