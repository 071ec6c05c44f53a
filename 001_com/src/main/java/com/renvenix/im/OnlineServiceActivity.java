/*
 * Shows an online customer-service screen with two tabs: a web page and a chat with a support
 * agent. Choosing the chat tab fetches the agent's details with request code 40017, and onSuccess
 * builds a ChatRoom bundle that opens ProMessageFragment. Fragments call replaceIMFragment to fill
 * the left container and replaceIMRightFragment to fill the right one; in portrait the right-hand
 * calls are sent to the left container. Both routers match fragment class names against
 * currentFragment and currentRightFragment, which setCurrentFragment refreshes from the
 * containers. Activity results go to a single registered fragment listener, and a broadcast
 * receiver sets a static logout flag that onResume clears.
 */
package com.renvenix.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.im.fragment.DefaultFragment;
import com.renvenix.im.fragment.MessageListFragment;
import com.renvenix.im.fragment.NewFriendListFragment;
import com.renvenix.im.fragment.ProMessageFragment;
import com.renvenix.im.fragment.WebViewFragment;
import com.renvenix.im.listener.OnIMViewListener;
import com.renvenix.im.listener.OnIMViewRightListener;
import com.renvenix.im.model.CustomResponse;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebFragment;
import com.renvenix.x431pro.activity.WebRemote.model.WebRemoteUtils;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.activity.golo.others.GoloIntentFilter;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.module.golo.action.FriendAction;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Fragments reach the routing methods, the result-listener slot and the right-side calls through
 * the three listener interfaces this activity implements.
 */
