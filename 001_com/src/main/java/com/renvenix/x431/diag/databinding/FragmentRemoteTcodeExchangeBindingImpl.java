/*
 * Implements the T-code exchange binding. mapBindings fills a fifteen-slot array: slot 0 holds the
 * root ViewFlipper, and slots 1 to 14 hold the ids set in the static block. The private
 * constructor casts each slot to the type the parent expects, in the parent's parameter order.
 * There are no variables and no observed fields, so the rebind methods only set, report and clear
 * a dirty flag.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class FragmentRemoteTcodeExchangeBindingImpl extends FragmentRemoteTcodeExchangeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root has no entry here because mapBindings always puts it in slot 0.
        sViewsWithIds.put(R.id.tv_tcode_exchange_title, 1);
        sViewsWithIds.put(R.id.et_tcode_number, 2);
        sViewsWithIds.put(R.id.btn_exchange, 3);
        sViewsWithIds.put(R.id.iv_tcode_hint, 4);
        sViewsWithIds.put(R.id.iv_tcode_ad, 5);
        sViewsWithIds.put(R.id.iv_tcode_exchange_result, 6);
        sViewsWithIds.put(R.id.tv_tcode_exchange_result, 7);
        sViewsWithIds.put(R.id.rl_tcode_exchange_success, 8);
        sViewsWithIds.put(R.id.tv_tcode_combo_title, 9);
        sViewsWithIds.put(R.id.tv_tcode_combo, 10);
        sViewsWithIds.put(R.id.tv_tcode_combo_timelimit_title, 11);
        sViewsWithIds.put(R.id.tv_tcode_combo_timelimit, 12);
        sViewsWithIds.put(R.id.tv_tcode_exchange_fail, 13);
        sViewsWithIds.put(R.id.btn_result, 14);
    }

    public FragmentRemoteTcodeExchangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root plus the 14 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentRemoteTcodeExchangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. btn_exchange has slot 3, so bindings[3]
        // is passed first, and the root in slot 0 goes last as vfTcode.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[14]
            , (com.renvenix.x431pro.widget.ClearEditText) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ViewFlipper) bindings[0]
            );
        // Every bit stays dirty until invalidateAll below leaves only 0x1.
        this.mDirtyFlags = -1L;
        // The root is held in vfTcode rather than a separate field, so its tag is cleared through
        // that field before setRootTag records this binding on root.
        this.vfTcode.setTag(null);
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
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset; the views keep their inflated state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
