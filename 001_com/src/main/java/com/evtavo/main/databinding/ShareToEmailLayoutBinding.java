/*
 * Serves as the base type for share_to_email_layout and holds eight views looked up by id. These
 * are edit fields for the sender, receivers, subject and content, a template-modify row, two
 * labels and an inner LinearLayout. Each factory ends in inflateInternal or bind with the
 * share_to_email_layout id. The overloads without a component fall back to DataBindingUtil's
 * default component.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;
import com.evtavo.thinkbase.widget.CommonDropDownEditText;

public abstract class ShareToEmailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText crpEmailContent;

  @NonNull
  public final CommonDropDownEditText crpEmailReceivers;

  @NonNull
  public final EditText crpEmailSender;

  @NonNull
  public final EditText crpEmailTheme;

  @NonNull
  public final LinearLayout llTemplateModify;

  @NonNull
  public final TextView tvEmailBody;

  @NonNull
  public final TextView tvEmailSubject;

  @NonNull
  public final LinearLayout viewLayout;

  /**
   * The views arrive in alphabetical order of field name, not in layout order. The subclass picks
   * each one from its slot in the bindings array.
   */
  protected ShareToEmailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText crpEmailContent, CommonDropDownEditText crpEmailReceivers, EditText crpEmailSender,
      EditText crpEmailTheme, LinearLayout llTemplateModify, TextView tvEmailBody,
      TextView tvEmailSubject, LinearLayout viewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crpEmailContent = crpEmailContent;
    this.crpEmailReceivers = crpEmailReceivers;
    this.crpEmailSender = crpEmailSender;
    this.crpEmailTheme = crpEmailTheme;
    this.llTemplateModify = llTemplateModify;
    this.tvEmailBody = tvEmailBody;
    this.tvEmailSubject = tvEmailSubject;
    this.viewLayout = viewLayout;
  }

  @NonNull
  public static ShareToEmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The same inflation as the overload below it, with DataBindingUtil's default component filled
    // in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareToEmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root. A null root is allowed and gives the view
    // no parent layout params.
    return ViewDataBinding.<ShareToEmailLayoutBinding>inflateInternal(inflater, R.layout.share_to_email_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ShareToEmailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareToEmailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false inflates a detached view with no parent layout params.
    return ViewDataBinding.<ShareToEmailLayoutBinding>inflateInternal(inflater, R.layout.share_to_email_layout, null, false, component);
  }

  @NonNull
  public static ShareToEmailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareToEmailLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the concrete binding, and the result is cast to this type.
    return (ShareToEmailLayoutBinding)bind(component, view, R.layout.share_to_email_layout);
  }
}
