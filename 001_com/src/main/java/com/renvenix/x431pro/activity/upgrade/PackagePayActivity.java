/*
 * Shows an existing package order (name, price and order number from the intent, device serial
 * from preferences) with a payment QR code, loading WeChat first and switching to Alipay when that
 * area is tapped. Pressing confirm queries the order status off the main thread. A paid order
 * records the car model, shows success and starts a licence download through MatcoUtils with a
 * progress dialog. The download is given mHandler and SUCCESS_CLOSE; a non-empty map in that
 * message offers a retry, while an empty or null one closes this page and the package detail page.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.module.upgrade.model.QRCodeResult;
import com.renvenix.x431pro.module.upgrade.model.UserOrderResult;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.QRCode.QRCodeUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.ProgressBarDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Description:套餐购买支付界面
 *
 */
public class PackagePayActivity extends BaseActivity {
	/**
	 * Despite its name, this is sent after both success and failure, and only hides the status
	 * area.
	 */
	private static final int FAILURE_CLOSE = 2;
	private static final int SUCCESS_CLOSE = 1;
	private SoftAction softAction;
	/**
	 * Read from preferences in onCreate, shown on screen and passed to the licence download and
	 * saveModelCarSingle.
	 */
	private String carSerialNo;
	/**
	 * From the "type" intent extra, -1 when absent; passed unchanged to saveModelCarSingle and
	 * getCarSystemLicense.
	 */
	private int type;
	private ImageView order_status;
	private ImageView alipay_check;
	private ImageView wechat_check;
	private ImageView qr_code;
	private LinearLayout wechat_check_area;
	private LinearLayout alipay_check_area;
	private TextView car_system;
	private TextView price_tv;
	private TextView sn;
	private TextView order_no;
	private TextView order_status_text;
	private TextView payment_type_wechatpay_text;
	private TextView payment_type_alipay_text;
	private Button confirm_order;
	private RelativeLayout status_area;
	private String name;
	private String price;
	/**
	 * Identifies the order for both QR requests and the status query.
	 */
	private String orderSn;
	/**
	 * Created on the first paid status result and reused after that; onDestroy dismisses it.
	 */
	private ProgressBarDialog progressBarDialog;
	/**
	 * Only the status query's subscription is kept, so onDestroy can dispose it; the QR requests
	 * are not tracked.
	 */
	private Disposable orderStatusDisposable;

