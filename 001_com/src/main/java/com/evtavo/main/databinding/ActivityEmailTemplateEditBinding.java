/*
 * Abstract binding for the template editing layout: a default CheckBox with its label and row,
 * DeleteEditText inputs for subject and body, and two type labels. The inflate and bind factories
 * resolve to R.layout.activity_email_template_edit with the default component, and a generated
 * subclass passes in the views it maps.
 */
package com.evtavo.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtavo.main.R;
import com.evtavo.thinkbase.widget.DeleteEditText;

public abstract class ActivityEmailTemplateEditBinding extends ViewDataBinding {

  public final CheckBox cbDefault;

  public final DeleteEditText etBody;

  public final DeleteEditText etSubject;

  public final LinearLayout llCheck;

  public final TextView tvDefault;

  public final TextView tvType;

  public final TextView tvTypeTitle;

  /**
   * Only a generated subclass calls this, passing the seven views in the parameter order shown.
   */
  protected ActivityEmailTemplateEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbDefault, DeleteEditText etBody, DeleteEditText etSubject,
      LinearLayout llCheck, TextView tvDefault, TextView tvType, TextView tvTypeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbDefault = cbDefault;
    this.etBody = etBody;
    this.etSubject = etSubject;
    this.llCheck = llCheck;
    this.tvDefault = tvDefault;
    this.tvType = tvType;
    this.tvTypeTitle = tvTypeTitle;
  }

  @NonNull
  public static ActivityEmailTemplateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only provides layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailTemplateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this overload to activity_email_template_edit; any other layout would not
    // produce this type.
    return ViewDataBinding.<ActivityEmailTemplateEditBinding>inflateInternal(inflater, R.layout.activity_email_template_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailTemplateEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailTemplateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null root and false attach means the root gets default layout params.
    return ViewDataBinding.<ActivityEmailTemplateEditBinding>inflateInternal(inflater, R.layout.activity_email_template_edit, null, false, component);
  }

  public static ActivityEmailTemplateEditBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailTemplateEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_email_template_edit layout for the cast to this
    // type to succeed.
    return (ActivityEmailTemplateEditBinding)bind(component, view, R.layout.activity_email_template_edit);
  }
}
