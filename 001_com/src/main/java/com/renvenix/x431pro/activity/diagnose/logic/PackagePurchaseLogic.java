/*
 * Fetches a vehicle's software-package purchase state on a background thread and records it per
 * region, both in fields and through CommonUtils. It then shows purchase prompts on the main
 * thread. Both fetch methods call SoftAction with the serial number read at construction. They map
 * each package's area code to one of five int fields holding its purchase state: these start at
 * -1, with 0 meaning not bought, 1 meaning an order exists but is unpaid, and 2 meaning bought.
 * The region click methods and the deferred transferAreaId route into showDialog, which builds the
 * prompt and starts the pay or detail screen, while onPause and onResume gate prompts through
 * isStop and, in launcher builds, a broadcast receiver closes open dialogs on Home.
 */
package com.renvenix.x431pro.activity.diagnose.logic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeSoftPackageDetailActivity;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageBaseDTO;
import com.renvenix.x431pro.module.upgrade.model.SoftPackageBaseInfoResult;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.CarSystemChooseDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialogForUpgrade;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.tencent.matrix.trace.core.AppMethodBeat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PackagePurchaseLogic {
    /**
     * Compared against packageIsBuyed codes; in showDialog this value selects the pay-order flow,
     * the order_placed button and the clickable detail link.
     */
    private final int ORDER_NO_PAID = 1;// 有订单且未支付

    private Context mContext;
    /**
     * loadDialogForUpgrade is created here and handed to the license fetch;
     * loadDialogForUpgrade_all comes from the caller and is only ever dismissed, when
     * getSoftPackBaseInfo fails.
     */
    private LoadDialogForUpgrade loadDialogForUpgrade,loadDialogForUpgrade_all;
    /**
     * Last package list from a code-0 response, replaced on each successful fetch.
     */
    private List<SoftPackageBaseDTO> softPackageBaseDTOList;
    private SoftAction softAction;
    private String carSerialNo;
    private Fragment fragment;
    /**
     * Package entry per area, kept so showDialog can put price, name, order number and id into
     * intents. Only getSoftPackBaseInfo fills them, so after getSoftPackPurchaseInfo alone they
     * stay null and showDialog returns without a prompt.
     */
    private SoftPackageBaseDTO americaDto, euroDto, asiaDto, chinaDto,resetDto;
    /**
     * Purchase state per area, -1 until a response lists that area; an area absent from a later
     * response keeps its earlier value.
     */
    private int euro = -1;
    private int america = -1;
    private int asia = -1;
    private int china = -1;
    private int reset = -1;
    /**
     * True between onPause and onResume; while true showDialog shows nothing.
     */
    private boolean isStop;
    private MessageDialog messageDialog;//套餐未购买提示
    private CarSystemChooseDialog carSystemChooseDialog;

    /**
     * Area id whose prompt is waiting to be shown; getSoftPackBaseInfo replays it through the
     * matching click method and showDialog clears it.
     */
    private String transferAreaId;

    /**
     * The serial number is read once here, so a later change to the carSerialNo preference is not
     * seen by this instance. The receiver is registered only in launcher builds; replease
     * unregisters it.
     */
    public PackagePurchaseLogic(Context mContext, Fragment fragment, LoadDialogForUpgrade loadDialogForUpgrade_all) {
        this.mContext = mContext;
        this.fragment = fragment;
        this.loadDialogForUpgrade_all = loadDialogForUpgrade_all;
        this.loadDialogForUpgrade = new LoadDialogForUpgrade(mContext, false, mContext.getResources().getString(R.string.caricon_loading), false);
        this.softAction = new SoftAction(mContext);
        this.carSerialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");

        //launcher项目监听home键
        if (GDApplication.isIs_launcher_project()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            mContext.registerReceiver(receiver, filter);
        }
    }

    /**
     * Fetches purchase state without storing DTOs or showing prompts, then tells the callback
     * whether CommonUtils holds a record for this serial. The request runs on a new thread and
     * results are observed on the main thread, so the callback and toasts run on the UI thread. A
     * code-0 response reports isRecord; any other response or a thrown error reports false.
     */
    public void getSoftPackPurchaseInfo(final IPurchaseCallBack iPurchaseCallBack) {
        Observable.create(new ObservableOnSubscribe<SoftPackageBaseInfoResult>() {
            @Override
            public void subscribe(ObservableEmitter<SoftPackageBaseInfoResult> subscriber) throws Exception {
                // With no SoftAction nothing is emitted, so neither the callback nor a toast
                // happens.
                if (softAction != null) {
                    SoftPackageBaseInfoResult softPackageBaseInfoResult = softAction.getSoftPackBaseInf(carSerialNo);
                    subscriber.onNext(softPackageBaseInfoResult);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SoftPackageBaseInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        NLog.i("haizhi", "onSubscribe");
                    }

                    @Override
                    public void onNext(final SoftPackageBaseInfoResult s) {
                        Log.e("haizhi", "onNext:" + s.getCode() + "-" + s.getMessage());
                        // Code 0 is the only success case; everything else goes to the failure
                        // branch.
                        if (s != null && s.getCode() == 0) {
                            softPackageBaseDTOList = s.getSoftPackageBaseList();
                            // Unknown area codes fall through the switch and change nothing; if an
                            // area appears twice, the later entry wins.
                            for (int i = 0; i < s.getSoftPackageBaseList().size(); i++) {
                                switch (s.getSoftPackageBaseList().get(i).getPackageArea()) {
                                    case 3:     //0中国1亚洲2美国3欧洲4重置
                                        euro = s.getSoftPackageBaseList().get(i).getPackageIsBuyed();
                                        break;
                                    case 2:
                                        america = s.getSoftPackageBaseList().get(i).getPackageIsBuyed();
                                        break;
                                    case 1:
                                        asia = s.getSoftPackageBaseList().get(i).getPackageIsBuyed();
                                        break;
                                    case 0:
                                        china = s.getSoftPackageBaseList().get(i).getPackageIsBuyed();
                                        break;
                                    case 4:
                                        reset = s.getSoftPackageBaseList().get(i).getPackageIsBuyed();
                                        break;
                                }
                            }
                            // Saves all five states, including -1 for areas never listed, under
                            // this serial; the record flag is then read back from CommonUtils
                            // rather than computed here.
                            CommonUtils.saveModelCar(mContext, euro, america, asia, china, reset, carSerialNo);
                            boolean record = CommonUtils.getModelCar(mContext, carSerialNo).isRecord();
                            NLog.i("haizhi", "onNext isRecord：" + record);

                            // The callback runs before the failure toast in both false cases.
                            iPurchaseCallBack.onFinished(record);
                            if (!record) {
                                Toast.makeText(mContext, R.string.get_purchase_info_failed, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            iPurchaseCallBack.onFinished(false);
                            // The server message is preferred; a null or empty one falls back to
                            // the generic load failure text.
                            if (s != null && !StringUtils.isEmpty(s.getMessage())) {
                                Toast.makeText(mContext, s.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, R.string.load_data_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        NLog.i("haizhi", "onError");
                        // A thrown error reports false just like a failed response.
                        iPurchaseCallBack.onFinished(false);
                        Toast.makeText(mContext, R.string.load_data_failed, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        NLog.i("haizhi", "onComplete");
                    }
                });
    }


    /**
     * Fetches purchase state and drives the UI: stores each area's DTO, refreshes the car icon
     * fragment, then offers the region choice, or replays a pending prompt and fetches licenses.
     * Outside CarIconFragmentForAll it prompts for the reset package instead. It runs on a new
     * thread with results on the main thread and reports nothing back to the caller.
     */
    public void getSoftPackBaseInfo() {
        Observable.create(new ObservableOnSubscribe<SoftPackageBaseInfoResult>() {
            @Override
            public void subscribe(ObservableEmitter<SoftPackageBaseInfoResult> subscriber) throws Exception {
                if (softAction != null) {
                    SoftPackageBaseInfoResult softPackageBaseInfoResult = softAction.getSoftPackBaseInf(carSerialNo);
                    subscriber.onNext(softPackageBaseInfoResult);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SoftPackageBaseInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final SoftPackageBaseInfoResult s) {
                        Log.e("getSoPkBaIf--------", s.getCode() + "-" + s.getMessage());
                        if (s != null && s.getCode() == 0) {
                            // The DTO fields set below are not cleared first, so an area missing
                            // from this response keeps its previous entry.
                            softPackageBaseDTOList = s.getSoftPackageBaseList();
                            Log.e("softPkBaDTOList-------", softPackageBaseDTOList.size() + "-");
                            for (int i = 0; i < s.getSoftPackageBaseList().size(); i++) {
                                Log.e("softPkBaDTOList-------2",s.getSoftPackageBaseList().get(i).getPackageIsBuyed()+"-"+softPackageBaseDTOList.get(i).getSoftPackageName()+"-"+softPackageBaseDTOList.get(i).getOrderSn()+"-"+softPackageBaseDTOList.get(i).getTotalPrice()+"-"+s.getSoftPackageBaseList().get(i).getPackageArea());
                                switch (s.getSoftPackageBaseList().get(i).getPackageArea()) {
                                    case 3:     //0中国1亚洲2美国3欧洲4重置
                                        euro = s.getSoftPackageBaseList().get(i).getPackageIsBuyed();
                                        euroDto = s.getSoftPackageBaseList().get(i);
                                        break;
                                    case 2:
                                        america = s.getSoftPackageBaseList().get(i).getPackageIsBuyed();
                                        americaDto = s.getSoftPackageBaseList().get(i);
                                        break;
                                    case 1:
                                        asia = s.getSoftPackageBaseList().get(i).getPackageIsBuyed();
                                        asiaDto = s.getSoftPackageBaseList().get(i);
                                        break;
                                    case 0:
                                        china = s.getSoftPackageBaseList().get(i).getPackageIsBuyed();
                                        chinaDto = s.getSoftPackageBaseList().get(i);
                                        break;
                                    case 4:
                                        reset = s.getSoftPackageBaseList().get(i).getPackageIsBuyed();
                                        resetDto = s.getSoftPackageBaseList().get(i);
                                        break;
                                }
                            }
                            CommonUtils.saveModelCar(mContext, euro, america, asia, china, reset, carSerialNo);

                            try {
                                // mContext is cast to FragmentActivity to look the fragment up by
                                // its class-name tag; a context of another type throws
                                // ClassCastException, which the catch absorbs so the prompt logic
                                // below still runs.
                                CarIconFragmentForAll fragmentForAll = (CarIconFragmentForAll) ((FragmentActivity) mContext).getSupportFragmentManager().findFragmentByTag(CarIconFragmentForAll.class.getName());
                                if (fragmentForAll != null) {
                                    fragmentForAll.setSimulationNoShowDialog(false);
                                    // getCarsNoHide is called only when this logic belongs to a
                                    // CarIconFragmentForAll, though the instance found by tag need
                                    // not be the same object as fragment.
                                    if (fragment instanceof CarIconFragmentForAll) {
                                        fragmentForAll.getCarsNoHide();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (fragment instanceof CarIconFragmentForAll) {
                                // Reset is not part of this test, so a bought reset package alone
                                // still shows the chooser; a state of 1 or 2 in any of the four
                                // regions skips it.
                                if (euro==0&&america==0&&asia==0&&china==0){  //都没购买，显示选择地区dialog
                                    // A new chooser is built only when none exists or the previous
                                    // one is hidden, and only while the fragment is visible, so
                                    // repeated responses do not stack dialogs.
                                    if ((carSystemChooseDialog != null && !carSystemChooseDialog.isShowing())||carSystemChooseDialog==null){
                                        if (fragment.isVisible()) {
                                            carSystemChooseDialog = new CarSystemChooseDialog((Activity) mContext, s.getSoftPackageBaseList(), PackagePurchaseLogic.this);
                                            carSystemChooseDialog.show();
                                        }
                                    }
                                }else {
                                    // Example: transferAreaId equal to CarIconUtils.USA calls
                                    // americaClick, which prompts only when america is 0 or 1. If
                                    // showDialog is not reached or returns early, transferAreaId
                                    // stays set and is replayed on the next fetch.
                                    if (transferAreaId != null) { //隐藏状态到显示状态显示未购买提示
                                        if (transferAreaId.equals(CarIconUtils.USA)) {
                                            americaClick();
                                        } else if (transferAreaId.equals(CarIconUtils.EUROPE)) {
                                            euroClick();
                                        } else if (transferAreaId.equals(CarIconUtils.ASIA)) {
                                            asiaClick();
                                        } else if (transferAreaId.equals(CarIconUtils.CHINA)) {
                                            chinaClick();
                                        }
                                    }

                                    // The license fetch needs is_need_check_license to be false
                                    // (its default here), a logged-in user and a connected
                                    // network.
                                    if (!PreferencesManager.getInstance(mContext).get("is_need_check_license", false)) {
                                        if (CommonUtils.isLogin(mContext) && CommonUtils.isNetworkConnected(mContext)) {
                                            List<String> carIconInfos = new ArrayList<>();
                                            for (int i = 0; i < s.getSoftPackageBaseList().size(); i++) {
                                                // Only state-2 entries are collected, each area code
                                                // mapped to its CarIconUtils name; for example, area
                                                // 3 bought and area 0 with an order yields just
                                                // EUROPE.
                                                if (s.getSoftPackageBaseList().get(i).getPackageIsBuyed() == 2) { //已购买的
                                                    String carIconName = null;
                                                    switch (s.getSoftPackageBaseList().get(i).getPackageArea()) {
                                                        case 3:
                                                            carIconName = CarIconUtils.EUROPE;
                                                            break;
                                                        case 2:
                                                            carIconName = CarIconUtils.USA;
                                                            break;
                                                        case 1:
                                                            carIconName = CarIconUtils.ASIA;
                                                            break;
                                                        case 0:
                                                            carIconName = CarIconUtils.CHINA;
                                                            break;
                                                        case 4:
                                                            carIconName = CarIconUtils.RESET;
                                                            break;
                                                    }
                                                    carIconInfos.add(carIconName);
                                                }
                                            }
                                            // Uses this class's own loading dialog, not the one
                                            // the caller supplied.
                                            MatcoUtils.getAllLicense(carIconInfos, carSerialNo, mContext, loadDialogForUpgrade);
                                        }
                                    }
                                }
                            } else {  //重置提示未购买
                                // The check reads resetDto's state, the same value just copied
                                // into reset, so states 0 and 1 prompt and 2 does not.
                                if (resetDto != null && (resetDto.getPackageIsBuyed() == 0 || resetDto.getPackageIsBuyed() == 1)) {
                                    showDialog(4, reset,resetDto);
                                }
                            }
                        } else {
                            // The caller's loading dialog is dismissed and the message toasted
                            // only when that dialog was supplied; with null the failure is silent.
                            if (loadDialogForUpgrade_all != null) {
                                loadDialogForUpgrade_all.dismiss();
                                if (s != null && !com.renvenix.x431pro.utils.StringUtils.isEmpty(s.getMessage())) {
                                    Toast.makeText(mContext, s.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getSoPkBaIf-----------", "onError");
                        // connect_service_failed is shown only when the caller's dialog is
                        // present, matching the failure branch above.
                        if (loadDialogForUpgrade_all != null) {
                            loadDialogForUpgrade_all.dismiss();
                            Toast.makeText(mContext, R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each click method prompts only for states 0 and 1; bought (2) or unknown (-1) areas do
     * nothing. The first showDialog argument is the area code, passed on to the started activity
     * as type.
     */
    public void euroClick() {
        if (euro == 0 || euro == 1) {
            showDialog(3, euro,euroDto);
        }
    }

    public void americaClick() {
        if (america == 0 || america == 1) {
            showDialog(2, america,americaDto);
        }
    }

    public void asiaClick() {
        if (asia == 0 || asia == 1) {
            showDialog(1, asia,asiaDto);
        }
    }

    public void chinaClick() {
        if (china == 0 || china == 1) {
            showDialog(0, china,chinaDto);
        }
    }

    /**
     * Blocks prompts while the host is paused.
     */
    public void onPause() {
        isStop = true;
    }

    /**
     * Re-enables prompts and closes any prompt still open, so the user does not return to a prompt
     * opened before leaving.
     */
    public void onResume() {
        isStop = false;
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    /**
     * Builds and shows the purchase prompt for one area. type is the area code sent to the started
     * activity; isPaid chooses between the unpaid-order flow (1) and the new-purchase flow (0).
     */
    private void showDialog(final int type, final int isPaid, final SoftPackageBaseDTO softPackageBaseDTO) {
        // Returns before transferAreaId is cleared, so a deferred area survives a paused host or a
        // missing DTO.
        if (isStop || softPackageBaseDTO==null) {
            return;
        }
        // Inside CarIconFragmentForAll there is no prompt when all four regions are 0, the case
        // getSoftPackBaseInfo hands to the region chooser, or when all are -1 because state was
        // never loaded.
        if (fragment instanceof CarIconFragmentForAll&&((euro==0&&america==0&&asia==0&&china==0)||(euro==-1&&america==-1&&asia==-1&&china==-1))){
            return;
        }
        // Cleared once a prompt is about to be built, so the same deferred area is not replayed.
        transferAreaId=null;
        int message = R.string.cy_buy;
        String tips = mContext.getString(R.string.did_not_purchase_this_car_software);
        // Example: isPaid 1 changes the button to order_placed and appends the detail_show text to
        // the tips; that text becomes a link below.
        if (isPaid == ORDER_NO_PAID) {
            message = R.string.order_placed;
            tips = mContext.getString(R.string.did_not_purchase_this_car_software) + mContext.getString(R.string.detail_show);
        }
        // Stored in the field so onResume and the Home receiver can dismiss it.
        messageDialog = new MessageDialog(mContext, mContext.getString(R.string.common_title_tips), tips, true);
        messageDialog.setButtonBackground(2);
        messageDialog.setAlphaOnClickListener(message, true, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The button follows isPaid: 1 opens PackagePayActivity with the existing orderSn,
                // while 0 opens the package detail screen with packageId.
                if (isPaid == ORDER_NO_PAID) {//有订单未支付
                    Intent intent = new Intent(mContext, PackagePayActivity.class);
                    intent.putExtra("price",String.valueOf(softPackageBaseDTO.getTotalPrice()));
                    intent.putExtra("name", softPackageBaseDTO.getSoftPackageName());
                    intent.putExtra("orderSn",softPackageBaseDTO.getOrderSn());
                    intent.putExtra("type",type);
                    mContext.startActivity(intent);
                } else if (isPaid == 0) {//没订单，未购买
                    Intent intent = new Intent(mContext, UpgradeSoftPackageDetailActivity.class);
                    if (softPackageBaseDTO!=null){
                        intent.putExtra("price",String.valueOf(softPackageBaseDTO.getTotalPrice()));
                        intent.putExtra("name", softPackageBaseDTO.getSoftPackageName());
                        intent.putExtra("packageId", String.valueOf(softPackageBaseDTO.getSoftPackageId()));
                        intent.putExtra("type",type);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        messageDialog.setCustomTheme(1);
        if (isPaid == ORDER_NO_PAID) {
            // Example: if the base text is 20 characters and detail_show is 4, indexOf returns 20
            // and the span covers 20 to 24. indexOf finds the first occurrence, so the link lands
            // wherever that text first appears in tips.
            SpannableStringBuilder builder = new SpannableStringBuilder(tips);
            int start = tips.indexOf(mContext.getString(R.string.detail_show));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The link opens the detail screen rather than paying, with isFirst marking
                    // the unpaid-order case; no type extra is sent here.
                    Intent intent = new Intent(mContext, UpgradeSoftPackageDetailActivity.class);
                    intent.putExtra("price",String.valueOf(softPackageBaseDTO.getTotalPrice()));
                    intent.putExtra("name", softPackageBaseDTO.getSoftPackageName());
                    intent.putExtra("packageId", String.valueOf(softPackageBaseDTO.getSoftPackageId()));
                    intent.putExtra("isFirst", ORDER_NO_PAID);   //1:有订单未支付，
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in report_text color with an underline.
                    ds.setColor(mContext.getResources().getColor(R.color.report_text));
                    ds.setUnderlineText(true);    //显示下划线
                }
            };
            builder.setSpan(clickableSpan, start, start + mContext.getString(R.string.detail_show).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageDialog.getmContentMessage().setText(builder);
            // LinkMovementMethod is needed for the span's onClick to receive taps in the text
            // view.
            messageDialog.getmContentMessage().setMovementMethod(LinkMovementMethod.getInstance());
        }
        messageDialog.show();
    }


    /**
     * Receives whether a purchase record exists for this serial after getSoftPackPurchaseInfo; it
     * is called on the main thread.
     */
    public interface IPurchaseCallBack {
        void onFinished(boolean isRecord);
    }


    /**
     * Deferred area id that getSoftPackBaseInfo replays once state is loaded.
     */
    public String getTransferAreaId() {
        return transferAreaId;
    }

    public void setTransferAreaId(String transferAreaId) {
        this.transferAreaId = transferAreaId;
    }

    public int getEuro() {
        return euro;
    }

    public int getAmerica() {
        return america;
    }

    public int getAsia() {
        return asia;
    }

    public int getChina() {
        return china;
    }


    /**
     * The setters change the raw state codes that the click methods and showDialog's checks read,
     * but not what CommonUtils has already saved.
     */
    public void setEuro(int euro) {
        this.euro = euro;
    }

    public void setAmerica(int america) {
        this.america = america;
    }

    public void setAsia(int asia) {
        this.asia = asia;
    }

    public void setChina(int china) {
        this.china = china;
    }

    /**
     * Unregisters the Home-key receiver that the constructor registers in launcher builds.
     */
    public void replease() {
        mContext.unregisterReceiver(receiver);
    }

    /**
     * Listens for system-dialog close broadcasts. A reason of homekey dismisses the purchase
     * prompt and the region chooser with its progress bar; other reasons and a missing reason are
     * ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        if (messageDialog != null && messageDialog.isShowing()) {   //home键隐藏dialog
                            messageDialog.dismiss();
                        }
                        if (carSystemChooseDialog!=null){
                            carSystemChooseDialog.dismissProgressBar();
                            carSystemChooseDialog.dismiss();
                        }
                    }
                }
            }
        }
    };

}
