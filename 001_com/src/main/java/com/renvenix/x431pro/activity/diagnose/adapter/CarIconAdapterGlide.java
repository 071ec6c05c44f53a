/*
 * Feeds a grid of vehicle-software icons: each CarIcon in the list becomes one cell whose logo,
 * name text, text size, category labels and check marks depend on the language, the device build
 * and the selection mode. The constructors pick the cell layout and prebuilt layout parameters.
 * setNumColumnsSize or setNumColumnsVerticalSize then compute a cell size that getView sets on the
 * cells. The refresh overloads replace the list, recompute the language mode and fill each item's
 * Chinese name before redrawing. Searches run on a worker thread and come back through mHandler,
 * where a sequence number drops stale results, and the shared fields bean, holder and isLan carry
 * state from one call into the next.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForReset;
import com.renvenix.x431pro.activity.diagnose.CariconCommercialNewEnergy;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.listenter.AdapterRefreshSearchListener;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.common.MatcoUtils;
import com.renvenix.x431pro.module.shareMaintenance.model.DiagCarPriceModel;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PinYinUtils;
import com.renvenix.x431pro.utils.ResetHelper;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.evtavo.thinkbase.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A list adapter for the icon grid that also takes favourites add and delete calls from the drag
 * grid and search requests through refreshSearchKey; the cell size, naming mode and selection mode
 * are set up by the constructors and setters before getView runs.
 */
