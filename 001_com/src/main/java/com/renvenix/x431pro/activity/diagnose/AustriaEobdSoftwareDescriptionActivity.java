/*
 * Shows fixed description text for the Austrian OBD software with a back button and, when needed,
 * a buy button. On creation it sets three info texts, hides the remaining texts and the detail
 * area, and then requests this device's software state. That request runs on a new thread using
 * the stored "serialNo". A reply with code 0 and a nonzero soft state switches the bottom menu to
 * back plus buy. The subscription is kept so onDestroy can cancel it, and pressing buy fires event
 * 629143 before closing.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.logic.AustriaEobdLogic;
import com.renvenix.x431pro.module.pay.model.DiagSoftStateResponse;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AustriaEobdSoftwareDescriptionActivity extends BaseActivity {
    private SoftAction softAction;
    private Disposable diagSoftStateDisposable;
    private boolean isNeedBuy;
    private LinearLayout detail_area;
    private ImageView detail_area_icon;
    private TextView detail_area_text;

    private LinearLayout more_area;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView text7;
    private TextView text8;
    private TextView text9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.software_description, 0,
                R.layout.software_description_activity);
        softAction = new SoftAction(this);
        // Any value of the "need_buy" extra, even an empty one, shows the buy button from the
        // start.
        if (getIntent().getStringExtra("need_buy") != null) {
            isNeedBuy = true;
            initBottomView(new String[]{}, R.string.back_big, R.string.buy);
        } else {
            initBottomView(new String[]{}, R.string.back_big);
        }
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);
        text5 = (TextView) findViewById(R.id.text5);
        text6 = (TextView) findViewById(R.id.text6);
        text7 = (TextView) findViewById(R.id.text7);
        text8 = (TextView) findViewById(R.id.text8);
        text9 = (TextView) findViewById(R.id.text9);
        text1.setText(R.string.austria_info1);
        text2.setText(R.string.austria_info2);
        text3.setText(R.string.austria_info3);

        text4.setVisibility(View.GONE);
        text5.setVisibility(View.GONE);
        text6.setVisibility(View.GONE);
        text7.setVisibility(View.GONE);
        text8.setVisibility(View.GONE);
        text9.setVisibility(View.GONE);

        detail_area = (LinearLayout) findViewById(R.id.detail_area);
        detail_area.setVisibility(View.GONE);

        more_area = (LinearLayout) findViewById(R.id.more_area);
        more_area.setVisibility(View.VISIBLE);

        detail_area_text = (TextView) findViewById(R.id.detail_area_text);
        detail_area_icon = (ImageView) findViewById(R.id.detail_area_icon);
        String serialNo = PreferencesManager.getInstance(mContext).get("serialNo");
        getDiagSoftState(serialNo);
    }

    /**
     * Get software status
     *
     * @param serialNo
     */
    public void getDiagSoftState(final String serialNo) {

        Observable.create(new ObservableOnSubscribe<DiagSoftStateResponse>() {
            @Override
            public void subscribe(ObservableEmitter<DiagSoftStateResponse> e) {
                // The blocking service call runs on the thread chosen by subscribeOn, and the
                // result is observed on the main thread. Exactly one value is emitted and
                // onComplete is never signalled. RxJava 2 refuses null values, so a null response
                // reaches onError instead.
                DiagSoftStateResponse diagSoftStateResponse =
                        softAction.getDiagSoftState(serialNo, AustriaEobdLogic.OBD_AUSTRIA);
                e.onNext(diagSoftStateResponse);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        diagSoftStateDisposable = d;
                    }

                    @Override
                    public void onNext(final Object s) {
                        onNext((DiagSoftStateResponse) s);
                    }

                    public void onNext(final DiagSoftStateResponse s) {
                        Log.e("DiagSoftState---------1", s.getCode() + "-" + s.getMessage());
                        LoadDialog.dismiss(mContext);
                        // Code 0 means success. Then any nonzero soft state, for example 1, resets
                        // the menu to back and buy, even if buy is already shown.
                        if (s != null && s.getCode() == 0) {
                            Log.e("DiagSoftState---------2", s.getSoftState() + "-" + s.getSoftId());
                            if (s.getSoftState() != 0) {
                                resetBottomRightMenu(new int[]{R.string.back_big, R.string.buy});
                            }
                        } else if (s != null && s.getMessage() != null) {
                            LoadDialog.dismiss(mContext);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request or the cast also close the loading dialog so it
                        // does not stay open.
                        e.printStackTrace();
                        LoadDialog.dismiss(mContext);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void rightBottomClick(int buttonCode, View view) {
        super.rightBottomClick(buttonCode, view);
        // Code 0 is back and code 1 is buy. Buy exists only when the menu included it, either from
        // the extra or after the state reply.
        if (buttonCode == 0) {
            finish();
        } else if (buttonCode == 1) {
            Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629143);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The disposable is null if subscription never happened. Disposing stops a late reply from
        // touching a destroyed activity.
        if (diagSoftStateDisposable != null) {
            diagSoftStateDisposable.dispose();
        }
        super.onDestroy();
    }
}
