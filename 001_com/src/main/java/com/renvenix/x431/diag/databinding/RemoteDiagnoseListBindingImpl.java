/*
 * Binds the views of a layout that has no binding expressions. The static table maps five view ids
 * to slots 1 to 5 of the array that mapBindings fills, with the root in slot 0, and the private
 * constructor passes those slots to the parent's fields. Construction sets every dirty bit, tags
 * the root and calls invalidateAll, which keeps only bit 0x1 and schedules a rebind.
 * executeBindings then just clears the flags, so hasPendingBindings turns false once that pass has
 * run.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class RemoteDiagnoseListBindingImpl extends RemoteDiagnoseListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers must stay below the count of 6 given to mapBindings, which is the root plus
        // these five ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_shop_icon, 1);
        sViewsWithIds.put(R.id.tv_shop_name, 2);
        sViewsWithIds.put(R.id.iv_shop_type, 3);
        sViewsWithIds.put(R.id.fl_skill_brand, 4);
        sViewsWithIds.put(R.id.tv_shop_current, 5);
    }

    public RemoteDiagnoseListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RemoteDiagnoseListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, so onFieldChange has no cases and returns
        // false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.nex3z.flowlayout.FlowLayout) bindings[4]
                , (com.renvenix.golo3.widget.RoundImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        // Clears the plain tag that mapBindings read to find the root; setRootTag then attaches
        // this binding to the root so a later bind call can find it.
        this.enterMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        } catch (Throwable ex) {
            throw ex;
        }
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view here depends on a variable, so a rebind pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
