/*
 * Binds a login screen's two text fields and button to a UserViewModel and a
 * TestActivity.ClickProxy, in both directions. The view model's name and pwd ObservableFields are
 * pushed into the name and pwd EditTexts, and typing in either field is written back into the same
 * ObservableField through an inverse listener. Each change is recorded as a bit in mDirtyFlags,
 * and a rebind is requested. executeBindings later takes and clears those bits under the object's
 * lock and updates only the views that the bits touch. A tap on btnLogin goes through mCallback3
 * to _internalCallbackOnClick, which calls login on the current ClickProxy.
 */
package com.evtavo.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtavo.main.BR;
import com.evtavo.main.generated.callback.OnClickListener;

public class MainLoginLayoutBindingImpl extends MainLoginLayoutBinding  implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nameandroidTextAttrChanged;
    /**
     * Like nameandroidTextAttrChanged, this listener is built once in the constructor but is
     * attached to its EditText only during a full rebind, when flag 0x10 is set.
     */
    private androidx.databinding.InverseBindingListener pwdandroidTextAttrChanged;

    /**
     * mapBindings walks root and fills a four-slot array: index 0 is the ConstraintLayout root, 1
     * is name, 2 is pwd and 3 is btnLogin. The private constructor then casts these slots into
     * fields.
     */
    public MainLoginLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MainLoginLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots: slot 0 holds vsw.name and slot 1 holds vsw.pwd,
        // matching the updateRegistration calls and the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        // Runs when the name EditText's text changes. It reads the current text and stores it into
        // vsw.name, and does nothing if the view model or its name field is null.
        this.nameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of vsw.name.get()
                //         is vsw.name.set((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(name);
                // localize variables for thread safety
                // vsw
                com.evtavo.main.viewmodel.UserViewModel vsw = mVsw;
                // vsw != null
                boolean vswJavaLangObjectNull = false;
                // vsw.name
                androidx.databinding.ObservableField<java.lang.String> vswName = null;
                // vsw.name != null
                boolean vswNameJavaLangObjectNull = false;
                // vsw
                vswJavaLangObjectNull = (vsw) != (null);
                // vsw != null
                if (vswJavaLangObjectNull) {
                    // vsw.name
                    vswName = vsw.name;
                    // vsw.name != null
                    vswNameJavaLangObjectNull = (vswName) != (null);
                    if (vswNameJavaLangObjectNull) {
                        vswName.set(callbackArg_0);

                    }
                }
            }
        };
        // Works like the name listener, but copies the pwd EditText's text into vsw.pwd.
        this.pwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of vsw.pwd.get()
                //         is vsw.pwd.set((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(pwd);
                // localize variables for thread safety
                // vsw
                com.evtavo.main.viewmodel.UserViewModel vsw = mVsw;
                // vsw.pwd != null
                boolean vswPwdJavaLangObjectNull = false;
                // vsw != null
                boolean vswJavaLangObjectNull = false;
                // vsw.pwd
                androidx.databinding.ObservableField<java.lang.String> vswPwd = null;
                // vsw
                vswJavaLangObjectNull = (vsw) != (null);
                // vsw != null
                if (vswJavaLangObjectNull) {
                    // vsw.pwd
                    vswPwd = vsw.pwd;
                    // vsw.pwd != null
                    vswPwdJavaLangObjectNull = (vswPwd) != (null);
                    if (vswPwdJavaLangObjectNull) {
                        vswPwd.set(callbackArg_0);

                    }
                }
            }
        };
        // All bits are set while the constructor is still wiring views. The invalidateAll call at
        // the end replaces this with just 0x10.
        this.mDirtyFlags = -1;

        // Clears the tags on the bound views once each view is held in a field.
        this.btnLogin.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.pwd.setTag(null);

        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        // Schedules the first full binding pass, which attaches the click listener and both text
        // watchers and copies the view model values into the fields.
        invalidateAll();
    }

    /**
     * Sets only the 0x10 bit, which every mask in executeBindings includes, so the next pass
     * rereads both fields and reattaches all listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still waiting for executeBindings to clear it.
     */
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
        // Returns true only for the vsw and click ids; any other id is ignored and reported as
        // false.
        boolean variableSet = true;
        if (BR.vsw == variableId) {
            setVsw((com.evtavo.main.viewmodel.UserViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.evtavo.main.ui.TestActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
            return variableSet;
        }
        return variableSet;
    }

    @Override
    public void setVsw(@Nullable com.evtavo.main.viewmodel.UserViewModel Vsw) {
        // Flag 0x4 marks a new view model. Both the name mask (0x15) and the pwd mask (0x16)
        // include it, so both fields are reread and re-registered, while the 0x10 listener block
        // is skipped.
        this.mVsw = Vsw;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vsw);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.evtavo.main.ui.TestActivity.ClickProxy Click) {
        // Flag 0x8 appears in no mask of executeBindings, because mClick is only read when the
        // button is tapped. The rebind requested here therefore updates no view.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is vsw.name and 1 is vsw.pwd.
        switch (localFieldId) {
            case 0 :
                boolean onChangeVswName = onChangeVswName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
                return onChangeVswName;
            case 1 :
                boolean onChangeVswPwd = onChangeVswPwd((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
                return onChangeVswPwd;
        }
        return false;
    }
    private boolean onChangeVswName(androidx.databinding.ObservableField<java.lang.String> VswName, int fieldId) {
        // Only a whole-object change (BR._all), which is what ObservableField.set reports, marks
        // the field dirty. Other property ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
            return false;
        }
    private boolean onChangeVswPwd(androidx.databinding.ObservableField<java.lang.String> VswPwd, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
            return false;
        }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and reset under the lock. A change that arrives while views
        // are being updated sets fresh bits and is handled on the next pass rather than lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vswNameGet = null;
        com.evtavo.main.viewmodel.UserViewModel vsw = mVsw;
        com.evtavo.main.ui.TestActivity.ClickProxy click = mClick;
        java.lang.String vswPwdGet = null;

        // 0x17 combines the name, pwd, view model and full-rebind bits, so a pass with only 0x8
        // set skips all reads.
        if ((dirtyFlags & 0x17L) != 0) {


            // Example: a name edit sets 0x1. Since 0x1 & 0x15 is nonzero but 0x1 & 0x16 is zero,
            // only name is reread and set.
            if ((dirtyFlags & 0x15L) != 0) {
                    // read vsw.name
                    androidx.databinding.ObservableField<java.lang.String> vswName = null;
                    if (vsw != null) {
                        // read vsw.name
                        vswName = vsw.name;
                    }
                    // Binds slot 0 to the current vsw.name, so a later set on that field reaches
                    // onFieldChange. Passing null, when vsw or its name is null, clears the slot.
                    updateRegistration(0, vswName);


                    // vswNameGet stays null when there is no view model or no field, and the
                    // EditText is then given null text.
                    if (vswName != null) {
                        // read vsw.name.get()
                        vswNameGet = vswName.get();
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                    // read vsw.pwd
                    androidx.databinding.ObservableField<java.lang.String> vswPwd = null;
                    if (vsw != null) {
                        // read vsw.pwd
                        vswPwd = vsw.pwd;
                    }
                    updateRegistration(1, vswPwd);


                    if (vswPwd != null) {
                        // read vsw.pwd.get()
                        vswPwdGet = vswPwd.get();
                    }
            }
        }
        // Listeners are attached only on a full rebind, which the constructor's invalidateAll
        // guarantees happens once. Each inverse listener is passed to setTextWatcher so that every
        // text edit runs its onChange.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnLogin.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.pwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, pwdandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // setText compares the new value with the current text before changing it. This means
            // a value just copied into the field by the inverse listener does not rewrite the text
            // and move the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, vswNameGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pwd, vswPwdGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.evtavo.main.ui.TestActivity.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // sourceId is not checked: mCallback3, created with id 1, is the only callback and is set
        // only on btnLogin.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            // If no ClickProxy has been set, the tap is dropped.
            click.login();
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
