/*
 * Holds final references to the twelve views of the diag_fragment_graph_ds_dpf layout and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with that same layout id, and casts the result to this type. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(), so they behave like the deprecated
 * overloads called with that default.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.button.MequeeRadioButton;

public abstract class DiagFragmentGraphDsDpfBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only by the constructor, so it keeps pointing at the same
   * view for the life of the binding.
   */
  @NonNull
  public final ImageView graphDsGif;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final MequeeRadioButton radioImperial;

  @NonNull
  public final MequeeRadioButton radioMetric;

  @NonNull
  public final RadioGroup rgDiagUnitSetting;

  @NonNull
  public final RelativeLayout rlDsGif;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvConTlt;

  @NonNull
  public final TextView tvConTxt;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTime;

  /**
   * Subclasses must pass the views in exactly this order; four TextView parameters sit side by
   * side, so swapping two of them would still compile but point tvInfo, tvTime, tvConTlt or
   * tvConTxt at the wrong view.
   */
  protected DiagFragmentGraphDsDpfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView graphDsGif, ImageView ivState, LinearLayout llTimer,
      MequeeRadioButton radioImperial, MequeeRadioButton radioMetric, RadioGroup rgDiagUnitSetting,
      RelativeLayout rlDsGif, RecyclerView rv, TextView tvConTlt, TextView tvConTxt, TextView tvInfo,
      TextView tvTime) {
    // Java requires the super call first; the parent stores the component and root and sizes its
    // observer slots from _localFieldCount before the view fields are filled.
    super(_bindingComponent, _root, _localFieldCount);
    this.graphDsGif = graphDsGif;
    this.ivState = ivState;
    this.llTimer = llTimer;
    this.radioImperial = radioImperial;
    this.radioMetric = radioMetric;
    this.rgDiagUnitSetting = rgDiagUnitSetting;
    this.rlDsGif = rlDsGif;
    this.rv = rv;
    this.tvConTlt = tvConTlt;
    this.tvConTxt = tvConTxt;
    this.tvInfo = tvInfo;
    this.tvTime = tvTime;
  }

  @NonNull
  public static DiagFragmentGraphDsDpfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with root null the XML layout
    // parameters of the top view have no parent to be resolved against.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagFragmentGraphDsDpfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DiagFragmentGraphDsDpfBinding>inflateInternal(inflater, R.layout.diag_fragment_graph_ds_dpf, root, attachToRoot, component);
  }

  @NonNull
  public static DiagFragmentGraphDsDpfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DiagFragmentGraphDsDpfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<DiagFragmentGraphDsDpfBinding>inflateInternal(inflater, R.layout.diag_fragment_graph_ds_dpf, null, false, component);
  }

  public static DiagFragmentGraphDsDpfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DiagFragmentGraphDsDpfBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for view; the result comes back
    // as ViewDataBinding and is narrowed here by a cast.
    return (DiagFragmentGraphDsDpfBinding)bind(component, view, R.layout.diag_fragment_graph_ds_dpf);
  }
}
