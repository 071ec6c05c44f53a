/*
 * Builds a horizontal bottom bar of tappable items from a list of maps (keys id, text, img_id).
 * The bar goes either over the window's decor view at the bottom of the screen or inside a
 * ViewGroup the caller gives. The class also builds two share popups: a fixed panel of share
 * targets and a grid made from caller items. Constructors record the window, the screen width, and
 * the screen height minus the navigation bar height, and measure one bar item to get the bar
 * height used for placement and margins. Every bar item, share target and grid cell tap is
 * reported to the single CallBackListener as an int view id, and both popups live in the one
 * mPopupWindow field, so opening one dismisses the other.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.general.lib.R;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds one bar view and one popup reference at a time; show calls replace those references, and
 * the hide, visibility and dismiss calls act on whatever is currently stored.
 */
public class BottomMenu implements View.OnClickListener {
    public final static int ITEM_VIEW_ID_0 = 0x7F000000;
    /**
     * Map keys every item must carry: id and img_id as Integer, text as String.
     */
    public final static String BOTTOM_ITEM_KEY_ID = "id";
    public final static String BOTTOM_ITEM_KEY_TEXT = "text";
    public final static String BOTTOM_ITEM_KEY_IMG_ID = "img_id";
    private final static String TAG = "BottomMenu";
    /**
     * Threshold used by addItems: up to this many items share the bar width by weight, while more
     * get fixed quarter-screen widths.
     */
    private static final int perScreenItemCount = 4; // 一屏显示的控件个数
    /**
     * rootView is the decor view the bar was last added to, assigned only by the two
     * showBottomMenu methods; view is the last inflated bar, which showBottomMenu2 also sets.
     */
    private FrameLayout rootView;
    private View view;
    private CallBackListener mListener = null;// 回调接口
    /**
     * Shared by showSharePopupWindow and showShareMenu, and set back to null after this class
     * dismisses it.
     */
    private PopupWindow mPopupWindow = null;
    private Context mActivity = null;
    private LinearLayout mItemCollectLayout = null;
    private MenuHScrollView mMenuScrollView = null;
    /**
     * Bar height in pixels; the constructors overwrite the 200 default with the measured height of
     * one bar item.
     */
    private int mItemHeight = 200;
    /**
     * Screen height minus the navigation bar height, so that topMargin = mScreenHeight -
     * mItemHeight puts the bar flush with the usable bottom.
     */
    private int mScreenHeight = 0;
    private int mScreenWidth = 0;
    private int OVER_SEA = 1; // 是否海外版本 1：海外，0：国内
    /**
     * Read only by getShareListByLocal, where the value 1 drops the friend-circle share entry.
     */
    public int VERSION_TYPE = 0;
    private ArrayList<HashMap<String, Object>> mItemList = new ArrayList<HashMap<String, Object>>();
    private Window window;