public class OnlineServiceActivity extends BaseActivity implements OnIMViewRightListener, OnIMViewListener, InfaceFragmentParent {
  private FrameLayout layout_fragment_contanier;
  /**
   * Static, so it is shared by every instance; the receiver sets it on a "logout" broadcast and
   * onResume resets it to false.
   */
  private static boolean islogout = false;
  private View divLine;
  private FrameLayout layout_fragment_contanier_right;
  private RadioGroup radioGroup;
  private FrameLayout web_layout;
  private RadioButton radioButton1;
  private RadioButton radioButton2;
  public static boolean showRemoteOption = false;
  /**
   * Recorded in onPause, and in setGetResult when the flag is turned on.
   */
  private int currentOrientation;//当前屏幕方向
  /**
   * When true, initOrientation only resizes the containers and leaves the fragments as they are.
   */
  private boolean isGetResult;
  private FriendAction friendAction;
  /**
   * Fully qualified class name of the fragment in the left container, or null until one has been
   * seen; the routers compare it with class-name strings.
   */
  private String currentFragment = null;
  /**
   * Class name of the fragment in the right container, kept the same way as currentFragment.
   */
  private String currentRightFragment = null;
  /**
   * Holds one listener at a time: setting a new one replaces the old, and removeListener clears it
   * only when the key codes match.
   */
  private OnActivityResultListenter onActivityResultListenter = null;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered first and unregistered in onDestroy; RECEIVER_NOT_EXPORTED accepts only
    // broadcasts sent from this app, for the actions listed in GoloIntentFilter.
    registerReceiver(mReceiver, new GoloIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
    setContentView(R.layout.layout_common_fragment_pad_new);
    setTitle(R.string.mine_customer_service_title);
    setBGNoTransparent(true);
    friendAction = new FriendAction(this);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    // relativeLayout comes from the base class; this makes it fill its parent frame.
    relativeLayout.setLayoutParams(params);
    // The menu holds a single home button, so rightClick receives it as index 0.
    resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
    divLine = findViewById(R.id.divLine);
    layout_fragment_contanier_right = (FrameLayout) findViewById(R.id.layout_fragment_contanier_right);
    radioGroup = (RadioGroup) findViewById(R.id.top_layout);
    layout_fragment_contanier = (FrameLayout) findViewById(R.id.layout_fragment_contanier);
    web_layout = (FrameLayout) findViewById(R.id.web_layout);
    // PadX styling: the first tab gets white text to match the web tab, which is shown at start.
    if (GDApplication.isPadX()) {
      radioButton1 = (RadioButton) findViewById(R.id.btn);
      radioButton1.setTextColor(getResources().getColor(R.color.white));
      radioButton1.setBackgroundResource(R.drawable.select_tab_pager_padx);
      radioButton2 = (RadioButton) findViewById(R.id.btn1);
      radioButton2.setBackgroundResource(R.drawable.select_tab_pager_padx);
    }
    // PadX Pro styling: side margins come from an integer resource, padding is 10 dp horizontally
    // and 5 dp vertically converted to pixels, and the divider is hidden.
    if (GDApplication.isPadXPro()) {
      int leftRightPadding = getResources().getInteger(R.integer.padxpro_main_padding_left_right);
      LinearLayout container = (LinearLayout) findViewById(R.id.container);
      container.setBackgroundResource(R.color.padx_main_center_bg);
      FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      params1.setMargins(leftRightPadding, 0, leftRightPadding, 0);
      container.setLayoutParams(params1);
      container.setPadding(WindowUtils.dip2px(10.0F), WindowUtils.dip2px(5.0F), WindowUtils.dip2px(10.0F), WindowUtils.dip2px(5.0F));
      divLine.setVisibility(View.GONE);
      radioButton1 = (RadioButton) findViewById(R.id.btn);
      radioButton1.setTextColor(getResources().getColor(R.color.white));
      radioButton1.setBackgroundResource(R.drawable.select_tab_pager_padxpro);
      radioButton2 = (RadioButton) findViewById(R.id.btn1);
      radioButton2.setTextColor(getResources().getColor(R.color.im_message_btn_shape_coners));
      radioButton2.setBackgroundResource(R.drawable.select_tab_pager_padxpro);
    }
    // Starting state: both chat containers are hidden and only the web container is visible.
    layout_fragment_contanier_right.setVisibility(View.GONE);
    layout_fragment_contanier.setVisibility(View.GONE);
    web_layout.setVisibility(View.VISIBLE);
    // This check stops a second web fragment from being added when the fragment manager has
    // already restored one into the container.
    if (getSupportFragmentManager().findFragmentById(R.id.web_layout) == null) {
      Fragment fragment = Fragment.instantiate(mContext, WebViewFragment.class.getName(),
          NormalWebFragment.getArgs(CommonUtils.Url.getUrl(Constants.Url.WEB_ONLINE_SERVICE), null, false));
      getSupportFragmentManager().beginTransaction().add(R.id.web_layout, fragment, WebViewFragment.class.getName()).commit();
    }
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The btn tab shows the web page: both chat containers are hidden and the web container is
        // shown again.
        if (checkedId == R.id.btn) {
          layout_fragment_contanier_right.setVisibility(View.GONE);
          layout_fragment_contanier.setVisibility(View.GONE);
          web_layout.setVisibility(View.VISIBLE);
          if (getSupportFragmentManager().findFragmentById(R.id.web_layout) == null) {
            Fragment fragment = Fragment.instantiate(mContext, NormalWebFragment.class.getName(),
                NormalWebFragment.getArgs(CommonUtils.Url.getUrl(Constants.Url.WEB_ONLINE_SERVICE), null, false));
            getSupportFragmentManager().beginTransaction().add(R.id.web_layout, fragment, NormalWebFragment.class.getName()).commit();
          }
          if (GDApplication.isPadX()) {
            radioButton1.setTextColor(getResources().getColor(R.color.white));
            radioButton2.setTextColor(getResources().getColor(R.color.black));
          }
          if (GDApplication.isPadXPro()) {
            radioButton1.setTextColor(getResources().getColor(R.color.white));
            radioButton2.setTextColor(getResources().getColor(R.color.im_message_btn_shape_coners));
          }
        } else {
          // The chat tab shows the right container. If the left container holds no fragment yet,
          // the agent's details are requested again.
          Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
          layout_fragment_contanier_right.setVisibility(View.VISIBLE);
          layout_fragment_contanier.setVisibility(View.GONE);
          web_layout.setVisibility(View.GONE);
          if (fragment == null) {
            // The loading dialog appears only when a network is available, but the request is sent
            // in either case; onSuccess dismisses the dialog whether or not one was shown.
            if (CommonUtils.isNetworkConnected(mContext)) {
              LoadDialog.show(OnlineServiceActivity.this, R.string.new_im_share);
            }
            // The work runs in doInBackground below, and the result comes back to onSuccess or
            // onFailure under the same code.
            request(40017);
          }
          if (GDApplication.isPadX()) {
            radioButton1.setTextColor(getResources().getColor(R.color.black));
            radioButton2.setTextColor(getResources().getColor(R.color.white));
          }
          if (GDApplication.isPadXPro()) {
            radioButton1.setTextColor(getResources().getColor(R.color.im_message_btn_shape_coners));
            radioButton2.setTextColor(getResources().getColor(R.color.white));
          }

        }
      }
    });
  }

  public String getCurrentFragment() {
    return currentFragment;
  }

  /**
   * Lets a fragment set the tracked left class name directly; the private no-argument overload
   * reads it from the container instead.
   */
  public void setCurrentFragment(String currentFragment) {
    this.currentFragment = currentFragment;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /**
   * The body is empty, so nothing is written to outState here.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
  }

  /**
   * Lays out the containers for the current orientation. Portrait makes the left container full
   * size and hides the right one. Landscape sets the left width from im_left_width and shows the
   * right one, with the divider shown except on PadX Pro. When isGetResult is false, it first
   * re-shows the current detail fragment through replaceIMRightFragment, reusing that fragment's
   * saved arguments.
   */
  private void initOrientation(boolean isGetResult) {
    int orientation = getResources().getConfiguration().orientation;
    // The names are refreshed first because every branch below compares them.
    setCurrentFragment();
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
      if (!isGetResult) {
        // With no tracked left fragment it returns before any layout change, so the container
        // sizes stay as they were.
        if (currentFragment == null) {
          return;
        }
        // In portrait, a chat, user-detail or PDF-report fragment from the right side is re-shown.
        // replaceIMRightFragment sends it to the left container in portrait. The fragment must
        // still be findable by its tag and carry arguments, because those arguments are passed to
        // the new instance.
        if ((currentRightFragment == "com.renvenix.im.fragment.ProMessageFragment" ||
            currentRightFragment == "com.renvenix.im.fragment.UserDetailFragment" ||
            currentRightFragment == "com.renvenix.x431pro.activity.mine.PDFReportFragment") &&
            getSupportFragmentManager().findFragmentByTag(currentRightFragment) != null && getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments() != null) {
          if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
          }
          replaceIMRightFragment(currentRightFragment, getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments());
        } else if (currentRightFragment == "com.renvenix.im.fragment.AddRemarksFragment") {
          getSupportFragmentManager().popBackStack();
          replaceIMRightFragment(currentRightFragment, getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments());
        } else if (currentRightFragment == "com.renvenix.im.fragment.VerificationFragment") {
          if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
          }
          replaceIMRightFragment(currentRightFragment, getSupportFragmentManager().findFragmentByTag(currentRightFragment).getArguments());
        }
      }
      layout_fragment_contanier_right.setVisibility(View.GONE);
      divLine.setVisibility(View.GONE);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      layout_fragment_contanier.setLayoutParams(params);
    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

      if (!isGetResult) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (currentFragment == null) {
          return;
        }
        // In landscape the name is taken again from the fragment in the left container; the null
        // test above checked the tracked name, not this fragment.
        currentFragment = fragment.getClass().getName();
        if (currentFragment == "com.renvenix.im.fragment.ProMessageFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
          replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
        } else if (currentFragment == "com.renvenix.im.fragment.UserDetailFragment" || currentRightFragment == "com.renvenix.im.fragment.UserDetailFragment") {
          // The right-side name wins when the right container holds UserDetailFragment; otherwise
          // the left name is used.
          String detailFragment = currentRightFragment == "com.renvenix.im.fragment.UserDetailFragment" ? currentRightFragment : currentFragment;
          if (getSupportFragmentManager().findFragmentByTag(detailFragment) != null && getSupportFragmentManager().findFragmentByTag(detailFragment).getArguments() != null) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
              getSupportFragmentManager().popBackStack();
            }
            replaceIMRightFragment(detailFragment, getSupportFragmentManager().findFragmentByTag(detailFragment).getArguments());
          }
        } else if (currentFragment == "com.renvenix.im.fragment.VerificationFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null) {
          replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
        } else if (currentFragment == "com.renvenix.im.fragment.AddRemarksFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null) {
          // When the right container holds DefaultFragment, two back-stack entries are popped
          // instead of one.
          if (currentRightFragment == "com.renvenix.im.fragment.DefaultFragment") {
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStack();
          } else {
            getSupportFragmentManager().popBackStack();
          }
          replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
        }
        // These checks are separate ifs, not part of the else-if chain above, so they run even
        // after one of the branches above has matched.
        if (currentFragment == "com.renvenix.x431pro.activity.mine.PDFReportFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
          if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
          }
          replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
        }
        if (currentFragment == "com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
          // popBackStack is asynchronous, so the count does not drop while the loop runs: with 3
          // entries, 3 pops are queued.
          for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack();
          }
          // For the two playback tags, replaceIMRightFragment puts a DefaultFragment in the right
          // container.
          replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
        }
        if (currentFragment == "com.renvenix.x431pro.activity.mine.replay.DataStreamReplayFragment" && getSupportFragmentManager().findFragmentByTag(currentFragment) != null && getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments() != null) {
          for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack();
          }
          replaceIMRightFragment(currentFragment, getSupportFragmentManager().findFragmentByTag(currentFragment).getArguments());
        }
      }
      // getDimension returns pixels as a float, which is truncated to int for the left width.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.im_left_width), RelativeLayout.LayoutParams.MATCH_PARENT);
      layout_fragment_contanier.setLayoutParams(params);
      layout_fragment_contanier_right.setVisibility(View.VISIBLE);
      if (!GDApplication.isPadXPro()) {
        divLine.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Only the "logout" action, in any letter case, changes state; every other action is only
   * logged.
   */
  private BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      Log.i("Sanda", "mReceiver " + action);
      if (action.equalsIgnoreCase("logout")) {
        islogout = true;
      }

    }
  };

  @Override
  protected void onResume() {
    super.onResume();
    setEnableMultitasking(true);
    // loginState is true only when the stored value is exactly "1"; a missing key falls back to
    // "0".
    String loginStateValue = PreferencesManager.getInstance(mContext).get("login_state", "0");
    boolean loginState = loginStateValue != null && loginStateValue.equals("1");
    // Clears the flag that the receiver set while the activity was not in front.
    if (islogout) {
      islogout = false;
    }
    int orientation = getResources().getConfiguration().orientation;
    // Marks remote sessions as started from this screen; onKeyDown clears the mark when the user
    // leaves.
    WebRemoteUtils.getInstance().setIsRemoteFromOnlineServiceActivity(true);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Multitasking stays on only between onResume and onPause.
    currentOrientation = getResources().getConfiguration().orientation;
    setEnableMultitasking(false);
  }

  /**
   * A field is updated only when its container holds a fragment, so after a container is emptied
   * the old name remains.
   */
  private void setCurrentFragment() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
    if (fragment != null) {
      currentFragment = fragment.getClass().getName();
    }
    Fragment rightfragment = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
    if (rightfragment != null) {
      currentRightFragment = rightfragment.getClass().getName();
    }
  }


  @Override
  public Object doInBackground(int requestCode) throws HttpException {
    // Request code 40017 fetches the customer-service contact through FriendAction; other codes go
    // to the base class.
    if (40017 == requestCode) {
      return friendAction.getCustom();
    }
    return super.doInBackground(requestCode);
  }

  @Override
  public void onSuccess(int requestCode, Object result) {
    super.onSuccess(requestCode, result);
    // Dismissed for every request code, including the offline case where no dialog was shown.
    LoadDialog.dismiss(mContext);
    if (40017 == requestCode) {
      CustomResponse response = (CustomResponse) result;
      // The response is used only when the code is 0 and both the data and the customer id are
      // present; anything else shows a failure toast.
      if (response != null && response.getCode() == 0 && response.getData() != null && response.getData().getCustomerId() != null) {
        // A suffix is added when online is not 1: online 1 gives the technical-support string
        // alone, and online 0 appends "(离线)".
        String title = getString(R.string.technical_support) + (response.getData().getOnline() == 1 ? "" : "(离线)");
        ChatRoom chatRoom = new ChatRoom(response.getData().getCustomerId(), title, MessageParameters.Type.single);
        // These keys become the arguments of the chat fragment that is opened below.
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("ChatRoom", chatRoom);
        mBundle.putInt("roles", 0);
        mBundle.putInt("launch_model", 0);
        mBundle.putBoolean("isCust", true);
        mBundle.putBoolean("close", false);
        mBundle.putBoolean("isonline", response.getData().getOnline() == 1);
        // This static flag is cleared before the fragment is created, so the new instance reads
        // false.
        ProMessageFragment.isShowMessageTitle = false;
        // The left name is recorded before the fragment is added, so the routers see the chat as
        // current.
        currentFragment = ProMessageFragment.class.getName();
        addFragmentLeftRight(ProMessageFragment.class.getName(), mBundle);
      } else {
        NToast.shortToast(GDApplication.getContext(), R.string.new_im_share_fail);
      }
    }
  }

  @Override
  public void onFailure(int requestCode, int state, Object result) {
    super.onFailure(requestCode, state, result);
    // A failed contact request switches back to the web tab, because setChecked fires the tab
    // listener. radioButton1 is only assigned on PadX and PadX Pro, so on other devices the tab
    // stays as it is.
    if (40017 == requestCode) {
      if (radioButton1 != null) {
        radioButton1.setChecked(true);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the view listener from the shared presenter so it does not keep calling back into
    // this destroyed activity.
    IMPresenter.getInstance(this).setImViewListener(null);
    unregisterReceiver(mReceiver);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the delete key stays on this screen.
    if (keyCode == KeyEvent.KEYCODE_DEL) {
      // do nothing
    } else {
      ((MainActivity) getParent()).showHomePage();
      // Any other key shows the home page, which needs the parent activity to be a MainActivity,
      // and then clears the remote mark. The event is still passed to super.
      WebRemoteUtils.getInstance().setIsRemoteFromOnlineServiceActivity(false);
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void replaceIMRightFragment(String tag, Bundle args) {
    setCurrentFragment();
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      replaceIMFragment(tag, args);
      return;
    }
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
    if (fragment == null) {
      // Moving between the verification, chat and user-detail screens pops the previous right
      // entry, so Back does not return to it.
      if (currentRightFragment == "com.renvenix.im.fragment.VerificationFragment" && tag == "com.renvenix.im.fragment.ProMessageFragment") {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
          getSupportFragmentManager().popBackStack();
        } else if (fragment != null) {
          getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
      } else if (currentRightFragment == "com.renvenix.im.fragment.ProMessageFragment" && tag == "com.renvenix.im.fragment.VerificationFragment") {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
          getSupportFragmentManager().popBackStack();
        } else if (fragment != null) {
          getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
      } else if (currentRightFragment == "com.renvenix.im.fragment.ProMessageFragment" && tag == "com.renvenix.im.fragment.UserDetailFragment") {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
          getSupportFragmentManager().popBackStack();
        } else if (fragment != null) {
          getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
      } else if (currentRightFragment == "com.renvenix.im.fragment.UserDetailFragment" && tag == "com.renvenix.im.fragment.ProMessageFragment") {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
          getSupportFragmentManager().popBackStack();
        } else if (fragment != null) {
          getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
      } else if (currentRightFragment == "com.renvenix.im.fragment.AddRemarksFragment" && tag == "com.renvenix.im.fragment.ProMessageFragment") {
        // Moving from remarks to chat pops two entries without checking the count.
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().popBackStack();
      }
      // The tag must be a fragment class name, because instantiate creates the fragment by
      // reflection from it.
      fragment = Fragment.instantiate(mContext, tag);
    } else if (currentRightFragment == tag) {
      if (tag == "com.renvenix.im.fragment.ProMessageFragment") {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
          getSupportFragmentManager().popBackStack();
        } else {
          getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
        fragment = Fragment.instantiate(mContext, tag);
      } else if (tag == "com.renvenix.im.fragment.UserDetailFragment") {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        fragment = Fragment.instantiate(mContext, tag);
      } else if (tag == "com.renvenix.im.fragment.VerificationFragment") {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
          getSupportFragmentManager().popBackStack();
        } else {
          getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
        fragment = Fragment.instantiate(mContext, tag);
      } else if (tag == "com.renvenix.x431pro.activity.mine.PDFReportFragment") {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        fragment = Fragment.instantiate(mContext, tag);
      } else if (tag == "com.renvenix.im.fragment.AddRemarksFragment") {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        fragment = Fragment.instantiate(mContext, tag);
      } else {
        return;
      }
    } else if (tag == "com.renvenix.im.fragment.ProMessageFragment") {
      if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        getSupportFragmentManager().popBackStack();
      } else {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
      }
      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.im.fragment.DefaultFragment") {
      // If, after the pop, the left container shows the message list and the right one still holds
      // a chat, the chat is kept.
      if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        getSupportFragmentManager().popBackStack();
        if (currentFragment == "com.renvenix.im.fragment.MessageListFragment") {
          Fragment fragment2 = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
          if (fragment2 != null && fragment2 instanceof ProMessageFragment) {//当前是消息详情,不需要移除fragment
            return;
          }
        }

      } else {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
      }
      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.im.fragment.UserDetailFragment") {
      if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        getSupportFragmentManager().popBackStack();
      } else {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
      }
      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.im.fragment.AddRemarksFragment") {
      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.im.fragment.VerificationFragment") {
      if (currentRightFragment == "com.renvenix.im.fragment.AddRemarksFragment") {
        getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().popBackStack();
      } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        getSupportFragmentManager().popBackStack();
      } else {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
      }
      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.x431pro.activity.mine.PDFReportFragment") {
      // For the PDF report no back-stack entry is popped, so Back from it returns to the screen
      // underneath.
      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment") {
      // Playback tags show an empty DefaultFragment on the right, but currentRightFragment still
      // records the playback name.
      fragment = Fragment.instantiate(mContext, DefaultFragment.class.getName());
    } else if (tag == "com.renvenix.x431pro.activity.mine.replay.DataStreamReplayFragment") {
      fragment = Fragment.instantiate(mContext, DefaultFragment.class.getName());
    } else {
      return;
    }
    currentRightFragment = tag;
    // Arguments are set on the new instance before it is added.
    fragment.setArguments(args);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // The list tags can only get here through the not-found branch. They put an untagged
    // DefaultFragment on the right instead of the list itself.
    if (tag.equalsIgnoreCase(MessageListFragment.class.getName()) || tag.equalsIgnoreCase(NewFriendListFragment.class.getName())) {
      fragment = Fragment.instantiate(mContext, DefaultFragment.class.getName());
      transaction.replace(R.id.layout_fragment_contanier_right, fragment);
    } else {
      transaction.replace(R.id.layout_fragment_contanier_right, fragment, tag);
    }
    // Each successful call adds one back-stack entry named by the tag; this is what the pops above
    // undo.
    transaction.addToBackStack(tag);
    // commitAllowingStateLoss lets the change go through even after state has been saved, though
    // the change may then be lost on restore.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void replaceIMFragment(String tag, Bundle args) {
    setCurrentFragment();
    Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
    if (fragment == null) {
      fragment = Fragment.instantiate(mContext, tag);
    } else if (currentFragment == tag) {
      if (tag == "com.renvenix.im.fragment.ProMessageFragment") {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
          // When the same chat is reopened with back-stack entries, the entry is popped only in
          // landscape; in portrait the old instance is neither popped nor detached.
          if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportFragmentManager().popBackStack();
          }
        } else {
          getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        }
        fragment = Fragment.instantiate(mContext, tag);
      } else if (tag == "com.renvenix.im.fragment.UserDetailFragment") {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        fragment = Fragment.instantiate(mContext, tag);
      } else if (tag == "com.renvenix.im.fragment.VerificationFragment") {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        fragment = Fragment.instantiate(mContext, tag);
      } else if (tag == "com.renvenix.x431pro.activity.mine.PDFReportFragment") {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
        fragment = Fragment.instantiate(mContext, tag);
      } else {
        return;
      }
    } else if (tag == "com.renvenix.im.fragment.ProMessageFragment") {
      if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        getSupportFragmentManager().popBackStack();
      } else {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
      }
      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.im.fragment.MessageListFragment") {
      // For the message list, one entry is popped if there is any, and the existing instance is
      // always detached.
      if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        getSupportFragmentManager().popBackStack();
      }
      getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.im.fragment.DefaultFragment") {
      // A DefaultFragment request only pops one entry; nothing is added to the left container.
      if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        getSupportFragmentManager().popBackStack();
      }
      return;
    } else if (tag == "com.renvenix.im.fragment.UserDetailFragment") {
      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.im.fragment.VerificationFragment") {

      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.im.fragment.AddRemarksFragment") {
      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.x431pro.activity.mine.PDFReportFragment") {
      fragment = Fragment.instantiate(mContext, tag);
    } else if (tag == "com.renvenix.im.fragment.NewFriendListFragment") {
      if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
        getSupportFragmentManager().popBackStack();
      } else {
        getSupportFragmentManager().beginTransaction().detach(fragment).commitAllowingStateLoss();
      }
      fragment = Fragment.instantiate(mContext, tag);
    } else {
      return;
    }
    // The tracked name changes only after a tag has passed the routing above.
    currentFragment = tag;
    fragment.setArguments(args);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.layout_fragment_contanier, fragment, tag);
    transaction.addToBackStack(tag);
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void setOnFragmentResultListenter(OnActivityResultListenter listenter) {
    onActivityResultListenter = listenter;
  }

  public boolean isGetResult() {
    return isGetResult;
  }

  public void setGetResult(boolean isGetResult) {
    // Turning the flag on also records the orientation at that moment.
    this.isGetResult = isGetResult;
    if (this.isGetResult) {
      currentOrientation = getResources().getConfiguration().orientation;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // While a fragment listener is registered it receives every result, and the base class does
    // not see the result.
    if (onActivityResultListenter != null) {
      onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void removeListener(long fragmentCode) {
    // The key-code check stops an older fragment from removing a listener that a newer fragment
    // registered.
    if (onActivityResultListenter != null) {
      if (onActivityResultListenter.getKeyCode() == fragmentCode) {
        onActivityResultListenter = null;
      }
    }
  }

  @Override
  public void rightClick(int which, View v) {
    // Index 0 is the single home button set in onCreate; it asks the MainActivity parent to show
    // the home page.
    super.rightClick(which, v);
    // 首页
    if (which == 0) {
      ((MainActivity) getParent()).showHomePage();
    }
  }


}
