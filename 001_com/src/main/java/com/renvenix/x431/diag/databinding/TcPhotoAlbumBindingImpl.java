/*
 * Binds the photo-album layout to typed view fields. A static table gives each of thirteen
 * id-bearing views a slot, and the public constructor has mapBindings fill a 14-slot array from
 * the inflated tree. The private constructor hands slots 1 to 13 to the parent's fields and keeps
 * slot 0 as the RelativeLayout root. No variables or observable fields are bound, so mDirtyFlags
 * is the only state: invalidateAll sets it and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvenix.x431.diag.R;

public class TcPhotoAlbumBindingImpl extends TcPhotoAlbumBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array mapBindings returns. Slot 0 holds
        // the root, so numbering starts at 1 and the size passed below must be one more than the
        // highest slot: 13 + 1 = 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.csrl_refresh, 1);
        sViewsWithIds.put(R.id.rg_photo_album, 2);
        sViewsWithIds.put(R.id.rb_year, 3);
        sViewsWithIds.put(R.id.rb_month, 4);
        sViewsWithIds.put(R.id.rb_day, 5);
        sViewsWithIds.put(R.id.rb_all, 6);
        sViewsWithIds.put(R.id.rcv_photoalbum, 7);
        sViewsWithIds.put(R.id.photo_list_null, 8);
        sViewsWithIds.put(R.id.pb_progrees, 9);
        sViewsWithIds.put(R.id.tv_title, 10);
        sViewsWithIds.put(R.id.tv_delete, 11);
        sViewsWithIds.put(R.id.tv_all, 12);
        sViewsWithIds.put(R.id.tv_edit, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public TcPhotoAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TcPhotoAlbumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. Each cast must match
        // the view class in the layout, or construction throws ClassCastException; slot 1, filled
        // from R.id.csrl_refresh, must be a CusSwipeRefreshLayout.
        super(bindingComponent, root, 0
            , (com.evtavo.thinkbase.widget.CusSwipeRefreshLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (com.evtavo.thinkbase.widget.SlideConflictRecycleView) bindings[7]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]

            );
        this.mDirtyFlags = -1;
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag left from mapping, then setRootTag stores this binding on the
        // root so the view can be matched back to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones flag with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes to mDirtyFlags take the same lock as hasPendingBindings and executeBindings, so a
        // read never sees a half-done update; requestRebind runs outside it.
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
        // Accepts any id and value, keeps nothing and reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, as there are no expressions to evaluate; hasPendingBindings then
        // returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
