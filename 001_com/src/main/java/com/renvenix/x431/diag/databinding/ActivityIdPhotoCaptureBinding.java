/*
 * Abstract data binding for activity_id_photo_capture. It holds a camera SurfaceView, an overlay
 * view, the title bar, a result image, a tip text and three buttons. Instances come from the
 * inflate and bind factories, where each overload without a component forwards to its deprecated
 * counterpart with DataBindingUtil's default component. The subclass locates the views and passes
 * them to the constructor. The constructor stores each one in a final field, so the references
 * stay fixed for the life of the binding.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LcButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.dorritro.widget.OverLayerTopView;
import com.evtavo.thinkbase.base.TitleBarView;

public abstract class ActivityIdPhotoCaptureBinding extends ViewDataBinding {
    public final LcButton btnOk;
    public final LcButton btnReshoot;
    public final ImageButton btnTakePic;
    public final ImageView ivResult;
    public final OverLayerTopView overLayerView;
    public final SurfaceView sfvCamera;
    public final TitleBarView titleBar;
    public final TextView tvTip;

    /**
     * Parameters follow the alphabetical order of the field names, not the layout order. btnOk and
     * btnReshoot are adjacent LcButton parameters, so swapping them in a subclass call compiles
     * but binds the wrong button.
     */
    protected ActivityIdPhotoCaptureBinding(Object bindingComponent, View root, int localFieldCount, LcButton btnOk, LcButton btnReshoot, ImageButton btnTakePic, ImageView ivResult, OverLayerTopView overLayerView, SurfaceView sfvCamera, TitleBarView titleBar, TextView tvTip) {
        super(bindingComponent, root, localFieldCount);
        this.btnOk = btnOk;
        this.btnReshoot = btnReshoot;
        this.btnTakePic = btnTakePic;
        this.ivResult = ivResult;
        this.overLayerView = overLayerView;
        this.sfvCamera = sfvCamera;
        this.titleBar = titleBar;
        this.tvTip = tvTip;
    }

    public static ActivityIdPhotoCaptureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityIdPhotoCaptureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates activity_id_photo_capture; root only provides layout parameters unless
        // attachToRoot is true.
        return (ActivityIdPhotoCaptureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_id_photo_capture, root, attachToRoot, component);
    }

    public static ActivityIdPhotoCaptureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityIdPhotoCaptureBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent, so the root gets no parent layout parameters and is returned
        // detached.
        return (ActivityIdPhotoCaptureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_id_photo_capture, (ViewGroup) null, false, component);
    }

    public static ActivityIdPhotoCaptureBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityIdPhotoCaptureBinding bind(View view, Object component) {
        // Wraps an existing view tree inflated from activity_id_photo_capture instead of inflating
        // a new one.
        return (ActivityIdPhotoCaptureBinding) bind(component, view, R.layout.activity_id_photo_capture);
    }
}
