/*
 * Binds the shop conversation layout: one walk of the view tree fills six view fields of the
 * parent binding, and a single dirty flag records whether a binding pass is pending. The public
 * constructor calls mapBindings, the private one casts each slot into place, and invalidateAll
 * then sets the flag and requests a rebind. No variables or observables are bound, so
 * executeBindings only clears the flag, after which hasPendingBindings reports false.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class ActivityShopConversationBindingImpl extends ActivityShopConversationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_left, 1);
        sViewsWithIds.put(R.id.fl_calling_container, 2);
        sViewsWithIds.put(R.id.shop_detail_container, 3);
        sViewsWithIds.put(R.id.fl_im_conversation, 4);
        sViewsWithIds.put(R.id.cbv_botton_view, 5);
    }

    public ActivityShopConversationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityShopConversationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the layout root, cast to MyFrameLayout, and the other casts follow the ids in
        // sViewsWithIds. For example, cbv_botton_view at 5 becomes the ConversationBottomView
        // argument.
        super(bindingComponent, root, 0
            , (com.evnodex.widget.ConversationBottomView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (com.evnodex.module.diagnose.view.MyFrameLayout) bindings[0]
            );
        this.mDirtyFlags = -1;
        // Clears the plain tag on shopRoot; setRootTag then records this binding on root so
        // DataBindingUtil can find it again from that view.
        this.shopRoot.setTag(null);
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
    // dirty flag
    private  long mDirtyFlags;
}
