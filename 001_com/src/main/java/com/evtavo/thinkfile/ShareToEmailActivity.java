package com.evtavo.thinkfile;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import com.evtavo.main.R;
import com.evtavo.main.DataResposity.UserBaseModel;
import com.evtavo.main.databinding.ShareToEmailLayoutBinding;
import com.evtavo.net.bean.ErrorInfo;
import com.evtavo.template.EmailTemplateActivity;
import com.evtavo.thinkbase.bean.EmailTemplate;
import com.evtavo.thinkbase.mvvm.BaseMvvmActivity;
import com.evtavo.thinkbase.mvvm.config.DataBindingConfig;
import com.evtavo.thinkbase.service.EmailTemplateInterface;
import com.evtavo.thinkbase.utils.AppUtils;
import com.evtavo.thinkbase.utils.NToast;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Sends a report link ("share_url") or files ("pathList", each uploaded first) by e-mail with the
 * default template of its type; the subject gets the VIN ("vin") when there is one.
 */
public class ShareToEmailActivity extends BaseMvvmActivity {
    /** Template and mail types: report link, picture, video, other attachment. */
    static final int TYPE_REPORT = 0;
    static final int TYPE_PICTURE = 1;
    static final int TYPE_VIDEO = 2;
    static final int TYPE_ATTACHMENT = 3;

    EmailTemplate template;
    String mVin;
    String mReceiver;
    int mailType;
    private String shareUrl;
    private ArrayList<String> pathList;
    private Disposable disposable;
    private ShareToEmailLayoutBinding binding;

    @Override
    public void initViewModel() {
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.share_to_email_layout, 0, null);
    }

    @Override
    public String getTootBarTitle() {
        return getString(R.string.share_email_title);
    }

    @Override
    public void initViewObservable() {
        binding = (ShareToEmailLayoutBinding) mBinding;
        mVin = getIntent().getStringExtra("vin");
        shareUrl = getIntent().getStringExtra("share_url");
        pathList = getIntent().getStringArrayListExtra("pathList");
        mailType = shareUrl != null || pathList == null || pathList.isEmpty() ? TYPE_REPORT : typeOf(pathList.get(0));
        binding.llTemplateModify.setOnClickListener(v -> startActivity(
                new Intent(this, EmailTemplateActivity.class).putExtra("type", mailType)));
        mToolbar.addRightAction(mToolbar.new TextAction(R.string.share_email_send, v -> send()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The template may have been edited or changed meanwhile.
        template = ServiceManager.get(EmailTemplateInterface.class).getDefaultTemplate(mailType);
        binding.tvEmailSubject.setText(template.getSubject());
        binding.tvEmailBody.setText(template.getBody());
    }

    static int typeOf(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png")) {
            return TYPE_PICTURE;
        }
        if (p.endsWith(".mp4")) {
            return TYPE_VIDEO;
        }
        return TYPE_ATTACHMENT;
    }

    private void send() {
        mReceiver = binding.crpEmailReceivers.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(mReceiver).matches()) {
            NToast.shortToast(this, R.string.share_email_receiver_error);
            return;
        }
        Observable<Object> request;
        if (shareUrl != null) {
            String subject = TextUtils.isEmpty(mVin) ? template.getSubject() : template.getSubject() + " - " + mVin;
            request = new UserBaseModel().shareToEmailEvtaVo(mReceiver, AppUtils.getAppName(), "1", subject,
                    mailType, shareUrl, template.getBody());
        } else {
            List<Observable<Object>> mails = new ArrayList<>();
            for (String path : pathList) {
                // Upload first, then mail the uploaded file's address.
                mails.add(Observable.just(true).flatMap(new ShareToEmailUploadStep(this, path))
                        .flatMap(new ShareToEmailSendStep(this)));
            }
            request = Observable.concat(mails);
        }
        showTransLoadingView(true);
        disposable = request.toList().subscribe(done -> {
            showTransLoadingView(false);
            NToast.shortToast(this, R.string.share_email_sent);
            setResult(RESULT_OK);
            finish();
        }, t -> {
            showTransLoadingView(false);
            NToast.shortToast(this, new ErrorInfo(t).getErrorMsg());
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
