/*
 * Hosts the instant messaging screen as a centred, dimmed floating window with a left fragment
 * container and a right detail container that is shown only in landscape. onCreate puts the friend
 * list in the left pane and a placeholder in the right, then registers the activity as both
 * IMPresenter view listeners; fragment switches go through replaceIMFragment (left) and
 * replaceIMRightFragment (right). The fields currentFragment and currentRightFragment hold the
 * class names shown in each pane. They are refreshed from the support fragment manager before each
 * switch and decide which back-stack entries are popped. Launch intents and broadcasts pass
 * through the same action handling in delIntent and mReceiver. On rotation, initOrientation moves
 * the detail fragment between panes, because in portrait replaceIMRightFragment hands everything
 * to the left container.
 */
package com.renvenix.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.common.ActivityPageManager;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.im.fragment.AddRemarksFragment;
import com.renvenix.im.fragment.DefaultFragment;
import com.renvenix.im.fragment.FriendListFragment;
import com.renvenix.im.fragment.MessageListFragment;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.im.fragment.UserDetailFragment;
import com.renvenix.im.fragment.VerificationFragment;
import com.renvenix.im.handler.NoticeMessageHandler;
import com.renvenix.im.listener.OnIMViewListener;
import com.renvenix.im.listener.OnIMViewRightListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.WebRemote.model.WebRemoteUtils;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.golo.others.GoloIntentFilter;
import com.renvenix.x431pro.activity.mine.PDFReportFragment;
import com.renvenix.x431pro.activity.mine.replay.DataStreamReplayFragment;
import com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment;
import com.renvenix.x431pro.module.golo.model.FriendInfo;
import com.renvenix.x431pro.utils.image.BitmapUtils;

import java.util.HashMap;

import message.model.ChatRoom;

/**
 * IM主页Activity
 *
 */
public class NewIMActivity extends BaseActivity implements OnIMViewRightListener, OnIMViewListener,InfaceFragmentParent {

    /**
     * The left container holds the list or, in portrait, whatever replaceIMFragment puts there.
     * The right container is set to GONE in portrait and VISIBLE in landscape by initOrientation.
     */
    private FrameLayout layout_fragment_contanier_right, layout_fragment_contanier;
    /**
     * Class name of the fragment in the left container. It is compared with Class.getName() values
     * to choose the back-stack handling in every switch, and setCurrentFragment() overwrites it
     * from the fragment manager before most decisions.
     */
    private String currentFragment = null;
    /**
     * Class name the right pane is meant to show. After replaceIMRightFragment places a
     * placeholder for a list or replay class, this field still holds the requested class name, not
     * DefaultFragment.
     */
    private String currentRightFragment = null;
    /**
     * Orientation snapshot taken in onPause and setGetResult. It starts at 0
     * (Configuration.ORIENTATION_UNDEFINED), which differs from both portrait (1) and landscape
     * (2). So the first onResume after onCreate always runs initOrientation(false).
     */
    private int currentOrientation;
    private View divLine;
    /**
     * Single receiver of onActivityResult. While it is set, super.onActivityResult is not called.
     * removeListener clears it only when the key code matches.
     */
    private OnActivityResultListenter onActivityResultListenter = null;
    /**
     * Static, so a logout seen by any instance stays flagged for the whole process until an
     * onResume consumes it. Only the logout action in mReceiver or delIntent sets it.
     */
    private static boolean islogout = false;
    /**
     * Flag exposed through isGetResult/setGetResult. Setting it to true also snapshots the
     * orientation, so the next onResume skips initOrientation unless the screen actually turned.
     */
    private boolean isGetResult;

    public static boolean showRemoteOption;

