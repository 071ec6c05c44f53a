package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvenix.framework.utils.NLog;
import com.renvenix.im.IMActivity;
import com.renvenix.remotediag.DealDiagMessageHandler;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.logic.TouchLogic;
import com.renvenix.x431pro.module.cloud.socket.WebRemoteHandler;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseUtil;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.diagnose.DiagnoseCallBackUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The legacy main screen: an ActivityGroup that hosts the app's screens as children, each under its simple class
 * name, and shows one at a time (the home page first). Children reach it through getParent(). It also owns the
 * app-wide state flags the diagnosis screens share, starts the hire-purchase check, and receives the broadcasts
 * that switch the shown screen.
 */
public class MainActivity extends ActivityGroup {
    private static final String TAG = "MainActivity";
    public static final String ACTION_MASTER_APP = "com.renvenix.intent.action.master_app_localBroadCastReceiver";

    /** Car icons per list type, cached by CarIconManager. */
    public static SparseArray<List<CarIcon>> dataLists;

    private static boolean diagFlag;
    private static boolean remoteFlag;
    private static boolean webRemoteFlag;
    private static boolean remoteFlagFromSeller;
    private static boolean isMatcoDiagFlag;
    private static boolean isEndShareMaintenance;
    private static boolean enableSwitch = true;

