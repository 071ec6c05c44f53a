/*
 * Builds the concrete binding for the device link hint dialog. It maps twenty view IDs to array
 * slots and passes the located views to the parent constructor in the parent's parameter order. A
 * single dirty bit tracks whether a rebind is pending. The layout has no variables or observable
 * fields. Because of that, invalidateAll only schedules a rebind, and executeBindings only clears
 * the bit. The bit is read and written under the instance lock.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class DialogDeviceLinkHintBindingImpl extends DialogDeviceLinkHintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow layout order. After the title (1) and the Flow (2), each step takes a block
        // of four: container, number, hint, image. Step n starts at 3 + 4 × (n − 1), so step 3
        // uses slots 11 to 14. The two buttons take 19 and 20.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.flow_link_hint, 2);
        sViewsWithIds.put(R.id.cl_link_step1, 3);
        sViewsWithIds.put(R.id.tv_link_step1_no, 4);
        sViewsWithIds.put(R.id.tv_link_step1_hint, 5);
        sViewsWithIds.put(R.id.iv_link_step1, 6);
        sViewsWithIds.put(R.id.cl_link_step2, 7);
        sViewsWithIds.put(R.id.tv_link_step2_no, 8);
        sViewsWithIds.put(R.id.tv_link_step2_hint, 9);
        sViewsWithIds.put(R.id.iv_link_step2, 10);
        sViewsWithIds.put(R.id.cl_link_step3, 11);
        sViewsWithIds.put(R.id.tv_link_step3_no, 12);
        sViewsWithIds.put(R.id.tv_link_step3_hint, 13);
        sViewsWithIds.put(R.id.iv_link_step3, 14);
        sViewsWithIds.put(R.id.cl_link_step4, 15);
        sViewsWithIds.put(R.id.tv_link_step4_no, 16);
        sViewsWithIds.put(R.id.tv_link_step4_hint, 17);
        sViewsWithIds.put(R.id.iv_link_step4, 18);
        sViewsWithIds.put(R.id.btn_cancel, 19);
        sViewsWithIds.put(R.id.btn_confirm, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogDeviceLinkHintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 21 is the root in slot 0 plus the twenty mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DialogDeviceLinkHintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are reordered to match the parent's alphabetical parameters. btnCancel takes
        // bindings[19], and tvLinkStep1Hint takes bindings[5] ahead of tvLinkStep1No at
        // bindings[4].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            );
        this.mDirtyFlags = -1L;
        // Slot 0 is the root ConstraintLayout. It has no ID entry in the map above.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the library can look it up from that view.
        setRootTag(root);
        // Overwrites the -1 set just above with the single dirty bit and requests the first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps writes to the flag consistent with the read in hasPendingBindings and the
        // reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, including the -1 briefly set in the constructor, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing, because this binding holds no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to the views. Resetting the flag to 0 is the whole effect of a rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
