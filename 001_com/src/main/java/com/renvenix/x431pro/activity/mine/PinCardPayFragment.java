package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.module.upgrade.model.SoftPackData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Renews a software package (bundle "packageId", "serialNo") with a prepaid card: the card's
 * password goes to the soft service, whose answer says whether the card was accepted.
 */
public class PinCardPayFragment extends BaseFragment implements View.OnClickListener {
    private EditText etPassword;
    private TextView tvResult;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pin_card_pay, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        etPassword = (EditText) mContentView.findViewById(R.id.edit_card_password);
        tvResult = (TextView) mContentView.findViewById(R.id.tv_pay_result);
        mContentView.findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            NToast.shortToast(mContext, R.string.pin_card_password);
            return;
        }
        Bundle bundle = getBundle() != null ? getBundle() : new Bundle();
        new SoftAction(mContext).PincardPaySoftPack(password, bundle.getString("packageId"), bundle.getString("serialNo"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SoftPackData>() {
                    @Override
                    public void accept(SoftPackData data) {
                        tvResult.setText(data != null && data.getCode() == 0 ? R.string.pin_card_paid : R.string.pin_card_refused);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        tvResult.setText(R.string.pin_card_refused);
                    }
                });
    }
}
