/*
 * Backs a grid of TPMS menu entries. getView fills a recycled item layout with each entry's title,
 * translated through translationMap when a non-empty translation exists, and shows a help button
 * that sends a hex-encoded feedback message through IFragmentCallback according to mType.
 * setNumColumnsSize derives square cell LayoutParams from the screen width, and getView applies
 * them when the holder has a caricon view. refreshSearchKey filters a list on a worker thread by
 * pinyin or raw title and posts the result to mHandler. A sequence number lets only the newest
 * search replace the list, and the refresh methods swap the list and call notifyDataSetChanged.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.listenter.IFragmentCallback;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.module.diagnose.model.SerializableMap;
import com.renvenix.x431pro.module.diagnose.model.TpmsMenuBean;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PinYinUtils;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TpmsgunCariconAdapter extends BaseAdapter {
    private ArrayList<TpmsMenuBean> list;
    public static String serialNo = PreferencesManager.getInstance(GDApplication.getContext()).get("serialNo_Prefix");
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Cell size built by setNumColumnsSize; it stays null until that runs, and while null getView
     * leaves item sizes to the layout.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private IFragmentCallback callback;
    private SerializableMap translationMap;
    private String mType;
    /**
     * Encoded right after the position in every help feedback payload.
     */
    private int mFirstItemToDiag;
    /**
     * Appended only to type "350" help payloads; this class only ever holds 0 here.
     */
    private int currLevel = 0;
    /**
     * Last column count passed to setNumColumnsSize, 5 until then.
     */
    private int numColumns = 5;
    public final static String fontName = "fonts/SOURCEHANSERIFSC-HEAVY.OTF";
    private Typeface typeface;

    public TpmsgunCariconAdapter(ArrayList<TpmsMenuBean> list,
                                 Context context) {
        this.mContext = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setTranslationMap(SerializableMap translationMap) {
        this.translationMap = translationMap;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public void setmFirstItemToDiag(int mFirstItemToDiag) {
        this.mFirstItemToDiag = mFirstItemToDiag;
    }

    public void setCallback(IFragmentCallback callback) {
        this.callback = callback;
    }

    public void refreshView() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared holder reference, reassigned on every getView call to the holder of the view being
     * bound.
     */
    ViewHolder viewHolder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is inflated and cached only for a fresh view; a recycled view brings its
        // holder via the tag, so every branch below must reset state left by an earlier item.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_gridlist_menu, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.helpbt = (ImageView) convertView.findViewById(R.id.helpbt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Help is shown only when the bean's flag is exactly "1"; any other value, including null,
        // hides the button.
        if ("1".equals(list.get(position).getHasHelp())) {
            viewHolder.helpbt.setVisibility(View.VISIBLE);
            viewHolder.helpbt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The payload is built at click time from the captured position and the
                    // current mFirstItemToDiag: "1", then each value through intToTwoHexString.
                    // mType must be set before a click, since a switch on a null String throws
                    // NullPointerException; types other than 340, 330 and 350 send nothing.
                    String data = "1" + ByteHexHelper.intToTwoHexString(position) + ByteHexHelper.intToTwoHexString(mFirstItemToDiag);
                    switch (mType) {
                        case "340":
                            callback.SendFeedbackMessage("77", data, 3);
                            break;
                        case "330":
                            callback.SendFeedbackMessage("78", data, 3);
                            break;
                        case "350":
                            // Type 350 uses a "01" prefix, adds currLevel as a further field and
                            // sends under command "85" rather than "77" or "78".
                            data = "01" + ByteHexHelper.intToTwoHexString(position) + ByteHexHelper.intToTwoHexString(mFirstItemToDiag) + ByteHexHelper.intToTwoHexString(currLevel);
                            callback.SendFeedbackMessage("85", data, 3);

                            break;
                    }

                }
            });
        } else {
            // Hiding here matters because a recycled view may still show the button from an entry
            // that had help.
            if (viewHolder.helpbt != null) {
                viewHolder.helpbt.setVisibility(View.GONE);
            }
        }
        // The size is applied only on API 18 and above, and only when the holder has a caricon
        // view and setNumColumnsSize has run.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (layoutParams != null && viewHolder.caricon != null) {
                viewHolder.caricon.setLayoutParams(layoutParams);
            }
        }
        String s = list.get(position).getTitle();
        // A translation is used only when the map exists and holds a non-empty value for the exact
        // title; otherwise the raw title is shown.
        if (translationMap != null && translationMap.getMap() != null) {
            String string = translationMap.getMap().get(s);
            if (!TextUtils.isEmpty(string)) {
                viewHolder.title.setText(string);
            } else {
                viewHolder.title.setText(s);
            }
        } else {
            viewHolder.title.setText(s);
        }
        return convertView;
    }

    /**
     * @param numColumns
     * @param view
     * @Title: setNumColumnsSize
     * @Description: 设置并处理格式
     */
    public void setNumColumnsSize(int numColumns, View view) {
        this.numColumns = numColumns;
        // dp_5 is used only for the Euro Pro 4 six-column gap; dis is the edge and column gap, 10
        // dp normally and dp_5 on Max Lite.
        int dp_5 = (int) mContext.getResources().getDimension(R.dimen.dp_5);
        int dis = WindowUtils.dip2px(10);
        if (GDApplication.isMaxLite()) {
            dis = (int) mContext.getResources().getDimension(R.dimen.dp_5);
        }
        // mContext must be an Activity, since the cast fails otherwise.
        int screenWidth = WindowUtils.getDisplayScreenWidthAndHeight((Activity) mContext)[0];
        if (GDApplication.isPadXPro()) {
            // On Pad X Pro the configured side padding is removed from both sides and one gap is
            // added back.
            screenWidth = screenWidth - mContext.getResources().getInteger(R.integer.padxpro_main_padding_left_right) * 2 + dis;
        }
        // A non-null view reserves a further width derived from dp_100.
        if (view != null) {
            screenWidth -= WindowUtils.dip2px(CommonUtils.getXmlDef(mContext, R.dimen.dp_100));
        }
        // 宽度按列数均分，扣除两侧边距和列间距
        int width;
        int height;
        switch (numColumns) {
            case 4:
                // Each cell is square: width = (screenWidth - 2*dis - dis*(columns-1)) / columns.
                // With screenWidth 1080, dis 20 and 4 columns, (1080 - 40 - 60) / 4 = 245, so
                // 245x245, or 245x215 in throttle Pad X style.
                width = (screenWidth - dis * 2 - dis * (numColumns - 1)) / numColumns;
                height = width;
                if (Tools.isThrottlePadxStyle()) height -= 30;
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                break;
            case 3:
                width = (screenWidth - dis * 2 - dis * (numColumns - 1)) / numColumns;
                height = width;
                if (Tools.isThrottlePadxStyle()) height -= 30;
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                break;
            case 5:
                width = (screenWidth - dis * 2 - dis * (numColumns - 1)) / numColumns;
                height = width;
                // Five columns lose more height in throttle style: 60 px on Pad X Pro, 120
                // otherwise.
                if (Tools.isThrottlePadxStyle()) height -= GDApplication.isPadXPro() ? 60 : 120;
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                break;

            case 6:
                // On Euro Pro 4 the five inner gaps use dp_5 while the outer edges still use dis.
                if (Tools.isEuroPro4(mContext)) {
                    width = (screenWidth - dis * 2 - dp_5 * (numColumns - 1)) / numColumns;
                } else {
                    width = (screenWidth - dis * 2 - dis * (numColumns - 1)) / numColumns;
                }
                height = width;
                if (Tools.isThrottlePadxStyle()) height -= 60;
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                break;
            case 7:
                width = (screenWidth - dis * 2 - dis * (numColumns - 1)) / numColumns;
                height = width;
                if (Tools.isThrottlePadxStyle()) height -= 30;
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                break;
            case 8:
                width = (screenWidth - dis * 2 - dis * (numColumns - 1)) / numColumns;
                height = width;
                if (Tools.isThrottlePadxStyle()) height -= 30;
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                break;
            // Any other column count keeps the previous layoutParams, which is null if no
            // supported count was ever given.
            default:
                break;
        }
    }

    class ViewHolder {
        RelativeLayout caricon;
        TextView title;
        ImageView helpbt;
    }

    public void refresh(ArrayList<TpmsMenuBean> list, Typeface typeface) {
        this.typeface = typeface;
        this.list = list;
        notifyDataSetChanged();
    }

    public void refresh(ArrayList<TpmsMenuBean> list) {
        // The list reference is kept, not copied, so later changes to the passed list appear on
        // the next notify.
        this.list = list;
        notifyDataSetChanged();
    }


    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }


    /**
     * 模糊查询搜索key 刷新
     *
     * @param key
     */
    public void refreshSearchKey(final ArrayList<TpmsMenuBean> list, final String key) {
        // Every call, including ones with an empty key or list, increments searchSeq, so a filter
        // still running from an earlier call is discarded by mHandler when it finishes.
        final int seq = ++searchSeq;
        if (list != null && !list.isEmpty()) {
            // An empty key shows the whole list at once, on the calling thread.
            if (TextUtils.isEmpty(key)) {
                refresh(list);
            } else {
                ArrayList<TpmsMenuBean> filterBeanlist = new ArrayList<TpmsMenuBean>();
                // A new thread runs each search; the result list is handed to the handler only
                // after the loop ends, so no other thread touches it meanwhile.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        for (TpmsMenuBean beanMenu : list) {
                            // Pinyin matching applies when the UI language is Chinese or the
                            // main-engine project is active; otherwise the title is matched as a
                            // case-insensitive substring.
                            if (LangManager.getLanguage().equalsIgnoreCase("zh") || Tools.isMainEngineProject(mContext)) {
                                String zhName = beanMenu.getTitle();
                                if (!TextUtils.isEmpty(zhName)) {
                                    // 去掉汉字中的符号
                                    String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
                                    // ASCII and full-width punctuation and spaces are stripped
                                    // before conversion, so both pinyin forms and the raw-title
                                    // check ignore them.
                                    Pattern p = Pattern.compile(regEx);
                                    Matcher m = p.matcher(zhName);
                                    zhName = m.replaceAll("").trim();//去掉转义字符空格
                                    String pingYin = PinYinUtils.getPingYinMultiTone(zhName);
                                    String pingHeadChar = PinYinUtils.getPinYinHeadCharMultiTone(zhName);
                                    // A title is a candidate only if a pinyin form is non-empty.
                                    // It matches when the key occurs, ignoring case, in the full
                                    // pinyin or the initials, or exactly in the stripped title; in
                                    // Traditional Chinese mode the unstripped title is also tried.
                                    if (!TextUtils.isEmpty(pingYin) || !TextUtils.isEmpty(pingHeadChar)) {
                                        if (pingYin.toLowerCase().contains(key.toLowerCase()) || pingHeadChar.toLowerCase().contains(key.toLowerCase()) || zhName.contains(key)) {
                                            filterBeanlist.add(beanMenu);
                                        } else if (CommonTools.isTraditional() && beanMenu.getTitle().toLowerCase().contains(key.toLowerCase())) {
                                            // 繁体包含简体搜索结果
                                            filterBeanlist.add(beanMenu);
                                        }
                                    }
                                }
                            } else if (beanMenu.getTitle().toLowerCase().contains(key.toLowerCase())) {
                                filterBeanlist.add(beanMenu);
                            }
                        }
                        // arg1 carries this search's sequence number for the staleness check in
                        // mHandler.
                        Message msg = mHandler.obtainMessage();
                        msg.what = REFRESHSEARCHKEYEND;
                        msg.arg1 = seq;
                        msg.obj = filterBeanlist;
                        msg.sendToTarget();

                    }
                }).start();

            }
        } else {
            // A null or empty list clears the grid, because getCount returns 0 for a null list.
            refresh(null);
        }
    }

    private static final int REFRESHSEARCHKEYEND = 1;
    private int searchSeq = 0;
    /**
     * The no-argument constructor binds messages to the Looper of the thread that creates the
     * adapter, so refresh and notifyDataSetChanged run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESHSEARCHKEYEND:
                    // A result whose sequence no longer matches the latest search is dropped, so a
                    // slow older search cannot overwrite newer results.
                    if (msg.arg1 != searchSeq) {
                        break;
                    }
                    refresh((ArrayList<TpmsMenuBean>) msg.obj);
                    break;
            }
        }

        ;
    };

}
