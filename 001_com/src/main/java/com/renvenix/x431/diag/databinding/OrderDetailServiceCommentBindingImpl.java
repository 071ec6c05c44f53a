/*
 * Binds the service-comment part of an order detail screen, which has one comment text, three
 * rating bars and a tag text inside a root LinearLayout. The static table gives five view ids
 * slots 1 to 5 in the array that mapBindings fills, and slot 0 holds the root. The private
 * constructor passes those slots to the superclass in parameter order. The layout declares no
 * variables, so setting a variable stores nothing and executeBindings only clears the dirty flag.
 */
package com.renvenix.x431.diag.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public class OrderDetailServiceCommentBindingImpl extends OrderDetailServiceCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each number is the view's index in the bindings array, so the size given to mapBindings
        // must stay one above the highest index: here 5 plus the root gives 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tag1, 1);
        sViewsWithIds.put(R.id.ratingBar_skill, 2);
        sViewsWithIds.put(R.id.ratingBar_service, 3);
        sViewsWithIds.put(R.id.ratingBar_execute, 4);
        sViewsWithIds.put(R.id.content_comment, 5);
    }

    public OrderDetailServiceCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private OrderDetailServiceCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by index, so the comment text in bindings[5] comes first to match
        // the superclass parameter order; a view type changed in the layout would make its cast
        // throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (com.evtavo.thinkbase.view.RatingBar) bindings[4]
            , (com.evtavo.thinkbase.view.RatingBar) bindings[3]
            , (com.evtavo.thinkbase.view.RatingBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mDirtyFlags = -1L;
        // The tag that mapping relied on is no longer needed once mapBindings has read it;
        // setRootTag then stores this binding on root so DataBindingUtil can find it from the
        // view.
        this.orderDetailServiceCommentLinear.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 is the single bit this binding uses; requestRebind then schedules
                // executeBindings, which sets it back to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means invalidateAll ran and executeBindings has not yet cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value, since the layout has no variables to
        // accept.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
