/*
 * Runs the IM screen as two fragment panes: a list pane on the left and a detail pane on the
 * right. In portrait only the left pane is shown, and requests for the right pane are passed to
 * replaceIMFragment. In landscape both panes are shown and detail fragments are moved across on
 * rotation. The fields currentFragment and currentRightFragment hold each pane's fragment class
 * name; every routing decision first refreshes them from the containers. IMPresenter callbacks, a
 * broadcast receiver and the back key all end in replaceIMFragment, replaceIMRightFragment or
 * back-stack pops.
 */
package com.renvenix.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.im.fragment.DefaultFragment;
import com.renvenix.im.fragment.FriendListFragment;
import com.renvenix.im.fragment.MessageListFragment;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.im.fragment.VerificationFragment;
import com.renvenix.im.handler.NoticeMessageHandler;
import com.renvenix.im.listener.OnIMViewListener;
import com.renvenix.im.listener.OnIMViewRightListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.golo.others.GoloIntentFilter;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.image.BitmapUtils;

import message.model.ChatRoom;

/**
 * IM界面主Activity
 */
public class IMActivity extends BaseActivity implements OnIMViewRightListener, OnIMViewListener, InfaceFragmentParent {
    /**
     * Divider between the two panes; initOrientation shows it only in landscape.
     */
    private View divLine;
    /**
     * Static, so the value outlives this instance. The "logout" broadcast sets it, and onResume
     * clears it and puts the right pane back to DefaultFragment.
     */
    private static boolean islogout;
    public static boolean showRemoteOption;
    /**
     * Class name of the fragment in the left container. The replace methods also use this name as
     * the fragment tag and the back-stack entry name, so findFragmentByTag(currentFragment) finds
     * the fragment that was added.
     */
    private String currentFragment = null;
    /**
     * Class name of the fragment in the right container. In portrait it can keep a name whose
     * fragment has since been moved to the left pane.
     */
    private String currentRightFragment = null;
    private FrameLayout layout_fragment_contanier;
    private FrameLayout layout_fragment_contanier_right;

    /**
     * The first-run guide views are looked up only when the guide flag in preferences is unset, so
     * they stay null on later launches.
     */
    private RelativeLayout guide_i_know_1;
    private RelativeLayout guide_i_know_2;
    private RelativeLayout guide_1;
    private RelativeLayout guide_2;
    private RelativeLayout guide_3;
    private RelativeLayout button_jump;
    private TextView im_guide_tip_1;
    private TextView im_guide_tip_2;
    private TextView im_guide_tip_3;
    /**
     * Orientation recorded in onPause and in setGetResult(true); onResume compares it with the
     * current orientation to tell whether the screen rotated while the activity was paused.
     */
    private int currentOrientation;
    /**
     * The one fragment listener that receives onActivityResult. Registering another listener
     * replaces it, and removeListener clears it only when the key code matches.
     */
    private OnActivityResultListenter onActivityResultListenter = null;
    private boolean isGetResult;

