/*
 * Edits an existing email template or creates a new one through the EmailTemplateInterface
 * service, with a type chooser, subject and body fields and a toggle for the default flag. The
 * "id" extra decides the mode: -1 or absent means add, any other value loads that template. Saving
 * checks the text, writes the template through the service and posts type indices to the shared
 * TemplateViewModel so the matching template tabs reload.
 */
package com.evtavo.template;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ResourceUtils;
import com.renvenix.framework.utils.NToast;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.evtavo.main.R;
import com.evtavo.main.databinding.ActivityEmailTemplateEditBinding;
import com.evtavo.thinkbase.bean.EmailTemplate;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.service.EmailTemplateInterface;
import com.evtavo.thinkbase.utils.Tools;
import com.xiaojinzi.component.impl.service.ServiceManager;

public class EmailTemplateEditActivity extends BaseMvvmActivity {

    private String[] types;

    /**
     * Type the screen was opened with; it stays unchanged so save can tell whether the template
     * moved to another type.
     */
    private Integer type;
    private Long id;
    /**
     * Whether the loaded template was already default on opening; it locks the type chooser and
     * hides the default toggle.
     */
    private boolean isDefault;
    private EmailTemplate template;
    private EmailTemplateInterface templateInterface;
    private ActivityEmailTemplateEditBinding editBinding;


    @Override
    public void initViewObservable() {
        editBinding = (ActivityEmailTemplateEditBinding) mBinding;
    }

    @Override
    public void initViewModel() {
        templateViewModel = getAppViewModelProvider().get(TemplateViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_email_template_edit, 0, null);
    }

    private TemplateViewModel templateViewModel;

    @Override
    protected void initCommonView() {
        // The extras are read before the base setup runs; id -1 marks add mode for both the title
        // and initView.
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getLongExtra("id", -1L);
        super.initCommonView();
    }

    @Override
    public String getTootBarTitle() {
        return getString(id > -1 ? R.string.email_template_edit : R.string.email_template_add);
    }

    @Override
    public void initView() {
        super.initView();
        templateInterface = ServiceManager.get(EmailTemplateInterface.class);
        if (id > -1) {
            template = templateInterface.getTemplate(id);
            isDefault = template.getDefault();
        } else {
            // A new template takes the type passed in and starts with both flags false.
            template = new EmailTemplate(type, false, false);
        }
        types = new String[4];
        types[0] = getString(R.string.email_template_report);
        types[1] = getString(R.string.email_template_picture);
        types[2] = getString(R.string.email_template_video);
        types[3] = getString(R.string.email_template_attachment);
        // type indexes the four labels above, so it must be 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException.
        editBinding.tvType.setText(types[type]);
        editBinding.etSubject.setText(template.getSubject() != null ? template.getSubject() : "");
        editBinding.etBody.setText(template.getBody() != null ? template.getBody() : "");
        // Puts the cursor at the end of the prefilled subject.
        editBinding.etSubject.setSelection(editBinding.etSubject.getText().length());
        editBinding.tvType.setOnClickListener(view -> {
            new XPopup.Builder(this)
                    .atView(view)
                    .popupWidth(view.getWidth())
                    .hasShadowBg(false)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .asAttachList(types, null, (position, text) -> {
                        // The popup lists the same types array, so the picked position is also the
                        // new template type.
                        editBinding.tvType.setText(types[position]);
                        template.setType(position);
                    })
                    .show();
        });
        // A template that is already default cannot change type here: the chooser is disabled and
        // its drawable removed.
        if (isDefault) {
            editBinding.tvType.setEnabled(false);
            editBinding.tvType.setCompoundDrawables(null, null, null, null);
        }
        // The default label is looked up by resource name at runtime and reused for the initial
        // label and later toggles.
        final int defaultLabelId = ResourceUtils.getStringIdByName("icon_size_default");
        editBinding.cbDefault.setChecked(template.getDefault());
        editBinding.tvDefault.setText(template.getDefault() ? defaultLabelId : R.string.email_template_set_default);
        // The toggle is hidden for an existing default, so this screen can make a template default
        // but never clear that flag on one.
        editBinding.llCheck.setVisibility(isDefault ? View.GONE : View.VISIBLE);
        editBinding.llCheck.setOnClickListener(view -> {
            // Flips the flag on the in-memory template only; nothing is stored until save.
            template.setDefault(!template.getDefault());
            editBinding.cbDefault.setChecked(template.getDefault());
            editBinding.tvDefault.setText(!template.getDefault() ? R.string.email_template_set_default : defaultLabelId);
        });
        mToolbar.addRightAction(mToolbar.new TextAction(Tools.getStringIdentifier(this, "save"), view -> {
            template.setSubject(editBinding.etSubject.getText().toString());
            template.setBody(editBinding.etBody.getText().toString());
            // Subject is checked before body, so with both empty only the subject toast appears
            // and nothing is saved.
            if (TextUtils.isEmpty(template.getSubject())) {
                NToast.shortToast(getContext(), R.string.toast_email_subject_empty);
                return;
            }

            if (TextUtils.isEmpty(template.getBody())) {
                NToast.shortToast(getContext(), R.string.toast_email_content_empty);
                return;
            }
            // Every saved template is marked as not a system template, and updateTemplate is
            // called for both new and edited ones.
            template.setSystem(false);
            templateInterface.updateTemplate(template);
            // Refreshes the tab of the template's current type; a template opened as type 1 and
            // switched to 3 posts 3, then 1.
            templateViewModel.refresh.postValue(template.getType());
            // the template moved to another tab: refresh the original one as well
            if (type != template.getType()) {
                templateViewModel.refresh.postValue(type);
            }
            finishActivity();
        }));
    }
}
