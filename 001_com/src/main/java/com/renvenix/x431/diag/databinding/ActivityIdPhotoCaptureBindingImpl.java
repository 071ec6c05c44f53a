/*
 * Concrete binding for activity_id_photo_capture, with no bindable variables. Its static table
 * gives each of the eight identified views a slot from 1 to 8. The public constructor has
 * mapBindings fill a nine-slot array with the root in slot 0. The private constructor casts each
 * slot to its view type for the superclass. mDirtyFlags, guarded by this, only records whether a
 * rebind is pending.
 */
package com.renvenix.x431.diag.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LcButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.dorritro.widget.OverLayerTopView;
import com.evtavo.thinkbase.base.TitleBarView;

public class ActivityIdPhotoCaptureBindingImpl extends ActivityIdPhotoCaptureBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        // Slots follow this put order, not the superclass parameter order; for example, slot 8 is
        // btn_ok, which becomes the first view argument below.
        sViewsWithIds.put(R.id.sfv_camera, 1);
        sViewsWithIds.put(R.id.over_layer_view, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.iv_result, 4);
        sViewsWithIds.put(R.id.tv_tip, 5);
        sViewsWithIds.put(R.id.btn_take_pic, 6);
        sViewsWithIds.put(R.id.btn_reshoot, 7);
        sViewsWithIds.put(R.id.btn_ok, 8);
    }

    public ActivityIdPhotoCaptureBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The array size of 9 is the eight mapped slots plus slot 0 for the root ConstraintLayout;
        // it must grow with the table.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private ActivityIdPhotoCaptureBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Each index must match the table above: bindings[8] is btnOk and bindings[1] is the
        // camera surface. A mismatch fails the cast or binds the wrong view.
        super(dataBindingComponent, view, 0, (LcButton) bindings[8], (LcButton) bindings[7], (ImageButton) bindings[6], (ImageView) bindings[4], (OverLayerTopView) bindings[2], (SurfaceView) bindings[1], (TitleBarView) bindings[3], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        setRootTag(view);
        // Marks the binding dirty and requests a rebind, so executeBindings runs at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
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
        // There are no variables, so every id is accepted and ignored.
        return true;
    }
}
