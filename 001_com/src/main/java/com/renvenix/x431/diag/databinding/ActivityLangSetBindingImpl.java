package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * No variables, so executeBindings only clears the dirty flag.
 */
public class ActivityLangSetBindingImpl extends ActivityLangSetBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot. Slot 0 is the root and has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        AppMethodBeat.i(60368);
        sViewsWithIds.put(R.id.fl_fragment_container, 1);
        sViewsWithIds.put(R.id.tv_next, 2);
        AppMethodBeat.o(60368);
    }

    public ActivityLangSetBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 3 slots: the root at 0, fl_fragment_container at 1 and tv_next at 2.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
        AppMethodBeat.i(60365);
        AppMethodBeat.o(60365);
    }

    private ActivityLangSetBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // linearBottom is bindings[0], the root view itself, so no separate root field is kept.
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[1], (FrameLayout) bindings[0], (TextView) bindings[2]);
        AppMethodBeat.i(60366);
        this.mDirtyFlags = -1;
        // Clears the mapping tag on the root before setRootTag stores this binding there.
        this.linearBottom.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
        AppMethodBeat.o(60366);
    }

    @Override
    public void invalidateAll() {
        AppMethodBeat.i(60367);
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
        AppMethodBeat.o(60367);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted and ignored.
        return true;
    }
}
