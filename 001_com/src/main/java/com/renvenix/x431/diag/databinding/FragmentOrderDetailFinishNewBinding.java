/*
 * Abstract typed binding for fragment_order_detail_finish_new that holds final references to
 * thirteen views of that layout. They are two buttons, two RemoteChartView charts with their title
 * texts, two ConstraintLayout sections, a Group, a background image, evaluation title and hint
 * texts, and an OrderEvaluateView. No variable setters or included bindings are declared, so the
 * class only gives direct access to views. Static inflate and bind methods create or attach the
 * binding. The short overloads fill in DataBindingUtil's default component and delegate to the
 * deprecated overloads that take it explicitly.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.evnodex.module.remote.widget.OrderEvaluateView;
import com.evnodex.module.remote.widget.RemoteChartView;

public abstract class FragmentOrderDetailFinishNewBinding extends ViewDataBinding {
    public final Button btnEvaluate;
    public final Button btnViewReport;
    public final RemoteChartView chatRtt;
    public final RemoteChartView chatVoltage;
    public final ConstraintLayout clOrderReport;
    public final ConstraintLayout clUnEvaluate;
    /**
     * A ConstraintLayout Group, whose visibility is applied to each view it references in the
     * layout.
     */
    public final Group groupChart;
    public final ImageView ivReportBg;
    public final TextView tvChatRttTitle;
    public final TextView tvChatVoltageTitle;
    public final TextView tvEvaluateHint;
    public final TextView tvEvaluateTitle;
    public final OrderEvaluateView viewEvaluate;

    /**
     * Arguments arrive in field order. FragmentOrderDetailFinishNewBindingImpl picks each one from
     * its slot array, whose order differs: btnEvaluate, for example, comes from slot 2.
     */
    protected FragmentOrderDetailFinishNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnEvaluate
        , Button btnViewReport
        , RemoteChartView chatRtt
        , RemoteChartView chatVoltage
        , ConstraintLayout clOrderReport
        , ConstraintLayout clUnEvaluate
        , Group groupChart
        , ImageView ivReportBg
        , TextView tvChatRttTitle
        , TextView tvChatVoltageTitle
        , TextView tvEvaluateHint
        , TextView tvEvaluateTitle
        , OrderEvaluateView viewEvaluate
        ) {
        // The concrete subclass passes 0 here because nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEvaluate = btnEvaluate;
        this.btnViewReport = btnViewReport;
        this.chatRtt = chatRtt;
        this.chatVoltage = chatVoltage;
        this.clOrderReport = clOrderReport;
        this.clUnEvaluate = clUnEvaluate;
        this.groupChart = groupChart;
        this.ivReportBg = ivReportBg;
        this.tvChatRttTitle = tvChatRttTitle;
        this.tvChatVoltageTitle = tvChatVoltageTitle;
        this.tvEvaluateHint = tvEvaluateHint;
        this.tvEvaluateTitle = tvEvaluateTitle;
        this.viewEvaluate = viewEvaluate;
    }
    public static FragmentOrderDetailFinishNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailFinishNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_order_detail_finish_new, with root supplying layout params; the view
        // is added to root only when attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<FragmentOrderDetailFinishNewBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.fragment_order_detail_finish_new, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentOrderDetailFinishNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentOrderDetailFinishNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the new view is unattached and gets no parent layout
        // params.
        return androidx.databinding.ViewDataBinding.<FragmentOrderDetailFinishNewBinding>inflateInternal(inflater, com.renvenix.x431.diag.R.layout.fragment_order_detail_finish_new, null, false, component);
    }
    public static FragmentOrderDetailFinishNewBinding bind(@NonNull View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentOrderDetailFinishNewBinding bind(@NonNull View view, @Nullable Object component) {
        // Gets the binding for this layout id on view and narrows it to this type.
        return (FragmentOrderDetailFinishNewBinding)bind(component, view, com.renvenix.x431.diag.R.layout.fragment_order_detail_finish_new);
    }
}