public class CarIconAdapterGlide extends BaseAdapter implements DragGridBaseAdapter,
        AdapterRefreshSearchListener {

    public static final String fontName = "fonts/" + "SOURCEHANSERIFSC-HEAVY.OTF";
    /**
     * True when cells show the Latin name instead of the Chinese one. It is set from the language
     * in the constructor and the refresh methods, but getView also rewrites it per item in
     * overseas mode, so the value left by one cell carries into the next.
     */
    boolean isLan = false;

    /**
     * Read once when the class loads, from the serialNo_Prefix preference; getView compares it
     * with a fixed string to decide whether the typeface passed to refresh is applied.
     */
    public static String serialNo = PreferencesManager.getInstance(GDApplication.getContext()).get("serialNo_Prefix");

    /**
     * Only records the count; the switch in setNumColumnsSize or setNumColumnsVerticalSize does
     * the actual sizing.
     */
    private int numColumns = 5;
    /**
     * Copy of isLan taken whenever the language mode is computed. getView never writes it, so it
     * keeps the overseas decision while isLan is flipped per item.
     */
    private boolean isOverSean = false;
    private boolean isMultipleChoice = false;
    private boolean isNoData = false;
    /**
     * When false, a multiple-choice grid hides the check box of items whose vehicle path does not
     * contain their package id.
     */
    private boolean isHideMode = true;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CarIcon> list;
    /**
     * Item being drawn. It is written by getItemViewType and again inside getView, so the two
     * methods share it.
     */
    private CarIcon bean;
    private boolean isNeedFilterGetViewZero = false;
    private boolean isFeedback;
    private boolean isReset = false;
    private String tip = "2";
    private RelativeLayout.LayoutParams check_layoutParams;
    private RelativeLayout.LayoutParams hide_layoutParams;
    /**
     * Cell size computed by setNumColumnsSize or setNumColumnsVerticalSize. It stays null until
     * one of them handles a supported column count, and while it is null getView leaves the cell
     * size alone.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout.LayoutParams throttle_layoutParams_for;
    private RelativeLayout.LayoutParams throttle_layoutParams_check;
    private RelativeLayout.LayoutParams throttle_layoutParams_hide;
    private Typeface typeface;
    private ClickCallback clickCallback;
    private String uri;
    /**
     * Default width used until initParams replaces it with the red special-function icon width in
     * dp.
     */
    private int icon_width_for_red = 40;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter. A search result is applied only when its arg1 equals the current
     * searchSeq, so an older search that finishes late is ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESHSEARCHKEYEND && msg.arg1 == searchSeq) {
                refresh((List<CarIcon>) msg.obj);
            }
        }
    };

    /**
     * Stays null for the Context-only and multiple-choice constructors. getView uses it for the
     * top marker, the reset layout and the overseas check.
     */
    private Fragment fragment = null;
    private float density;

    /**
     * Invoked when the info area of the Austria OBD cell is tapped.
     */
    public interface ClickCallback {
        void onClick();

    }

    /**
     * View references looked up once per inflated cell and stored in its tag. Which fields end up
     * non-null depends on the layout that was inflated, so many uses below check for null first.
     * tv_car_price is looked up only for chain builds and cart only for MM3.
     */
    class ViewHolder {
        ImageView car_logo_en;
        TextView car_name_en;
        ImageView car_logo;
        TextView car_name_zh;
        TextView car_name;
        TextView car_name_hk;//繁体中文版
        TextView car_name_hk_customized;
        TextView version;
        TextView open;
        TextView europro_car_name_en;//欧版4 英文版
        ImageView ivDownLoad;//车系下载符号
        TextView matco_car_name_en;
        RelativeLayout caricon;
        RelativeLayout caricon_second;
        ImageView isTop; //是否为置顶车系
        ImageView caricon_check;
        ImageView caricon_hide;
        LinearLayout europro_car_name_en_area;
        TextView tv_car_price;
        RelativeLayout soft_info;
        ImageView cart;
        TextView heavy_truck_label;
        TextView new_energy_label;
        TextView diesel_car_label;
        ImageView reset_icon;
    }

    /**
     * Values returned by getItemViewType; getViewTypeCount returns 3 so each value gets its own
     * pool of recycled views.
     */
    private final int DEFAULT = 0;
    private final int NORMAL = 1;
    private final int INCLUDE = 2;

    private Map<String, DiagCarPriceModel> carPriceList;
    /**
     * Together with the reset-icon setting, switches cells to the reset-icon layout even when the
     * fragment is not CarIconFragmentForReset. Set by setShowIcon.
     */
    private boolean isShowIcon = false;

    public void setCarPriceList(Map<String, DiagCarPriceModel> carPriceList) {
        this.carPriceList = carPriceList;
        notifyDataSetChanged();
    }

    public List<CarIcon> getList() {
        return list;
    }

    /**
     * Drops the first item whose package id is TPMS and then stops, so a second TPMS entry stays.
     * The removal goes through the iterator of the list passed in, so the caller's list changes
     * too, and the adapter keeps that same list object. There is no notify here; the refresh
     * methods do it.
     */
    public void setList(List<CarIcon> list) {
        if (list != null) {
            Iterator<CarIcon> carIconIterator = list.iterator();
            while (carIconIterator.hasNext()) {
                CarIcon carIcon = carIconIterator.next();
                if ("TPMS".equals(carIcon.getSoftPackageId())) {
                    carIconIterator.remove();
                    break;
                }
            }
        }
        this.list = list;

    }


    /**
     * Redraws at once, because getView reads this flag when it decides which check boxes to show.
     */
    public void setHideMode(boolean isHideMode) {
        this.isHideMode = isHideMode;
        notifyDataSetChanged();
    }

    public void setNeedFilterGetViewZero(boolean isNeedFilterGetViewZero) {
        this.isNeedFilterGetViewZero = isNeedFilterGetViewZero;
    }

    /**
     * Computes a fixed cell size for the horizontal grid. Side padding is 2 × the base padding,
     * plus (columns − 1) × base padding for the gaps unless the grid is multiple-choice on a Matco
     * build, and the remaining width is split evenly. mContext must be an Activity, because the
     * screen width is read through a cast. Counts outside 3 to 8 leave layoutParams unchanged.
     */
    public void setNumColumnsSize(int numColumns, View headerView) {
        this.numColumns = numColumns;

        int horizontal_space = (int) mContext.getResources().getDimension(
                R.dimen.dp_5);
        // The base padding is 10 dp, or the dp_5 dimension on MaxLite devices.
        int padding = WindowUtils.dip2px(10);
        if (GDApplication.isMaxLite()) {
            padding = (int) mContext.getResources().getDimension(R.dimen.dp_5);
        }
        int screenWidth = WindowUtils.getDisplayScreenWidthAndHeight((Activity) mContext)[0];
        // On PadXPro, the configured left and right main padding is subtracted and the base
        // padding is added back once.
        if (GDApplication.isPadXPro()) {
            screenWidth = screenWidth - mContext.getResources().getInteger(R.integer.padxpro_main_padding_left_right) * 2 + padding;
        }
        // When a header view is present, the width available to the grid shrinks by the dp_100
        // dimension, converted to pixels.
        if (headerView != null) {
            int headerHeight = WindowUtils.dip2px(CommonUtils.getXmlDef(mContext, R.dimen.dp_100));
            screenWidth = screenWidth - headerHeight;
        }
        switch (numColumns) {
            case 3:
                // Example with a 1080 px screen and a base padding of 20 px in a single-choice
                // grid: padding becomes 2×20 + 2×20 = 80, and each cell is (1080 − 80) / 3 = 333
                // px wide.
                padding = 2 * padding + (!isMultipleChoice || !GDApplication.is_matco() ? 2 * padding : 0);
                int caricon_count = (int) mContext.getResources().getDimension(R.dimen.caricon_count);

                int layoutParamsWidth = (screenWidth - padding) / 3;
                int layoutParamsHeight;
                // Cells are square, except on throttle PadX style, or in CarIconFragmentForReset
                // with the reset-icon setting, caricon_count 4 and no traditional Chinese; both of
                // those cases are 30 px shorter.
                if (Tools.isThrottlePadxStyle()) {
                    layoutParamsHeight = layoutParamsWidth - 30;
                } else {
                    if (GDApplication.getIsShowRestIcon()) {
                        if (fragment != null && fragment instanceof CarIconFragmentForReset && caricon_count == 4 && !CommonTools.isTraditional()) {
                            layoutParamsHeight = layoutParamsWidth - 30;
                        } else {
                            layoutParamsHeight = layoutParamsWidth;
                        }
                    } else {
                        layoutParamsHeight = layoutParamsWidth;
                    }
                }
                layoutParams = new RelativeLayout.LayoutParams(
                        layoutParamsWidth, layoutParamsHeight);
                break;
            case 4:
                padding = 2 * padding + (!isMultipleChoice || !GDApplication.is_matco() ? 3 * padding : 0);
                layoutParamsWidth = (screenWidth - padding) / 4;
                if (Tools.isThrottlePadxStyle()) {
                    layoutParamsHeight = layoutParamsWidth - 30;
                } else {
                    layoutParamsHeight = layoutParamsWidth;
                }
                layoutParams = new RelativeLayout.LayoutParams(layoutParamsWidth, layoutParamsHeight);
                break;
            case 5:
                // With five columns the width is MATCH_PARENT, so the grid column decides it. The
                // computed width only sets the height: 120 px less, or 60 px less on
                // throttle-style PadXPro. Example: 1080 px and base 20 gives padding 40 + 80 =
                // 120, width 192 and height 72.
                padding = 2 * padding + (!isMultipleChoice || !GDApplication.is_matco() ? 4 * padding : 0);
                layoutParamsWidth = (screenWidth - padding) / 5;
                if (Tools.isThrottlePadxStyle()) {
                    layoutParamsHeight = layoutParamsWidth - (GDApplication.isPadXPro() ? 60 : 120);
                } else {
                    layoutParamsHeight = layoutParamsWidth - 120;
                }
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, layoutParamsHeight);
                break;
            case 6:
                // EuroPro4 uses dp_5 gaps between its six columns instead of the base padding.
                // Height wraps the content unless the throttle PadX style asks for width − 60.
                if (Tools.isEuroPro4(mContext)) {
                    layoutParamsWidth = (screenWidth - 2 * padding - (horizontal_space * 5)) / 6;
                } else {
                    padding = 2 * padding + (!isMultipleChoice || !GDApplication.is_matco() ? 5 * padding : 0);
                    layoutParamsWidth = (screenWidth - padding) / 6;
                }
                layoutParamsHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
                if(Tools.isThrottlePadxStyle()) {
                    layoutParamsHeight  = layoutParamsWidth - 60;
                }
                layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, layoutParamsHeight);
                break;
            case 7:
                padding = 2 * padding + (!isMultipleChoice || !GDApplication.is_matco() ? 6 * padding : 0);
                layoutParamsWidth = (screenWidth - padding) / 7;
                if (Tools.isThrottlePadxStyle()) {
                    layoutParamsHeight = layoutParamsWidth - 30;
                } else {
                    layoutParamsHeight = layoutParamsWidth;
                }
                layoutParams = new RelativeLayout.LayoutParams(layoutParamsWidth, layoutParamsHeight);
                break;
            case 8:
                padding = 2 * padding + (!isMultipleChoice || !GDApplication.is_matco() ? 7 * padding : 0);
                layoutParamsWidth = (screenWidth - padding) / 8;
                if (Tools.isThrottlePadxStyle()) {
                    layoutParamsHeight = layoutParamsWidth - 30;
                } else {
                    layoutParamsHeight = layoutParamsWidth;
                }
                layoutParams = new RelativeLayout.LayoutParams(layoutParamsWidth, layoutParamsHeight);
                break;
            default:
                break;
        }

    }

    /**
     * Square cells for the vertical grid, with dp_20 side padding and dp_10 gaps between columns.
     * Example with 1080 px, 40 px padding and 20 px gaps at 3 columns: (1080 − 80 − 40) / 3 = 320
     * px per side. Counts other than 3 to 5 are ignored.
     */
    public void setNumColumnsVerticalSize(int numColumns) {
        this.numColumns = numColumns;
        int horizontal_space = (int) mContext.getResources().getDimension(
                R.dimen.dp_10);


        int padding = (int) mContext.getResources().getDimension(
                R.dimen.dp_20);
        switch (numColumns) {

            case 3:
                int layoutParamsWidth = (WindowUtils.getDisplayScreenWidthAndHeight((Activity) mContext)[0] - 2 * padding - (2 * horizontal_space)) / 3;
                layoutParams = new RelativeLayout.LayoutParams(layoutParamsWidth, layoutParamsWidth);
                break;
            case 4:
                layoutParamsWidth = (WindowUtils.getDisplayScreenWidthAndHeight((Activity) mContext)[0] - 2 * padding - (3 * horizontal_space)) / 4;
                layoutParams = new RelativeLayout.LayoutParams(layoutParamsWidth, layoutParamsWidth);
                break;
            case 5:
                layoutParamsWidth = (WindowUtils.getDisplayScreenWidthAndHeight((Activity) mContext)[0] - 2 * padding - (4 * horizontal_space)) / 5;
                layoutParams = new RelativeLayout.LayoutParams(layoutParamsWidth, layoutParamsWidth);
                break;
            default:
                break;
        }
    }

    /**
     * isLan is true when the language is not Chinese or Tools.isNeedHideIcon says so, and it is
     * forced false on main-engine builds. The item layout is the customized one on main-engine
     * builds, the MM3 one on MM3, and the glide layout otherwise.
     */
    public CarIconAdapterGlide(Context context) {
        super();
        mContext = context;
        if (Tools.isMainEngineProject(context)) {
            isLan = false;
        } else {
            isLan = !LangManager.getLanguage().equalsIgnoreCase("zh") || Tools.isNeedHideIcon(mContext) ? true : false;
        }

        isOverSean = isLan;
        mInflater = LayoutInflater.from(mContext);
        if (Tools.isMainEngineProject(mContext)) {
            layoutViewId = R.layout.diagnose_caricon_item_customized;
        } else if (Tools.isMM3(mContext)) {
            layoutViewId = R.layout.diagnose_caricon_item_mt;
        } else {
            layoutViewId = R.layout.diagnose_caricon_item_glide;
        }
        initParams();
    }

    /**
     * Replaces the layout id chosen by the base constructor. initParams runs again after
     * this(context) has already run it, and recomputes the same values.
     */
    public CarIconAdapterGlide(Context context, Fragment fragment, int layoutViewId) {
        this(context);
        this.fragment = fragment;
        this.layoutViewId = layoutViewId;
        initParams();
    }

    private LinearGradient shader = new LinearGradient(0, 0, 0, 20, 0xffeeeeee, 0xffa0a0a0, Shader.TileMode.MIRROR);

    private int layoutViewId;

    /**
     * The check-box and hide-mark parameters are built only when Tools.canCariconDisplay allows
     * it; otherwise they stay null and getView does not apply them. The check box is right-aligned
     * with margins of 20 px on EuroPro4 or throttle style (except PadIII EN) and 10 px elsewhere,
     * and the hide mark sits to its left.
     */
    public CarIconAdapterGlide(Context context, boolean isMultiChoices, int layoutViewId) {
        this(context);
        this.isMultipleChoice = isMultiChoices;
        this.layoutViewId = layoutViewId;
        if (Tools.canCariconDisplay(context)) {
            check_layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            check_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if ((Tools.isEuroPro4(context) || Tools.isThrottleStyle()) && !Tools.isPadiiiEN(context)) {
                check_layoutParams.setMargins(20, 20, 20, 20);
            } else {
                check_layoutParams.setMargins(10, 10, 10, 10);
            }
            hide_layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if ((Tools.isEuroPro4(context) || Tools.isThrottleStyle()) && !Tools.isPadiiiEN(context)) {
                hide_layoutParams.setMargins(0, 20, 20, 0);
            } else {
                hide_layoutParams.setMargins(0, 15, 10, 0);
            }
            hide_layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.caricon_check);
        }
        initParams();
    }

    /**
     * Creates the buffer map only for online bin-config projects. On throttle style it builds
     * three layout-parameter sets with dp-based margins. The red icon width is turned from pixels
     * back into dp; for example, 60 px at density 2.0 gives 30.
     */
    private void initParams() {
        if (MatcoUtils.isOnlineBinCfgProject()) {
            buffer = new HashMap<>();
        }
        if (Tools.isThrottleStyle()) {
            throttle_layoutParams_for = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            throttle_layoutParams_for.setMargins(WindowUtils.dip2px(10), 0, 0, 0);
            throttle_layoutParams_check = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            throttle_layoutParams_check.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            throttle_layoutParams_check.setMargins(0, WindowUtils.dip2px(5), WindowUtils.dip2px(5), 0);
            throttle_layoutParams_hide = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            throttle_layoutParams_hide.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            throttle_layoutParams_hide.setMargins(WindowUtils.dip2px(5), 0, 0, WindowUtils.dip2px(5));
        }
        density = mContext.getResources().getDisplayMetrics().density;
        icon_width_for_red = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.red_special_function_icon_width) / density);
    }

    /**
     * A null list counts as empty, so the grid shows nothing until setList or refresh supplies
     * data.
     */
    @Override
    public int getCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * No bounds or null check here; an out-of-range position or a null list throws to the caller.
     */
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * An item with no icon path, or whose icon path contains its package id, is INCLUDE; any other
     * icon is NORMAL. Any exception, such as a null list or a null package id in contains, yields
     * 0. The lookup also stores the item in the shared bean field.
     */
    @Override
    public int getItemViewType(int position) {

        int index = 0;
        try {
            bean = (CarIcon) getItem(position);
            if (TextUtils.isEmpty(bean.getIcon())) {
                index = INCLUDE;
            } else {
                boolean isInclude = bean.getIcon().contains(bean.getSoftPackageId());
                index = isInclude ? INCLUDE : NORMAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            index = 0;
        }
        return index;
    }

    /**
     * A shared field rather than a local; each getView call overwrites it before using it.
     */
    private ViewHolder holder;

    /**
     * Builds one cell in stages: inflate or reuse the holder, set the category labels, decide the
     * naming mode, fill the names, pick a text size from the name's shape, then apply the special
     * cases for ADAS, the Austria entry, reset icons and Korean names. Later stages overwrite
     * earlier ones, so the order of the blocks decides the final visibility and text. Until bean
     * is re-read from getItem below, it holds the item last typed by getItemViewType.
     */
    @SuppressWarnings("deprecation")
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(layoutViewId, parent, false);
            holder.car_logo_en = (ImageView) convertView
                    .findViewById(R.id.car_logo_en);
            holder.reset_icon = (ImageView) convertView
                    .findViewById(R.id.reset_icon);
            holder.car_name_en = (TextView) convertView.findViewById(R.id.car_name_en);
            holder.car_logo = (ImageView) convertView.findViewById(R.id.car_logo);
            holder.car_name_zh = (TextView) convertView
                    .findViewById(R.id.car_name_zh);
            holder.car_name = (TextView) convertView
                    .findViewById(R.id.car_name);
            holder.car_name_hk = (TextView) convertView
                    .findViewById(R.id.car_name_hk);
            holder.car_name_hk_customized = (TextView) convertView
                    .findViewById(R.id.car_name_hk_customized);
            holder.version = (TextView) convertView
                    .findViewById(R.id.version);
            holder.open = (TextView) convertView.findViewById(R.id.open);
            holder.europro_car_name_en = (TextView) convertView.findViewById(R.id.europro_car_name_en);
            holder.ivDownLoad = (ImageView) convertView.findViewById(R.id.iv_download);
            holder.matco_car_name_en = (TextView) convertView.findViewById(R.id.matco_car_name_en);
            holder.caricon = (RelativeLayout) convertView.findViewById(R.id.caricon);
            holder.caricon_second = (RelativeLayout) convertView.findViewById(R.id.caricon_second);
            holder.isTop = (ImageView) convertView.findViewById(R.id.isTop);
            holder.caricon_check = (ImageView) convertView.findViewById(R.id.caricon_check);
            holder.caricon_hide = (ImageView) convertView.findViewById(R.id.caricon_hide);
            holder.europro_car_name_en_area = (LinearLayout) convertView.findViewById(R.id.europro_car_name_en_area);
            // Inside these host activities the inner layout is stretched to fill the whole cell.
            if ((mContext instanceof CarIconActivity ||
                    mContext instanceof DiagnosticSoftwareClearActivity ||
                    mContext instanceof GoloFunctionActivity ||
                    mContext instanceof DiagnoseActivity
            )) {
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (holder.caricon_second != null) {
                    holder.caricon_second.setLayoutParams(layoutParams1);
                }
            }
            // Shows the check box on inflation in multiple-choice mode; the per-item logic further
            // down then decides whether it stays visible.
            if (GDApplication.is_matco() || Tools.canCariconDisplay(mContext)) {
                if (isMultipleChoice) {
                    holder.caricon_check.setVisibility(View.VISIBLE);
                }
            }

            if (Tools.isChainProject(mContext)) {
                holder.tv_car_price = convertView.findViewById(R.id.car_price);
                if (Tools.isBlockchainUser(mContext)) {
                    holder.tv_car_price.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_car_price.setVisibility(View.GONE);
                }
            }

            if (Tools.isMM3(mContext)) {
                holder.cart = (ImageView) convertView.findViewById(R.id.cart);
            }

            holder.soft_info = (RelativeLayout) convertView.findViewById(R.id.soft_info);
            // The typeface from refresh is set only when the serial prefix matches and the device
            // is not ArtiPad I. It is applied once at inflation, so recycled cells keep it.
            if (typeface != null) {
                if (!Tools.isArtiPadI(mContext) && "98569".equals(CarIconAdapterGlide.serialNo)) {
                    holder.car_name_zh.setTypeface(typeface);
                    holder.europro_car_name_en.setTypeface(typeface);
                    holder.car_name_hk.setTypeface(typeface);
                    holder.car_name.setTypeface(typeface);
                }
            }
            holder.heavy_truck_label = (TextView) convertView.findViewById(R.id.heavy_truck_label);
            holder.new_energy_label = (TextView) convertView.findViewById(R.id.new_energy_label);
            holder.diesel_car_label = (TextView) convertView.findViewById(R.id.diesel_car_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The category labels are handled only when the layout contains all three label views.
        if (holder.heavy_truck_label != null) {
            if (holder.new_energy_label != null) {
                if (holder.diesel_car_label != null) {
                    // The truck label depends on the area id. The new-energy and diesel labels
                    // only appear in Chinese mode.
                    if (CariconCommercialNewEnergy.isTruck(bean.getAreaId())) {
                        holder.heavy_truck_label.setVisibility(View.VISIBLE);
                        holder.heavy_truck_label.setText(R.string.car_tag_he);
                        holder.heavy_truck_label.setBackgroundResource(R.drawable.commercial_car_tag);
                    } else {
                        holder.heavy_truck_label.setVisibility(View.GONE);
                    }
                    if (CariconCommercialNewEnergy.isNewEnergy(bean.getSoftPackageId()) && !isLan) {
                        holder.new_energy_label.setVisibility(View.VISIBLE);
                    } else {
                        holder.new_energy_label.setVisibility(View.GONE);
                    }

                    if (!isLan) {
                        if (CariconCommercialNewEnergy.isDiesel(bean.getSoftPackageId())) {
                            holder.diesel_car_label.setVisibility(View.VISIBLE);
                        } else {
                            holder.diesel_car_label.setVisibility(View.GONE);
                        }
                    } else {
                        holder.diesel_car_label.setVisibility(View.GONE);
                    }
                    // This second pass reuses the truck label as a passenger-car tag and overrides
                    // the result above: in feedback mode, for RESET ids and for OBDEVI, DEMO and
                    // EOBD2, the label ends hidden even for a truck.
                    if (!isFeedback && !bean.getSoftPackageId().contains("RESET") && !bean.getSoftPackageId().equals("OBDEVI") && !bean.getSoftPackageId().equals("DEMO") && !bean.getSoftPackageId().equals("EOBD2")) {
                        if (!isLan && !CariconCommercialNewEnergy.isTruck(bean.getAreaId()) && !CariconCommercialNewEnergy.isNewEnergy(bean.getSoftPackageId()) && !CariconCommercialNewEnergy.isDiesel(bean.getSoftPackageId())) {
                            holder.heavy_truck_label.setVisibility(View.VISIBLE);
                            holder.heavy_truck_label.setText(R.string.car_tag_chen);
                            holder.heavy_truck_label.setBackgroundResource(R.drawable.passenger_car_tag);
                        } else {
                            holder.heavy_truck_label.setVisibility(View.GONE);
                        }
                    } else {
                        holder.heavy_truck_label.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The computed cell size is applied only on API 18 and later, and only after a column-size
        // method has set it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && layoutParams != null) {
            holder.caricon.setLayoutParams(layoutParams);
        }

        // In overseas mode outside the diagnose fragment class, isLan follows each item's download
        // flag, with null counting as not downloaded. Because isLan is a field, the choice also
        // holds for later cells until it is recomputed.
        if (isOverSean) {
            if (fragment == null || fragment != null && !fragment.getClass().getName().equals(GDApplication.getDiag_class_name())) {
                if (bean.getIsDownload() != null) {
                    if (bean.getIsDownload()) {
                        isLan = true;
                    } else {
                        isLan = false;
                    }
                } else {
                    isLan = false;
                }
            }
        }

        // Chinese uses the prepared zhShowName, and other languages use the name in upper case.
        // For RESET packages ResetHelper may replace it, and an empty result falls back to the
        // upper-case name.
        String name = LangManager.getLanguage().equalsIgnoreCase("zh") ? bean.zhShowName
                : bean.getName().toUpperCase(Locale.getDefault());

        if (bean.getSoftPackageId().contains("RESET") && !TextUtils.isEmpty(name)) {
            name = ResetHelper.getResetText(mContext, bean.getSoftPackageId(), name);
        }

        String carName;
        if (!TextUtils.isEmpty(name)) {
            carName = name.trim();
        } else {
            carName = bean.getName().toUpperCase(Locale.getDefault()).trim();
        }

        // From here on, bean is the item at this position.
        bean = (CarIcon) getItem(position);
        // These visibilities are provisional; in Latin mode the branch below hides all four again
        // and shows the EuroPro name instead.
        holder.car_logo_en.setVisibility(isLan ? View.VISIBLE : View.GONE);
        holder.car_name_en.setVisibility(isLan ? View.VISIBLE : View.GONE);
        holder.car_name.setVisibility(isLan ? View.VISIBLE : View.GONE);
        holder.car_name_zh.setVisibility(isLan ? View.GONE : View.VISIBLE);

        if (holder.ivDownLoad != null) {
            holder.ivDownLoad.setVisibility(View.GONE);
        }

        // The top marker appears only for items with top equal to 1 when the adapter belongs to a
        // fragment.
        if (bean.getTop() != null && bean.getTop() == 1 && fragment != null) {
            holder.isTop.setVisibility(View.VISIBLE);
        } else {
            holder.isTop.setVisibility(View.GONE);
        }

        holder.europro_car_name_en.setVisibility(((Tools.isEuroPro4(mContext) || Tools.isTorqueCarIconStyle(mContext)) && isLan) ? View.VISIBLE : View.GONE);
        // The multiple-choice decoration applies on Matco, or where Tools.canCariconDisplay allows
        // it.
        if (GDApplication.is_matco() || Tools.canCariconDisplay(mContext)) {
            if (isMultipleChoice) {
                if (!GDApplication.is_matco()) {
                    holder.car_name_zh.setPadding(WindowUtils.dip2px(5), 0, WindowUtils.dip2px(5), 0);
                }
                if (check_layoutParams != null && !Tools.isMM3(mContext)) {
                    holder.caricon_check.setLayoutParams(check_layoutParams);
                    holder.caricon_hide.setLayoutParams(hide_layoutParams);
                }
                // Checked items use the Matco theme check box on Matco PadX style and the blue one
                // elsewhere. Unchecked items use the PadXPro box or the MT normal box.
                if (bean.getChoice()) {
                    if (Tools.isMatcoAndPadxStyle()) {
                        holder.caricon_check.setBackgroundResource(Tools.getThemeRes(mContext, R.attr.matco_check_box_checked));
                    } else {
                        holder.caricon_check.setBackgroundResource(R.drawable.check_box_blue_select_no_theme);
                    }
                } else {
                    if(GDApplication.isPadXPro()){
                        holder.caricon_check.setBackgroundResource(R.drawable.checkbox_padx);
                    }else {
                        holder.caricon_check.setBackgroundResource(R.drawable.mt_check_box_normal);
                    }

                }

                // The hide mark shows only for items whose isHide value is 1.
                if (bean.getIsHide() != null && bean.getIsHide() == 1) {
                    holder.caricon_hide.setVisibility(View.VISIBLE);
                } else {
                    holder.caricon_hide.setVisibility(View.GONE);
                }

                //显示hide选项，显示隐藏的车系
                if (!isHideMode && !bean.getVehiclePath().contains(bean.getSoftPackageId())
                        || Tools.isMM3(mContext) && isHideMode && "DEMO".contains(bean.getSoftPackageId())) {
                    // Reached when hide mode is off and the vehicle path lacks the package id, or
                    // on MM3 in hide mode for ids that are substrings of DEMO. There only the
                    // download entry keeps its check box, and its category label is hidden.
                    if (bean.getSoftPackageId().equals("download")) {
                        holder.caricon_check.setVisibility(View.VISIBLE);
                        holder.heavy_truck_label.setVisibility(View.GONE);
                    } else {
                        holder.caricon_check.setVisibility(View.GONE);
                    }
                } else {
                    // In all other multiple-choice cases the check box stays visible.
                    holder.caricon_check.setVisibility(View.VISIBLE);
                }
            }


        }

        // Latin mode shows only the EuroPro name area holding carName. The Chinese-style views,
        // version and open are hidden, and the Hong Kong name is hidden outside CN. The text is
        // black unless the style is EuroPro4 or Torque.
        if (isLan) {
            if (holder.version != null) {
                holder.version.setVisibility(View.GONE);
            }
            if (holder.open != null) {
                holder.open.setVisibility(View.GONE);
            }
            holder.car_logo_en.setVisibility(View.GONE);
            holder.car_name_en.setVisibility(View.GONE);
            holder.car_name.setVisibility(View.GONE);
            holder.car_name_zh.setVisibility(View.GONE);

            holder.europro_car_name_en.setVisibility(View.VISIBLE);
            holder.europro_car_name_en_area.setVisibility(View.VISIBLE);
            if (CommonTools.isTraditional()) {
                holder.europro_car_name_en.setText(carName);
            } else {
                holder.europro_car_name_en.setText(carName);
                if (!AppUtils.isCN()) {
                    holder.car_name_hk.setVisibility(View.GONE);
                }
            }
            if(!Tools.isEuroPro4(mContext) && !Tools.isTorqueCarIconStyle(mContext)) {
                holder.europro_car_name_en.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            // carName is re-read from the view so the sizing below measures the text that is
            // actually shown.
            carName = holder.europro_car_name_en.getText().toString();
        } else {

            // Chinese mode shows the zhShowName with selection on.
            holder.car_name_en.setVisibility(View.GONE);
            holder.car_name_zh.setVisibility(View.VISIBLE);
            holder.car_name_zh.setText(bean.zhShowName.trim());
            holder.car_name_zh.setSelected(true);

            // In Chinese mode an item that is not downloaded switches to the EuroPro name with a
            // download mark. The mark is not shown inside CarIconActivity. A null download flag
            // counts as not downloaded.
            if (!Boolean.TRUE.equals(bean.getIsDownload())) {

                // On chain builds the price is hidden for items that are not downloaded.
                if (Tools.isChainProject(mContext)) {
                    holder.tv_car_price.setVisibility(View.GONE);
                }

                holder.car_name.setVisibility(View.GONE);
                holder.matco_car_name_en.setVisibility(View.GONE);
                holder.car_name_zh.setVisibility(View.VISIBLE);
                holder.car_name_en.setVisibility(View.GONE);
                holder.europro_car_name_en.setVisibility(View.GONE);

                if (!(mContext instanceof CarIconActivity)) {
                    if (holder.ivDownLoad != null) {
                        holder.ivDownLoad.setVisibility(View.VISIBLE);
                    }
                }

                // In overseas mode the upper-case name is shown; otherwise the Chinese show name,
                // or the plain name when that is empty.
                if (isOverSean) {
                    holder.europro_car_name_en.setText(bean.getName().toUpperCase(Locale.getDefault()));
                } else {
                    holder.europro_car_name_en.setText(TextUtils.isEmpty(bean.getZhShowName(mContext)) ? bean.getName() : bean.getZhShowName(mContext));
                }

                if(!Tools.isEuroPro4(mContext) && !Tools.isTorqueCarIconStyle(mContext)) {
                    holder.europro_car_name_en.setTextColor(mContext.getResources().getColor(R.color.black));
                }

                // As in Latin mode, the sizing below measures the name now displayed.
                carName = holder.europro_car_name_en.getText().toString();
            }


            // Traditional Chinese hides the simplified and Hong Kong name views and shows carName
            // in upper case in the EuroPro area. The Hong Kong view's top padding is 5 px in
            // landscape for the reset fragment with reset icons, 20 px for other landscape cells,
            // and 0 in portrait.
            if (CommonTools.isTraditional()) {
                if (holder.version != null) {
                    holder.version.setVisibility(View.GONE);
                }
                if (holder.car_name_hk != null) {
                    holder.car_name_hk.setVisibility(View.GONE);
                }
                if (holder.europro_car_name_en_area != null) {
                    holder.europro_car_name_en_area.setVisibility(View.VISIBLE);
                }

                holder.car_name_zh.setVisibility(View.GONE);
                if (CommonTools.isHUAWEIC5()) {
                    holder.car_name_hk.setPadding(0, 0, 0, WindowUtils.dip2px(20));
                }

                if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    holder.car_name_hk.setPadding(0, GDApplication.getIsShowRestIcon() && fragment != null && fragment instanceof CarIconFragmentForReset ? 5 : 20, 0, 0);
                } else {
                    holder.car_name_hk.setPadding(0, 0, 0, 0);
                }
                holder.europro_car_name_en.setVisibility(View.VISIBLE);
                holder.europro_car_name_en.setText(carName.toUpperCase(Locale.getDefault()));
            }


        }
        // The version view, where the layout has one, always receives the item's maxversion, even
        // when it is hidden.
        if (holder.version != null) {
            holder.version.setText(bean.getMaxversion());
        }
        // The size pair defaults to sp_24 and sp_26, traditional Chinese uses sp_22 and sp_24, and
        // non-CN builds use sp_20 for both. The non-CN check runs last, so it wins over
        // traditional.
        int textSize = R.dimen.sp_24;
        int greaterSize = R.dimen.sp_26;
        if (CommonTools.isTraditional()) {
            textSize = R.dimen.sp_22;
            greaterSize = R.dimen.sp_24;
        }
        if (!AppUtils.isCN()) {
            textSize = R.dimen.sp_20;
            greaterSize = R.dimen.sp_20;

        }
        // Example: "CHERY(EU)" splits into head "CHERY" and foot "(EU)" on two lines. Both parts
        // are 10 characters or fewer, so textSize is used. When both kinds of parenthesis appear,
        // the ASCII one decides the split.
        if (carName.contains("(") || carName.contains("（")) {
            String head = carName.substring(0, carName.contains("(") ? carName.indexOf("(") : carName.indexOf("（"));
            String foot = carName.substring(carName.contains("(") ? carName.indexOf("(") : carName.indexOf("（"), carName.length());
            carName = head + "\r\n" + foot;
            holder.car_name_zh.setText(carName);
            if (head.length() > 10 || foot.length() > 10) {
                holder.europro_car_name_en.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, greaterSize));
                holder.car_name_zh.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, greaterSize));
            } else {
                holder.europro_car_name_en.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, textSize));
                holder.car_name_zh.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, textSize));
            }

        } else if (carName.contains("-") || carName.contains("_")) {//TODO  标点符合 - _英文化名称

            // Names containing - or _ are sized by their total length: more than 10 characters
            // takes greaterSize.
            if (carName.length() > 10) {
                holder.europro_car_name_en.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, greaterSize));
                holder.car_name_zh.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, greaterSize));
            } else {
                holder.europro_car_name_en.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, textSize));
                holder.car_name_zh.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, textSize));
            }

        } else if (carName.contains("-") || carName.contains("_")) {//TODO  标点符合 - _英文化名称

            if (carName.length() > 10) {
                holder.europro_car_name_en.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, greaterSize));
                holder.car_name_zh.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, greaterSize));
            } else {
                holder.europro_car_name_en.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, textSize));
                holder.car_name_zh.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, textSize));
            }

        } else {

            // RESET packages always take greaterSize, whatever the name length.
            if (bean.getSoftPackageId().contains("RESET")) {
                holder.europro_car_name_en.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, greaterSize));
                holder.car_name_zh.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, greaterSize));
            } else {
                if (carName.length() > 10) {
                    holder.europro_car_name_en.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, greaterSize));
                    holder.car_name_zh.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, greaterSize));
                } else {
                    holder.europro_car_name_en.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, textSize));
                    holder.car_name_zh.setTextSize(TypedValue.COMPLEX_UNIT_SP, CommonUtils.getXmlDef(mContext, textSize));
                }
            }
        }

        // On ADAS1 outside feedback mode, the cell background marks items with no learn function.
        if (GDApplication.isADAS1() && !isFeedback) {
            if (bean.isNoLearn()) {
                holder.caricon.setBackgroundResource(R.drawable.select_car_icon_nolearn_bg);
            } else {
                holder.caricon.setBackgroundResource(R.drawable.select_car_icon_bg);
            }
        }

        //奥地利特殊处理
        if (mContext.getString(R.string.austria_obd).equals(bean.getName())) {
            // The tap is forwarded to clickCallback, so setClickCallback must have been called
            // before the user can tap this cell.
            holder.soft_info.setVisibility(View.VISIBLE);
            holder.soft_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickCallback.onClick();
                }
            });
        } else {
            // The info area exists only in some layouts, hence the null check.
            if (holder.soft_info != null) {
                holder.soft_info.setVisibility(View.GONE);
            }
        }

        // The reset-icon layout applies when not on Matco, the reset-icon setting is on, and the
        // adapter belongs to CarIconFragmentForReset or setShowIcon(true) was called. The name
        // becomes a single-line marquee repeating without end, the logo sits centred above it, and
        // the name area is centred with 15 px side margins.
        if (!GDApplication.is_matco() && ((fragment instanceof CarIconFragmentForReset) || isShowIcon) && GDApplication.getIsShowRestIcon()) {
            holder.europro_car_name_en.setText(carName);
            holder.europro_car_name_en.setSingleLine(true);
            holder.europro_car_name_en.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.europro_car_name_en.setMarqueeRepeatLimit(-1);
            holder.europro_car_name_en.setVisibility(View.VISIBLE);
            holder.car_name_zh.setText("");

            holder.car_logo.setVisibility(View.VISIBLE);

            holder.version.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutPar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The logo's top margin comes from dimens, using the portrait value when caricon_count
            // is 3. In landscape with isShowIcon the margin is zero.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                int caricon_count = (int) mContext.getResources().getDimension(R.dimen.caricon_count);
                if (caricon_count == 3) {
                    layoutPar.setMargins(0, WindowUtils.dip2px(CommonUtils.getXmlDef(mContext, R.dimen.caricon_carname_margin_top_portrait)), 0, 0);
                } else {
                    layoutPar.setMargins(0, WindowUtils.dip2px(CommonUtils.getXmlDef(mContext, R.dimen.caricon_carname_margin_top)), 0, 0);
                }
            } else {
                layoutPar.setMargins(0, WindowUtils.dip2px(CommonUtils.getXmlDef(mContext, R.dimen.caricon_carname_margin_top)), 0, 0);
                if (isShowIcon) {
                    layoutPar.setMargins(0, 0, 0, 0);
                }
            }
            layoutPar.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.car_logo.setLayoutParams(layoutPar);
            RelativeLayout.LayoutParams layoutPar1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutPar1.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutPar1.setMargins(15, 0, 15, 0);

            if (!isLan) {
                if (holder.europro_car_name_en_area != null) {
                    if (CommonTools.isTraditional()) {
                        holder.europro_car_name_en_area.setLayoutParams(layoutPar1);
                    }
                }
            } else {
                // In Latin mode the EuroPro name's parent is cast to LinearLayout and centred.
                LinearLayout linearLayout = (LinearLayout) holder.europro_car_name_en.getParent();
                linearLayout.setLayoutParams(layoutPar1);
            }

            // Reset and TPMS-relearn packages look for a drawable named after the lower-case
            // package id.
            if (bean.getSoftPackageId().toLowerCase().contains("reset") || bean.getSoftPackageId().toLowerCase().contains("tpmsrelearn")) {
                String id = bean.getSoftPackageId().toLowerCase();
                // dotless i from a Turkish locale is not valid in a resource name
                if (id.contains("ı")) {
                    id = id.replaceAll("ı", "i");
                }
                // getIdentifier returns 0 when no drawable has that name; the icon path or the
                // icon's drawable name is then tried, and a Glide load at 70×70 from
                // AppUtils.getResetIconUrl is started into the same view.
                int ids = mContext.getResources().getIdentifier(id, "drawable", mContext.getPackageName());
                if (ids == 0) {
                    if (TextUtils.isEmpty(bean.getIcon())) {
                        uri = "file://" + bean.getIcon();
                        Glide.with(mContext).load(uri).placeholder(R.drawable.ic_tk_logo_unknow).into(holder.reset_icon);
                    } else {
                        if (bean.getIcon().contains(bean.getSoftPackageId())) {
                            uri = "file://" + bean.getIcon();
                            Glide.with(mContext).load(uri).placeholder(R.drawable.ic_tk_logo_unknow).into(holder.reset_icon);
                        } else {
                            int resID = mContext.getResources().getIdentifier(bean.getIcon(), "drawable", mContext.getPackageName());
                            holder.reset_icon.setImageResource(resID);
                        }
                    }
                    Glide.with(mContext).load(AppUtils.getResetIconUrl(bean.getSoftPackageId())).override(70, 70).placeholder(R.drawable.icon_reset_default).into(holder.reset_icon);
                } else {
                    // A bundled drawable is shown tinted with phoenix_blue.
                    holder.reset_icon.setColorFilter(mContext.getResources().getColor(R.color.phoenix_blue));
                    holder.reset_icon.setImageResource(ids);
                }
            }

            // All four name views get the same size from the text20 dimension, and the cell
            // padding is cleared so the icon layout fills the cell.
            textSize = CommonUtils.getXmlDef(mContext, R.dimen.home_page_bottom_menu_text20);
            holder.car_name.setTextSize(textSize);
            holder.europro_car_name_en.setTextSize(textSize);
            holder.car_name_zh.setTextSize(textSize);
            holder.car_name_hk.setTextSize(textSize);
            RelativeLayout.LayoutParams paramsZh = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsZh.addRule(RelativeLayout.BELOW, R.id.car_logo);
            paramsZh.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.car_name_zh.setLayoutParams(paramsZh);
            convertView.setPadding(0, 0, 0, 0);
        } else if (!GDApplication.is_matco() && ((fragment instanceof CarIconFragmentForReset))) {
            textSize = CommonUtils.getXmlDef(mContext, R.dimen.home_page_bottom_menu_text20);
            holder.car_name.setTextSize(textSize);
            holder.europro_car_name_en.setTextSize(textSize);
            holder.car_name_zh.setTextSize(textSize);
            holder.car_name_hk.setTextSize(textSize);
        }

        // Runs last, so a non-empty Korean name replaces any EuroPro text set above.
        if ("ko".equalsIgnoreCase(LangManager.getLanguage())) {
            String kName = bean.getKoName(mContext);
            if (!TextUtils.isEmpty(kName)) {
                holder.europro_car_name_en.setText(kName);
            }
        }

        return convertView;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
    }

    @Override
    public void setHideItem(int hidePosition) {
    }

    /**
     * Only hands the item to CarIconManager; the visible list is left as it is.
     */
    @Override
    public void addFavoritesItem(int position) {
        CarIcon item = list.get(position);
        CarIconManager.getInstance(mContext).addFavorites(item);
    }

    /**
     * Removes the item from the shown list and redraws before CarIconManager deletes it from
     * favourites. remove(Object) drops the first equal entry.
     */
    @Override
    public void deleteFavoritesItem(int position) {
        CarIcon icon = list.get(position);
        list.remove(icon);
        notifyDataSetChanged();
        CarIconManager.getInstance(mContext).delFavorites(icon);
    }

    private final static int REFRESHSEARCHKEYEND = 1;
    /**
     * Increased by every refreshSearchKey call, including calls that finish at once, so any worker
     * result still pending from an earlier call is dropped.
     */
    private int searchSeq = 0;

    /**
     * Rebuilds the language mode with the constructor's rule, written the other way round: false
     * only when the language is Chinese and icons are not hidden, and always false on main-engine
     * builds. initZHName runs before the notify so getView finds zhShowName ready.
     */
    public void refresh(List<CarIcon> list) {
        setList(list);

        if (Tools.isMainEngineProject(mContext)) {
            isLan = false;
        } else {
            isLan = LangManager.getLanguage().equalsIgnoreCase("zh") && !Tools.isNeedHideIcon(mContext)
                    ? false : true;
        }

        isOverSean = isLan;
        initZHName();
        notifyDataSetChanged();
    }

    /**
     * The new typeface reaches only cells inflated after this call, because getView sets it during
     * inflation.
     */
    public void refresh(List<CarIcon> list, Typeface typeface) {
        this.typeface = typeface;
        setList(list);
        if (Tools.isMainEngineProject(mContext)) {
            isLan = false;
        } else {
            isLan = LangManager.getLanguage().equalsIgnoreCase("zh") && !Tools.isNeedHideIcon(mContext)
                    ? false : true;
        }
        isOverSean = isLan;
        initZHName();
        notifyDataSetChanged();
    }

    /**
     * With isByDiagRefresh the list is taken as given: setList is skipped, so TPMS entries stay
     * and the caller's list is not changed.
     */
    public void refresh(List<CarIcon> list, Typeface typeface, boolean isByDiagRefresh) {
        this.typeface = typeface;
        if (!isByDiagRefresh) {
            setList(list);
        } else {
            this.list = list;
        }
        if (Tools.isMainEngineProject(mContext)) {
            isLan = false;
        } else {
            isLan = LangManager.getLanguage().equalsIgnoreCase("zh") && !Tools.isNeedHideIcon(mContext)
                    ? false : true;
        }
        isOverSean = isLan;
        initZHName();
        notifyDataSetChanged();
    }


    /**
     * Prepares each item's Chinese show name, which getView and the search read; an empty or null
     * list returns at once.
     */
    public void initZHName() {
        int count = getCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            if (list.size() > i) {
                list.get(i).initZHShowName(mContext);
            }
        }
    }

    /**
     * Null unless initParams ran on an online bin-config project.
     */
    private Map<String, String> buffer;

    public Map<String, String> getBuffer() {
        return buffer;
    }

    /**
     * A null or empty source list clears the grid, and an empty key shows the full list; both
     * happen on the calling thread. Otherwise matching runs on a new thread and the result is
     * posted to mHandler. Only the result of the latest search is shown.
     */
    @Override
    public void refreshSearchKey(final List<CarIcon> originalList, final String key) {
        // The sequence number is taken before the early returns, so those calls also cancel any
        // search still running on a worker.
        final int seq = ++searchSeq;
        if (originalList == null || originalList.isEmpty()) {
            refresh(null);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            refresh(originalList);
            return;
        }

        // Filled only by the worker thread and then handed to the handler inside the message.
        final List<CarIcon> resultList = new ArrayList<CarIcon>();
        new Thread(new Runnable() {

            @Override
            public void run() {
                for (CarIcon car : originalList) {
                    // Outside Chinese and main-engine builds, an item matches when the key is a
                    // case-insensitive substring of its name. The language is read again for each
                    // item.
                    if (!LangManager.getLanguage().equalsIgnoreCase("zh") && !Tools.isMainEngineProject(mContext)) {
                        if (car.getName().toLowerCase().contains(key.toLowerCase())) {
                            resultList.add(car);
                        }
                    } else {

                        String name = car.getZhShowName(mContext);

                        if (!TextUtils.isEmpty(name)) {
                            // Punctuation and whitespace are stripped from the Chinese name. The
                            // full pinyin and the initials are then compared with the key in lower
                            // case, and the stripped text itself with the key as typed.
                            Pattern p = Pattern.compile("[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]");
                            Matcher m = p.matcher(name);
                            String s = m.replaceAll("").trim();
                            String pinyin = PinYinUtils.getPingYinMultiTone(s);
                            String pinYinHead = PinYinUtils.getPinYinHeadCharMultiTone(s);
                            // Items with an empty Chinese name, or no pinyin in either form, never
                            // match.
                            if (TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(pinYinHead))
                                continue;
                            if (pinyin.toLowerCase().contains(key.toLowerCase()) || pinYinHead.toLowerCase().contains(key.toLowerCase()) || s.contains(key)) {
                                resultList.add(car);
                            } else if (CommonTools.isTraditional()) {
                                if (car.getName().toLowerCase().contains(key.toLowerCase())) {
                                    resultList.add(car);
                                }
                            }

                        }
                    }
                }
                // The sequence number travels in arg1 so mHandler can tell whether this search is
                // still the latest.
                mHandler.obtainMessage(REFRESHSEARCHKEYEND, seq, 0, resultList).sendToTarget();
            }
        }).start();
    }

    public void setNoData(boolean isNoData) {
        this.isNoData = isNoData;
    }

    /**
     * No redraw here; the flag changes the passenger label and the ADAS background on the next
     * getView.
     */
    public void setFeedback(boolean isFeedback) {
        this.isFeedback = isFeedback;
    }

    /**
     * Right-aligns the given image at the given size with 10 px margins on every side.
     */
    private void setCartLayout(ImageView cart, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(10, 10, 10, 10);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cart.setLayoutParams(params);
    }

    public void setIsReset(boolean isReset, String tip) {
        this.isReset = isReset;
        this.tip = tip;
    }

    public void setClickCallback(ClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * No redraw here; the reset-icon layout appears the next time cells are drawn.
     */
    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }


}
