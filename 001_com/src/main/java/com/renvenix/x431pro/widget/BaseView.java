/*
 * Builds one tile of a home or menu grid: a constructor or one of the build*Item methods inflates
 * a layout into rootView, looks up the child views it needs and starts a fresh BaseViewResources.
 * icon, title, weight and listener are chainable setters that only store their values in
 * BaseViewResources until build, buildNotResetWeight or builder applies them all and sets isBuild;
 * after that the same setters write straight to the views. Other methods such as the subtitle,
 * badge, tint, title style and video-button setters act on the views at once. A layout must be
 * inflated before any setter runs, since every view field starts out null. Some layouts leave some
 * view fields unset, and methods that use those fields need a layout that set them.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.skinlib.AndroidSkin;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.utils.CarWalletUtils;
import com.renvenix.x431pro.utils.Tools;
import com.evtavo.thinkbase.base.ResourceUtil;

public class BaseView {

    /**
     * Root of whichever layout the last constructor or build*Item call inflated; build,
     * buildNotResetWeight and getRootView all return this same object.
     */
    protected LinearLayout rootView;
    Context context;
    /**
     * trun_layout and the trun views are looked up only in the varargs constructor's branch that
     * inflates the red-new layout, so resetTrunBtn needs an object built through that branch.
     */
    private ImageView icon, trun_img, trun_img_grey;
    /**
     * Holds values given before build; each builder replaces it, so pending icon, title, weight
     * and margin from an earlier layout are dropped.
     */
    protected BaseViewResources baseViewResources;
    private OnClickListener onClickListener;
    /**
     * Chooses between storing and applying in icon, weight, title and listener; only build,
     * buildNotResetWeight and builder set it, and no method clears it.
     */
    protected boolean isBuild = false;
    private TextView tip_num, text, subtitle;

    protected LinearLayout trun_layout;
    private TextView trun_text;
    private int colorFilter = -1;
    /**
     * Set by setIsNew and read by resetTitleTextStyle, so a later style change keeps the same left
     * title padding.
     */
    private boolean isNew = false;
    private ImageView new_icon;
    private ImageView image_icon;
    private ImageView ivVedio;
    private OnClickListener vedioListener;

    /**
     * Pending builder values: icon 0, title null, weight 1 and margin 0 until set. As an inner
     * class its field initializer reads the outer context, so context must be assigned before it
     * is created, as every constructor and builder here does.
     */
    public class BaseViewResources {
        public int icon;
        public int iconMarginTop = (int) context.getResources().getDimension(R.dimen.home_page_margin_top);
        public String title;
        public float weight = 1;
        public int margin;

    }

    /**
     * Leaves rootView and every view field null, so a build*Item method must run before any setter
     * or build.
     */
    public BaseView() {
    }

    /**
     * 声明BaseView
     *
     * @param context
     */
    public BaseView(Context context, int holeLenovo8) {
        // The int argument is never read; it only picks this overload, which always inflates the
        // same item layout and skips the variant checks of the varargs constructor. image_icon is
        // not looked up here, so setIconOnly returns without change on these objects.
        this.context = context;
        // Inflated with no parent, so the root has no layout params until resetWeight, called from
        // build, sets them.
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_other, null);
        new_icon = rootView.findViewById(R.id.new_icon);
        text = rootView.findViewById(R.id.text);
        subtitle = rootView.findViewById(R.id.subtitle);
        tip_num = rootView.findViewById(R.id.tip_num);
        icon = rootView.findViewById(R.id.icon);
        baseViewResources = new BaseViewResources();
    }

    /**
     * 声明BaseView
     *
     * @param context
     */
    public BaseView(Context context, boolean... oneline) {
        this.context = context;
        // The first matching check picks the layout: the ADAS flag, then red-new when repair info
        // is off, then red or the new main UI.
        if (GDApplication.isADAS1()) {
            rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_adas, null);
        } else if (Tools.isREDNew(context) && !Tools.isRepairInfo(context)) {
            rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_red_new, null);

            trun_layout = rootView.findViewById(R.id.trun_layout);
            trun_img = rootView.findViewById(R.id.trun_img);
            trun_img_grey = rootView.findViewById(R.id.trun_img_grey);
            trun_text = rootView.findViewById(R.id.trun_text);
        } else {
            rootView = (LinearLayout) LayoutInflater.from(context).inflate(Tools.isRED(context) ? R.layout.home_page_item_red : R.layout.home_page_item_new_ui_main, null);
        }
        // This device check runs after the chain above and replaces whatever layout it chose, so
        // the earlier inflation is discarded.
        if (CommonTools.isLenovo850F()) {
            rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_new_ui_main_torque, null);
        }
        // Both first two children get height 0 with weights 6.5 and 3.5, so they share the root's
        // height 65% to 35%; the root must have at least two children for this to work.
        if (Tools.isTorqueCarIconStyle(context)) {
            LinearLayout.LayoutParams param_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 6.5f);
            LinearLayout.LayoutParams param_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 3.5f);
            rootView.getChildAt(0).setLayoutParams(param_title);
            rootView.getChildAt(1).setLayoutParams(param_text);
        }
        new_icon = rootView.findViewById(R.id.new_icon);
        text = rootView.findViewById(R.id.text);
        // Colour and centring are set here for every layout this constructor picks; later title or
        // style calls may override them.
        text.setTextColor(context.getResources().getColor(R.color.crp_text_color_normal));
        text.setGravity(Gravity.CENTER);
        subtitle = rootView.findViewById(R.id.subtitle);
        tip_num = rootView.findViewById(R.id.tip_num);
        icon = rootView.findViewById(R.id.icon);
        image_icon = rootView.findViewById(R.id.image_icon);
        baseViewResources = new BaseViewResources();

        // Only the array length is tested, so passing false clears the background as well as true;
        // calling with no extra argument keeps it.
        if (oneline != null && oneline.length > 0) {
            rootView.setBackgroundResource(0);
        }
    }


    /**
     * root设置背景图片
     *
     * @param res
     */
    public void setRootView(int res) {
        // Sets the background and then hides every child, leaving only the background image
        // visible.
        if (rootView == null) {
            return;
        }
        rootView.setBackgroundResource(res);

        for (int i = 0; i < rootView.getChildCount(); i++) {
            rootView.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * 仅仅显示图标
     *
     * @param res
     * @return
     */
    public BaseView setIconOnly(int res) {
        // image_icon is found only by the varargs constructor, so tiles from other builders leave
        // this without effect.
        if (rootView == null || image_icon == null) {
            return this;
        }
        image_icon.setImageResource(res);

        // Child 0 is shown and all later children hidden; with three children that gives VISIBLE,
        // GONE, GONE.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            if (i == 0) {
                rootView.getChildAt(i).setVisibility(View.VISIBLE);
                continue;
            } else {
                rootView.getChildAt(i).setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 直接设置是否是新的，不会根据区域、版本等再去判断
     *
     * @param isNew
     * @return
     */
    public BaseView setIsNew(boolean isNew) {
        if (rootView == null) {
            return this;
        }

        // The title gets left padding of home_page_item_padding_value only while the badge shows;
        // setPadding replaces all four sides.
        this.isNew = isNew;
        new_icon.setVisibility(View.VISIBLE);
        if (isNew) {
            new_icon.setVisibility(View.VISIBLE);
            text.setPadding((int) context.getResources().getDimension(R.dimen.home_page_item_padding_value), 0, 0, 0);
        } else {
            new_icon.setVisibility(View.GONE);
            text.setPadding(0, 0, 0, 0);
        }

        return this;
    }

    /**
     * 学习中心
     * @param context
     * @param oneline
     * @return
     */
    public BaseView buildLearnItem(Context context, boolean... oneline) {
        // Each builder replaces rootView, the view references and the pending resources but leaves
        // isBuild as it was; if it is already true, later setters write straight to the new layout
        // and build no longer applies stored values.
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.learn_item, null);
        // new_icon is not looked up here, so setIsNew would act on whatever new_icon held before.
        text = rootView.findViewById(R.id.text);

        subtitle = rootView.findViewById(R.id.subtitle);
        tip_num = rootView.findViewById(R.id.tip_num);
        icon = rootView.findViewById(R.id.icon);
        baseViewResources = new BaseViewResources();

        if (oneline != null && oneline.length > 0) {
            rootView.setBackgroundResource(0);
        }

        return this;
    }

    /**
     * torque
     * @param context
     * @param oneline
     * @return
     */
    public BaseView buildTorqueItem(Context context, boolean... oneline) {
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.torque_item, null);
        text = rootView.findViewById(R.id.text);
        // The title fills the width, but on EUROPRO devices other than the Lenovo 850F it is
        // fixed at 400dp instead. The right margin of 20 is in pixels.
        if (Tools.isEuroPro4(context)) {
            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            if (GDApplication.is_EUROPRO()
                    && !CommonTools.isLenovo850F())
                width = WindowUtils.dip2px(400);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 20, 0);
            text.setLayoutParams(params);
        }

        subtitle = rootView.findViewById(R.id.subtitle);
        tip_num = rootView.findViewById(R.id.tip_num);
        icon = rootView.findViewById(R.id.icon);
        baseViewResources = new BaseViewResources();

        if (oneline != null && oneline.length > 0) {
            rootView.setBackgroundResource(0);
        }

        return this;
    }

    /**
     * EuroMini
     * @param context
     * @param oneline
     * @return
     */
    public BaseView buildEuroMiniItem(Context context, boolean... oneline) {
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_euromini, null);
        text = rootView.findViewById(R.id.text);

        subtitle = rootView.findViewById(R.id.subtitle);
        tip_num = rootView.findViewById(R.id.tip_num);
        icon = rootView.findViewById(R.id.icon);
        baseViewResources = new BaseViewResources();

        if (oneline != null && oneline.length > 0) {
            rootView.setBackgroundResource(0);
        }

        return this;
    }

    /**
     * throttle
     *
     * @param context
     * @param oneline
     * @return
     */
    public BaseView buildThrottleItem(Context context, boolean... oneline) {
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.throttle_item, null);
        text = rootView.findViewById(R.id.text);
        subtitle = rootView.findViewById(R.id.subtitle);
        tip_num = rootView.findViewById(R.id.tip_num);

        icon = rootView.findViewById(R.id.icon);
        // Raw pixel padding: 20 under the icon and 50 under the title.
        icon.setPadding(0, 0, 0, 20);
        text.setPadding(0, 0, 0, 50);
        baseViewResources = new BaseViewResources();

        if (oneline != null && oneline.length > 0) {
            rootView.setBackgroundResource(0);
        }

        return this;
    }

    /**
     * artipad
     * @param context
     * @param oneline
     * @return
     */
    public BaseView buildArtipadItem(Context context, boolean... oneline) {
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_artipad_item, null);
        text = rootView.findViewById(R.id.text);

        subtitle = rootView.findViewById(R.id.subtitle);
        tip_num = rootView.findViewById(R.id.tip_num);
        icon = rootView.findViewById(R.id.icon);
        baseViewResources = new BaseViewResources();

        if (oneline != null && oneline.length > 0) {
            rootView.setBackgroundResource(0);
        }

        return this;
    }

    /**
     * artimini
     * @param context
     * @param titleLeft
     * @param isUpgradePoint
     * @param oneline
     * @return
     */
    public BaseView buildArtiminiItem(Context context, boolean titleLeft, boolean isUpgradePoint, boolean... oneline) {
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(isUpgradePoint ? R.layout.home_page_item_artimini_upgrade : R.layout.home_page_item_artimini, null);
        // The left title is used only when titleLeft is true and the upgrade layout is not; for
        // example titleLeft true with isUpgradePoint true still uses R.id.text.
        if (!titleLeft || isUpgradePoint) {
            text = rootView.findViewById(R.id.text);
        } else {
            rootView.findViewById(R.id.container_below).setVisibility(View.GONE);
            text = rootView.findViewById(R.id.text_left);
        }

        subtitle = rootView.findViewById(R.id.subtitle);
        tip_num = rootView.findViewById(R.id.tip_num);
        icon = rootView.findViewById(R.id.icon);
        baseViewResources = new BaseViewResources();

        if (oneline != null && oneline.length > 0) {
            rootView.setBackgroundResource(0);
        }

        return this;
    }

    /**
     * Phoenixpro
     * @param context
     * @param titleLoc 1: 标题在下方容器, 2: 标题在底部, 3: 标题在顶部
     * @param isUpgradePoint
     * @param oneline
     * @return
     */
    public BaseView buildPhoenixProItem(Context context, int titleLoc, boolean isUpgradePoint, boolean... oneline) {
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(isUpgradePoint ? R.layout.home_page_item_phoenixpro_upgrade : R.layout.home_page_item_phoenixpro, null);
        // When isUpgradePoint is false, titleLoc must be 1, 2 or 3; any other value assigns no
        // title view, so text keeps its earlier reference, which is null on a fresh object.
        if (isUpgradePoint) {
            text = rootView.findViewById(R.id.text);
        } else if (titleLoc == 3) {
            rootView.findViewById(R.id.container_below).setVisibility(View.GONE);
            text = rootView.findViewById(R.id.text_top);
        } else if (titleLoc == 1) {
            text = rootView.findViewById(R.id.text);
        } else if (titleLoc == 2) {
            rootView.findViewById(R.id.container_below).setVisibility(View.GONE);
            rootView.findViewById(R.id.text_top).setVisibility(View.GONE);
            // The bottom title is made visible explicitly here, while the below container and the
            // top title are hidden.
            text = rootView.findViewById(R.id.text_bottom);
            text.setVisibility(View.VISIBLE);
        }

        subtitle = rootView.findViewById(R.id.subtitle);
        tip_num = rootView.findViewById(R.id.tip_num);
        icon = rootView.findViewById(R.id.icon);
        baseViewResources = new BaseViewResources();

        if (oneline != null && oneline.length > 0) {
            rootView.setBackgroundResource(0);
        }

        return this;
    }


    /**
     * 模块按钮
     *
     * @param context
     * @param oneline
     * @return
     */
    public BaseView buildModuleItem(Context context, boolean... oneline) {
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.module_item, null);
        // subtitle is not looked up for this layout, so resetSubtitle acts on whatever subtitle
        // held before.
        text = rootView.findViewById(R.id.text);

        icon = rootView.findViewById(R.id.icon);
        tip_num = rootView.findViewById(R.id.tip_num);
        // On MaxLite the icon is fixed at 100dp with a 20 px top margin. The title wraps its
        // content and sits below the icon, pulled up 10 px by the negative margin.
        if (GDApplication.isMaxLite()) {
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(WindowUtils.dip2px(100), WindowUtils.dip2px(100));
            iconParams.setMargins(0, 20, 0, 0);
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            icon.setLayoutParams(iconParams);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            titleParams.setMargins(0, -10, 0, 0);
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            titleParams.addRule(RelativeLayout.BELOW, R.id.icon);
            text.setLayoutParams(titleParams);
        }

        // Makes the icon itself focusable when the focus-adapt flag is on.
        if (GDApplication.isFocusAdapt()) {
            icon.setFocusable(true);
        }
        baseViewResources = new BaseViewResources();

        if (oneline != null && oneline.length > 0) {
            rootView.setBackgroundResource(0);
        }

        return this;
    }

    /**
     * padiii
     *
     * @param context
     * @param oneline
     * @return
     */
    public BaseView buildPADIIIItem(Context context, boolean... oneline) {
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.padiii_item, null);

        // No child view is looked up here, so text, icon and tip_num keep any earlier references,
        // which are null on a fresh object.
        baseViewResources = new BaseViewResources();
        // These checks run one after another and each overwrites the background, so when several
        // match, the last one wins; the oneline argument then clears it anyway.
        if (Tools.isPADIIICheryholding(context)) {
            rootView.setBackgroundResource(R.drawable.home_advertisement_konggu);
        }
        if (Tools.isPADIIIDFM(context)) {
            rootView.setBackgroundResource(R.drawable.home_advertisement_dfm);
        }
        if (Tools.isPRO3SGLEAGLE(context)) {
            rootView.setBackgroundResource(R.drawable.home_advertisement_gleagle);
        }
        if (Tools.isPADIIIEXEED(context)) {
            rootView.setBackgroundResource(R.drawable.home_advertisement_exeed);
        }
        if (Tools.isPADIIIDFLZ(context)) {
            rootView.setBackgroundResource(R.drawable.home_advertisement_dflz);
        }

        if (oneline != null && oneline.length > 0) {
            rootView.setBackgroundResource(0);
        }

        return this;
    }


    /**
     * 设置id
     *
     * @param ids
     * @return
     */
    public BaseView id(int ids) {
        // Applied at once whatever isBuild is; rootView must already be inflated.
        rootView.setId(ids);
        return this;
    }

    /**
     * 设置icon
     *
     * @param ids
     * @return
     */
    public BaseView icon(int ids) {
        // Before build the id is only stored; after build resetIcon runs at once, including the
        // skin lookup and the theme tint.
        if (isBuild) {
            resetIcon(ids);
        } else {
            baseViewResources.icon = ids;
        }
        return this;
    }

    public BaseView setRootViewBackground(int ids) {
        rootView.setBackgroundResource(ids);
        return this;
    }

    /**
     * 设置权重
     *
     * @param weightNumber
     * @param margin
     * @return
     */
    public BaseView weight(float weightNumber, int margin) {
        // Before build only stored; after build the new layout params are applied at once.
        if (isBuild) {
            resetWeight(weightNumber, margin);
        } else {
            baseViewResources.weight = weightNumber;
            baseViewResources.margin = margin;
        }
        return this;
    }

    public BaseView titleTextStyle(int gravity, Typeface typeface, int textSize, int paddingTop) {
        // Applied at once regardless of isBuild, so text must already be assigned.
        resetTitleTextStyle(gravity, typeface, textSize, paddingTop);
        return this;
    }

    /**
     * 设置标题
     *
     * @param ids
     * @return
     */
    public BaseView title(int ids) {
        // Resolves the string resource through context and then takes the same store-or-apply path
        // as the String overload.
        return title(context.getString(ids));
    }

    /**
     * 设置标题
     *
     * @param string
     * @return
     */
    public BaseView title(String string) {
        if (isBuild) {
            resetTitle(string);
        } else {
            baseViewResources.title = string;
        }
        return this;
    }


    public void colorFilter(int filterColer) {
        colorFilter = filterColer;
    }

    /**
     * 设置事件点击
     *
     * @param onClickListener
     * @return
     */
    public BaseView listener(OnClickListener onClickListener) {
        if (isBuild) {
            resetClickListener(onClickListener);
        } else {
            this.onClickListener = onClickListener;
        }
        return this;
    }

    /**
     * 获取标题
     *
     * @return
     */
    public TextView getTitle() {
        return text;
    }

    /**
     * 建造者 --建造方法
     */
    public View build() {
        // Applies the stored values in the order icon, title, weight, listener, only once; later
        // calls just return rootView.
        if (!isBuild) {
            resetIcon(baseViewResources.icon);
            resetTitle(baseViewResources.title);
            resetWeight(baseViewResources.weight, baseViewResources.margin);
            resetClickListener(onClickListener);
            isBuild = true;
        }
        return rootView;
    }

    /**
     * 建造者 --建造方法
     */
    public View buildNotResetWeight() {
        if (!isBuild) {
            resetIcon(baseViewResources.icon);
            resetTitle(baseViewResources.title);
            resetWeight(baseViewResources.weight, baseViewResources.margin);
            resetClickListener(onClickListener);
            isBuild = true;
        }
        // Despite the name, resetWeight still runs on the first call; in addition, 5 px of left
        // and right padding is set on every call, even after build.
        rootView.setPadding(5, 0, 5, 0);

        return rootView;
    }

    public BaseView builder() {
        // Unlike build, this reapplies every stored value each time it is called, then returns
        // this so chaining can go on.
        resetIcon(baseViewResources.icon);
        resetTitle(baseViewResources.title);
        resetWeight(baseViewResources.weight, baseViewResources.margin);
        resetClickListener(onClickListener);
        isBuild = true;
        return this;
    }

    public void resetIcon(int icons) {
        // A drawable from the skin library takes precedence, and a null result falls back to the
        // plain resource.
        Drawable drawble = AndroidSkin.getInstance().getSkinDrawable(icons);
        if (drawble != null) {
            icon.setImageDrawable(drawble);
        } else
            icon.setImageResource(icons);

        // Tints with the theme's main_color attribute, which replaces any earlier setColorFilter;
        // a different tint must be set after build or after any later icon change.
        icon.setColorFilter(context.getResources().getColor(ResourceUtil.getAttrResource(context, R.attr.main_color)));

    }

    public void setDefaultColorFilter(){
        // Applies a fixed colour parsed from a hex string through setColorFilter.
        setColorFilter(Color.parseColor("#3a3b3d"));
    }

    public void setColorFilter(int color){
        // icon stays null for layouts that never look it up, so the call is skipped then.
        if(icon!=null){
            icon.setColorFilter(color);
        }
    }

    void resetWeight(float weightNumber, int margin) {
        baseViewResources.weight = weightNumber;
        baseViewResources.margin = margin;
        int height = (int) context.getResources().getDimension(R.dimen.home_page_item_padding_value);
        // Width 0 plus weight lets a horizontal LinearLayout parent split its width by weight; for
        // example, tiles weighted 1 and 2 get one third and two thirds. These params take effect
        // only when the parent is a LinearLayout.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weightNumber);
        // Under this Tools check the tile fills the parent width instead of starting from zero
        // width.
        if (Tools.isPhoenixPro(context)) {
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, weightNumber);
        }
        // The same margin, in pixels, is set on all four sides.
        mParams.setMargins(margin, margin, margin, margin);
        rootView.setLayoutParams(mParams);
    }

    void resetTitleTextStyle(int gravity, Typeface typeface, int textSize, int paddingTop) {
        // Keeps the badge indent that setIsNew set; since setPadding replaces all sides, the right
        // and bottom padding become 0 here.
        if (isNew) {
            text.setPadding((int) context.getResources().getDimension(R.dimen.home_page_item_padding_value), paddingTop, 0, 0);
        } else {
            text.setPadding(0, paddingTop, 0, 0);
        }
        text.setGravity(gravity);
        text.setTypeface(typeface);
        // A size of 0 keeps the current size; any other value is set in scaled pixels.
        if (textSize != 0) {
            text.setTextSize(textSize);
        }
    }

    void resetIconMarginTop(int marginTop) {
        // New RelativeLayout params replace the icon's old ones, which drops any earlier rules;
        // they fit only when the icon's parent is a RelativeLayout.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, marginTop, 0, 0);
        mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        icon.setLayoutParams(mParams);
    }


    /**
     * The Horizontal and Vertical versions with an argument do the same thing; only the
     * no-argument versions differ, by their default dimension.
     */
    public BaseView resetIconMarginTopHorizontal(int marginTop) {
        resetIconMarginTop(marginTop);
        return this;
    }

    public BaseView resetIconMarginTopVertical(int marginTop) {
        resetIconMarginTop(marginTop);
        return this;
    }


    public BaseView resetIconMarginTopHorizontal() {
        resetIconMarginTop((int) context.getResources().getDimension(R.dimen.dp_20));
        return this;
    }

    public BaseView resetIconMarginTopVertical() {
        resetIconMarginTop((int) context.getResources().getDimension(R.dimen.home_page_margin_top));
        return this;
    }

    public BaseView resetSubtitle(int sub) {

        // getString throws for an id that is not a string resource; an empty result hides the
        // subtitle.
        String subtitle_str = context.getString(sub);

        if (!StringUtils.isEmpty(subtitle_str)) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(subtitle_str);
        } else {
            subtitle.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseView resetSubtitle(CharSequence sub) {

        // Null or empty text hides the subtitle with GONE, so it takes no space.
        if (!TextUtils.isEmpty(sub)) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(sub);
        } else {
            subtitle.setVisibility(View.GONE);
        }
        return this;
    }


    void resetTitle(String string) {
        if (!StringUtils.isEmpty(string)) {
            // Under this flag long titles shrink: 15 to 20 characters gives 14, more than 20 gives
            // 12, shorter titles keep the current size. An 18-character title becomes 14; the size
            // is never restored for a shorter title later.
            if (GDApplication.isMaxLite()) {       //根据字数多少来设置标题字号
                if (string.length() >= 15 && string.length() <= 20) {
                    text.setTextSize(14);
                } else if (string.length() > 20) {
                    text.setTextSize(12);
                }
            }
            text.setVisibility(View.VISIBLE);
            text.setText(string);
            // The white colour for this Tools check is applied after the text, so it overrides any
            // earlier colour.
            if (Tools.isChainProject(text.getContext())) {
                text.setTextColor(text.getResources().getColor(R.color.white));
            }
        } else {
            // INVISIBLE rather than GONE, so an empty title still keeps its space in the layout.
            text.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 修改文字显示为白色时 修改Margin值
     *
     * @return
     */
    public BaseView setTextWhite() {
        text.setTextColor(Color.WHITE);
        setMargin();
        return this;
    }

    /**
     * 设置Margin值
     *
     * @return
     */
    public BaseView setMargin() {
        // Shows the child with R.id.view only when the current layout has one; otherwise nothing
        // changes.
        if (rootView.findViewById(R.id.view) != null) {
            rootView.findViewById(R.id.view).setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void resetTip(int num) {
        // Zero or a negative count hides the badge; 3 shows the text "3".
        if (num > 0) {
            tip_num.setVisibility(View.VISIBLE);
            tip_num.setText(String.valueOf(num));
        } else {
            tip_num.setVisibility(View.GONE);
        }
    }

    public void resetTrunBtn(boolean trun) {
        // Makes the toggle area visible and switches text, colour and which of the two images
        // shows; it needs the trun views from the red-new constructor branch.
        trun_layout.setVisibility(View.VISIBLE);
        if (trun) {
            trun_text.setText("ON");
            trun_text.setTextColor(context.getResources().getColor(R.color.red_blue_bg));
            trun_img.setVisibility(View.VISIBLE);
            trun_img_grey.setVisibility(View.GONE);
        } else {
            trun_text.setText("OFF");
            trun_text.setTextColor(context.getResources().getColor(R.color.basedialog_main_text_color));
            trun_img.setVisibility(View.GONE);
            trun_img_grey.setVisibility(View.VISIBLE);
        }

    }

    public void resetClickListener(OnClickListener onClickListener) {
        // Under this flag only the icon takes clicks; otherwise the whole tile does. The choice is
        // made at each call, so build and later listener calls follow the same rule.
        if (GDApplication.isMaxLite()) {
            icon.setOnClickListener(onClickListener);
        } else
            rootView.setOnClickListener(onClickListener);
    }

    public int intervalHeight;

    public BaseView intervalHeight(int intervalHeight) {
        this.intervalHeight = intervalHeight;
        return this;
    }


    public int intervalColor;

    public BaseView intervalColor(int color) {
        this.intervalColor = color;
        return this;
    }

    /**
     * 重置提示按钮
     *
     * @param img
     * @param resetOnClick
     */
    public void resetTipDrawable(int img, OnClickListener resetOnClick) {
        // Always shows tip_num with the image as its background; a null listener keeps any click
        // listener set before.
        tip_num.setVisibility(View.VISIBLE);
        tip_num.setBackgroundResource(img);
        if (resetOnClick != null) {
            tip_num.setOnClickListener(resetOnClick);
        }
    }

    /**
     * 显示卡卷提示
     *
     * @param context
     */
    public void resetPersonTipWallet(final Context context) {
        // Adds the gift badge only when the wallet is enabled; a click broadcasts an intent with
        // the action "show_wallet" through the given context.
        if (CarWalletUtils.isCarWalletEnable(context)) {         //有卡券提示
            resetTipDrawable(R.drawable.icon_home_gift, new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent("show_wallet");
                    context.sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * 重置title颜色
     */
    public void resetTitleTextColor(int color) {
        text.setTextColor(color);
    }

    /**
     * 带视频按钮的条目
     * @param context
     * @param oneline
     * @return
     */
    public BaseView buildVedioItem(Context context, boolean... oneline) {
        this.context = context;
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_page_item_vedio, null);
        text = rootView.findViewById(R.id.text);

        subtitle = rootView.findViewById(R.id.subtitle);
        tip_num = rootView.findViewById(R.id.tip_num);
        icon = rootView.findViewById(R.id.icon);
        baseViewResources = new BaseViewResources();

        // ivVedio is assigned only here, which is why the video setters check it for null.
        ivVedio = rootView.findViewById(R.id.iv_vedio);

        if (oneline != null && oneline.length > 0) {
            rootView.setBackgroundResource(0);
        }

        // The video button shows only when the CN config and a Chinese locale are both present;
        // every other combination hides it.
        if (Tools.isCNConfig(context)) {
            if (Tools.isChineseLocal(context)) {
                ivVedio.setVisibility(View.VISIBLE);
            } else {
                ivVedio.setVisibility(View.GONE);
            }
        } else {
            ivVedio.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * 设置视频按钮的监听事件
     * @param listener
     * @return
     */
    public BaseView vedioListener(OnClickListener listener) {
        // Does nothing for tiles not made by the video builder, since ivVedio is null then.
        if(ivVedio != null){
            ivVedio.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置视频按钮显示或隐藏
     * @param show
     * @return
     */
    public BaseView vedioIconVisible(boolean show) {
        // Overrides the locale-based visibility set by the video builder.
        if(ivVedio != null){
            if(show){
                ivVedio.setVisibility(View.VISIBLE);
            }else{
                ivVedio.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * View rootview
     *
     * @return
     */
    public View getRootView() {
        // Returns the same object as build but applies no stored values.
        return rootView;
    }
}
