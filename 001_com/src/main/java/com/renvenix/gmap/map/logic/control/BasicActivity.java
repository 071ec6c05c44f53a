/*
 * Builds each screen by hand inside the window's content FrameLayout. It adds a title bar of fixed
 * dp_48 height at the top and a body view pushed below it by a matching top margin, plus optional
 * pieces: a dp_40 bottom menu bar, a loading layout and a no-data view inflated on demand. A
 * screen is set up after onCreate by calling one of the initView or initAllView variants, and the
 * title's right menu, center toggle buttons and bottom menu are then built through the reset and
 * add methods. Taps on generated items carry their position in the view tag and reach the hooks
 * rightClick, middleBtnClick and bottomClick, while the left title area calls leftClick. The
 * shared bodyView field ties the layout, loading and no-data methods together, since each shows,
 * hides or re-margins it. On destroy, pending work is handed to HttpMsgCenter.cancelRequests and
 * the content tree is stripped of drawables and children.
 */
package com.renvenix.gmap.map.logic.control;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renvenix.gmap.map.utils.HttpMsgCenter;
import com.renvenix.x431.diag.R;

public class BasicActivity extends AppCompatActivity implements OnClickListener {

    /**
     * Separator placed between the two numbers by ID$RES.
     */
    private static final String ID_SPERATOR_RES = "$";
    /**
     * Set once in onCreate; context is this activity itself and is what onDestroy passes to
     * HttpMsgCenter.
     */
    protected LayoutInflater inflater;
    protected Activity context;

