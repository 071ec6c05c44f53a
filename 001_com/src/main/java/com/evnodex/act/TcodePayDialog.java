/*
 * Dialog that redeems a 12-character T-code for the device serial number given to showDialog, or
 * sends the user to an online shop page instead. Showing the dialog attaches it, which runs
 * getSnState; that method decides from a per-serial cache or a server lookup whether the shop
 * button appears and which hint is shown. The pay button checks the input and the login, then
 * calls payTcode. On success payTcode broadcasts, passes the type to the subclass through
 * OnPayType and dismisses.
 */
package com.evnodex.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.BaseDialog;
import com.evnodex.widget.EmptyView;
import com.orhanobut.hawk.Hawk;
import com.evtavo.main.DataResposity.SoftBaseModel;
import com.evtavo.thinkbase.bean.TcodeBean;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.evtavo.thinkbase.router.DiagnoseRouter;
import com.evtavo.thinkbase.utils.AppUtils;
import com.xiaojinzi.component.impl.Router;

import io.reactivex.functions.Consumer;

public abstract class TcodePayDialog extends BaseDialog {
    private View contentView = null;
    private ClearEditText tcode;
    private Button buy_h5;
    private Button pay_tocde;
    private TextView tips;
    /**
     * Serial number set by showDialog; both server calls and both cache keys are built from it, so
     * it must be set before the dialog is shown.
     */
    private String sn;
    /**
     * One model per dialog, used for both the serial-type lookup and the payment request.
     */
    private SoftBaseModel softBaseModel = new SoftBaseModel();
    public EmptyView mEmptyView;
    private Context mContext;

    public TcodePayDialog(final Context context) {
        super(context);
        mContext = context;

        // Inflated once with no parent; createContentView returns this same view, so the widgets
        // looked up below are the ones the dialog displays.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_tocde_pay, null);
        setTitle(R.string.Tcode);
        mEmptyView = contentView.findViewById(R.id.empty_view);
        // Starts in state 5, the state every request restores when it finishes; state 2 is set
        // with a message while a request runs.
        mEmptyView.setErrorType(5);

        tcode = contentView.findViewById(R.id.tcode);
        tips = contentView.findViewById(R.id.tips);
        buy_h5 = contentView.findViewById(R.id.buy_h5);
        pay_tocde = contentView.findViewById(R.id.pay_tocde);
        buy_h5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop page through the router and closes the dialog without sending any
                // payment.
                Router.withApi(DiagnoseRouter.class).toOnLineReport(false, "https://www.shop.example/", "", 0L, "");//在线购买
                dismiss();
            }
        });
        pay_tocde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when MyTools reports a fast repeat click, so one tap burst does
                // not submit the same code twice.
                if (MyTools.isFastClick(2000,37170)) {
                    return;
                }
                String tcodePayContent = tcode.getText().toString();
                if (TextUtils.isEmpty(tcodePayContent) || tcodePayContent.length() != 12) {//当tcode输入不为12位时，toast提示
                    NToast.shortToast(mContext, context.getString(R.string.input_tcode_toast));
                    return;
                }

                // Stops here when LoginTools reports no login, so the payment is only sent for a
                // logged-in user.
                if(!LoginTools.isLogin(mContext,1)){
                    return;
                }
                
                payTcode(tcodePayContent);
            }
        });

    }
    //支付成功后回调Tcode类型
    public  abstract void OnPayType(String tcodetype);
    public void payTcode(String tcodeS) {
        // Shows the paying message while the request runs; both callbacks below put the view back
        // to state 5.
        mEmptyView.setErrorType(2);
        mEmptyView.setErrorMessage(mContext.getString(R.string.pay_status_paying));
        // Sends the text currently in the field together with the serial number stored by
        // showDialog.
        softBaseModel.tCodePay(tcode.getText().toString(), sn).subscribe(new Consumer<TcodeBean>() {
            @Override
            public void accept(TcodeBean mModel) throws Exception {
                TcodeBean bean = mModel;
                mEmptyView.setErrorType(5);
                if (bean.getTcodeType().equals("1")) { //Tcode type 1=续费
                    NToast.shortToast(mContext, R.string.device_renew_suc);
                    // Only type "1" records a flag, under the serial plus "pay"; for serial ABC
                    // the key is "ABCpay". Other types record nothing.
                    PreferencesManager.getInstance(AppUtils.getApp()).put(sn+"pay",true);
                }else{
                    NToast.shortToast(mContext, R.string.soft_renew_suc);
                }
                // After either success branch, receivers of "tcode_pay_suc" are told, then the
                // subclass gets the type string and the dialog closes.
                mContext.sendBroadcast(new Intent("tcode_pay_suc"));
                OnPayType(mModel.getTcodeType());
                dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the dialog stays open with the entered code still in the field, so
                // the user can try again.
                mEmptyView.setErrorType(5);
                NToast.shortToast(mContext, R.string.device_renew_fail);
            }
        });
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    /**
     * Sets the serial before show(), because attaching the window runs getSnState, which reads it;
     * this variant never cancels on an outside touch.
     */
    public void showDialog(String sn) {
        this.sn = sn;
        setCanceledOnTouchOutside(false);
        show();
    }
    public void showDialog(String sn,boolean isCancel) {
        this.sn = sn;
        setCanceledOnTouchOutside(isCancel);
        show();
    }
    /**
     * Picks the shop button's visibility and the hint. A cached value under the serial plus
     * "sntype" is used as it is, with -1 as the default that means nothing is cached; otherwise
     * the server is asked.
     */
    public void getSnState() {
        int isweb = Hawk.get(sn + "sntype", -1);
        if (isweb != -1) {
            // 1 shows the shop button and a hint built from both buttons' labels; any other cached
            // value hides it and shows the dealer hint.
            if (isweb == 1) {
                buy_h5.setVisibility(View.VISIBLE);
                tips.setText(mContext.getString(R.string.input_tcode_toast_tcode, pay_tocde.getText().toString(), buy_h5.getText().toString()));

            } else {
                buy_h5.setVisibility(View.GONE);
                tips.setText(mContext.getString(R.string.input_tcode_toast_dealer));
            }
            return;
        }
        mEmptyView.setErrorType(2);
        mEmptyView.setErrorMessage(mContext.getString(R.string.loading));
        softBaseModel.getSnType(sn).subscribe(new Consumer<TcodeBean>() {
            @Override
            public void accept(TcodeBean tcodeBean) throws Exception {
                // A null result changes no views and writes no cache entry.
                if (tcodeBean != null) {
                    mEmptyView.setErrorType(5);
                    if (tcodeBean.getIsWebsiteDevice() == 1) {
                        buy_h5.setVisibility(View.VISIBLE);
                        tips.setText(mContext.getString(R.string.input_tcode_toast_tcode, pay_tocde.getText().toString(), buy_h5.getText().toString()));
                    } else {
                        buy_h5.setVisibility(View.GONE);
                        tips.setText(mContext.getString(R.string.input_tcode_toast_dealer));
                    }
                    // Caches the answer, so later attaches for the same serial skip the request.
                    Hawk.put(sn + "sntype", tcodeBean.getIsWebsiteDevice());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are not cached, so the next attach asks again; the shop button keeps
                // whatever visibility it had.
                mEmptyView.setErrorType(5);
                tips.setText(mContext.getString(R.string.input_tcode_toast_tcode, pay_tocde.getText().toString(), buy_h5.getText().toString()));
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs each time the dialog is attached, so the state is checked on every show.
        getSnState();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
