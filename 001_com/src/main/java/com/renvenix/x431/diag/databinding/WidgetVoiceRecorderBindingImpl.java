/*
 * Finds the two child views of widget_voice_recorder by id and passes them, with the root
 * LinearLayout, to WidgetVoiceRecorderBinding. mapBindings fills three slots: slot 0 for the root,
 * and slots 1 and 2 from the static id table. Since the layout has no variables, mDirtyFlags is
 * the only state: the constructor's invalidateAll sets it to 1, and executeBindings clears it.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class WidgetVoiceRecorderBindingImpl extends WidgetVoiceRecorderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // mic_image goes to slot 1 and recording_hint to slot 2; slot 0 is left for the root.
        sViewsWithIds.put(R.id.mic_image, 1);
        sViewsWithIds.put(R.id.recording_hint, 2);
    }

    /**
     * -1 counts as pending until the first binding pass.
     */
    private long mDirtyFlags = -1;

    public WidgetVoiceRecorderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 covers slots 0 through 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WidgetVoiceRecorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                           Object[] bindings) {
        // The root, bindings[0], is passed second because the parent constructor takes recordRoot
        // after micImage.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
        );
        // Resets the root tag before setRootTag attaches this binding to root.
        this.recordRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Returns true for any variableId without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole binding pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