    private FrameLayout container;
    private String currentId;
    /** Ids of the shown children, oldest first: the order the session switch walks. */
    private final List<String> shownIds = new ArrayList<>();
    private final TouchLogic touchLogic = new TouchLogic();
    private final TouchLogic.TouchCallback touchCallback = new TouchLogic.TouchCallback() {
        @Override
        public void leftToRight() {
            switchSession(-1);
        }

        @Override
        public void rightToLeft() {
            switchSession(1);
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "goto_homepage_pad3":
                case ACTION_MASTER_APP:
                    showHomePage();
                    break;
                case "web_remote_diag": {
                    setIsWebRemoteFlag(true);
                    Intent diag = new Intent();
                    if (intent.getExtras() != null) diag.putExtras(intent.getExtras());
                    showActivity(DiagnoseActivity.class, diag);
                    Intent launch = new Intent("LaunchWebRemoteDiag");
                    if (intent.getExtras() != null) launch.putExtras(intent.getExtras());
                    sendBroadcast(launch);
                    break;
                }
                case "show_golo_chatroom": {
                    Intent chat = new Intent();
                    if (intent.getExtras() != null) chat.putExtras(intent.getExtras());
                    showActivity(IMActivity.class, chat);
                    break;
                }
                default:
                    break;
            }
        }
    };

    public static boolean isDiagFlag() { return diagFlag; }
    public static void setDiagFlag(boolean flag) { diagFlag = flag; }
    public static boolean isRemoteFlag() { return remoteFlag; }
    public static void setRemoteFlag(boolean flag) { remoteFlag = flag; }
    public static boolean isWebRemoteFlag() { return webRemoteFlag; }
    public static void setIsWebRemoteFlag(boolean flag) { webRemoteFlag = flag; }
    public static boolean isRemoteFlagFromSeller() { return remoteFlagFromSeller; }
    public static void setRemoteFlagFromSeller(boolean flag) { remoteFlagFromSeller = flag; }
    public static boolean isMatcoDiagFlag() { return isMatcoDiagFlag; }
    public static void setIsMatcoDiagFlag(boolean flag) { isMatcoDiagFlag = flag; }
    public static boolean isIsEndShareMaintenance() { return isEndShareMaintenance; }
    public static void setIsEndShareMaintenance(boolean flag) { isEndShareMaintenance = flag; }
    /** Whether the edge swipe switches between the shown screens (matco). */
    public static void setEnableSwitch(boolean enable) { enableSwitch = enable; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(this);
        setContentView(container);

        IntentFilter filter = new IntentFilter();
        filter.addAction("goto_homepage_pad3");
        filter.addAction("web_remote_diag");
        filter.addAction("show_golo_chatroom");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ACTION_MASTER_APP));

        HirePurchaseUtil.start(this);
        WebRemoteHandler.getInstance().initContext(this);
        DealDiagMessageHandler.getInstance().initHandler(this);
        DiagnoseCallBackUtils.getInstance().setMainActivity(this);
        showHomePage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("showHome", false)) {
            showHomePage();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableSwitch) touchLogic.dispatchTouchEvent(ev, touchCallback);
        return super.dispatchTouchEvent(ev);
    }

    /** A key the shown screen did not take (focus outside it) is offered to it before the group handles it. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Activity child = getCurrentActivity();
        if (child != null && child.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    public TouchLogic.TouchCallback getTouchCallBack() {
        return touchCallback;
    }

    private void switchSession(int step) {
        if (shownIds.size() < 2 || currentId == null) return;
        int i = shownIds.indexOf(currentId);
        int next = (i + step + shownIds.size()) % shownIds.size();
        Activity a = getLocalActivityManager().getActivity(shownIds.get(next));
        if (a != null) show(a.getClass(), null, false);
    }

    // ---- showing children ----

    private void show(Class<?> cls, Intent intent, boolean fresh) {
        String id = cls.getSimpleName();
        if (fresh) getLocalActivityManager().destroyActivity(id, true);
        Intent it = intent == null ? new Intent() : new Intent(intent);
        it.setClass(this, cls);
        // single top: an existing child of this class is reused (onNewIntent) rather than rebuilt
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Window window = getLocalActivityManager().startActivity(id, it);
        View decor = window == null ? null : window.getDecorView();
        if (decor == null) return;
        container.removeAllViews();
        if (decor.getParent() instanceof ViewGroup) ((ViewGroup) decor.getParent()).removeView(decor);
        container.addView(decor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.requestFocus();
        currentId = id;
        if (!shownIds.contains(id)) shownIds.add(id);
        NLog.d(TAG, "show " + id);
    }

    public void showHomePage() {
        show(HomePageActivityNew.class, null, false);
    }

    /** Closes the given screen, then shows the home page. */
    public void showHomePage(Class<?> toDestroy) {
        destoryActivity(toDestroy);
        showHomePage();
    }

    /** Shows a screen given by its class name: full, or simple (an open screen, else one of this package). */
    public void showActivity(String className) {
        Activity open = className.contains(".") ? null : getLocalActivityManager().getActivity(className);
        if (open != null) {
            show(open.getClass(), null, false);
            return;
        }
        try {
            Class<?> cls = Class.forName(className.contains(".") ? className : getClass().getPackage().getName() + "." + className);
            show(cls, null, false);
        } catch (ClassNotFoundException e) {
            NLog.e(TAG, "no screen " + className);
        }
    }

    public void showActivity(Class<?> cls, Intent intent) {
        show(cls, intent, false);
    }

    /** Shows the screen behind a home button (R.id.btn_diagnose: the diagnosis). */
    public void showActivity(int viewId) {
        if (viewId == R.id.btn_diagnose) {
            show(DiagnoseActivity.class, null, false);
        } else {
            showHomePage();
        }
    }

    /** Shows the screen as the one selected, handing it the intent. */
    public void showSelectedActivity(Class<?> cls, Intent intent) {
        show(cls, intent, false);
    }

    public void startActivity(Class<?> cls, Intent intent) {
        show(cls, intent, false);
    }

    public void destoryActivity(Class<?> cls) {
        String id = cls.getSimpleName();
        getLocalActivityManager().destroyActivity(id, true);
        shownIds.remove(id);
        if (id.equals(currentId)) currentId = null;
    }

    /** Rebuilds the screen with the new intent. */
    public void destroyAndshowActivity(Class<?> cls, Intent intent) {
        show(cls, intent, true);
    }

    public void destroyAndshowOtherActivity(Class<?> toDestroy, Class<?> toShow, Intent intent) {
        destoryActivity(toDestroy);
        show(toShow, intent, false);
    }

    /** The golo messaging screen, where the seller's app is reached. */
    public void showSellerApp() {
        show(IMActivity.class, null, false);
    }

    /**
     * The hire-purchase lock's notice that the connector must be activated: the app stays on the home page and
     * this notice cannot be dismissed.
     */
    public void dialogActiviteVCI() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.hire_purchase_title)
                .setMessage(R.string.hire_purchase_activate_vci)
                .setCancelable(false)
                .show();
    }

    /** Opens the diagnosis feedback screen, from which the special-function log is sent. */
    public void uploadSpecialFunctionDiagnoseLog() {
        show(FeedbackActivity.class, null, false);
    }
}
