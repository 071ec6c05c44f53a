/*
 * Runs the payment screen for one software order. It reads the price, order serial and car serial
 * from the launching intent, fills in the views and at once asks for a WeChat QR code. Tapping a
 * payment row fetches and draws that channel's QR code; tapping confirm queries the order status.
 * A paid order shows success and, if no local car icon record exists for the serial, starts a
 * software download. The activity finishes once the download unzips or, two seconds after success,
 * if the icon is already marked downloaded.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.logic.MStationLogic;
import com.renvenix.x431pro.activity.upgrade.listener.SimpleOnDownloadListener;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.module.upgrade.model.QRCodeResult;
import com.renvenix.x431pro.module.upgrade.model.UserOrderResult;
import com.renvenix.x431pro.module.user.model.User;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.QRCode.QRCodeUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SoftPayActivity extends BaseActivity {

    private TextView price_tv, sn, payment_type_wechatpay_text, payment_type_alipay_text, car_system;

    private Button confirm_order;

    private ImageView qr_code, alipay_check, wechat_check;

    /**
     * price, orderSn and carSerialNo are filled from the intent extras "price", "orderSn" and "sn"
     * in onCreate, and orderSn keys every server request made here.
     */
    private String price, orderSn, carSerialNo, name;

    private SoftAction softAction;

    /**
     * status_area is made visible when an order status arrives and is hidden again by mHandler two
     * seconds later. qr_area and check_area are repositioned by configurationChangedMethod.
     */
    private RelativeLayout status_area, qr_area;

    private LinearLayout wechat_check_area, alipay_check_area, check_area;

    private ImageView order_status;

    private TextView order_status_text;

    /**
     * These are message codes for mHandler: FAILURE_SUCCESS hides the status and may finish the
     * activity, while FAILURE_CLOSE only hides the status.
     */
    private final static int FAILURE_SUCCESS = 1;
    private final static int FAILURE_CLOSE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        softAction = new SoftAction(mContext);
        price = getIntent().getStringExtra("price");
        orderSn = getIntent().getStringExtra("orderSn");
        carSerialNo = getIntent().getStringExtra("sn");
        // initView is given the layout resource, so the view lookups below come after it.
        initView(R.string.soft_buy, 0, R.layout.layout_soft_buy, new int[]{});
        qr_code = findViewById(R.id.qr_code);
        alipay_check = findViewById(R.id.alipay_check);
        wechat_check = findViewById(R.id.wechat_check);
        car_system = findViewById(R.id.car_system);
        payment_type_wechatpay_text = findViewById(R.id.payment_type_wechatpay_text);
        payment_type_alipay_text = findViewById(R.id.payment_type_alipay_text);
        price_tv = findViewById(R.id.price);
        price_tv.setText("¥" + price);
        sn = findViewById(R.id.sn);
        sn.setText(carSerialNo);
        wechat_check_area = findViewById(R.id.wechat_check_area);
        // The two payment rows and the confirm button all route their clicks to this activity's
        // onClick.
        wechat_check_area.setOnClickListener(this);
        alipay_check_area = findViewById(R.id.alipay_check_area);
        alipay_check_area.setOnClickListener(this);
        confirm_order = findViewById(R.id.confirm_order);
        confirm_order.setOnClickListener(this);
        status_area = findViewById(R.id.status_area);
        qr_area = findViewById(R.id.qr_area);
        check_area = findViewById(R.id.check_area);
        order_status = findViewById(R.id.order_status);
        order_status_text = findViewById(R.id.order_status_text);
        // WeChat is the default channel, so its QR code is requested as soon as the screen is
        // built.
        getWechatOrcode();
    }

    private void getWechatOrcode() {
        LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.string_loading));
        User user = (User) PreferencesManager.getInstance(mContext).get(User.class);
        // Without a stored User no request is made, and the loading dialog opened above is closed
        // so the screen is not left blocked.
        if (user == null) {
            LoadDialog.dismiss(mContext);
            return;
        }
        // The request runs on a new thread and its result is observed on the main thread, so
        // onNext can touch views. The trade type is passed as "NATIVE".
        softAction.getWechatQrcodeByOrderSnRx(orderSn, user.getUser_id(), "NATIVE").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QRCodeResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final QRCodeResult result) {
                LoadDialog.dismiss(mContext);
                // Code 0 means success. The returned URL is encoded into a 500 by 500 QR bitmap,
                // and the WeChat row is shown as checked and blue while the Alipay row is reset.
                if (result != null && result.getCode() == 0) {
                    qr_code.setImageBitmap(QRCodeUtils.createQRImage(500, 500, result.getUrl()));
                    wechat_check.setBackgroundResource(R.drawable.checkbox_gray_checked);
                    alipay_check.setBackgroundResource(R.drawable.checkbox_gray_normal);
                    payment_type_wechatpay_text.setTextColor(getResources().getColor(R.color.classic_blue));
                    payment_type_alipay_text.setTextColor(getResources().getColor(R.color.black));
                } else {
                    // On a non-zero code the server message is toasted; a duration of 0 equals
                    // LENGTH_SHORT. The previous QR image and selection stay as they were.
                    if (result != null && result.getMessage() != null)
                        Toast.makeText(mContext, result.getMessage(), 0).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors only close the dialog, so the user sees no message and the old QR code
                // remains.
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * Works like getWechatOrcode but asks for an Alipay code, and on success it highlights the
     * Alipay row instead.
     */
    private void getAlipayOrcode() {
        LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.string_loading));
        User user = (User) PreferencesManager.getInstance(mContext).get(User.class);
        if (user == null) {
            LoadDialog.dismiss(mContext);
            return;
        }
        softAction.getAlipayQrcodeByOrderSnRx(orderSn, user.getUser_id(), "NATIVE").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QRCodeResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final QRCodeResult result) {
                LoadDialog.dismiss(mContext);
                if (result != null && result.getCode() == 0) {
                    qr_code.setImageBitmap(QRCodeUtils.createQRImage(500, 500, result.getUrl()));
                    wechat_check.setBackgroundResource(R.drawable.checkbox_gray_normal);
                    alipay_check.setBackgroundResource(R.drawable.checkbox_gray_checked);
                    payment_type_wechatpay_text.setTextColor(getResources().getColor(R.color.black));
                    payment_type_alipay_text.setTextColor(getResources().getColor(R.color.classic_blue));
                } else {
                    if (result != null && result.getMessage() != null)
                        Toast.makeText(mContext, result.getMessage(), 0).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onComplete() {

            }

        });
    }

    private void getOrderStatus() {
        LoadDialog.showWithoutTitle(mContext, mContext.getString(R.string.string_loading));
        // Wraps the blocking getUserOrder call in an Observable that emits one item and never
        // calls onComplete, so only onNext or onError reach the observer.
        Observable.create(new ObservableOnSubscribe<UserOrderResult>() {
            @Override
            public void subscribe(ObservableEmitter<UserOrderResult> subscriber) {
                subscriber.onNext(softAction.getUserOrder(orderSn));
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserOrderResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final UserOrderResult result) {
                LoadDialog.dismiss(mContext);
                // status_area is shown only for code 0 with a non-null order DTO. Status 1 counts
                // as bought; any other status, a missing DTO or a non-zero code counts as failed.
                // For example, code 0 with status 0 shows the failure icon, which is hidden after
                // 2000 ms.
                if (result != null && result.getCode() == 0) {
                    if (result.getUserOrderDTO() != null) {
                        status_area.setVisibility(View.VISIBLE);
                        if (result.getUserOrderDTO().getStatus() == 1) {
                            buySuccess();
                            // A missing icon record for this serial under OBD_M_STATION starts the
                            // download. If the record exists, the delayed FAILURE_SUCCESS message
                            // decides whether to finish.
                            CarIcon carIcon = DBManager.getInstance(mContext).getDaoSession().getCarIconDao().getCarIconByLan(carSerialNo, MStationLogic.OBD_M_STATION, null);
                            if (carIcon == null) {
                                downloadCarIcon();
                            }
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
                // Any exception thrown by getUserOrder ends up here and is shown as a failed
                // purchase.
                runOnUiThread(new Runnable() {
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

    private void buySuccess() {
        order_status.setBackgroundResource(R.drawable.buy_success);
        order_status_text.setText(R.string.buy_success);
        // FAILURE_SUCCESS is delivered after 2000 ms and handled by mHandler below.
        mHandler.sendEmptyMessageDelayed(FAILURE_SUCCESS, 2000);
    }

    /**
     * It is created during construction, so its messages are handled on the thread that builds the
     * activity.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAILURE_CLOSE:
                    status_area.setVisibility(View.GONE);
                    break;
                case FAILURE_SUCCESS:
                    status_area.setVisibility(View.GONE);
                    // The icon record is read again after the delay. The activity finishes only if
                    // the record exists and is marked downloaded; otherwise it stays open and the
                    // download listener's unzip callback can finish it.
                    CarIcon carIcon = DBManager.getInstance(mContext).getDaoSession().getCarIconDao().getCarIconByLan(carSerialNo, MStationLogic.OBD_M_STATION, null);
                    if (carIcon != null && carIcon.getIsDownload()) {
                        finish();
                    }
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    private void buyFailure() {
        order_status.setBackgroundResource(R.drawable.buy_failure);
        order_status_text.setText(R.string.buy_failure);
        // Unlike success, FAILURE_CLOSE only hides the status, so the user can pick a channel or
        // confirm again.
        mHandler.sendEmptyMessageDelayed(FAILURE_CLOSE, 2000);
    }

    /**
     * 下载汽车图标
     */
    public void downloadCarIcon() {
        // Without a network connection the user is told and no download is tried. A failed login
        // check returns without any message here.
        if (!CommonUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.abnormal_neterror, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!LoginTools.isLogin(mContext, 1)) {
            return;
        }
        // Downloads the software for carSerialNo under OBD_M_STATION. Every listener callback
        // except skipDownLoad and onUnzipResult just defers to SimpleOnDownloadListener.
        DiagnoseUtils.getInstance().downSpecailSoft(mContext, carSerialNo, MStationLogic.OBD_M_STATION, new SimpleOnDownloadListener() {

            @Override
            public void onStartDownLoad(String softPackageID) {
                super.onStartDownLoad(softPackageID);
            }

            @Override
            public void skipDownLoad() {

            }

            @Override
            public void onDownloading(String softPackageID, int progress) {
                super.onDownloading(softPackageID, progress);
            }

            @Override
            public void onDownloadResult(String softPackageID, int result) {
                super.onDownloadResult(softPackageID, result);
            }

            @Override
            public void onUnzipResult(String softPackageID, int result) {
                // An unzip result of 0 closes the payment screen; any other value leaves it open
                // with the status message.
                if (result == 0) {
                    finish();
                }
            }
        }, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Margins are recomputed on every resume because the orientation may have changed while
        // the activity was paused.
        configurationChangedMethod();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. Each tap on a channel row sends a new QR request, and
        // confirm sends a new status query, with no guard against repeated taps.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.wechat_check_area) {
            getWechatOrcode();
        } else if (id == R.id.alipay_check_area) {
            getAlipayOrcode();
        } else if (id == R.id.confirm_order) {
            getOrderStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void configurationChangedMethod() {
        // f is the bottom menu item height converted to pixels and is 30 px smaller in landscape.
        // For example, 120 px becomes 90 px.
        int f = WindowUtils.dip2px(CommonUtils.getXmlDef(mContext, R.dimen.home_page_bottom_menu_height_item));
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            f -= 30;
        }

        LinearLayout.LayoutParams status_area_mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        status_area_mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // qr_area gets f as its top margin, and check_area below gets f as its bottom margin, so
        // both gaps shrink together in landscape.
        status_area_mLayoutParams.setMargins(0, f, 0, 0);
        qr_area.setLayoutParams(status_area_mLayoutParams);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mLayoutParams.setMargins(0, WindowUtils.dip2px(CommonUtils.getXmlDef(mContext, R.dimen.caricon_carname_margin_bottom)), 0, f);
        check_area.setLayoutParams(mLayoutParams);

    }

    /**
     * 当手机在使用过程中切换横竖屏时会调用该方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the same margin computation as onResume, so the layout matches the new
        // orientation without a restart.
        configurationChangedMethod();
    }
}
