/*
 * Lists the email templates of one type in a two-column grid and lets the user pick, edit, delete
 * or make one default. The type comes from the arguments set by newInstance. initData loads the
 * list on an IO thread and hands it to the adapter on the main thread; it runs again after local
 * changes and whenever the shared TemplateViewModel posts this fragment's type. Picking a template
 * ends the host activity with that template as its result.
 */
package com.evtavo.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evtavo.main.R;
import com.evtavo.main.databinding.FragmentEmailTemplateBinding;
import com.evtavo.thinkbase.bean.EmailTemplate;
import com.evtavo.thinkbase.common.GridSpacingItemDecoration;
import com.evtavo.thinkbase.dialog.MessageDialog;
import com.evtavo.thinkbase.mvvm.BaseMvvmFragment;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.service.EmailTemplateInterface;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.io.Serializable;
import java.util.List;

public class EmailTemplateFragment extends BaseMvvmFragment {

    /**
     * Template type this tab shows, 0 to 3; stays 0 when there are no arguments.
     */
    int type;
    TemplateAdapter adapter;
    EmailTemplateInterface templateInterface;

    private FragmentEmailTemplateBinding templateBinding;
    private TemplateViewModel templateViewModel;

    @Override
    protected void initViewModel() {
        // Taken from the app-level provider, as the editor activity does, so both use the same
        // refresh value.
        templateViewModel = getAppViewModelProvider(TemplateViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(onBindLayout(), 0, null);
    }

    @Override
    public void initViewObservable() {
        templateBinding = (FragmentEmailTemplateBinding) mBinding;
        // Every tab observes the same value, so this check limits the reload to the tab whose type
        // was posted.
        templateViewModel.refresh.observe(this, integer -> {
            if (integer == type) {
                initData();
            }
        });
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_email_template;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        templateInterface = ServiceManager.get(EmailTemplateInterface.class);
        adapter = new TemplateAdapter();
        templateBinding.rvTemplate.setLayoutManager(new GridLayoutManager(getContext(), 2));
        templateBinding.rvTemplate.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(10), true));
        templateBinding.rvTemplate.setAdapter(adapter);
        // picking a template returns it to the calling activity
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            // The item travels as a Serializable extra named "template" with RESULT_OK, then the
            // host activity is finished.
            bundle.putSerializable("template", (Serializable) this.adapter.getItem(position));
            intent.putExtras(bundle);
            requireActivity().setResult(Activity.RESULT_OK, intent);
            requireActivity().finish();
        });
    }

    @Override
    public void initData() {
        // getTemplates runs on an IO thread; onSuccess runs on the main thread, where the adapter
        // may be updated.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<EmailTemplate>>() {
            @Override
            public List<EmailTemplate> doInBackground() throws Throwable {
                return templateInterface.getTemplates(type);
            }

            @Override
            public void onSuccess(List<EmailTemplate> templates) {
                adapter.setList(templates);
            }
        });
    }

    class TemplateAdapter extends BaseQuickAdapter<EmailTemplate, BaseViewHolder> {

        public TemplateAdapter() {
            super(R.layout.item_email_template);
        }

        @Override
        protected void convert(BaseViewHolder helper, EmailTemplate item) {
            helper.<TextView>getView(R.id.tv_subject).setText(item.getSubject());
            helper.<TextView>getView(R.id.tv_body).setText(item.getBody());
            // Default items show a label looked up by resource name; the others show the
            // set-default prompt.
            helper.<TextView>getView(R.id.tv_default).setText(item.getDefault() ? ResourceUtils.getStringIdByName("default_address") : R.string.email_template_set_default);
            helper.<CheckBox>getView(R.id.cb_default).setChecked(item.getDefault());
            // The delete icon is hidden for the default template, so only non-default templates
            // can be deleted from this list.
            helper.setGone(R.id.iv_delete, item.getDefault());
            helper.getView(R.id.ll_check).setOnClickListener(view -> {
                // Tapping the current default does nothing; otherwise setDefault is called
                // directly on the click thread and the list reloads to show the new default.
                if (!item.getDefault()) {
                    templateInterface.setDefault(item);
                    initData();
                }
            });
            helper.getView(R.id.iv_edit).setOnClickListener(view -> {
                final Bundle bundle = new Bundle();
                bundle.putInt("type", item.getType());
                // Passing the id opens the editor in edit mode; the type picks the label shown
                // there.
                bundle.putLong("id", item.getId());
                final Intent intent = new Intent(getContext(), EmailTemplateEditActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            });
            helper.getView(R.id.iv_delete).setOnClickListener(view -> {
                final MessageDialog dialog = new MessageDialog(getContext());
                dialog.show(ResourceUtils.getStringIdByName("dialog_title_default"), R.string.email_template_is_delate, true);
                dialog.setBetaOnClickListener(R.string.cancel, true, null);
                // Deletion happens only from the confirm button; cancel just closes the dialog.
                dialog.setAlphaOnClickListener(R.string.btn_confirm, true, view1 -> {
                    templateInterface.deleteTemplate(item);
                    initData();
                });
            });
        }
    }

    /**
     * The type is kept in the arguments, which initView reads back, so a fragment recreated from
     * its arguments keeps its type.
     */
    public static EmailTemplateFragment newInstance(int type) {
        EmailTemplateFragment fragment = new EmailTemplateFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }
}
