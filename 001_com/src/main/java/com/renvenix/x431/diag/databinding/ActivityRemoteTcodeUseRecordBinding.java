/*
 * Declares typed references to the views of the tcode use-record layout, plus static entry points
 * that create or attach them. The four inflate overloads and two bind overloads all resolve to the
 * layout activity_remote_tcode_use_record. Overloads without a component argument fill in
 * DataBindingUtil's default component and delegate to the deprecated forms that take one. A
 * concrete subclass supplies the views through the protected constructor, which stores each in a
 * public final field so callers can reach widgets directly.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.diag.R;

public abstract class ActivityRemoteTcodeUseRecordBinding extends ViewDataBinding {
  @NonNull
  public final Group groupContent;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView tvTcodeRecordCombo;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTitle5;

  @NonNull
  public final TextView tvTitle6;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  @NonNull
  public final View viewDivider3;

  @NonNull
  public final View viewDivider4;

  @NonNull
  public final View viewDivider5;

  @NonNull
  public final View viewDividerBottom;

  @NonNull
  public final View viewLoad;

  @NonNull
  public final View viewTitleBg;

  protected ActivityRemoteTcodeUseRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupContent, RecyclerView rvRecord, TextView tvTcodeRecordCombo,
      TextView tvTitle1, TextView tvTitle2, TextView tvTitle3, TextView tvTitle4, TextView tvTitle5,
      TextView tvTitle6, View viewDivider1, View viewDivider2, View viewDivider3,
      View viewDivider4, View viewDivider5, View viewDividerBottom, View viewLoad,
      View viewTitleBg) {
    // Each argument goes into the field of the same name. The subclass decides which inflated view
    // fills which position, so any reordering of these parameters must be mirrored in its super
    // call.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupContent = groupContent;
    this.rvRecord = rvRecord;
    this.tvTcodeRecordCombo = tvTcodeRecordCombo;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitle5 = tvTitle5;
    this.tvTitle6 = tvTitle6;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
    this.viewDivider3 = viewDivider3;
    this.viewDivider4 = viewDivider4;
    this.viewDivider5 = viewDivider5;
    this.viewDividerBottom = viewDividerBottom;
    this.viewLoad = viewLoad;
    this.viewTitleBg = viewTitleBg;
  }

  @NonNull
  public static ActivityRemoteTcodeUseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form for callers with no binding component; it uses the default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoteTcodeUseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root, if given,
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityRemoteTcodeUseRecordBinding>inflateInternal(inflater, R.layout.activity_remote_tcode_use_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoteTcodeUseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoteTcodeUseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view has no container layout
    // parameters until the caller adds it somewhere.
    return ViewDataBinding.<ActivityRemoteTcodeUseRecordBinding>inflateInternal(inflater, R.layout.activity_remote_tcode_use_record, null, false, component);
  }

  public static ActivityRemoteTcodeUseRecordBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated instead of inflating a new one; the view is
    // expected to come from this same layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoteTcodeUseRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the lookup by this layout id returning the binding class registered for
    // activity_remote_tcode_use_record.
    return (ActivityRemoteTcodeUseRecordBinding)bind(component, view, R.layout.activity_remote_tcode_use_record);
  }
}
