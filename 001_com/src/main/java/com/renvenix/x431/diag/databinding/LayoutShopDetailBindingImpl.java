/*
 * Builds the shop detail binding from an array of root views, with mapBindings filling twenty-six
 * slots across all of them. The constructor casts each slot to the type the parent expects and
 * keeps slot 23 as a private TextView. It clears the tag of every slot except the two found by id,
 * registers the binding on the roots and requests a first pass. With no variables or expressions,
 * executeBindings only resets the dirty flag that invalidateAll set.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class LayoutShopDetailBindingImpl extends LayoutShopDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 24 and 25 are keyed by view id here, so tv_shop_name becomes tvShopName and
        // iv_shop_type becomes ivShopType. Slots 0 to 23 are filled by mapBindings without this
        // table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_shop_name, 24);
        sViewsWithIds.put(R.id.iv_shop_type, 25);
    }
    @NonNull
    private final android.widget.TextView mboundView23;

    private long mDirtyFlags = -1;
    public LayoutShopDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Passes the whole roots array, so mapBindings walks every root view when filling the 26
        // slots.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 26, sIncludes, sViewsWithIds));
    }
    private LayoutShopDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] becomes the parent's single root. The slot order here must match the parent
        // constructor's parameter order; for example, slot 0 is ivShopIcon and slot 1 is showName.
        super(bindingComponent, roots[0], 0
            , (android.widget.ImageView) bindings[2]
            , (com.renvenix.golo3.widget.RoundImageView) bindings[0]
            , (android.widget.TextView) bindings[25]
            , (com.donkingliang.labels.LabelsView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (com.evtavo.thinkbase.view.RatingBar) bindings[17]
            , (com.evtavo.thinkbase.view.RatingBar) bindings[19]
            , (com.evtavo.thinkbase.view.RatingBar) bindings[21]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            );
        this.mDirtyFlags = -1;
        this.imageView2.setTag(null);
        this.ivShopIcon.setTag(null);
        this.labels.setTag(null);
        // Slot 23 is the one mapped view the parent does not expose, so this class keeps it in its
        // own field.
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.openTime.setTag(null);
        this.ratingBar1.setTag(null);
        this.ratingBar2.setTag(null);
        this.ratingBar3.setTag(null);
        this.showName.setTag(null);
        this.textView2.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.tvContactNameTip.setTag(null);
        this.tvFavorableRateTip.setTag(null);
        this.tvLabels.setTag(null);
        this.tvLocationInfo.setTag(null);
        this.tvResponseSpeedTip.setTag(null);
        this.tvServiceMannerTip.setTag(null);
        this.tvServiceNum.setTag(null);
        this.tvServiceNumTip.setTag(null);
        this.tvShopContactName.setTag(null);
        // tvShopName and ivShopType get no setTag(null) because they were found by id, not by a
        // tag.
        this.tvShopScore.setTag(null);
        this.tvSkillAbilityTip.setTag(null);
        this.tvTeachNum.setTag(null);
        // Records the binding on every root in the array, not just roots[0].
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings sets it
                // back to 0.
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
}
