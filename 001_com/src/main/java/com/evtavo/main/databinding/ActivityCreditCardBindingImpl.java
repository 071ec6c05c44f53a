/*
 * Concrete binding for the card entry layout. A static table gives each view id a slot from 1 to
 * 10 in the array that mapBindings fills by walking the view tree, with slot 0 holding the root
 * ScrollView. The constructor casts those slots into the parent's fields and marks itself dirty.
 * setVariable, onFieldChange and executeBindings evaluate nothing, and the dirty flag is only
 * cleared. AppMethodBeat i and o calls with numeric ids bracket the static block and constructors
 * for method tracing.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.main.R;

public class ActivityCreditCardBindingImpl extends ActivityCreditCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        AppMethodBeat.i(23891);
        sIncludes = null;
        // Each value is the view's index in the bindings array; for example, btn_pay maps to 10,
        // which becomes btnPay.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_number_layout, 1);
        sViewsWithIds.put(R.id.tv_car_number, 2);
        sViewsWithIds.put(R.id.et_card_number, 3);
        sViewsWithIds.put(R.id.date_layout, 4);
        sViewsWithIds.put(R.id.tv_expires, 5);
        sViewsWithIds.put(R.id.et_month, 6);
        sViewsWithIds.put(R.id.et_year, 7);
        sViewsWithIds.put(R.id.tv_security_code, 8);
        sViewsWithIds.put(R.id.et_cvv, 9);
        sViewsWithIds.put(R.id.btn_pay, 10);
        AppMethodBeat.o(23891);
    }
    private long mDirtyFlags ;
    private final ScrollView rootScrollView;

    public ActivityCreditCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at index 0 plus the ten id'd views from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
        AppMethodBeat.i(23878);
        AppMethodBeat.o(23878);
    }
    private ActivityCreditCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so no observable is watched; each cast follows the table index.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        AppMethodBeat.i(23880);
        // Sets every bit until invalidateAll narrows it to the single 0x1 bit.
        this.mDirtyFlags = -1L;
        rootScrollView = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it, which lets bind find
        // it later.
        rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
        AppMethodBeat.o(23880);
    }

    @Override
    public void invalidateAll() {
        AppMethodBeat.i(23884);
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also read and
        // write.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for the next frame rather than running it now.
        requestRebind();
        AppMethodBeat.o(23884);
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
        // Returns true for any id; nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the dirty bits, so hasPendingBindings turns false after the first pass.
            mDirtyFlags = 0;
        }
    }
}
