/*
 * Holds typed references to the views of the view_remote_link layout and gives the static entry
 * points that produce them. The inflate overloads turn the layout resource into new views, and the
 * bind overloads attach to a view tree that already exists. Both routes end in ViewDataBinding,
 * which creates the layout's concrete binding and hands each view to the protected constructor.
 * Overloads without a component argument pass DataBindingUtil's default component, so callers only
 * choose between inflating and binding. Every field is final and set once in the constructor, so a
 * binding keeps pointing at the views of one inflation.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;
import com.evtavo.diagremote.LoadView;
import com.evtavo.thinkbase.widget.TrimmedTextView;

public abstract class ViewRemoteLinkBinding extends ViewDataBinding {
  @NonNull
  public final View bgNetworkStatus;

  @NonNull
  public final View bgVciStatusAll;

  @NonNull
  public final View bgVciStatusB;

  @NonNull
  public final View bgVciStatusC;

  /**
   * Containers for the three link steps; each step also has a title, a description and a load view
   * field below, matched by the same number 1 to 3.
   */
  @NonNull
  public final ConstraintLayout clLinkStep1;

  @NonNull
  public final ConstraintLayout clLinkStep2;

  @NonNull
  public final ConstraintLayout clLinkStep3;

  /**
   * A ConstraintLayout Group changes the visibility of every view it lists in the layout, so these
   * two fields show or hide their sets of views together rather than one by one.
   */
  @NonNull
  public final Group groupLinkStep;

  @NonNull
  public final Group groupVciStatus;

  @NonNull
  public final ImageView ivStartDiagnoseBg;

  @NonNull
  public final RelativeLayout rlStartDiagnose;

  @NonNull
  public final TextView tvLinkStep1Desc;

  @NonNull
  public final TextView tvLinkStep1Title;

  @NonNull
  public final TextView tvLinkStep2Desc;

  @NonNull
  public final TextView tvLinkStep2Title;

  @NonNull
  public final TextView tvLinkStep3Desc;

  @NonNull
  public final TextView tvLinkStep3Title;

  @NonNull
  public final TextView tvNetworkStatus;

  @NonNull
  public final TrimmedTextView tvNetworkStatusTitle;

  @NonNull
  public final TextView tvStartDiagnose;

  @NonNull
  public final TextView tvVciStatusB;

  @NonNull
  public final TrimmedTextView tvVciStatusBTitle;

  @NonNull
  public final TextView tvVciStatusC;

  @NonNull
  public final TrimmedTextView tvVciStatusCTitle;

  /**
   * One load view per link step, numbered to match clLinkStep1 to clLinkStep3.
   */
  @NonNull
  public final LoadView viewLoadStep1;

  @NonNull
  public final LoadView viewLoadStep2;

  @NonNull
  public final LoadView viewLoadStep3;

  /**
   * The arguments are passed positionally from the subclass's binding array, so this parameter
   * order must stay in step with it. _localFieldCount goes straight to ViewDataBinding and tells
   * it how many observable fields to track.
   */
  protected ViewRemoteLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgNetworkStatus, View bgVciStatusAll, View bgVciStatusB, View bgVciStatusC,
      ConstraintLayout clLinkStep1, ConstraintLayout clLinkStep2, ConstraintLayout clLinkStep3,
      Group groupLinkStep, Group groupVciStatus, ImageView ivStartDiagnoseBg,
      RelativeLayout rlStartDiagnose, TextView tvLinkStep1Desc, TextView tvLinkStep1Title,
      TextView tvLinkStep2Desc, TextView tvLinkStep2Title, TextView tvLinkStep3Desc,
      TextView tvLinkStep3Title, TextView tvNetworkStatus, TrimmedTextView tvNetworkStatusTitle,
      TextView tvStartDiagnose, TextView tvVciStatusB, TrimmedTextView tvVciStatusBTitle,
      TextView tvVciStatusC, TrimmedTextView tvVciStatusCTitle, LoadView viewLoadStep1,
      LoadView viewLoadStep2, LoadView viewLoadStep3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgNetworkStatus = bgNetworkStatus;
    this.bgVciStatusAll = bgVciStatusAll;
    this.bgVciStatusB = bgVciStatusB;
    this.bgVciStatusC = bgVciStatusC;
    this.clLinkStep1 = clLinkStep1;
    this.clLinkStep2 = clLinkStep2;
    this.clLinkStep3 = clLinkStep3;
    this.groupLinkStep = groupLinkStep;
    this.groupVciStatus = groupVciStatus;
    this.ivStartDiagnoseBg = ivStartDiagnoseBg;
    this.rlStartDiagnose = rlStartDiagnose;
    this.tvLinkStep1Desc = tvLinkStep1Desc;
    this.tvLinkStep1Title = tvLinkStep1Title;
    this.tvLinkStep2Desc = tvLinkStep2Desc;
    this.tvLinkStep2Title = tvLinkStep2Title;
    this.tvLinkStep3Desc = tvLinkStep3Desc;
    this.tvLinkStep3Title = tvLinkStep3Title;
    this.tvNetworkStatus = tvNetworkStatus;
    this.tvNetworkStatusTitle = tvNetworkStatusTitle;
    this.tvStartDiagnose = tvStartDiagnose;
    this.tvVciStatusB = tvVciStatusB;
    this.tvVciStatusBTitle = tvVciStatusBTitle;
    this.tvVciStatusC = tvVciStatusC;
    this.tvVciStatusCTitle = tvVciStatusCTitle;
    this.viewLoadStep1 = viewLoadStep1;
    this.viewLoadStep2 = viewLoadStep2;
    this.viewLoadStep3 = viewLoadStep3;
  }

  /**
   * attachToRoot works as in LayoutInflater: true adds the new tree to root, false only uses root
   * for layout parameters. The default component may be null when none was set.
   */
  @NonNull
  public static ViewRemoteLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the inflation for both root-taking overloads; the returned binding is already attached to
   * the new views, and component is handed to it.
   */
  @NonNull
  @Deprecated
  public static ViewRemoteLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewRemoteLinkBinding>inflateInternal(inflater, R.layout.view_remote_link, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root gets no container layout parameters until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ViewRemoteLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the root-taking form with a null root and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ViewRemoteLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewRemoteLinkBinding>inflateInternal(inflater, R.layout.view_remote_link, null, false, component);
  }

  /**
   * Wraps a tree that was inflated from view_remote_link elsewhere instead of inflating a new one.
   */
  public static ViewRemoteLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id lets ViewDataBinding look up the matching binding for the view; the cast narrows
   * the base type that lookup returns.
   */
  @Deprecated
  public static ViewRemoteLinkBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewRemoteLinkBinding)bind(component, view, R.layout.view_remote_link);
  }
}