    /**
     * The guide views below are bound only inside initIMGuideView, and only while the
     * fun_guide_info preference is still false. Until then they stay null.
     */
    private RelativeLayout button_jump;
    private RelativeLayout guide_1;
    private RelativeLayout guide_2;
    private RelativeLayout guide_3;
    private RelativeLayout guide_i_know_1;
    private RelativeLayout guide_i_know_2;
    private TextView im_guide_tip_1;
    private TextView im_guide_tip_2;
    private TextView im_guide_tip_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate: BaseActivity.onCreate looks up head_root in a type 3 layout.
        setOriContentView(R.layout.layout_common_fragment_pad);
        super.onCreate(savedInstanceState);

        // Registered with RECEIVER_NOT_EXPORTED, so only broadcasts matching GoloIntentFilter from
        // this app reach mReceiver. onDestroy unregisters it, and the two calls must stay paired.
        registerReceiver(mReceiver, new GoloIntentFilter(), Context.RECEIVER_NOT_EXPORTED);

        // The launch extras become the friend list's arguments. addFragment comes from
        // BaseActivity and fills the left container.
        addFragment(FriendListFragment.class.getName(), getIntent().getExtras());

        // The right pane starts with the placeholder DefaultFragment, so landscape has something
        // to show before any chat is opened.
        addFragmentLeftRight(DefaultFragment.class.getName());