    public BottomMenu(Activity activity) {
        mActivity = activity;
        // window must be set before mesureBarHeight runs, because that method reads the real
        // display metrics through the window's WindowManager.
        this.window = activity.getWindow();
        int[] screenWidthAndHeight = WindowUtils.getScreenWidthAndHeight();
        mScreenWidth = screenWidthAndHeight[0];
        mScreenHeight = screenWidthAndHeight[1] - mesureBarHeight();
        // A throwaway bar item is inflated only to measure its height, which becomes mItemHeight.
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.bottom_menu_item, null);
        int[] itemWH = WindowUtils.getViewWidhAndHeight(view);
        mItemHeight = itemWH[1];
    }

    public BottomMenu(Context activity, Dialog dialog) {
        mActivity = activity;
        // Same setup as the Activity constructor, but against the dialog's window, so the bar and
        // popups attach to the dialog.
        this.window = dialog.getWindow();
        int[] screenWidthAndHeight = WindowUtils.getScreenWidthAndHeight();
        mScreenWidth = screenWidthAndHeight[0];
        mScreenHeight = screenWidthAndHeight[1] - mesureBarHeight();
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.bottom_menu_item, null);
        int[] itemWH = WindowUtils.getViewWidhAndHeight(view);
        mItemHeight = itemWH[1];
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This id belongs to the grid popup's container layout. showSharePopupWindow first
        // dismisses the showing popup and opens a new one, which the next two lines dismiss and
        // clear, leaving no popup.
        if (id == R.id.bottom_menu_sub_container_layout) {
            showSharePopupWindow();
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            // All other ids, from bar items and share targets alike, go to the listener unchanged;
            // with no listener the tap is ignored.
            if (mListener != null)
                mListener.onClick(id);
        }
    }

    public void showBottomMenu(ArrayList<HashMap<String, Object>> itemList) {
        // A null or empty list returns early and leaves any bar already shown in place.
        if (itemList == null || itemList.isEmpty()) {
            GoloLog.d(TAG, "showBottomMenu param  itemList == null.");
            return;
        }
        mItemList = itemList;
        // The previous bar is removed first so that repeated calls don't stack bars in the decor
        // view.
        if (rootView != null && view != null) {
            rootView.removeView(view);
        }
        view = LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu,
                null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        GoloLog.d(TAG, "height = " + mItemHeight);
        // Example: a screen 1920 px high with a 144 px navigation bar and a 200 px item gives
        // mScreenHeight 1776 and topMargin 1576, so the bar's top sits 200 px above the usable
        // bottom.
        params.topMargin = mScreenHeight - mItemHeight;
        rootView = (FrameLayout) window.getDecorView();
        rootView.addView(view, params);

        mItemCollectLayout = (LinearLayout) view
                .findViewById(R.id.bottom_menu_clloect_layout);
        mMenuScrollView = (MenuHScrollView) view
                .findViewById(R.id.bottom_menu_horizontalscroll);
        // init gets the item count before addItems fills the layout, and setArrowVisibility runs
        // last, after all items are added.
        mMenuScrollView.init(mItemList.size());
        addItems();
        mMenuScrollView.setArrowVisibility();
    }

    /**
     * Adds the bar as the last child of v with a fixed height of mItemHeight instead of overlaying
     * the decor view. The earlier bar is not removed and rootView keeps its old value, so
     * hideBottomMenu and setBottomMenuVisibility act only if an earlier decor-view call set
     * rootView.
     */
    public void showBottomMenu2(ArrayList<HashMap<String, Object>> itemList,
                                ViewGroup v) {
        if (itemList == null || itemList.isEmpty()) {
            GoloLog.d(TAG, "showBottomMenu param  itemList == null.");
            return;
        }
        mItemList = itemList;

        view = LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu,
                null);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = mItemHeight;
        v.addView(view, v.getChildCount(), params);
        mItemCollectLayout = (LinearLayout) view
                .findViewById(R.id.bottom_menu_clloect_layout);
        mMenuScrollView = (MenuHScrollView) view
                .findViewById(R.id.bottom_menu_horizontalscroll);
        mMenuScrollView.init(mItemList.size());
        addItems();
        mMenuScrollView.setArrowVisibility();
    }

    /**
     * Shows the bar over the decor view exactly like the one-argument overload, then adjusts the
     * layout params of parentView as described below.
     */
    public void showBottomMenu(ArrayList<HashMap<String, Object>> itemList,
                               ViewGroup parentView) {
        if (itemList == null || itemList.isEmpty()) {
            GoloLog.d(TAG, "showBottomMenu param  itemList == null.");
            return;
        }
        mItemList = itemList;
        if (rootView != null && view != null) {
            rootView.removeView(view);
        }
        view = LayoutInflater.from(mActivity).inflate(R.layout.bottom_menu,
                null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        GoloLog.d(TAG, "height = " + mItemHeight);
        params.topMargin = mScreenHeight - mItemHeight;
        rootView = (FrameLayout) window.getDecorView();
        rootView.addView(view, params);
        mItemCollectLayout = (LinearLayout) view
                .findViewById(R.id.bottom_menu_clloect_layout);
        mMenuScrollView = (MenuHScrollView) view
                .findViewById(R.id.bottom_menu_horizontalscroll);
        mMenuScrollView.init(mItemList.size());
        addItems();
        mMenuScrollView.setArrowVisibility();

        // The parent view gets a bottom margin equal to the menu height, so its content is not
        // covered by the menu. Its layout params are of its own parent's type (of its own type
        // while it has no parent); other types are left unchanged. Missing layout params are
        // replaced by MATCH_PARENT ones.
        Object host = parentView.getParent() != null ? parentView.getParent() : parentView;
        if (host instanceof LinearLayout) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) parentView
                    .getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.MATCH_PARENT);
            }
            lp.bottomMargin = mItemHeight;
            parentView.setLayoutParams(lp);
        } else if (host instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) parentView
                    .getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.MATCH_PARENT);
            }
            lp.bottomMargin = mItemHeight;
            parentView.setLayoutParams(lp);
        } else if (host instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) parentView
                    .getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
            }
            lp.bottomMargin = mItemHeight;
            parentView.setLayoutParams(lp);
        }
    }

    /**
     * visibility is a View constant such as View.GONE; the call is ignored until a decor-view show
     * call has run.
     */
    public void setBottomMenuVisibility(int visibility) {
        if (rootView != null && view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Detaches the bar from the decor view but keeps rootView and view set, so a later
     * setBottomMenuVisibility still changes the detached view.
     */
    public void hideBottomMenu() {
        if (rootView != null && view != null) {
            rootView.removeView(view);
        }
    }

    /**
     * Builds the fixed share panel from bottom_menu_sub; each of its seven TextViews reports its
     * own resource id to the listener through onClick.
     */
    public void showSharePopupWindow() {
        // Only a showing popup is dismissed; one that was created but is hidden is simply replaced
        // below.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.bottom_menu_sub, null);
        TextView curView = (TextView) contentView
                .findViewById(R.id.bottom_menu_sub_golo_friend);
        TextView gloloFriendCircle = (TextView) contentView
                .findViewById(R.id.bottom_menu_sub_golo_friend_circle);
        TextView qqFriendCircle = (TextView) contentView
                .findViewById(R.id.bottom_menu_sub_qq_friend);
        TextView qqZoneCircle = (TextView) contentView
                .findViewById(R.id.bottom_menu_sub_qq_zone);
        TextView weixinFriend = (TextView) contentView
                .findViewById(R.id.bottom_menu_sub_wechar_friend);
        TextView weixinFriendCircle = (TextView) contentView
                .findViewById(R.id.bottom_menu_sub_wechar_friend_circle);
        TextView qqWeiBo = (TextView) contentView
                .findViewById(R.id.bottom_menu_sub_qq_sin_weibo);
        curView.setOnClickListener(this);
        gloloFriendCircle.setOnClickListener(this);
        qqFriendCircle.setOnClickListener(this);
        qqZoneCircle.setOnClickListener(this);
        weixinFriend.setOnClickListener(this);
        weixinFriendCircle.setOnClickListener(this);
        qqWeiBo.setOnClickListener(this);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable is set because on older platform versions PopupWindow
        // needs a background to dismiss on outside touches.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.SlidingAnimation);
        mPopupWindow.update();
        View popupWindowParent = window.getDecorView().getRootView();
        // Anchored to the bottom center of the window's root view with no offset.
        mPopupWindow.showAtLocation(popupWindowParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Inflates one bar item per map entry, sets its id, background and text from the map, sends
     * its clicks to onClick, and adds it to mItemCollectLayout with the same params for every
     * item.
     */
    private void addItems() {
        if (mItemList == null || mItemList.isEmpty()) {
            return;
        }
        LinearLayout layout = null;
        int listSize = mItemList.size();
        LinearLayout.LayoutParams params = null;
        // With four or fewer items, each gets weight 1 so they share the leftover width equally,
        // and the row is centered.
        if (listSize <= perScreenItemCount) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            mItemCollectLayout.setGravity(Gravity.CENTER);
        } else {
            // With more than four, each item is a quarter of the screen wide, e.g. 1080 / 4 = 270
            // px, so exactly four fill the screen width and the rest extend past it.
            int itemWidth = mScreenWidth / 4;
            params = new LinearLayout.LayoutParams(itemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            params.gravity = Gravity.CENTER;
            GoloLog.d(TAG, "Itemwidth = " + itemWidth);
        }
        for (int i = 0; i < listSize; i++) {
            layout = (LinearLayout) LayoutInflater.from(mActivity).inflate(
                    R.layout.bottom_menu_item, null);
            TextView textView = (TextView) layout.getChildAt(0);
            HashMap<String, Object> item = mItemList.get(i);
            // The casts expect Integer id and img_id and String text; a missing id or img_id
            // unboxes null and throws NullPointerException.
            int id = (Integer) item.get(BOTTOM_ITEM_KEY_ID);
            String text = (String) item.get(BOTTOM_ITEM_KEY_TEXT);
            int imgId = (Integer) item.get(BOTTOM_ITEM_KEY_IMG_ID);
            // The map's id becomes the view id, which is the value onClick passes to the listener.
            textView.setId(id);
            textView.setBackgroundResource(imgId);
            textView.setText(text);
            textView.setOnClickListener(this);
            mItemCollectLayout.addView(layout, params);
            if (i != listSize - 1) {
                TextView view = new TextView(mActivity);
                view.setBackgroundColor(Color.WHITE);
                mItemCollectLayout.addView(view, 1,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Returns the navigation bar height when the bar is shown and takes up screen space, otherwise 0.
     */
    private int mesureBarHeight() {
        int height = 0;
        int currVersion = Build.VERSION.SDK_INT;
        Resources rs = mActivity.getResources();
        // config_showNavigationBar is looked up by name in the android package; a zero id means
        // the platform lacks it, and 0 is returned.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            boolean hasNavBar = rs.getBoolean(id);
            GoloLog.d(TAG, "config_showNavigationBar visibility = " + hasNavBar);
            if (hasNavBar) {
                DisplayMetrics dm = rs.getDisplayMetrics();
                int displayHeight = dm.heightPixels;
                boolean isVisableBar = true;
                // Below API 17 the bar is assumed visible. From API 17 on, the app display height
                // is compared with the real height, and when they differ 0 is returned, e.g. 1776
                // against 1920 gives 0, while 1920 against 1920 returns the navigation_bar_height
                // dimension.
                if (currVersion >= 17) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    (window.getWindowManager()).getDefaultDisplay()
                            .getRealMetrics(metrics);
                    int mRealSizeHeight = metrics.heightPixels;

                    if (displayHeight != mRealSizeHeight) {
                        isVisableBar = false;
                    }
                }
                if (isVisableBar) {
                    int resourceId = rs.getIdentifier("navigation_bar_height",
                            "dimen", "android");
                    int navBarHeight = rs.getDimensionPixelSize(resourceId);
                    if (resourceId > 0) {
                        height = navBarHeight;
                        GoloLog.d(TAG, " navBarHeight = " + navBarHeight);
                    }
                }
                GoloLog.d(TAG, " mesureBarHeight height = " + height);
            }
        }
        return height;
    }

    /**
     * Builds count sample items whose ids run upward by one from ITEM_VIEW_ID_0, each labelled
     * with its index plus a fixed suffix and sharing one drawable, stores them in mItemList and
     * shows them with the parentView overload.
     */
    public void test(int count, ViewGroup vg) {
        mItemList = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < count; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put(BOTTOM_ITEM_KEY_ID, ITEM_VIEW_ID_0 + i);
            item.put(BOTTOM_ITEM_KEY_TEXT, i + "删除");
            item.put(BOTTOM_ITEM_KEY_IMG_ID, R.drawable.bottom_menu_delect_btn_bg);
            mItemList.add(item);
        }
        showBottomMenu(mItemList, vg);
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null stops click
     * reporting.
     */
    public void setCallBackListener(CallBackListener listener) {
        this.mListener = listener;
    }

    public void testsub(int count, View v) {
        ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < count; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put(BOTTOM_ITEM_KEY_ID, ITEM_VIEW_ID_0 + i);
            item.put(BOTTOM_ITEM_KEY_TEXT, i + "好友");
            item.put(BOTTOM_ITEM_KEY_IMG_ID,
                    R.drawable.bottom_menu_sub_gl_friend_b);
            items.add(item);
        }
    }

    /**
     * Shows itm as a grid popup dropped below anchor, with columnNum columns, or 3 when columnNum
     * is 0 or less; a null or empty itm or a null anchor does nothing.
     */
    public void showShareMenu(final ArrayList<HashMap<String, Object>> itm,
                              View anchor, int columnNum) {
        if (itm == null || itm.isEmpty() || anchor == null) {
            return;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        // items is the same list object as itm, so the placeholder entries below are appended to
        // the caller's list.
        ArrayList<HashMap<String, Object>> items = itm;
        int numColumns = 3;
        if (columnNum > 0) {
            numColumns = columnNum;
        }
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.bottom_menu_sub_temp, null);
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.bottom_menu_sub_container_layout);
        layout.setOnClickListener(this);
        GridView gridView = (GridView) view
                .findViewById(R.id.bottom_menu_sub_gridview);
        gridView.setNumColumns(numColumns);
        // Pad the last row with empty placeholder cells
        int remind = items.size() % numColumns;
        if (remind != 0) {
            for (int i = 0; i < numColumns - remind; i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                item.put(BOTTOM_ITEM_KEY_ID, -1);
                item.put(BOTTOM_ITEM_KEY_TEXT, null);
                item.put(BOTTOM_ITEM_KEY_IMG_ID, -1);
                items.add(item);
            }
        }
        // Reports the clicked cell's view id, which getView set from the item's id for real cells;
        // placeholder cells skip setId.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterview, View v, int id,
                                    long index) {
                if (mListener != null) {
                    mListener.onClick(v.getId());
                }
            }
        });
        SubMenuAdapter adapter = new SubMenuAdapter(items);
        gridView.setAdapter(adapter);

        // Full-screen popup; the empty ColorDrawable background lets outside taps dismiss it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        float density = metrics.density;
        mPopupWindow.showAsDropDown(anchor, 0, 0);
        // The current window alpha is saved in defAlpha before being forced to 1.0, and the
        // dismiss listener restores it, so the window's earlier alpha comes back when the grid
        // closes.
        WindowManager.LayoutParams params = window.getAttributes();
        final float defAlpha = params.alpha;
        params.alpha = 1.0f;
        window.setAttributes(params);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = defAlpha;
                window.setAttributes(lp);
            }
        });
    }

    /**
     * Dismisses whichever popup mPopupWindow holds; for the grid this also runs the alpha restore.
     */
    public void dismissShareMenu() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Filters share entries in place by label and returns the same list. With OVER_SEA nonzero it
     * drops entries matching five share label strings, and with VERSION_TYPE 1 it drops the one
     * matching the friend-circle label. Entries with null text, such as grid placeholders, are
     * kept.
     */
    private ArrayList<HashMap<String, Object>> getShareListByLocal(
            ArrayList<HashMap<String, Object>> items) {
        Iterator<HashMap<String, Object>> its = items.iterator();
        // Removal goes through the iterator, so entries can be dropped during the walk without a
        // ConcurrentModificationException.
        while (its.hasNext()) {
            HashMap<String, Object> item = its.next();
            String label = (String) item.get(BOTTOM_ITEM_KEY_TEXT);
            GoloLog.d(TAG, "share Label:" + label);
            if (label != null) {
                if (OVER_SEA != 0) {
                    if (label
                            .equals(mActivity
                                    .getResources()
                                    .getString(
                                            R.string.bottom_menu_sub_qq_friend))
                            || label.equals(mActivity
                            .getResources()
                            .getString(
                                    R.string.bottom_menu_sub_qq_zone))
                            || label.equals(mActivity
                            .getResources()
                            .getString(
                                    R.string.bottom_menu_sub_wechar_friend))
                            || label.equals(mActivity
                            .getResources()
                            .getString(
                                    R.string.bottom_menu_sub_wechar_friend_circle))
                            || label.equals(mActivity
                            .getResources()
                            .getString(
                                    R.string.bottom_menu_sub_qq_sin_weibo))) {
                        its.remove();
                    }
                }
                if (VERSION_TYPE == 1) {
                    if (label
                            .equals(mActivity
                                    .getResources()
                                    .getString(
                                            R.string.bottom_menu_sub_golo_friend_circle))) {
                        its.remove();
                    }
                }
            }
        }
        return items;
    }

    /**
     * Receives the view id of whatever was tapped: the map id for bar items and grid cells, or a
     * layout resource id for the fixed share panel.
     */
    public interface CallBackListener {
        void onClick(int viewID);
    }

    /**
     * Grid adapter over the padded list; getItem and getItemId both return the position.
     */
    private class SubMenuAdapter extends BaseAdapter {

        private ArrayList<HashMap<String, Object>> mList;
        /**
         * Size of the last real icon drawn. Placeholder cells reuse it, so any drawn before a real
         * cell get 0 by 0 gray blocks.
         */
        int mW = 0;
        int mH = 0;

        public SubMenuAdapter(ArrayList<HashMap<String, Object>> list) {
            mList = new ArrayList<HashMap<String, Object>>();
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int posotion) {
            return posotion;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // Recycled cells are reused as they are; both branches below reset the text and the
            // top drawable, so that stale content is overwritten.
            if (convertView == null) {
                view = LayoutInflater.from(mActivity).inflate(
                        R.layout.bottom_menu_sub_item, parent, false);
            } else {
                view = convertView;
            }
            // This cast requires the root of the cell layout to be a TextView.
            TextView text = (TextView) view;
            HashMap<String, Object> item = mList.get(position);
            int id = (Integer) item.get(BOTTOM_ITEM_KEY_ID);
            String label = (String) item.get(BOTTOM_ITEM_KEY_TEXT);
            int imgId = (Integer) item.get(BOTTOM_ITEM_KEY_IMG_ID);
            if (id != -1) {
                text.setId(id);
                text.setText(label);
                Drawable drawable = mActivity.getResources()
                        .getDrawable(imgId);
                mW = drawable.getMinimumWidth();
                mH = drawable.getMinimumHeight();
                drawable.setBounds(0, 0, mW, mH);
                text.setCompoundDrawables(null, drawable, null, null);
            } else {
                // Placeholder cells get a light gray block and empty text, so the padded last row
                // looks filled.
                Drawable drawable = new ColorDrawable(Color.rgb(238, 238, 238));
                drawable.setBounds(0, 0, mW, mH);
                text.setCompoundDrawables(null, drawable, null, null);
                text.setText("");
            }
            return text;
        }
    }
}
