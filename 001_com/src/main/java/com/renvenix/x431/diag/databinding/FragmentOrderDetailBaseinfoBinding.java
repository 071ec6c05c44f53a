/*
 * Holds typed, non-null references to the views of the order-detail base-info layout, so a
 * fragment can reach them without looking each one up by ID. The static inflate overloads build
 * the layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view already
 * inflated from it. Both paths return a concrete subclass that fills every field once through the
 * protected constructor. Overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated Object-typed overloads,
 * which do the actual work.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evnodex.module.remote.widget.RemoteShopInfoView;
import com.evnodex.module.remote.widget.ScrollTextView;
import com.evnodex.module.remote.widget.TCodeView;

public abstract class FragmentOrderDetailBaseinfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOrderCancel;

  @NonNull
  public final Button btnOrderEdit;

  @NonNull
  public final TextView tvCarinfo;

  @NonNull
  public final TextView tvCarinfoTitle;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderNoTitle;

  @NonNull
  public final TextView tvOrderSecretKey;

  @NonNull
  public final TextView tvOrderSecretKeyTitle;

  @NonNull
  public final TextView tvPublicTime;

  @NonNull
  public final TextView tvPublicTimeTitle;

  /**
   * Unlike the other text fields, the question description is a ScrollTextView, so code that reads
   * or assigns this field works with that widget type rather than a plain TextView.
   */
  @NonNull
  public final ScrollTextView tvQuestionDesc;

  @NonNull
  public final TextView tvQuestionDescTitle;

  @NonNull
  public final TextView tvServicePrice;

  @NonNull
  public final TextView tvServicePriceTitle;

  @NonNull
  public final TextView tvServiceTime;

  @NonNull
  public final TextView tvServiceTimeTitle;

  @NonNull
  public final TextView tvServiceType;

  @NonNull
  public final TextView tvServiceTypeTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RemoteShopInfoView viewShopInfo;

  @NonNull
  public final TCodeView viewTcode;

  /**
   * Parameters follow the field names in alphabetical order, not layout order, and a subclass must
   * pass each view in exactly this position; since most of them are TextView, swapping two still
   * compiles but puts text in the wrong place.
   */
  protected FragmentOrderDetailBaseinfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOrderCancel, Button btnOrderEdit, TextView tvCarinfo,
      TextView tvCarinfoTitle, TextView tvOrderNo, TextView tvOrderNoTitle,
      TextView tvOrderSecretKey, TextView tvOrderSecretKeyTitle, TextView tvPublicTime,
      TextView tvPublicTimeTitle, ScrollTextView tvQuestionDesc, TextView tvQuestionDescTitle,
      TextView tvServicePrice, TextView tvServicePriceTitle, TextView tvServiceTime,
      TextView tvServiceTimeTitle, TextView tvServiceType, TextView tvServiceTypeTitle,
      TextView tvTitle, RemoteShopInfoView viewShopInfo, TCodeView viewTcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrderCancel = btnOrderCancel;
    this.btnOrderEdit = btnOrderEdit;
    this.tvCarinfo = tvCarinfo;
    this.tvCarinfoTitle = tvCarinfoTitle;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderNoTitle = tvOrderNoTitle;
    this.tvOrderSecretKey = tvOrderSecretKey;
    this.tvOrderSecretKeyTitle = tvOrderSecretKeyTitle;
    this.tvPublicTime = tvPublicTime;
    this.tvPublicTimeTitle = tvPublicTimeTitle;
    this.tvQuestionDesc = tvQuestionDesc;
    this.tvQuestionDescTitle = tvQuestionDescTitle;
    this.tvServicePrice = tvServicePrice;
    this.tvServicePriceTitle = tvServicePriceTitle;
    this.tvServiceTime = tvServiceTime;
    this.tvServiceTimeTitle = tvServiceTimeTitle;
    this.tvServiceType = tvServiceType;
    this.tvServiceTypeTitle = tvServiceTypeTitle;
    this.tvTitle = tvTitle;
    this.viewShopInfo = viewShopInfo;
    this.viewTcode = viewTcode;
  }

  @NonNull
  public static FragmentOrderDetailBaseinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwarding with the app-wide default component means a component installed through
    // DataBindingUtil.setDefaultComponent is applied here too.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailBaseinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters, and a null root gives a detached tree.
    return ViewDataBinding.<FragmentOrderDetailBaseinfoBinding>inflateInternal(inflater, R.layout.fragment_order_detail_baseinfo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrderDetailBaseinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentOrderDetailBaseinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the returned root view has no parent and no container layout
    // parameters; the caller must add it to a hierarchy itself.
    return ViewDataBinding.<FragmentOrderDetailBaseinfoBinding>inflateInternal(inflater, R.layout.fragment_order_detail_baseinfo, null, false, component);
  }

  public static FragmentOrderDetailBaseinfoBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentOrderDetailBaseinfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding by layout ID, so this cast relies on the view having been
    // inflated from fragment_order_detail_baseinfo.
    return (FragmentOrderDetailBaseinfoBinding)bind(component, view, R.layout.fragment_order_detail_baseinfo);
  }
}