        // Seeds both names to match the panes just filled. setCurrentFragment() replaces them with
        // what the fragment manager actually holds once the fragments are attached.
        currentFragment = FriendListFragment.class.getName();
        currentRightFragment = DefaultFragment.class.getName();
        // Registers this activity as both the left-pane and right-pane view listener of the
        // IMPresenter singleton. onDestroy sets both back to null.
        IMPresenter.getInstance(this).setImViewListener(this);
        IMPresenter.getInstance(this).setImViewRightListener(this);
        divLine = findViewById(R.id.divLine);
        layout_fragment_contanier_right = findViewById(
                R.id.layout_fragment_contanier_right);
        layout_fragment_contanier = findViewById(
                R.id.layout_fragment_contanier);
        // With true, initOrientation only sizes the containers and does not move fragments, since
        // nothing has been shown in the other pane yet.
        initOrientation(true);
        ImageView close = findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);
        // The anonymous listener set on the next line replaces this one, so a click on close
        // finishes the activity.
        close.setOnClickListener(this);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
        // Padding first, then window attributes. Both depend only on the current orientation and
        // device type.
        initWindowSize();
        resizeActivity();
        // Handles the launch intent with the same action dispatch that onNewIntent uses for later
        // intents.
        delIntent(getIntent());
        // On PadXPro the divider stays hidden; initOrientation also never makes it visible there
        // in landscape.
        if(GDApplication.isPadXPro()) {
            divLine.setVisibility(View.GONE);
        }
    }

    /**
     * 设置浮窗大小
     */
    private void initWindowSize() {
        // Padding examples: landscape on a non-PadXPro device gives sides px2dip(80) and top and
        // bottom px2dip(30). Portrait gives px2dip(80) on all four sides. PadXPro ignores
        // orientation and uses sides px2dip(130), top px2dip(50) and bottom px2dip(80).
        int pad = 80;
        RelativeLayout layout1 = findViewById(R.id.md_root);
        if (MyTools.isLandSpace(this)) {
            pad = 30;
        }
        int SlidePaddingLeft = WindowUtils.px2dip(80);
        int padTop = pad;
        if (GDApplication.isPadXPro()) {
            SlidePaddingLeft = WindowUtils.px2dip(130);
            padTop = 50;
            pad = 80;
        }
        layout1.setPadding(SlidePaddingLeft, WindowUtils.px2dip(padTop), SlidePaddingLeft, WindowUtils.px2dip(pad));
        // Fully transparent ARGB, so only the content inside the padding is drawn over the dimmed
        // window behind.
        layout1.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * 设置居中显示
     */
    private void resizeActivity() {
        // 设置浮窗大小
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A touch outside the floating window finishes the activity.
        setFinishOnTouchOutside(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // copyFrom keeps the current window attributes; only gravity, dim amount and alpha are
        // changed before they are written back.
        params.copyFrom(getWindow().getAttributes());
        params.gravity = Gravity.CENTER;
        // With FLAG_DIM_BEHIND set just above, the content behind the window is dimmed to 70
        // percent.
        params.dimAmount = 0.7f;
        params.alpha = 1.0f;
        getWindow().setAttributes(params);
        // 设置背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View decorView = getWindow().getDecorView();
        // The decor view is also cleared to transparent so no default window background shows
        // around the padded layout.
        if (decorView != null) {
            decorView.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    public String getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Public setter that takes a name directly. The private no-argument setCurrentFragment() below
     * instead reads the names from the containers.
     */
    public void setCurrentFragment(String mCurrentFragment) {
        this.currentFragment = mCurrentFragment;
    }

    /**
     * Rotation reaches this method instead of recreating the activity. Padding is recomputed for
     * the new orientation, then the detail fragment is moved between panes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initWindowSize();
        initOrientation(false);
    }

    private void initOrientation(boolean isOnCreate) {
        // The orientation is read after the change, so the branch below is the orientation the
        // activity is moving into.
        final int orientation = getResources().getConfiguration().orientation;
        // Refreshes both pane names from the containers, because the branches below decide from
        // them which fragment has to be moved.
        setCurrentFragment();
        // Going to portrait hides the right pane. A detail fragment showing there (chat, user
        // detail, PDF report, add remarks or verification) is re-shown with its own arguments
        // through replaceIMRightFragment. In portrait that call hands off to replaceIMFragment,
        // which puts it in the left container.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            if (!isOnCreate) {
                if ((currentRightFragment == ProMessageFragment.class.getName() || (currentRightFragment == UserDetailFragment.class.getName())
                        || (currentRightFragment == PDFReportFragment.class.getName()))
                        && getSupportFragmentManager().findFragmentByTag(currentRightFragment) != null && getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments() != null) {
                    // One back-stack entry is popped before the detail fragment is re-added on the
                    // left.
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    }
                    replaceIMRightFragment(currentRightFragment, getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments());
                } else if (currentRightFragment == AddRemarksFragment.class.getName()) {
                    getFragmentManager().popBackStack();
                    replaceIMRightFragment(currentRightFragment, getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments());
                } else if (currentRightFragment == VerificationFragment.class.getName()) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    }
                    replaceIMRightFragment(currentRightFragment, getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments());
                }
            }
            // The right pane and divider are hidden and the left container fills the whole window.
            layout_fragment_contanier_right.setVisibility(View.GONE);
            divLine.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout_fragment_contanier.setLayoutParams(params);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Going to landscape moves a detail fragment that portrait placed in the left
            // container back to the right pane, again reusing its arguments.
            if (!isOnCreate) {
                // Reads the class actually in the left container rather than trusting
                // currentFragment.
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getClass().getName();
                if (currentFragment == ProMessageFragment.class.getName() && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                } else if (currentFragment == UserDetailFragment.class.getName() || currentRightFragment == UserDetailFragment.class.getName()) {
                    String detailFragment = currentFragment;
                    if (currentRightFragment == UserDetailFragment.class.getName()) {
                        detailFragment = currentRightFragment;
                    }
                    if (getSupportFragmentManager().findFragmentByTag(detailFragment) != null && getSupportFragmentManager().findFragmentByTag(detailFragment).getArguments() != null) {
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            getFragmentManager().popBackStack();
                        }
                        replaceIMRightFragment(detailFragment, getSupportFragmentManager().findFragmentByTag(detailFragment).getArguments());
                    }
                } else if (currentFragment == VerificationFragment.class.getName() && getSupportFragmentManager().findFragmentByTag(currentFragment) != null) {
                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                } else if (currentFragment == AddRemarksFragment.class.getName() && getSupportFragmentManager().findFragmentByTag(currentFragment) != null) {
                    // Two entries are popped when the right pane still shows the placeholder, and
                    // one entry otherwise, before add remarks is moved to the right.
                    if (currentRightFragment == DefaultFragment.class.getName()) {
                        getFragmentManager().popBackStack();
                        getFragmentManager().popBackStack();
                    } else {
                        getFragmentManager().popBackStack();
                    }
                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                }

                if (currentFragment == PDFReportFragment.class.getName() && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    }
                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                }

                // Queues a pop for each back-stack entry counted. replaceIMRightFragment then puts
                // a DefaultFragment in the right pane, tagged with the playback class name, not a
                // second playback fragment.
                if (currentFragment == DiagnosisPlaybackFragment.class.getName() && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
                    for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
                        getFragmentManager().popBackStack();
                    }
                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                }

                // Handled the same way as playback: the stack is popped and the right pane gets a
                // placeholder tagged with the data stream replay class name.
                if (currentFragment == DataStreamReplayFragment.class.getName() && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
                    for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
                        getFragmentManager().popBackStack();
                    }
                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                }
            }
            // In landscape the left container is narrowed to the im_left_width dimension and the
            // right container becomes visible beside it.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.im_left_width), ViewGroup.LayoutParams.MATCH_PARENT);
            layout_fragment_contanier.setLayoutParams(params);
            layout_fragment_contanier_right.setVisibility(View.VISIBLE);
            if(!GDApplication.isPadXPro()) {
                divLine.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initIMGuideView() {
        if (PreferencesManager.getInstance(mContext).get("fun_guide_info",false) == false) {
            guide_1 = findViewById(R.id.guide_1);
            guide_2 = findViewById(R.id.guide_2);
            guide_3 = findViewById(R.id.guide_3);
            guide_i_know_1 = findViewById(R.id.guide_i_know_1);
            guide_i_know_2 = findViewById(R.id.guide_i_know_2);
            button_jump = findViewById(R.id.button_jump);
            im_guide_tip_1 = findViewById(R.id.im_guide_tip_1);
            im_guide_tip_2 = findViewById(R.id.im_guide_tip_2);
            im_guide_tip_3 = findViewById(R.id.im_guide_tip_3);
            guide_1.setVisibility(View.VISIBLE);
            // When the custom language string contains CN, tips one and three use a typeface
            // loaded from the app's assets.
            if (LangManager.getCustLanguage(mContext).toString().contains("CN")) {
                AssetManager mgr= mContext.getAssets();
                Typeface tf= Typeface.createFromAsset(mgr, "TTFSource/STXINGKA.TTF");
                im_guide_tip_1.setTypeface(tf);
                im_guide_tip_3.setTypeface(tf);
            }

            guide_i_know_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide_1.setVisibility(View.GONE);
                    guide_3.setVisibility(View.VISIBLE);
                }
            });
            button_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide_1.setVisibility(View.GONE);
                    guide_2.setVisibility(View.GONE);
                    guide_3.setVisibility(View.GONE);
                    PreferencesManager.getInstance(mContext).put("fun_guide_info",true);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Multitasking is enabled while the activity is in the foreground and disabled again in
        // onPause.
        NewIMActivity.this.setEnableMultitasking(true);
        String login_state = PreferencesManager.getInstance(mContext).get("login_state", "0");
        if(login_state != null) {
            login_state.equals("1");
        }
        // A logout seen while paused is applied here. The flag is cleared and the right pane goes
        // back to the placeholder with no arguments.
        if (islogout) {
            islogout = false;
            replaceIMRightFragment(DefaultFragment.class.getName(), null);
        }
        // Re-homes fragments when the orientation changed while the activity was not in the
        // foreground. On the first resume this always runs, because the snapshot is still 0.
        if (currentOrientation != getResources().getConfiguration().orientation) {
            initOrientation(false);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The orientation snapshot taken here is what onResume compares against.
        currentOrientation = getResources().getConfiguration().orientation;
        // Takes a screenshot of the activity without the status bar, passing the simple name
        // FriendListFragment as the second argument.
        BitmapUtils.shotActivityNoStatusBar(this, FriendListFragment.class.getSimpleName());
        NewIMActivity.this.setEnableMultitasking(false);
    }

    /**
     * A pane that is empty leaves its field unchanged, so a name can outlive the fragment it
     * described.
     */
    private void setCurrentFragment() {
        Fragment localFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (localFragment != null) {
            currentFragment = localFragment.getClass().getName();
        }

        Fragment localRightFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
        if (localRightFragment != null) {
            currentRightFragment = localRightFragment.getClass().getName();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenter listeners and the web remote context are cleared, and the receiver
        // registered in onCreate is unregistered.
        IMPresenter.getInstance(this).setImViewListener(null);
        IMPresenter.getInstance(this).setImViewRightListener(null);
        WebRemoteUtils.getInstance().setCurrentActivityContext(null);
        unregisterReceiver(mReceiver);
    }

    // 重写
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to super.onKeyDown.
        int orientation = getResources().getConfiguration().orientation;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // In portrait, pressing back on a chat, user detail or verification page pops
                    // one support back-stack entry and records the friend list as current, without
                    // checking what the pop reveals. Any other page finishes the activity. Both
                    // cases consume the key by returning true.
                    if ((currentFragment == ProMessageFragment.class.getName() || (currentFragment == UserDetailFragment.class.getName())
                            || (currentFragment == VerificationFragment.class.getName()))
                            && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        currentFragment = FriendListFragment.class.getName();
                        getSupportFragmentManager().popBackStack();
                    } else {
                        ActivityPageManager.getInstance().finishActivity(this);
                    }
                    return true;
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape, back finishes the activity through ActivityPageManager and then
                // still falls through to super.onKeyDown.
                ActivityPageManager.getInstance().finishActivity(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void replaceIMRightFragment(String targetFragmentName, Bundle args) {
        // Refreshes both pane names first, since every branch below compares against
        // currentRightFragment or currentFragment.
        setCurrentFragment();
        // The right pane is hidden in portrait, so the request goes to the left container instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            replaceIMFragment(targetFragmentName, args);
            return;
        }

        // Fragments are tagged with their class name when replaced in, so this finds a previous
        // instance of the requested class.
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(targetFragmentName);
        // No instance exists yet. Switching between chat, verification and user detail pops one
        // back-stack entry for the previous right-pane change, and switching from add remarks to
        // chat pops two. A new instance is then built.
        if (mFragment == null) {
            if (currentRightFragment == VerificationFragment.class.getName() && targetFragmentName == ProMessageFragment.class.getName()) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else if (mFragment != null) {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                }
            } else if (currentRightFragment == ProMessageFragment.class.getName() && targetFragmentName == VerificationFragment.class.getName()) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else if (mFragment != null) {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                }
            } else if (currentRightFragment == ProMessageFragment.class.getName() && targetFragmentName == UserDetailFragment.class.getName()) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else if (mFragment != null) {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                }
            } else if (currentRightFragment == UserDetailFragment.class.getName() && targetFragmentName == ProMessageFragment.class.getName()) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else if (mFragment != null) {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                }
            } else if (currentRightFragment == AddRemarksFragment.class.getName() && targetFragmentName == ProMessageFragment.class.getName()) {
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
            }
            mFragment = Fragment.instantiate(mContext, targetFragmentName);
        } else {
            // The requested class is already in the right pane. For the classes listed, the old
            // instance is removed by a pop or a detach and a fresh one is built, so the new
            // arguments apply. Any other class, such as the placeholder shown again, returns
            // without a transaction.
            if (currentRightFragment == targetFragmentName) {
                if (targetFragmentName == ProMessageFragment.class.getName()) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    } else {
                        getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                    }
                    mFragment = Fragment.instantiate(mContext, targetFragmentName);
                } else if (targetFragmentName == UserDetailFragment.class.getName()) {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                    mFragment = Fragment.instantiate(mContext, targetFragmentName);
                } else if (targetFragmentName == VerificationFragment.class.getName()) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    } else {
                        getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                    }
                    mFragment = Fragment.instantiate(mContext, targetFragmentName);
                } else if (targetFragmentName == PDFReportFragment.class.getName()) {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                    mFragment = Fragment.instantiate(mContext, targetFragmentName);
                } else if (targetFragmentName == AddRemarksFragment.class.getName()) {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                    mFragment = Fragment.instantiate(mContext, targetFragmentName);
                } else {
                    return;
                }
            } else if (targetFragmentName == ProMessageFragment.class.getName()) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                }
                mFragment = Fragment.instantiate(mContext, targetFragmentName);
            } else if (targetFragmentName == DefaultFragment.class.getName()) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                    // popBackStack only queues the pop, so this lookup still sees the right pane
                    // as it was. When the message list is on the left and a chat is on the right,
                    // the method returns and lets the queued pop restore the earlier state.
                    if (currentFragment == MessageListFragment.class.getName()) {
                        Fragment localRightFragment = getSupportFragmentManager().findFragmentById(
                                R.id.layout_fragment_contanier_right);
                        if (localRightFragment != null && localRightFragment instanceof ProMessageFragment) {
                            return;
                        }
                    }

                } else {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                }
                mFragment = Fragment.instantiate(mContext, targetFragmentName);
            } else if (targetFragmentName == UserDetailFragment.class.getName()) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                }
                mFragment = Fragment.instantiate(mContext, targetFragmentName);
            } else if (targetFragmentName == AddRemarksFragment.class.getName()) {
                mFragment = Fragment.instantiate(mContext, targetFragmentName);
            } else if (targetFragmentName == VerificationFragment.class.getName()) {
                if (currentRightFragment == AddRemarksFragment.class.getName()) {
                    getFragmentManager().popBackStack();
                    getFragmentManager().popBackStack();
                } else {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    } else {
                        getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                    }
                }
                mFragment = Fragment.instantiate(mContext, targetFragmentName);
            } else if (targetFragmentName == PDFReportFragment.class.getName()) {
                mFragment = Fragment.instantiate(mContext, targetFragmentName);
            } else if (targetFragmentName == DiagnosisPlaybackFragment.class.getName()) {
                mFragment = Fragment.instantiate(mContext, DefaultFragment.class.getName());
            } else if (targetFragmentName == DataStreamReplayFragment.class.getName()) {
                mFragment = Fragment.instantiate(mContext, DefaultFragment.class.getName());
            } else {
                return;
            }
        }
        // Every path that reaches this point built a new instance, so setting the arguments
        // happens before the fragment is added. currentRightFragment records the requested name
        // even when a placeholder stands in for it.
        currentRightFragment = targetFragmentName;
        mFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // If a list class is requested for the right pane, a new untagged placeholder goes there
        // instead, so the list is never shown in the right pane.
        if (targetFragmentName.equalsIgnoreCase(MessageListFragment.class.getName())
            || targetFragmentName.equalsIgnoreCase(FriendListFragment.class.getName())) {
            Fragment destFragment = Fragment.instantiate(mContext, DefaultFragment.class.getName());
            transaction.replace(R.id.layout_fragment_contanier_right, destFragment);
        } else {
            transaction.replace(R.id.layout_fragment_contanier_right, mFragment, targetFragmentName);
        }
        // Each switch adds a back-stack entry named after the requested class. The single and
        // double pops elsewhere count on one entry per switch.
        transaction.addToBackStack(targetFragmentName);
        // Allowing state loss lets switches triggered by broadcasts or intents commit even after
        // the activity has stopped.
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void replaceIMFragment(String fragmentClassName, Bundle bundle) {
        Fragment mFragment = null;
        // Refreshes currentFragment so the same-class check below reflects what the left container
        // really holds.
        setCurrentFragment();
        mFragment = getSupportFragmentManager().findFragmentByTag(fragmentClassName);
        if (mFragment == null) {
            // The class has no tagged instance yet, so it is created and added with no cleanup.
            mFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else {
            // The same class is already on the left. A chat pops one entry only in landscape when
            // the stack is non-empty and is detached when the stack is empty. User detail,
            // verification and PDF report are detached. A new instance follows, and any other
            // class returns unchanged.
            if (currentFragment == fragmentClassName) {
                if (fragmentClassName == ProMessageFragment.class.getName()) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            getFragmentManager().popBackStack();
                        }
                    } else {
                        getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                    }
                    mFragment = Fragment.instantiate(mContext, fragmentClassName);
                } else if (fragmentClassName == UserDetailFragment.class.getName()) {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                    mFragment = Fragment.instantiate(mContext, fragmentClassName);
                } else if (fragmentClassName == VerificationFragment.class.getName()) {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                    mFragment = Fragment.instantiate(mContext, fragmentClassName);
                } else if (fragmentClassName == PDFReportFragment.class.getName()) {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                    mFragment = Fragment.instantiate(mContext, fragmentClassName);
                } else {
                    return;
                }
            } else if (fragmentClassName == ProMessageFragment.class.getName()) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                }
                mFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else if (fragmentClassName == MessageListFragment.class.getName()) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
                getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                mFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else if (fragmentClassName == DefaultFragment.class.getName()) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
                return;
            } else if (fragmentClassName == UserDetailFragment.class.getName()) {
                mFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else if (fragmentClassName == VerificationFragment.class.getName()) {
                mFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else if (fragmentClassName == AddRemarksFragment.class.getName()) {
                mFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else if (fragmentClassName == PDFReportFragment.class.getName()) {
                mFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else if (fragmentClassName == FriendListFragment.class.getName()) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    getSupportFragmentManager().beginTransaction().detach(mFragment).commitAllowingStateLoss();
                }
                mFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else {
                return;
            }
        }
        // The name, arguments, tag and back-stack entry name all use the requested class name,
        // which the lookups by tag depend on.
        currentFragment = fragmentClassName;
        mFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment_contanier, mFragment, fragmentClassName);
        transaction.addToBackStack(fragmentClassName);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter onActivityResultListenter) {
        this.onActivityResultListenter = onActivityResultListenter;
    }

    public boolean isGetResult() {
        return isGetResult;
    }

    /**
     * Called around starting another activity for a result. With true, the orientation snapshot
     * means onResume re-homes fragments only if the screen turned meanwhile.
     */
    public void setGetResult(boolean isGetResult) {
        this.isGetResult = isGetResult;
        if (isGetResult) {
            currentOrientation = getResources().getConfiguration().orientation;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a fragment has registered, the result goes only to that fragment and the superclass
        // never sees it.
        if (onActivityResultListenter != null) {
            onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void removeListener(long keyCode) {
        // Clearing depends on the key code, so an older fragment cannot remove a listener that a
        // newer fragment registered.
        if (onActivityResultListenter != null && onActivityResultListenter.getKeyCode() == keyCode) {
            onActivityResultListenter = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that arrive while the activity exists are dispatched like the launch intent in
        // onCreate.
        delIntent(intent);
    }

    /**
     * 监听广播，根据接收到的消息刷新View
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions are compared ignoring case. Each branch below mirrors delIntent, except that
            // the chat branch does not add the isCust flag.
            String action = intent.getAction();
            Log.i("Sanda", "mReceiver " + action);
            if (action.equalsIgnoreCase("ShowMessageFragment")) {
                Bundle bundle = new Bundle();
                // The extras must carry a ChatRoom. When that chat is already alive, the broadcast
                // is ignored so the open conversation is not rebuilt.
                ChatRoom currentRoom = (ChatRoom) intent.getExtras().get("ChatRoom");
                if (NoticeMessageHandler.getInstall(mContext).isChatAlive(currentRoom.getId())) {
                    return;// 在聊天的界面过滤广播
                }

                bundle.putParcelable("ChatRoom", currentRoom);
                bundle.putInt("launch_model", 0);
                // The room is marked read, then the back stack is popped immediately down to and
                // including the message list entry. After that the presenter is asked for the
                // message list on the left and the chat on the right, with launch_model 0.
                IMPresenter.getInstance(mContext).setNoReadByUserId(currentRoom.getId());
                ProMessageFragment.isShowMessageTitle = true;
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate(MessageListFragment.class.getName(),
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
                IMPresenter.getInstance(mContext).popRightFragment(ProMessageFragment.class.getName(), bundle);
            } else if (action.equalsIgnoreCase("showSubFragment")) {
                // Only subtype 0 from a non-golo sender opens the message list; the golo case does
                // nothing.
                int sublabel = intent.getExtras().getInt("subtype");
                if (sublabel == 0) {
                    boolean isGolo = intent.getExtras().getBoolean("isGolo");
                    if (isGolo) {// 网页端
                    } else {// 自己
                        IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
                    }
                }
            } else if (action.equalsIgnoreCase("logout")) {
                // Logout only sets the flag; onResume performs the reset of the right pane.
                islogout = true;
            } else if (action.equalsIgnoreCase("friend_verication")) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate(MessageListFragment.class.getName(),
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
                replaceIMRightFragment(VerificationFragment.class.getName(), null);
            }
        }
    };

    /**
     * 根据Intent的action切换界面
     */
    public void delIntent(Intent intent) {
        String action = intent.getAction();
        // Launch intents without an action, such as a plain start, change nothing.
        if (action == null) {
            return;
        }
        Log.i("Sanda", "mReceiver " + action);
        if (action.equalsIgnoreCase("ShowMessageFragment")) {
            Bundle bundle = new Bundle();
            ChatRoom currentRoom = (ChatRoom) intent.getExtras().get("ChatRoom");

            if (NoticeMessageHandler.getInstall(mContext).isChatAlive(currentRoom.getId())) {
                return;// 在聊天的界面过滤广播
            }

            bundle.putParcelable("ChatRoom", currentRoom);
            bundle.putInt("launch_model", 0);

            HashMap<String, FriendInfo> map = IMPresenter.getInstance(GDApplication.getContext()).getCustom();
            // When the room id is a key in the presenter's custom map, the chat is opened with
            // isCust set to true.
            if (!map.isEmpty() && map.containsKey(currentRoom.getId())) {
                bundle.putBoolean("isCust", true);
            }

            IMPresenter.getInstance(mContext).setNoReadByUserId(currentRoom.getId());
            ProMessageFragment.isShowMessageTitle = true;
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate(MessageListFragment.class.getName(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
            IMPresenter.getInstance(mContext).popRightFragment(ProMessageFragment.class.getName(), bundle);
        } else if (action.equalsIgnoreCase("showSubFragment")) {
            int sublabel = intent.getExtras().getInt("subtype");
            if (sublabel == 0) {
                boolean isGolo = intent.getExtras().getBoolean("isGolo");
                if (isGolo) {// 网页端
                } else {// 自己
                    IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
                }
            }
        } else if (action.equalsIgnoreCase("logout")) {
            islogout = true;
        } else if (action.equalsIgnoreCase("friend_verication")) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate(MessageListFragment.class.getName(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
            replaceIMRightFragment(VerificationFragment.class.getName(), null);
        }
    }

    @Override
    public void rightClick(int clickIndex, View button) {
        super.rightClick(clickIndex, button);
        // Button index 0 casts the parent activity to MainActivity and shows its home page, so
        // this path requires the activity to be embedded under a MainActivity.
        if (clickIndex == 0) {
            ((MainActivity) getParent()).showHomePage();
        }
    }

    /**
     * Nothing is written, including the fragment manager's state, so a recreated activity starts
     * from the panes that onCreate builds.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * Fixed activity type of 3. The layout set in onCreate is chosen to match a type 3 activity,
     * so the two must change together.
     */
    @Override
    public int getActivityType() {
        return 3;
    }

}