	final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_CLOSE:
				// A null or empty map takes the close branch below; any entries switch the dialog
				// to its retry area.
				final Map failList = (Map) msg.obj;
				if (failList != null && failList.size() > 0) {
					progressBarDialog.setProgressAreaVis(View.GONE);
					progressBarDialog.setRetryAreaVis(View.VISIBLE);
					// The retry passes the same failure map back in place of the null used on the
					// first attempt, and reports to mHandler again, so this branch can repeat.
					progressBarDialog.getRetry().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									progressBarDialog.setRetryAreaVis(View.GONE);
									progressBarDialog.setProgressAreaVis(View.VISIBLE);
									// Reset before retrying so the dialog does not show the
									// previous attempt's progress.
									progressBarDialog.setProgress(0);
									progressBarDialog.setProgressText("0%");
									MatcoUtils.getCarSystemLicense(false,type, carSerialNo,
											mContext,progressBarDialog,mHandler,SUCCESS_CLOSE,failList);
								}
							});
				} else {
					// Closes both this page and the package detail page.
					ActivityPageManager.finishActivity(PackagePayActivity.class);
					ActivityPageManager.finishActivity(UpgradeSoftPackageDetailActivity.class);
				}
				break;
			case FAILURE_CLOSE:
				status_area.setVisibility(View.GONE);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		softAction =new SoftAction(mContext);
		price = getIntent().getStringExtra("price");
		name = getIntent().getStringExtra("name");
		orderSn = getIntent().getStringExtra("orderSn");
		type = getIntent().getIntExtra("type", -1);
		carSerialNo = (String) PreferencesManager.getInstance(mContext).get("carSerialNo");

		// initView is given the order layout; the findViewById lookups below depend on it.
		initView(R.string.order_info,0,R.layout.layout_soft_order_information);
		qr_code = (ImageView) findViewById(R.id.qr_code);
		alipay_check = (ImageView) findViewById(R.id.alipay_check);
		wechat_check= (ImageView) findViewById(R.id.wechat_check);
		car_system = (TextView) findViewById(R.id.car_system);
		car_system.setText(name);
		payment_type_wechatpay_text = (TextView) findViewById(R.id.payment_type_wechatpay_text);
		payment_type_alipay_text = (TextView) findViewById(R.id.payment_type_alipay_text);
		price_tv= (TextView) findViewById(R.id.price);
		// The price extra is shown as-is after a yuan sign, so a missing extra shows "¥null".
		price_tv.setText("¥"+price);
		sn = (TextView) findViewById(R.id.sn);
		sn.setText(carSerialNo);
		order_no = (TextView) findViewById(R.id.order_no);
		order_no.setText(orderSn);
		wechat_check_area = (LinearLayout) findViewById(R.id.wechat_check_area);
		wechat_check_area.setOnClickListener(this);
		alipay_check_area = (LinearLayout) findViewById(R.id.alipay_check_area);
		alipay_check_area.setOnClickListener(this);
		confirm_order = (Button) findViewById(R.id.confirm_order);
		confirm_order.setOnClickListener(this);
		status_area = (RelativeLayout) findViewById(R.id.status_area);
		order_status= (ImageView) findViewById(R.id.order_status);
		order_status_text = (TextView) findViewById(R.id.order_status_text);
		// Requesting WeChat at once means the page opens with WeChat selected.
		getWechatOrcode();
	}


	/**
	 *	加载微信二维码
	 */
	private void getWechatOrcode(){
		// The loading dialog is shown before the user check; with no stored user it is dismissed
		// and the method returns with no QR and no message.
		LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.string_loading));
		User user =(User) PreferencesManager.getInstance(mContext).get(User.class);
		if(user==null){
			LoadDialog.dismiss(mContext);
			return;
		}
		// The request is subscribed on a new thread and its callbacks run on the main thread, so
		// the views can be updated directly.
		softAction.getWechatQrcodeByOrderSnRx(orderSn,user.getUser_id(),"NATIVE").
				subscribeOn(Schedulers.newThread()).
				observeOn(AndroidSchedulers.mainThread()).
				subscribe(new Observer<QRCodeResult>() {
					@Override
					public void onSubscribe(Disposable d) {

					}
					@Override
					public void onError(Throwable e) {
						LoadDialog.dismiss(mContext);
						// Falls back to toString when the exception has no message.
						Toast.makeText(mContext, e.getMessage() != null ? e.getMessage() : e.toString(),
								Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onNext(final QRCodeResult result) {
						LoadDialog.dismiss(mContext);
						// Code 0 draws a 500x500 QR image from the returned URL and marks WeChat
						// as the chosen method.
						if (result != null && result.getCode() == 0) {
							qr_code.setImageBitmap(QRCodeUtils.createQRImage(500, 500, result.getUrl()));
							wechat_check.setBackgroundResource(R.drawable.adas1_checked);
							alipay_check.setBackgroundResource(R.drawable.adas1_nocheck);
							payment_type_wechatpay_text.setTextColor(getResources().getColor(R.color.classic_blue));
							payment_type_alipay_text.setTextColor(getResources().getColor(R.color.black));
						} else if (result != null && result.getMessage() != null) {
							Toast.makeText(mContext,result.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 *	加载支付宝二维码
	 */
	private void getAlipayOrcode(){
		LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.string_loading));
		User user =(User) PreferencesManager.getInstance(mContext).get(User.class);
		if(user==null){
			LoadDialog.dismiss(mContext);
			return;
		}
		// Same flow as the WeChat request, but for Alipay.
		softAction.getAlipayQrcodeByOrderSnRx(orderSn,user.getUser_id(),"NATIVE").
				subscribeOn(Schedulers.newThread()).
				observeOn(AndroidSchedulers.mainThread()).
				subscribe(new Observer<QRCodeResult>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(final QRCodeResult result) {
						LoadDialog.dismiss(mContext);
						// Code 0 draws the Alipay QR image and marks Alipay as the chosen method.
						if (result != null && result.getCode() == 0) {
							qr_code.setImageBitmap(QRCodeUtils.createQRImage(500, 500, result.getUrl()));
							wechat_check.setBackgroundResource(R.drawable.adas1_nocheck);
							alipay_check.setBackgroundResource(R.drawable.adas1_checked);
							payment_type_wechatpay_text.setTextColor(getResources().getColor(R.color.black));
							payment_type_alipay_text.setTextColor(getResources().getColor(R.color.classic_blue));
						} else if (result != null && result.getMessage() != null) {
							Toast.makeText(mContext,result.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Throwable e) {
						LoadDialog.dismiss(mContext);
						Toast.makeText(mContext, e.getMessage() != null ? e.getMessage() : e.toString(),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 *	查看套餐购买订单情况
	 *
	 */
	private void getOrderStatus() {
		LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.string_loading));
		// Wraps the blocking getUserOrder call; the emitter only calls onNext, so onComplete is
		// not reached, and an exception thrown by the call goes to onError.
		Observable.create(new ObservableOnSubscribe<UserOrderResult>() {

			@Override
			public void subscribe(ObservableEmitter<UserOrderResult> emitter) {
				emitter.onNext(softAction.getUserOrder(orderSn));
			}
		}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<UserOrderResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can stop this query's callbacks.
                        orderStatusDisposable = d;
                    }

                    @Override
                    public void onNext(final UserOrderResult result) {
                        LoadDialog.dismiss(mContext);
						// The status area becomes visible only when code is 0 and an order DTO is
						// present; every other path just sets the failure icon and text.
						if (result != null && result.getCode() == 0) {
							if (result.getUserOrderDTO() != null) {
								status_area.setVisibility(View.VISIBLE);
								// Any status other than 1 is treated as a failed purchase.
								if (result.getUserOrderDTO().getStatus() == 1) {// 购买成功
									buySuccess();
									CommonUtils.saveModelCarSingle(type, 2, carSerialNo);
									//下载授权文件
									if (progressBarDialog == null) {
										progressBarDialog = new ProgressBarDialog((Activity) mContext);
										progressBarDialog.setTitleText(mContext.getString(R.string.downloading_wait));
										progressBarDialog.show();
									} else {
										progressBarDialog.setProgress(0);
										progressBarDialog.show();
									}
									// The null failure map marks a first attempt; the outcome
									// arrives in mHandler as SUCCESS_CLOSE.
									MatcoUtils.getCarSystemLicense(false, type, carSerialNo, mContext, progressBarDialog, mHandler, SUCCESS_CLOSE, null);
								} else {
									buyFailure();
								}
							} else {
									buyFailure();
								}
						} else {
							buyFailure();
						}
                    }

                    @Override
                    public void onError(Throwable e) {
						// Any error in the status request, including one thrown by getUserOrder,
						// is shown as a failed purchase.
						PackagePayActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LoadDialog.dismiss(mContext);
								buyFailure();
							}
						});
                    }
					@Override
					public void onComplete() {
					}
				});
	}

	/**
	 *	购买成功显示
	 *
	 */
	private void buySuccess(){
		order_status.setBackgroundResource(R.drawable.buy_success);
		order_status_text.setText(R.string.buy_success);
		// After 2000 ms FAILURE_CLOSE hides the status area, so the success banner shows for about
		// two seconds.
		mHandler.sendEmptyMessageDelayed(FAILURE_CLOSE, 2000);
	}

	/**
	 *	购买失败显示
	 *
	 */
	private void buyFailure(){
		order_status.setBackgroundResource(R.drawable.buy_failure);
		order_status_text.setText(R.string.buy_failure);
		// Same two-second hide as on success.
		mHandler.sendEmptyMessageDelayed(FAILURE_CLOSE, 2000);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each tap on a payment area starts a new QR request; nothing checks for one already in
		// progress.
		switch (v.getId()) {
			case R.id.wechat_check_area:
				getWechatOrcode();
				break;
			case R.id.alipay_check_area:
				getAlipayOrcode();
				break;
			case R.id.confirm_order:
				getOrderStatus();
				break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed so it does not outlive the activity, and the status query is
		// disposed so its callbacks stop reaching this page's views.
		if(progressBarDialog!=null)
         progressBarDialog.dismiss();
		if (orderStatusDisposable != null)
			orderStatusDisposable.dispose();
		// The package detail page is closed whenever this page is destroyed, whether or not the
		// purchase succeeded.
		ActivityPageManager.finishActivity(UpgradeSoftPackageDetailActivity.class);
	}

}
