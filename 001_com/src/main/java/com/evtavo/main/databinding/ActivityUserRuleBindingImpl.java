/*
 * Connects the user rule layout to its vsw and click variables. The constructor finds 11 views and
 * keeps the root, tvConfirm (slot 1) and tvQuit (slot 2). It also makes two click callbacks,
 * numbered 1 and 2, that both report back to _internalCallbackOnClick. mDirtyFlags records what
 * changed: bit 0x2 for a new click proxy and bit 0x4 for invalidate-all. executeBindings attaches
 * the callbacks only when 0x4 is set, that is, on the first pass after construction or
 * invalidateAll. Each click reads mClick at that moment.
 */
package com.evtavo.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtavo.main.BR;
import com.evtavo.main.R;

public class ActivityUserRuleBindingImpl extends ActivityUserRuleBinding implements com.evtavo.main.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 are not in this table; tvConfirm and tvQuit are found through the tags
        // that the constructor later clears. With slot 0, that makes 11 slots, numbered 0 to 10.
        sViewsWithIds.put(R.id.md_user_rule, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.ll_protocol_bottom, 6);
        sViewsWithIds.put(R.id.tb_protocol_toggle1, 7);
        sViewsWithIds.put(R.id.tb_protocol_toggle, 8);
        sViewsWithIds.put(R.id.tv_next_, 9);
        sViewsWithIds.put(R.id.ll_bottom_button, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public ActivityUserRuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityUserRuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 0 means no observable fields are watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.ToggleButton) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The tags that mapping used for slots 0, 1 and 2 are cleared before setRootTag stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvQuit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.evtavo.main.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.evtavo.main.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        try {
            synchronized(this) {
                    // Replaces any pending bits, including 0x2, with the single invalidate-all
                    // bit.
                    mDirtyFlags = 0x4L;
            }
            requestRebind();
        } catch (Throwable localThrowable) {
            throw rethrow(localThrowable);
        }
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
        // An id that matches neither vsw nor click returns false.
        if (BR.vsw == variableId) {
            setVsw((com.evtavo.main.viewmodel.UserRuleViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.evtavo.main.ui.guide.UserRuleActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVsw(@Nullable com.evtavo.main.viewmodel.UserRuleViewModel Vsw) {
        // Unlike setClick, this sets no dirty bit and requests no rebind.
        this.mVsw = Vsw;
    }
    @Override
    public void setClick(@Nullable com.evtavo.main.ui.guide.UserRuleActivity.ClickProxy Click) {
        try {
            // Marks bit 0x2 and notifies BR.click observers before asking for a rebind. A new
            // proxy works at once anyway, because clicks read mClick when they happen.
            this.mClick = Click;
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR.click);
            super.requestRebind();
        } catch (Throwable localThrowable) {
            throw rethrow(localThrowable);
        }
    }

    @Override
    protected void executeBindings() {
        try {
            long dirtyFlags = 0;
            synchronized(this) {
                // Copying and zeroing under the lock means a bit set by another thread during this
                // pass is kept for the next pass rather than lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            com.evtavo.main.ui.guide.UserRuleActivity.ClickProxy clickVal = mClick;
            // For example, right after construction the flags are 0x4, so both listeners are
            // attached. A later setClick leaves only 0x2, which skips this block and keeps the
            // listeners already in place.
            if ((dirtyFlags & 0x4L) != 0) {
                this.tvConfirm.setOnClickListener(mCallback1);
                this.tvQuit.setOnClickListener(mCallback2);
            }
        } catch (Throwable localThrowable) {
            throw rethrow(localThrowable);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // Reading mClick once means the null check and the call use the same object even if
        // setClick runs in between.
        com.evtavo.main.ui.guide.UserRuleActivity.ClickProxy click = mClick;

        clickJavaLangObjectNull = (click) != (null);
        // sourceId 1 comes from mCallback1 on tvConfirm and calls confirm; 2 comes from mCallback2
        // on tvQuit and calls quit. Any other id, or a null proxy, does nothing.
        switch(sourceId) {
            case 1: {
                // click != null
                if (clickJavaLangObjectNull) {



                    click.confirm();
                }
                break;
            }
            case 2: {
                // click != null
                if (clickJavaLangObjectNull) {



                    click.quit();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to act on.
        return false;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Lets a checked throwable pass up unwrapped; the return type only allows throw
        // rethrow(...) at call sites.
        throw (T) thrown;
    }
}