    /**
     * Sets up the receiver, the layout, the first-run guide and the default pane contents (friend
     * list on the left, DefaultFragment on the right), then registers with IMPresenter and sizes
     * the panes for the current orientation.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The receiver is registered before any fragment exists and must be unregistered in
        // onDestroy. RECEIVER_NOT_EXPORTED means only broadcasts from this app reach it.
        IntentFilter intentFilter = new GoloIntentFilter();
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        setContentView(R.layout.layout_common_fragment_pad);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // relativeLayout comes from BaseActivity and is made to fill its parent before the panes
        // are sized.
        relativeLayout.setLayoutParams(lp);
        // One title button, index 0, which rightClick turns into a jump to the home page.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        initIMGuideView();
        addFragment(FriendListFragment.class.getName());
        addFragmentLeftRight(DefaultFragment.class.getName());
        // The name fields are seeded by hand with the same classes just added. setCurrentFragment
        // overwrites a name only when its container holds a fragment, so these seeded values stand
        // until the first fragments are attached.
        currentFragment = FriendListFragment.class.getName();
        currentRightFragment = DefaultFragment.class.getName();
        // Registers this activity as both IMPresenter view listeners so the presenter can drive
        // pane changes here. onDestroy clears both registrations so the presenter no longer refers
        // to a destroyed activity.
        IMPresenter.getInstance(this).setImViewListener(this);
        IMPresenter.getInstance(this).setImViewRightListener(this);
        // These views must be found before initOrientation, which changes their visibility and
        // layout params.
        divLine = findViewById(R.id.divLine);
        layout_fragment_contanier_right = (FrameLayout) findViewById(R.id.layout_fragment_contanier_right);
        layout_fragment_contanier = (FrameLayout) findViewById(R.id.layout_fragment_contanier);
        // isFirst true only sizes the panes; no fragment is moved, because nothing has been placed
        // on the wrong side yet.
        initOrientation(true);

        if (Tools.isMM3(this)) {
            disableSession();
        }
    }

    public String getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(String fragment) {
        this.currentFragment = fragment;
    }

    /**
     * Rotation handled in place: initOrientation(false) moves a detail fragment out of the pane
     * that is about to disappear, then resizes the panes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initOrientation(false);
    }

    /**
     * Lays out the panes for the current orientation and, when isFirst is false, moves detail
     * fragments to the side that stays visible. Going to portrait, a detail fragment in the right
     * pane is recreated in the left pane through replaceIMRightFragment, which forwards to
     * replaceIMFragment in portrait. Going to landscape, a detail fragment in the left pane is
     * recreated in the right pane. The new instance is given the old fragment's argument Bundle,
     * found through its class-name tag, so the same chat, user or report reopens.
     */
    private void initOrientation(boolean isFirst) {
        int mOrientation = getResources().getConfiguration().orientation;
        // Refresh both pane names from the containers so the branches below test what is actually
        // shown.
        setCurrentFragment();
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!isFirst) {
                // A move needs both the tagged fragment and its arguments. Without arguments the
                // fragment is left where it is, and only the visibility change below takes effect.
                if ((currentRightFragment == "com.renvenix.im.fragment.ProMessageFragment" || currentRightFragment == "com.renvenix.im.fragment.UserDetailFragment" || currentRightFragment == "com.renvenix.x431pro.activity.mine.PDFReportFragment") && getSupportFragmentManager().findFragmentByTag(currentRightFragment) != null && getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments() != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    }
                    // Orientation is already portrait, so this call goes through replaceIMFragment
                    // and the fragment lands in the full-width left pane.
                    replaceIMRightFragment(currentRightFragment, getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments());
                } else if (currentRightFragment == "com.renvenix.im.fragment.AddRemarksFragment") {
                    // Unlike the neighbouring branches, this one pops a back-stack entry without
                    // first checking the count.
                    getFragmentManager().popBackStack();
                    replaceIMRightFragment(currentRightFragment, getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments());
                } else if (currentRightFragment == "com.renvenix.im.fragment.VerificationFragment") {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    }
                    replaceIMRightFragment(currentRightFragment, getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments());
                }
            }
            // Portrait hides the right pane and divider and gives the left container the full
            // width and height.
            layout_fragment_contanier_right.setVisibility(View.GONE);
            divLine.setVisibility(View.GONE);
            RelativeLayout.LayoutParams leftlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layout_fragment_contanier.setLayoutParams(leftlp);

        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // Going to landscape, the left container's fragment class is read again. This expects
            // the left container to hold a fragment.
            if (!isFirst) {
                currentFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier).getClass().getName();
                // A chat fragment that was open in the left pane is recreated in the right pane
                // with its original arguments.
                if (currentFragment == "com.renvenix.im.fragment.ProMessageFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                } else if (currentFragment == "com.renvenix.im.fragment.UserDetailFragment" || currentRightFragment == "com.renvenix.im.fragment.UserDetailFragment") {
                    // When both panes could hold UserDetailFragment, the right-pane name wins, so
                    // its tag and arguments are the ones reused.
                    String temp = currentFragment;
                    if (currentRightFragment == "com.renvenix.im.fragment.UserDetailFragment") {
                        temp = currentRightFragment;
                    }
                    if (getSupportFragmentManager().findFragmentByTag(temp) != null && getSupportFragmentManager().findFragmentByTag(temp).getArguments() != null) {
                        if (getFragmentManager().getBackStackEntryCount() > 0) {
                            getFragmentManager().popBackStack();
                        }
                        replaceIMRightFragment(temp, getSupportFragmentManager().findFragmentByTag(temp).getArguments());
                    }
                } else if (currentFragment == "com.renvenix.im.fragment.VerificationFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null) {
                    // Moved even when getArguments() is null, since replaceIMRightFragment accepts
                    // a null Bundle.
                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                } else if (currentFragment == "com.renvenix.im.fragment.AddRemarksFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null) {
                    // When the right pane is back at DefaultFragment, two entries are popped
                    // instead of one before the remarks fragment is recreated on the right.
                    if (currentRightFragment == "com.renvenix.im.fragment.DefaultFragment") {
                        getFragmentManager().popBackStack();
                        getFragmentManager().popBackStack();
                    } else {
                        getFragmentManager().popBackStack();
                    }

                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                }
                // These checks are separate ifs, not part of the else-if chain above, so they are
                // tested even after an earlier branch has moved a fragment.
                if (currentFragment == "com.renvenix.x431pro.activity.mine.PDFReportFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    }
                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                }
                if (currentFragment == "com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
                    // The loop bound is re-read on every pass, so the number of pop requests
                    // depends on what getBackStackEntryCount reports between calls.
                    for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
                        getFragmentManager().popBackStack();
                    }
                    // In landscape, replaceIMRightFragment puts a DefaultFragment in the right
                    // pane for this name. The playback fragment itself is not recreated there.
                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                }
                if (currentFragment == "com.renvenix.x431pro.activity.mine.replay.DataStreamReplayFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
                    for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
                        getFragmentManager().popBackStack();
                    }
                    replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
                }
            }
            // Landscape gives the left pane the fixed width from R.dimen.im_left_width; the right
            // pane and divider become visible to take the rest.
            RelativeLayout.LayoutParams leftlp = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.im_left_width), RelativeLayout.LayoutParams.MATCH_PARENT);
            layout_fragment_contanier.setLayoutParams(leftlp);
            layout_fragment_contanier_right.setVisibility(View.VISIBLE);
            divLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化IM新手引导界面
     */
    private void initIMGuideView() {
        // The preference "fun_guide_info" is false until the user skips the guide. While it is
        // false, the guide is set up again on every creation.
        boolean isFirst = PreferencesManager.getInstance(mContext).get("fun_guide_info", false);
        if (!isFirst) {
            guide_1 = (RelativeLayout) findViewById(R.id.guide_1);
            guide_2 = (RelativeLayout) findViewById(R.id.guide_2);
            guide_3 = (RelativeLayout) findViewById(R.id.guide_3);
            guide_i_know_1 = (RelativeLayout) findViewById(R.id.guide_i_know_1);
            guide_i_know_2 = (RelativeLayout) findViewById(R.id.guide_i_know_2);
            button_jump = (RelativeLayout) findViewById(R.id.button_jump);
            im_guide_tip_1 = (TextView) findViewById(R.id.im_guide_tip_1);
            im_guide_tip_2 = (TextView) findViewById(R.id.im_guide_tip_2);
            im_guide_tip_3 = (TextView) findViewById(R.id.im_guide_tip_3);
            guide_1.setVisibility(View.VISIBLE);
            // When the custom language string contains "CN", the first and third tips get a font
            // loaded from the app's assets.
            if (LangManager.getCustLanguage(mContext).toString().contains("CN")) {//中文字体
                AssetManager mgr = mContext.getAssets();
                im_guide_tip_1.setTypeface(Typeface.createFromAsset(mgr, "TTFSource/STXINGKA.TTF"));
                im_guide_tip_3.setTypeface(Typeface.createFromAsset(mgr, "TTFSource/STXINGKA.TTF"));
            }
            // The button on the first step hides step one and shows step three. Step two is not
            // made visible by any handler shown here.
            guide_i_know_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guide_1.setVisibility(View.GONE);
                    guide_3.setVisibility(View.VISIBLE);
                }
            });
            //跳过
            button_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guide_1.setVisibility(View.GONE);
                    guide_2.setVisibility(View.GONE);
                    guide_3.setVisibility(View.GONE);
                    PreferencesManager.getInstance(mContext).put("fun_guide_info", true);//不再创建图层
                }
            });

        }
    }

    /**
     * Enables multitasking while the screen is visible, acts on a logout that arrived while the
     * activity was in the background, and lays out the panes again if the orientation changed
     * while it was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setEnableMultitasking(true);
        String login_state = PreferencesManager.getInstance(mContext).get("login_state", "0");
        if (login_state != null) {
            login_state.equals("1");
        }
        // The flag is cleared before the replacement so a later resume does not repeat it. In
        // portrait, passing DefaultFragment to replaceIMFragment only pops one back-stack entry.
        if (islogout) {
            islogout = false;
            replaceIMRightFragment(DefaultFragment.class.getName(), null);
        }
        // Example: paused in portrait (currentOrientation = ORIENTATION_PORTRAIT) and resumed in
        // landscape. The values differ, so initOrientation(false) moves detail fragments into the
        // right pane.
        if (currentOrientation != getResources().getConfiguration().orientation) {
            initOrientation(false);
        }
    }

    /**
     * Saves the orientation for the comparison in onResume and turns multitasking off again while
     * the activity is not visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        currentOrientation = getResources().getConfiguration().orientation;
        BitmapUtils.shotActivityNoStatusBar(this, "FriendListFragment");
        setEnableMultitasking(false);
    }

    /**
     * Neither writes to outState nor calls super, so no state is added to the Bundle by this
     * activity or its base classes.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Copies each container's fragment class name into its field. When a container is empty, the
     * previous name is kept rather than cleared.
     */
    private void setCurrentFragment() {
        Fragment newFragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (newFragment != null) {
            currentFragment = newFragment.getClass().getName();
        }
        Fragment newFragment_right = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
        if (newFragment_right != null) {
            currentRightFragment = newFragment_right.getClass().getName();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMPresenter.getInstance(this).setImViewListener(null);
        IMPresenter.getInstance(this).setImViewRightListener(null);
        unregisterReceiver(mReceiver);
    }

    /**
     * Handles the back key per orientation and per fragment. It first refreshes the pane names,
     * then either pops the back stack and returns true, or updates a name and falls through to the
     * base handler. Portrait reacts only to ACTION_DOWN; the landscape branch does not check the
     * action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        setCurrentFragment();
        int mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Chat, user detail and verification screens sit in the left pane in portrait.
                // Back pops one support back-stack entry and records the friend list as the
                // current left fragment.
                if ((currentFragment == "com.renvenix.im.fragment.ProMessageFragment" || currentFragment == "com.renvenix.im.fragment.UserDetailFragment"
                        || currentFragment == "com.renvenix.im.fragment.VerificationFragment") && getSupportFragmentManager().getBackStackEntryCount() > 0) {//新朋友页面
                    currentFragment = FriendListFragment.class.getName();
                    getSupportFragmentManager().popBackStack();
                    return true;
                } else if (currentFragment == "com.renvenix.x431pro.activity.mine.PDFReportFragment") {
                    // Leaving the report returns to the chat, so the left name is set to
                    // ProMessageFragment. The key is consumed even when there was nothing to pop.
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    }
                    currentFragment = ProMessageFragment.class.getName();
                    return true;
                } else if (currentFragment == "com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment") {
                    // Only the name changes and nothing returns true here, so the key also reaches
                    // super.onKeyDown.
                    currentFragment = ProMessageFragment.class.getName();
                } else if (currentFragment == "com.renvenix.x431pro.activity.mine.replay.DataStreamReplayFragment") {
                    // The static flag from DiagnosisPlaybackFragment decides the depth. When set,
                    // two entries are popped to get back to the chat; otherwise only the name is
                    // set back to the playback fragment and the key goes on to the base handler.
                    if (DiagnosisPlaybackFragment.isDS_TYPE_ENGINEPOWERBALANCE) {
                        getFragmentManager().popBackStack();
                        getFragmentManager().popBackStack();
                        currentFragment = ProMessageFragment.class.getName();
                        return true;
                    } else {
                        currentFragment = DiagnosisPlaybackFragment.class.getName();
                    }
                } else {
                    // With an empty stack, back leaves IM entirely. The activity is destroyed in
                    // MainActivity's LocalActivityManager under its simple class name, and the
                    // parent shows the Mine page, the small-ecology diagnosis page or the home
                    // page, depending on the project type. This expects getParent() to be a
                    // MainActivity.
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    } else {
                        ((MainActivity) getParent()).getLocalActivityManager().destroyActivity(IMActivity.class.getSimpleName(), true);
                        if (Tools.isArtiminiProject(mContext)) {
                            ((MainActivity) getParent()).showActivity(MineActivity.class.getName());
                        } else if (Tools.isAllEcologyStyle(mContext)) {
                            ((MainActivity) getParent()).showActivity(SmallEcologyDiagActivity.class.getName());
                        } else {
                            ((MainActivity) getParent()).showHomePage();
                        }
                    }
                    return true;
                }
            }
        }else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            // Landscape back is tested against the left name for the replay screens and against
            // the right name for the PDF report.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if ((currentFragment == "com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment" &&
                        getFragmentManager().getBackStackEntryCount() > 0)) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        // One pop leaves the playback screen, and the left name goes back to the
                        // friend list.
                        getFragmentManager().popBackStack();
                        currentFragment = FriendListFragment.class.getName();
                        return true;
                    }
                } else if (currentFragment == "com.renvenix.x431pro.activity.mine.replay.DataStreamReplayFragment" && getFragmentManager().getBackStackEntryCount() > 0) {
                    // Same two-level return as in portrait, based on the same static flag.
                    if (DiagnosisPlaybackFragment.isDS_TYPE_ENGINEPOWERBALANCE) {
                        getFragmentManager().popBackStack();
                        getFragmentManager().popBackStack();
                        currentFragment = ProMessageFragment.class.getName();
                        return true;
                    } else {
                        currentFragment = DiagnosisPlaybackFragment.class.getName();
                    }
                } else if (currentRightFragment == "com.renvenix.x431pro.activity.mine.PDFReportFragment") {
                    // The report sits in the right pane in landscape, so the right name is reset
                    // to the chat.
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    }
                    currentRightFragment = ProMessageFragment.class.getName();
                    return true;
                } else {
                    // The landscape exit checks only the ecology style before falling back to the
                    // home page; the Mine-page case from portrait is not tested here.
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getFragmentManager().popBackStack();
                    } else {
                        ((MainActivity) getParent()).getLocalActivityManager().destroyActivity(IMActivity.class.getSimpleName(), true);
                        if (Tools.isAllEcologyStyle(mContext)) {
                            ((MainActivity) getParent()).showActivity(SmallEcologyDiagActivity.class.getName());
                        } else {
                            ((MainActivity) getParent()).showHomePage();
                        }
                    }
                    return true;
                }
            }
        }
        // Keys no branch consumed, including other keys and the fall-through cases above, go to
        // BaseActivity.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Places fragmentClassName in the right pane, tagged and back-stacked under that name. In
     * portrait it forwards to replaceIMFragment instead. There are three cases. If no fragment
     * carries that tag, stale entries are popped for certain transitions and a new instance is
     * made. If the tag exists and is already the current right fragment, listed types are popped
     * or detached and recreated, while other types cause a return with no change. If the tag
     * exists but another fragment is current, a per-type rule applies, and unknown names cause a
     * return. Example: landscape, right pane on DefaultFragment, first request for
     * ProMessageFragment: the tag lookup is null, a new instance replaces the right container, and
     * currentRightFragment becomes ProMessageFragment.
     */
    @Override
    public void replaceIMRightFragment(String fragmentClassName, Bundle arguments) {
        setCurrentFragment();
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            replaceIMFragment(fragmentClassName, arguments);
            return;
        }

        Fragment newFragment = null;
        // Lookup by tag works because every replace here tags the fragment with its class name.
        Fragment fragement = getSupportFragmentManager().findFragmentByTag(fragmentClassName);
        if (fragement == null) {
            // These pairs pop one entry so that switching between chat, verification and user
            // detail replaces the detail screen instead of adding another entry to the back stack.
            if ((currentRightFragment == "com.renvenix.im.fragment.VerificationFragment")
                    && fragmentClassName == "com.renvenix.im.fragment.ProMessageFragment") {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else if (fragement != null) {
                    getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                }
            } else if ((currentRightFragment == "com.renvenix.im.fragment.ProMessageFragment") && fragmentClassName == "com.renvenix.im.fragment.VerificationFragment") {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else if (fragement != null) {
                    getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                }
            } else if ((currentRightFragment == "com.renvenix.im.fragment.ProMessageFragment") && fragmentClassName == "com.renvenix.im.fragment.UserDetailFragment") {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else if (fragement != null) {
                    getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                }
            } else if ((currentRightFragment == "com.renvenix.im.fragment.UserDetailFragment") && fragmentClassName == "com.renvenix.im.fragment.ProMessageFragment") {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else if (fragement != null) {
                    getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                }
            } else if ((currentRightFragment == "com.renvenix.im.fragment.AddRemarksFragment") && fragmentClassName == "com.renvenix.im.fragment.ProMessageFragment") {
                // Coming from the remarks screen to the chat, two entries are popped with no count
                // check.
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
            }
            // Any class name reaches this line when no fragment is tagged with it, so names not in
            // the lists below are also instantiated here.
            newFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else if (currentRightFragment == fragmentClassName) {
            // Reopening the current detail type with new arguments: pop its entry, or detach it if
            // the stack is empty, then build a fresh instance so the new Bundle is used.
            if (fragmentClassName == "com.renvenix.im.fragment.ProMessageFragment") {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                }
                newFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else if (fragmentClassName == "com.renvenix.im.fragment.UserDetailFragment") {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                }
                newFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else if (fragmentClassName == "com.renvenix.im.fragment.VerificationFragment") {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                }
                newFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else if (fragmentClassName == "com.renvenix.x431pro.activity.mine.PDFReportFragment") {
                // Report and remarks fragments are detached and rebuilt without touching the back
                // stack.
                getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                newFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else if (fragmentClassName == "com.renvenix.im.fragment.AddRemarksFragment") {
                getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                newFragment = Fragment.instantiate(mContext, fragmentClassName);
            } else {
                // Same name, already current, and not a listed type: the request is ignored.
                return;
            }
        } else if (fragmentClassName == "com.renvenix.im.fragment.ProMessageFragment") {
            // The chat is tagged but is not the current right fragment. One entry is popped, or
            // the old instance is detached, before a new chat is built.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
            }
            newFragment = Fragment.instantiate(mContext,
                    fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.im.fragment.DefaultFragment") {
            // Resetting to the default pane pops one entry. When the left pane shows the message
            // list and the pop leaves a ProMessageFragment in the right container, the method
            // stops so that chat stays.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                if (currentFragment == "com.renvenix.im.fragment.MessageListFragment") {
                    Fragment newFragment_right = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
                    if (newFragment_right != null) {
                        if (newFragment_right instanceof ProMessageFragment) {
                            return;
                        }
                    }
                }
            } else {
                getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
            }
            newFragment = Fragment.instantiate(mContext,
                    fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.im.fragment.UserDetailFragment") {
            // User detail is detached only when the back stack is empty; otherwise the old entry
            // is left in place.
            if (getFragmentManager().getBackStackEntryCount() <= 0) {
                getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
            }
            newFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.im.fragment.AddRemarksFragment") {
            newFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.im.fragment.VerificationFragment") {
            // Coming from remarks, two entries are popped so the verification screen replaces both
            // the remarks screen and the one beneath it.
            if (currentRightFragment == "com.renvenix.im.fragment.AddRemarksFragment") {
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
            } else {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                }
            }
            newFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.x431pro.activity.mine.PDFReportFragment") {
            newFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment") {
            // For both replay names the right pane gets a DefaultFragment, still tagged and
            // back-stacked under the replay class name.
            newFragment = Fragment.instantiate(mContext, DefaultFragment.class.getName());
        } else if (fragmentClassName == "com.renvenix.x431pro.activity.mine.replay.DataStreamReplayFragment") {
            newFragment = Fragment.instantiate(mContext, DefaultFragment.class.getName());
        } else {
            // Known tag, not current, unrecognised type: nothing changes.
            return;
        }
        // The name is recorded before the commit. The arguments may be null, as when onResume
        // passes null after a logout.
        currentRightFragment = fragmentClassName;
        newFragment.setArguments(arguments);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // List fragments never appear in the right pane. For these names a new, untagged
        // DefaultFragment is put there instead of newFragment.
        if (fragmentClassName.equalsIgnoreCase(MessageListFragment.class.getName()) || fragmentClassName.equalsIgnoreCase(FriendListFragment.class.getName())) {
            Fragment defaultFragment = Fragment.instantiate(mContext,
                    DefaultFragment.class.getName());
            ft.replace(R.id.layout_fragment_contanier_right, defaultFragment);

        } else {
            ft.replace(R.id.layout_fragment_contanier_right, newFragment, fragmentClassName);
        }
        ft.addToBackStack(fragmentClassName);
        // commitAllowingStateLoss lets this run after state has been saved, for example from the
        // broadcast receiver or during rotation handling.
        ft.commitAllowingStateLoss();
    }

    /**
     * Left-pane counterpart of replaceIMRightFragment, used for lists and, in portrait, for every
     * detail screen. The three cases are the same: tag absent, tag present and current, tag
     * present but not current. Example in portrait: a request for ProMessageFragment with no
     * existing tag creates it, replaces the left container, and pushes one entry named
     * "com.renvenix.im.fragment.ProMessageFragment", which the back key later pops.
     */
    @Override
    public void replaceIMFragment(String fragmentClassName, Bundle arguments) {
        setCurrentFragment();
        Fragment newFragment = null;
        Fragment fragement = getSupportFragmentManager().findFragmentByTag(fragmentClassName);
        if (fragement == null) {
            // Any name without an existing tag is instantiated, whether or not it appears in the
            // lists below.
            newFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else if (currentFragment == fragmentClassName) {
            // Reopening the current left fragment with new arguments. For the chat, a pop happens
            // only in landscape; with an empty stack the old instance is detached first.
            if (fragmentClassName == "com.renvenix.im.fragment.ProMessageFragment") {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        getFragmentManager().popBackStack();
                    }
                } else {
                    getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                }
                newFragment = Fragment.instantiate(mContext,
                        fragmentClassName);
            } else if (fragmentClassName == "com.renvenix.im.fragment.UserDetailFragment") {
                getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                newFragment = Fragment.instantiate(mContext,
                        fragmentClassName);
            } else if (fragmentClassName == "com.renvenix.im.fragment.VerificationFragment") {
                getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();

                newFragment = Fragment.instantiate(mContext,
                        fragmentClassName);
            } else if (fragmentClassName == "com.renvenix.x431pro.activity.mine.PDFReportFragment") {
                getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
                newFragment = Fragment.instantiate(mContext,
                        fragmentClassName);
            } else {
                return;
            }
        } else if (fragmentClassName == "com.renvenix.im.fragment.ProMessageFragment") {
            // An existing but non-current chat is detached only when the stack is empty. Otherwise
            // the new instance is simply put on top.
            if (getFragmentManager().getBackStackEntryCount() <= 0) {
                getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
            }
            newFragment = Fragment.instantiate(mContext,
                    fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.im.fragment.MessageListFragment") {
            // Returning to the message list pops one entry and also detaches the existing instance
            // before building a new one.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
            }
            getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();

            newFragment = Fragment.instantiate(mContext,
                    fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.im.fragment.DefaultFragment") {
            // DefaultFragment is never placed in the left pane; this request pops one entry and
            // returns. That is what a right-pane reset does in portrait.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            }
            return;
        } else if (fragmentClassName == "com.renvenix.im.fragment.UserDetailFragment") {
            newFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.im.fragment.VerificationFragment") {
            newFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.im.fragment.AddRemarksFragment") {
            newFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.x431pro.activity.mine.PDFReportFragment") {
            newFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else if (fragmentClassName == "com.renvenix.im.fragment.FriendListFragment") {
            // Returning to the friend list pops one entry, or detaches the old list when the stack
            // is empty, then rebuilds it.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                getSupportFragmentManager().beginTransaction().detach(fragement).commitAllowingStateLoss();
            }
            newFragment = Fragment.instantiate(mContext, fragmentClassName);
        } else {
            // An unlisted name whose tag already exists leaves the left pane unchanged.
            return;
        }
        // The left name is updated before the commit, so setCurrentFragment and this field agree
        // once the transaction runs.
        currentFragment = fragmentClassName;
        newFragment.setArguments(arguments);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.layout_fragment_contanier, newFragment, fragmentClassName);
        ft.addToBackStack(fragmentClassName);
        ft.commitAllowingStateLoss();
    }

    /**
     * Only one listener is kept; a later registration replaces the earlier one.
     */
    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter fragmentResultListenter) {
        this.onActivityResultListenter = fragmentResultListenter;
    }

    public boolean isGetResult() {
        return isGetResult;
    }

    /**
     * Setting the flag to true also records the current orientation in the field that onResume
     * compares with.
     */
    public void setGetResult(boolean isGetResult) {
        this.isGetResult = isGetResult;
        if (isGetResult) {
            this.currentOrientation = getResources().getConfiguration().orientation;
        }
    }

    /**
     * While a fragment listener is registered, results go only to it and the base implementation
     * is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onActivityResultListenter != null) {
            onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Clears the listener only when its key code matches, so a fragment cannot remove a listener
     * that a different fragment has registered since.
     */
    @Override
    public void removeListener(long keyCode) {
        if (onActivityResultListenter != null && onActivityResultListenter.getKeyCode() == keyCode) {
            onActivityResultListenter = null;
        }
    }

    // IM 页面右上角点击事件
    @Override
    public void rightClick(int buttonIndex, View button) {
        // Index 0 is the single home button set up in onCreate; the parent MainActivity shows its
        // home page.
        super.rightClick(buttonIndex, button);
        if (buttonIndex == 0) {
            ((MainActivity) getParent()).showHomePage();
        }
    }

    /**
     * Turns app broadcasts into pane changes. It is registered in onCreate with GoloIntentFilter
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionStr = intent.getAction();
            // Every received action is logged under the tag "Sanda".
            Log.i("Sanda", "mReceiver " + actionStr);
            // Opening a chat expects the extras to contain a ChatRoom under "ChatRoom". Nothing
            // happens if NoticeMessageHandler reports that room's chat as already alive. Otherwise
            // the room id goes to IMPresenter's setNoReadByUserId, the back stack is unwound
            // through the message-list entry, and the presenter is asked to show the message list
            // on the left and the chat on the right.
            if (actionStr.equalsIgnoreCase("ShowMessageFragment")) {
                Bundle bundle = new Bundle();
                ChatRoom room = (ChatRoom) intent.getExtras().get("ChatRoom");
                if (NoticeMessageHandler.getInstall(mContext).isChatAlive(room.getId())) {
                    return;
                } else {
                    bundle.putParcelable("ChatRoom", room);
                }
                // launch_model 0 is passed to ProMessageFragment together with the room.
                bundle.putInt("launch_model", 0);
                IMPresenter.getInstance(mContext).setNoReadByUserId(room.getId());
                ProMessageFragment.isShowMessageTitle = true;
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    // POP_BACK_STACK_INCLUSIVE also removes the entry named after
                    // MessageListFragment. Immediate popping finishes before the presenter
                    // requests below add new entries.
                    getSupportFragmentManager().popBackStackImmediate(MessageListFragment.class.getName(), getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
                }
                IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
                IMPresenter.getInstance(mContext).popRightFragment(ProMessageFragment.class.getName(), bundle);
            } else if (actionStr.equalsIgnoreCase("showSubFragment")) {
                // Only subtype 0 without the "isGolo" extra switches the left pane to the message
                // list; other subtypes are ignored.
                int subtype = intent.getExtras().getInt("subtype");
                if (subtype == 0) {//页面切换
                    boolean isgolo = intent.getExtras().getBoolean("isGolo");
                    if (!isgolo) {//不是golo界面
                        IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
                    }
                }
            } else if (actionStr.equalsIgnoreCase("logout")) {
                // Only the flag is set here; the right pane is reset in onResume.
                islogout = true;
            } else if (actionStr.equalsIgnoreCase("friend_verication")) {
                // A verification request unwinds the stack the same way as a chat request, shows
                // the message list through the presenter, then calls replaceIMRightFragment
                // directly. In portrait that call places the verification screen in the left pane.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStackImmediate(MessageListFragment.class.getName(), getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
                }
                IMPresenter.getInstance(mContext).popFragment(MessageListFragment.class.getName(), null);
                replaceIMRightFragment(VerificationFragment.class.getName(), null);
            }
        }
    };

}
