/*
 * Binds the email template edit layout to its views without any data expressions: the constructor
 * maps id-tagged views into an array, hands seven of them to the parent's fields, marks the
 * binding dirty and asks for a rebind. The dirty flag word, guarded by the instance lock, is the
 * only state. executeBindings just clears it, so hasPendingBindings reports true from construction
 * until the first rebind runs.
 */
package com.evtavo.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;
import com.evtavo.thinkbase.widget.DeleteEditText;

public class ActivityEmailTemplateEditBindingImpl extends ActivityEmailTemplateEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets the array slot its view lands in, and slot 0 is kept for the root, so seven
        // ids plus the root give the size 8 passed to mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_type_title, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.et_subject, 3);
        sViewsWithIds.put(R.id.et_body, 4);
        sViewsWithIds.put(R.id.ll_check, 5);
        sViewsWithIds.put(R.id.cb_default, 6);
        sViewsWithIds.put(R.id.tv_default, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityEmailTemplateEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityEmailTemplateEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[6]
            , (DeleteEditText) bindings[4]
            , (DeleteEditText) bindings[3]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Not the final value: invalidateAll at the end of this constructor overwrites it with
        // 0x1.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root layout, after the reference has
        // been taken.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        // Resetting under the same lock as invalidateAll keeps a new invalidation and this reset
        // from interleaving. No view is updated because the layout binds no expressions.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