    /**
     * The content view below the title bar; the visibility, no-data, loading and bottom-menu
     * methods all read it, and initView(String, View, ...) accepts null here, in which case no
     * body is added.
     */
    protected View bodyView;
    protected Resources resources;
    protected RelativeLayout title_layout;
    protected View title_left_layout;
    protected View title_back_image;
    protected LinearLayout title_middle_layout;
    protected LinearLayout title_right_layout;
    /**
     * The window's android.R.id.content container; title, body and bottom views are all added to
     * it directly, so they overlap and are kept apart only by margins and gravity.
     */
    protected FrameLayout frameLayout;
    protected TextView titleName;
    protected TextView carTitleName;
    private LinearLayout bottom_layout;
    /**
     * Text colors for the unselected and selected center buttons, loaded by initCenterBtnStyle and
     * applied by centerBtnStyleChanged.
     */
    private  ColorStateList normalTextColors, pressedTextColors;
    private TextView centerleftbt, centerrightbt;
    /**
     * Background drawable ids for each center button in its normal and selected state; they stay 0
     * until initCenterBtnStyle stores them.
     */
    private int resCenterLeftNor, resCenterLeftPres, resCenterRightNor,
            resCenterRightPres;
    // id of the unread alert dot added to the right title menu
    public final int alert_id = 0x09999999;
    /**
     * Both are resolved lazily: loadLayout by id on first use, noDataLayout from a ViewStub on the
     * first showNodataView call.
     */
    protected View noDataLayout, loadLayout;
    protected LinearLayout layout_car;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        resources = getResources();
        context = this;
        // Drops the window background; initView(View) and initMergetView paint the content frame
        // white instead.
        getWindow().setBackgroundDrawable(null);
        // Asks for a window without the platform title bar; this has to come before content is
        // added, which holds because views are only attached later by the init methods.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resolves the content container now so the init methods can add views to it without
        // setContentView.
        frameLayout = (FrameLayout) findViewById(android.R.id.content);
    }


    /**
     * Both layouts are inflated without a parent, so their root layout attributes are ignored and
     * replaced by the params set in initAllView(View, View).
     */
    protected void initAllView(int titleViewResId, int bodyViewResId) {
        initAllView(inflater.inflate(titleViewResId, null),
                inflater.inflate(bodyViewResId, null));
    }

    /**
     * Takes a complete caller-built title view, so title_layout, titleName and the other title
     * fields are not assigned here. The title gets a fixed dp_48 height at the top of the frame
     * and the body a dp_48 top margin, so the two stack instead of overlapping.
     */
    protected void initAllView(View titleView, View bodyView) {
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) resources.getDimension(R.dimen.dp_48));
        frameLayout.addView(titleView, layoutParam);
        this.bodyView = bodyView;
        layoutParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0,
                0);
        frameLayout.addView(bodyView, layoutParam);
    }

    /**
     * Resolves the title string and inflates the body, then hands off to initView(String, View,
     * int...).
     */
    protected void initView(int titleStringResId, int bodyViewResId,
                            int... titleRightResIds) {
        initView(getString(titleStringResId), inflater.inflate(bodyViewResId, null),
                titleRightResIds);
    }

    protected void initView(int titleStringResId, View bodyView,
                            int... titleRightResIds) {
        initView(getString(titleStringResId), bodyView, titleRightResIds);
    }

    protected void initView(String titleStringResId, int bodyViewResId,
                            int... titleRightResIds) {
        initView(titleStringResId, inflater.inflate(bodyViewResId, null),
                titleRightResIds);
    }

    /**
     * Inflates the shared title layout into the frame and finds its parts by id. It wires the left
     * area to leftClick and the car title to this activity's onClick, hides the center buttons and
     * builds the right menu from titleRightResIds. With no ids the varargs array is empty, which
     * only clears the right menu.
     */
    protected void initView(String title, View bodyView,
                            int... titleRightResIds) {
        // attachToRoot is true, so the base layout becomes a child of the frame and the
        // findViewById calls below can reach its ids.
        inflater.inflate(R.layout.gmap_activity_base, frameLayout, true);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        this.bodyView = bodyView;


        title_left_layout = findViewById(R.id.title_left_layout);
        title_back_image = findViewById(R.id.title_back_image);
        layout_car = (LinearLayout) findViewById(R.id.layout_car);
        title_left_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                leftClick();
            }
        });
        titleName = (TextView) findViewById(R.id.title_text);
        carTitleName = (TextView) findViewById(R.id.title_car);
        carTitleName.setOnClickListener(this);
        // A null or empty title shows as blank text.
        titleName.setText(TextUtils.isEmpty(title) ? "" : title);
        title_right_layout = (LinearLayout) findViewById(R.id.title_right_layout);
        title_middle_layout = (LinearLayout) findViewById(R.id.title_middle_layout);
        centerleftbt = (TextView) findViewById(R.id.left_center_title_btn);
        centerrightbt = (TextView) findViewById(R.id.right_cnter_title_btn);
        setCentertBtnVisible(false);
        resetTitleRightMenu(titleRightResIds);
        // The body is added after the base layout, so it comes later in the frame; its dp_48 top
        // margin keeps it clear of the title bar.
        if (bodyView != null) {
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParam.setMargins(0,
                    (int) resources.getDimension(R.dimen.dp_48), 0, 0);
            frameLayout.addView(bodyView, layoutParam);
        }
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through Resources.getColor.
     */
    public void setTitleBackgroundColor(int colorResId) {
        title_layout.setBackgroundColor(resources.getColor(colorResId));
    }

    /**
     * The body's layout params are replaced outright. A visible title gives a dp_48 top margin,
     * and a hidden title gives zero margins so the body fills the frame. Any bottom margin set by
     * addBottomMenuWithStr is replaced as well.
     */
    public void setTitleVisiable(boolean visiable) {
        if (visiable) {
            title_layout.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParam.setMargins(0,
                    (int) resources.getDimension(R.dimen.dp_48), 0, 0);
            bodyView.setLayoutParams(layoutParam);
        } else {
            title_layout.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParam.setMargins(0, 0, 0, 0);
            bodyView.setLayoutParams(layoutParam);
        }
    }

    /**
     * Showing also selects the left button's style and installs both click listeners; it relies on
     * initCenterBtnStyle having stored the drawable ids and color lists first.
     */
    public void setCentertBtnVisible(boolean visiable) {
        if (visiable) {
            title_middle_layout.setVisibility(View.VISIBLE);
            centerBtnStyleChanged(true);
            centerleftbt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hook runs before the restyle, with index 0 for the left button and 1 for
                    // the right.
                    middleBtnClick(0);
                    centerBtnStyleChanged(true);

                }
            });
            centerrightbt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    middleBtnClick(1);
                    centerBtnStyleChanged(false);
                }
            });
        } else {
            title_middle_layout.setVisibility(View.GONE);
        }
    }

    // 初始化中间按钮的样式
    protected void initCenterBtnStyle(int cleftnormal, int cleftpressed,
                                      int crightnormal, int crightpressed, int cleftstring,
                                      int crightstring, int csnor, int cspres) {
        // Stores the four background ids for centerBtnStyleChanged. cleftstring and crightstring
        // are string resource ids, csnor and cspres are color state list ids, and the text size of
        // 16 is in sp.
        title_middle_layout.setGravity(Gravity.CENTER);
        resCenterLeftNor = cleftnormal;
        resCenterLeftPres = cleftpressed;
        resCenterRightNor = crightnormal;
        resCenterRightPres = crightpressed;
        centerleftbt.setTextSize(16);
        centerleftbt.setText(cleftstring);
        centerrightbt.setTextSize(16);
        centerrightbt.setText(crightstring);
        normalTextColors = getResources().getColorStateList(csnor);
        pressedTextColors = getResources().getColorStateList(cspres);
    }

    /**
     * true marks the left button selected: it takes its pressed background and the pressed colors
     * while the right one reverts to normal. false mirrors this.
     */
    protected void centerBtnStyleChanged(boolean bselectleft) {
        if (bselectleft) {
            centerleftbt.setBackgroundResource(resCenterLeftPres);
            centerrightbt.setBackgroundResource(resCenterRightNor);
            centerleftbt.setTextColor(pressedTextColors);
            centerrightbt.setTextColor(normalTextColors);
        } else {
            centerleftbt.setBackgroundResource(resCenterLeftNor);
            centerrightbt.setBackgroundResource(resCenterRightPres);
            centerleftbt.setTextColor(normalTextColors);
            centerrightbt.setTextColor(pressedTextColors);
        }
    }

    /**
     * Hook for center button taps; it does nothing here.
     */
    protected void middleBtnClick(int type) {
    }

    /**
     * Sorts the ids by numeric range. For example, {0x7f020010, 0x7f020011} is all in range and
     * becomes two image buttons. {0x7f0b0001} is out of range, so it is resolved as a string and
     * sent to resetTitleRightMenu(String[]). A mix of both takes the last branch, which builds
     * each item by its own kind.
     */
    public void resetTitleRightMenu(int... menusResId) {
        // A null array counts as zero items; both flags then stay true and the string branch runs
        // with an empty array, which just clears the menu.
        int menusCount = menusResId == null ? 0 : menusResId.length;
        boolean bAllstrings = true, bAllDrawable = true;
        for (int index = 0; index < menusCount; index++) {
            // ids in this range are treated as drawables, the rest as strings
            if (menusResId[index] >= 0x7f020000
                    && menusResId[index] <= 0x7f02ffff) {
                bAllstrings = false;
            } else {
                bAllDrawable = false;
            }
        }
        // Each id is resolved to text first, so one code path builds all text-only menus.
        if (bAllstrings) {
            String[] stringsMenus = new String[menusCount];
            for (int i = 0; i < menusCount; i++) {
                stringsMenus[i] = getString(menusResId[i]);
            }
            resetTitleRightMenu(stringsMenus);
        } else if (bAllDrawable) {
            if (title_right_layout != null) {
                title_right_layout.removeAllViews();
            }
            title_right_layout.setVisibility(View.VISIBLE);
            // Horizontal padding of dp_10 on each side of every item.
            int padding = (int) resources.getDimension(R.dimen.dp_10);
            for (int i = 0; i < menusCount; i++) {
                ImageView menu = new ImageView(this);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                menu.setPadding(padding, 0, padding, 0);
                menu.setImageResource(menusResId[i]);
                menu.setBackgroundResource(R.drawable.title_color_select);
                title_right_layout.addView(menu, layoutParam);
                // The item's position is stored as its tag and read back by the listener, so
                // rightClick gets 0 for the first item, 1 for the second and so on.
                menu.setTag(i);
                menu.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick((Integer) v.getTag());
                    }
                });

            }
        } else {
            if (title_right_layout != null) {
                title_right_layout.removeAllViews();
            }
            title_right_layout.setVisibility(View.VISIBLE);
            int padding = (int) resources.getDimension(R.dimen.dp_10);
            for (int i = 0; i < menusCount; i++) {
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // Repeats the range test per item, so images and text keep their given order and
                // tags still match the original positions.
                if (menusResId[i] >= 0x7f020000
                        && menusResId[i] <= 0x7f02ffff) {
                    ImageView menu = new ImageView(this);

                    menu.setPadding(padding, 0, padding, 0);
                    menu.setImageResource(menusResId[i]);
                    menu.setBackgroundResource(R.drawable.title_color_select);
                    menu.setTag(i);
                    menu.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rightClick((Integer) v.getTag());
                        }
                    });
                    title_right_layout.addView(menu, layoutParam);
                } else {
                    TextView menu = new TextView(this);
                    menu.setGravity(Gravity.CENTER);
                    menu.setPadding(padding, 0, padding, 0);
                    menu.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimensionPixelSize(R.dimen.sp_14));
                    // setText with an int resolves it as a string resource id.
                    menu.setText(menusResId[i]);
                    menu.setTextColor(resources
                            .getColor(R.color.green_text_color));
                    menu.setBackgroundResource(R.drawable.title_color_select);
                    menu.setTag(i);
                    menu.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rightClick((Integer) v.getTag());
                        }
                    });
                    title_right_layout.addView(menu, layoutParam);
                }
            }
        }
    }

    /**
     * The dot is added only once. It is looked up by alert_id, and when missing it is created and
     * inserted at child index menuIndex + 1, just after that menu item; with menuIndex 0 it lands
     * between the first and second items. Later calls only toggle its visibility, so a different
     * menuIndex does not move it. Nothing happens while the right menu has no children.
     */
    public void setRightMenuAlert(int menuIndex, boolean visable) {
        if (title_right_layout != null && title_right_layout.getChildCount() > 0) {
            int dp_8 = (int) resources.getDimension(R.dimen.dp_8);
            View alert = title_right_layout.findViewById(alert_id);
            if (alert == null) {
                LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                        dp_8, dp_8);
                layout.gravity = Gravity.TOP;
                layout.topMargin = (int) resources.getDimension(R.dimen.dp_10);
                layout.leftMargin = (int) resources
                        .getDimension(R.dimen._dp_10);
                alert = new View(this);
                alert.setId(alert_id);
                alert.setBackgroundResource(R.drawable.gmap_unreadnumbtn1);
                title_right_layout.addView(alert, menuIndex + 1, layout);
            }
            alert.setVisibility(visable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears the right menu first, so a null or empty array leaves it empty; visibility is set
     * only when there is at least one item.
     */
    public void resetTitleRightMenu(String[] menusString) {
        int menusCount = menusString == null ? 0 : menusString.length;
        if (title_right_layout != null) {
            title_right_layout.removeAllViews();
        }
        if (menusCount > 0) {
            title_right_layout.setVisibility(View.VISIBLE);
            int padding = (int) resources.getDimension(R.dimen.dp_10);
            for (int i = 0; i < menusCount; i++) {
                TextView menu = new TextView(this);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                menu.setGravity(Gravity.CENTER);
                menu.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14));
                menu.setText(menusString[i]);
                menu.setTextColor(resources.getColor(R.color.green_text_color));
                menu.setBackgroundResource(R.drawable.title_color_select);
                menu.setPadding(padding, 0, padding, 0);
                title_right_layout.addView(menu, layoutParam);
                menu.setTag(i);
                menu.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick((Integer) v.getTag());
                    }
                });
            }
        }
    }

    /**
     * Builds a single text item tagged 0, so rightClick always receives 0 from it. A background of
     * -1 falls back to the shared title selector.
     */
    public void resetTitleRightMenu(int background, int textColorID, String menusString) {
        if (title_right_layout != null) {
            title_right_layout.removeAllViews();
        }
        title_right_layout.setVisibility(View.VISIBLE);
        int padding = (int) resources.getDimension(R.dimen.dp_10);
        TextView menu = new TextView(this);
        // Unlike the other menu builders, this item wraps its height, and the container's vertical
        // centering keeps it in the middle of the bar. That gravity stays set on the container
        // afterwards.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.setGravity(Gravity.CENTER);
        menu.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.sp_14));
        if (textColorID != -1) {//-1表示用原来默认选择器的颜色
            menu.setTextColor(resources
                    .getColor(textColorID));
        }
        if (background == -1) {
            menu.setBackgroundResource(R.drawable.title_color_select);
        } else {
            menu.setBackgroundResource(background);
        }

        menu.setPadding(padding, 0, padding, 0);
        // A null text leaves the item blank but still clickable.
        if (menusString != null) {
            menu.setText(menusString);
        }

        title_right_layout.setGravity(Gravity.CENTER_VERTICAL);
        title_right_layout.addView(menu, layoutParam);
        menu.setTag(0);
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick((Integer) v.getTag());
            }
        });
    }

    /**
     * Hook for right menu taps, given the item's tag index; it does nothing here.
     */
    protected void rightClick(int buttonIndex) {
    }

    /**
     * Joins the two numbers with the separator; for example, ID$RES(5, 12) returns "5$12".
     */
    protected String ID$RES(int id, int res) {
        return new StringBuffer().append(id).append(ID_SPERATOR_RES)
                .append(res).toString();
    }

    protected void initView(int allViewResId) {
        initView(inflater.inflate(allViewResId, null));
    }

    /**
     * Full-screen layout without a title bar: the view fills the frame, and the frame is painted
     * white because onCreate removed the window background. bodyView is not set on this path.
     */
    protected void initView(View allView) {
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(allView, layoutParam);
        frameLayout.setBackgroundColor(resources.getColor(android.R.color.white));
    }

    /**
     * Inflates straight into the frame with attachToRoot true, which a layout with a merge root
     * requires; as with initView(View), no title fields or bodyView are set.
     */
    protected void initMergetView(int layoutResId) {
        inflater.inflate(layoutResId, frameLayout, true);
        frameLayout.setBackgroundColor(resources.getColor(android.R.color.white));

    }

    /**
     * Listener for the car title text attached in initView; it is empty here.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Shows or hides the progress layout and hides the body while loading. The layout is found by
     * id on the first call and cached. When showing, the first id in tishiId, if present, is set
     * as the hint text. If no progressbar_layout exists, only the body is toggled.
     */
    public void setLoadViewVisibleOrGone(boolean bShow, int... tishiId) {
        if (loadLayout == null) {
            loadLayout = findViewById(R.id.progressbar_layout);
        }
        if (bShow && tishiId.length > 0 && loadLayout != null) {
            TextView t_tv = (TextView) loadLayout.findViewById(R.id.load_tishi_text);
            t_tv.setText(tishiId[0]);
        }
        if (loadLayout != null) {
            loadLayout.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
        bodyView.setVisibility(bShow ? View.GONE : View.VISIBLE);
    }

    /**
     * The first call inflates the ViewStub and caches the result, because a stub is replaced when
     * inflated and can't be found by id again; later calls just make it visible. Returns early,
     * leaving the body as it was, if the hint text view is missing.
     */
    public void showNodataView(OnClickListener noDataClickLestion,
                               int noDataTiShiId,
                               int... clickContent) {
        if (noDataLayout == null) {
            noDataLayout = ((ViewStub) findViewById(R.id.viewstub_nodata)).inflate();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        TextView tishiTv = (TextView) findViewById(R.id.no_data_tishi_text);
        if (tishiTv == null) {
            return;
        }
        String tiTsihString = getString(noDataTiShiId);
        tishiTv.setText(tiTsihString);

        // The first clickContent id becomes underlined link text wired to the given listener; with
        // none, the link text is cleared.
        if (clickContent != null && clickContent.length > 0) {
            TextView clickTv = (TextView) findViewById(R.id.no_data_click);
            clickTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            clickTv.setText(getString(clickContent[0]));
            clickTv.setOnClickListener(noDataClickLestion);
        } else {
            ((TextView) findViewById(R.id.no_data_click)).setText("");
        }
        if (bodyView != null) {
            bodyView.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes showNodataView: hides the no-data view if it was ever inflated and shows the body
     * again.
     */
    protected void goneNoDataView() {
        if (noDataLayout != null) {
            noDataLayout.setVisibility(View.GONE);
        }
        if (bodyView != null) {
            bodyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * menuTextId is a string-array resource; each entry becomes one bottom item.
     */
    protected void addBottomMenuWithStr(int menuTextId) {
        String[] strs = resources.getStringArray(menuTextId);
        addBottomMenuWithStr(strs);
    }

    /**
     * Null or empty input adds nothing and leaves the layout untouched.
     */
    protected void addBottomMenuWithStr(String[] menuTextsString) {
        if (menuTextsString == null || menuTextsString.length == 0) {
            return;
        }
        // The bar and body margins are set up only on the first call. A dp_40 bar is pinned to the
        // bottom-left, and the body's params are replaced with a dp_48 top and dp_40 bottom margin
        // so it sits between the title and the bar. Later calls append items to the same bar.
        if (bottom_layout == null) {
            bottom_layout = new LinearLayout(this);
            bottom_layout.setOrientation(LinearLayout.HORIZONTAL);
            bottom_layout.setBackgroundColor(resources
                    .getColor(android.R.color.white));
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) resources.getDimension(R.dimen.dp_40));
            layoutParam.gravity = Gravity.BOTTOM | Gravity.LEFT;
            frameLayout.addView(bottom_layout, layoutParam);
            layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParam.gravity = Gravity.LEFT;
            layoutParam.setMargins(0, (int) resources.getDimension(R.dimen.dp_48), 0, (int) resources.getDimension(R.dimen.dp_40));
            bodyView.setLayoutParams(layoutParam);
        }
        // Each item has weight 1, so items share the width equally; three items get a third each.
        // The tag holds the index passed to bottomClick.
        for (int i = 0, n = menuTextsString.length; i < n; i++) {
            TextView menu = new TextView(this);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParam.weight = 1;
            menu.setText(menuTextsString[i]);
            menu.setBackgroundResource(R.drawable.title_color_select);
            menu.setGravity(Gravity.CENTER);
            menu.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.sp_14));
            menu.setTextColor(resources.getColor(R.color.green_text_color));
            menu.setTag(i);
            menu.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    bottomClick((Integer) v.getTag());
                }
            });
            bottom_layout.addView(menu, layoutParam);
        }
    }

    /**
     * Hook for bottom item taps; it does nothing here.
     */
    protected void bottomClick(int index) {
    }

    //返回键事件
    protected void leftClick() {
        // The default action closes the activity; the title's left area calls this.
        finish();
    }

    /**
     * Only the bar is hidden; the body keeps its dp_40 bottom margin.
     */
    protected void showBottonMenuClick(boolean visiable) {
        if (bottom_layout != null) {
            bottom_layout.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Returns the bottom item at index, or null when the bar was never created or index is outside
     * 0 to count - 1.
     */
    protected TextView getIndexBottomMenu(int index) {
        if (null != bottom_layout) {
            int total = bottom_layout.getChildCount();
            if (index >= 0 && index < total) {
                return (TextView) bottom_layout.getChildAt(index);
            }
        }
        return null;
    }


    // Intentionally does not call super.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Back finishes the activity and is then still passed on to the superclass; the superclass
     * result is returned for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * show other activity but without Bundle.
     */
    public void showActivity(Activity pageActivity, Class<?> cls) {
        // Starts cls from pageActivity rather than from this activity.
        Intent intent = new Intent();
        intent.setClass(pageActivity, cls);
        pageActivity.startActivity(intent);
    }

    /**
     * show other activity with the given intent.
     */
    public void showActivity(Activity pageActivity, Intent intent) {
        pageActivity.startActivity(intent);
    }

    /**
     * show other activity with the given extras.
     */
    public void showActivity(Activity pageActivity, Class<?> cls, Bundle extras) {
        Intent intent = new Intent();
        // putExtras copies the bundle's entries into the intent.
        intent.putExtras(extras);
        intent.setClass(pageActivity, cls);
        pageActivity.startActivity(intent);
    }

    /**
     * show other activity with the given extras, and return a result!
     */
    public void showActivityForResult(Activity pageActivity, Class<?> cls,
                                      Bundle extras, int requestCode) {
        // The result comes back to pageActivity's onActivityResult with this requestCode.
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.setClass(pageActivity, cls);
        pageActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * show other activity, and return a result!
     */
    public void showActivityForResult(Activity pageActivity, Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(pageActivity, cls);
        pageActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * { Function: 释放activity的背景 } @param view
     */
    public final void clearDrawables(View view) {

        // Clearing the background's callback stops the drawable from holding a reference back to
        // this view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // An ImageView's content is dropped by setting a null bitmap; ViewGroups are walked
        // depth-first, children before removal.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(null);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clearDrawables(group.getChildAt(i));
            }
            // AdapterView is skipped because its removeAllViews throws
            // UnsupportedOperationException; its children have still been cleared above.
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity to HttpMsgCenter.cancelRequests, then strips the whole content frame
        // through clearDrawables.
        HttpMsgCenter.cancelRequests(context);
        clearDrawables(frameLayout);
    }

    /**
     * { Function: 设置标题 }
     */
    public void setTitle(String title) {
        // An overload rather than an override of Activity.setTitle(CharSequence): a String
        // argument picks it and writes to the custom title text, which exists only after
        // initView(String, View, ...).
        titleName.setText(title);
    }

    /**
     * { Function: 动态设置中间按钮字体大小 }
     */
    public void setTitleTextSize(int size) {
        // Despite the name, this resizes the two center buttons, in sp units.
        centerleftbt.setTextSize(size);
        centerrightbt.setTextSize(size);
    }

    /**
     * { Function: 设置显示抬头的最大宽度 }
     */
    public void setMaxWidth(int maxWidth) {
        // The maximum width of the title text, in pixels.
        titleName.setMaxWidth(maxWidth);
    }

}
