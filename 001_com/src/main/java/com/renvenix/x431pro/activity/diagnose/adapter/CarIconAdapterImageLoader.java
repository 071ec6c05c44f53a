/*
 * A list-style adapter for car icons. In a non-Chinese language it shows only the upper-cased
 * name; in Chinese it shows a display name and a logo taken from a file via Glide or from a
 * drawable. refreshSearchKey filters a result list by key and hands the matches to refresh.
 * refresh replaces the list, rereads the language, initializes Chinese display names and redraws.
 * Favorites are added or removed through CarIconManager, while reordering and hiding do nothing.
 * The fields bean, uri and holder are overwritten by every getView and getItemViewType call.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.activity.diagnose.listenter.AdapterRefreshSearchListener;
import com.renvenix.x431pro.utils.FirstLetterUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.widget.sortlistview.CharacterParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 车型图标适配器
 */
public class CarIconAdapterImageLoader extends BaseAdapter implements DragGridBaseAdapter, AdapterRefreshSearchListener {

    /**
     * True when the current language is not "zh"; read at construction and again on each refresh.
     */
    boolean isLan = false;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<CarIcon> list;
    private CarIcon bean;
    /**
     * View type ids 0 to 2, matching the count of 3 returned by getViewTypeCount, so every
     * returned type is in range.
     */
    private final int DEFAULT = 0;
    private final int NORMAL = 1;
    private final int INCLUDE = 2;
    private String uri;
    private ViewHolder holder;


    public CarIconAdapterImageLoader(Context mContext) {
        this.mContext = mContext;
        isLan = !LangManager.getLanguage().equalsIgnoreCase("zh");
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The fragment argument is not used.
     */
    public CarIconAdapterImageLoader(Context mContext, Fragment fragment) {
        this(mContext);
    }

    public List<CarIcon> getList() {
        return list;
    }

    /**
     * This does not redraw; refresh is the path that also notifies the view.
     */
    public void setList(List<CarIcon> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        if (list != null) {
            return list.size();
        }
        return 0;
    }


    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // An empty or null icon, or an icon containing the package id, gives INCLUDE; any other
        // icon gives NORMAL. Any exception, such as a null list, bean or package id, gives
        // DEFAULT.
        try {
            bean = list.get(position);
            if (TextUtils.isEmpty(bean.getIcon()) || bean.getIcon().contains(bean.getSoftPackageId())) {
                return INCLUDE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return DEFAULT;
        }
        return NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return NORMAL + DEFAULT + INCLUDE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only for a newly inflated row and kept in its tag; recycled rows
        // reuse it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.diagnose_caricon_item_padiii, parent, false);
            holder.car_logo = (ImageView) convertView.findViewById(R.id.car_logo);
            holder.car_name_zh = (TextView) convertView.findViewById(R.id.car_name_zh);
            holder.car_name = (TextView) convertView.findViewById(R.id.car_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bean = list.get(position);
        // Exactly one mode is visible: the name alone for other languages, or the logo with the
        // Chinese name.
        holder.car_name.setVisibility(isLan ? View.VISIBLE : View.GONE);
        holder.car_logo.setVisibility(isLan ? View.GONE : View.VISIBLE);
        holder.car_name_zh.setVisibility(isLan ? View.GONE : View.VISIBLE);
        if (isLan) {
            // Upper-casing uses the device's default locale.
            holder.car_name.setText(bean.getName().toUpperCase(Locale.getDefault()));
        } else {
            holder.car_name_zh.setText(bean.zhShowName);

            if (TextUtils.isEmpty(bean.getIcon())) {//icon没有值 从文件取
                uri = "file://" + bean.getVehiclePath() + "/ICONCN.PNG";
                try {
                    Glide.with(mContext).load(uri).into(holder.car_logo);
                } catch (Exception e) {
                    NLog.e(e);
                }
            } else if (bean.getIcon().contains(bean.getSoftPackageId())) {
                // The icon value is itself treated as a file path.
                uri = "file://" + bean.getIcon();
                Glide.with(mContext).load(uri).into(holder.car_logo);
            } else {
                //drawable资源图片
                int iconId = mContext.getResources().getIdentifier(bean.getIcon(), "drawable", mContext.getPackageName());
                // getIdentifier returns 0 when no drawable has that name.
                holder.car_logo.setImageResource(iconId);
            }
        }

        return convertView;
    }

    /**
     * Dragging does not change the order; the list is left as is.
     */
    @Override
    public void reorderItems(int oldPosition, int newPosition) {

    }

    @Override
    public void setHideItem(int hidePosition) {

    }


    @Override
    public void addFavoritesItem(int position) {
        // The list is not changed; only the manager records the favorite.
        CarIcon bean = list.get(position);
        CarIconManager.getInstance(mContext).addFavorites(bean);
    }

    @Override
    public void deleteFavoritesItem(int position) {
        CarIcon bean = list.get(position);
        // The first equal item is removed from this list, which must be mutable. The view is
        // redrawn before the manager deletes the favorite.
        list.remove(bean);
        notifyDataSetChanged();
        CarIconManager.getInstance(mContext).delFavorites(bean);
    }

    @Override
    public void refresh(List<CarIcon> searchresult) {
        // The given list is stored as passed and becomes what getCount and getView read.
        this.list = searchresult;
        isLan = !LangManager.getLanguage().equalsIgnoreCase("zh");
        initZHName();
        notifyDataSetChanged();
    }

    public void initZHName() {
        // Each item's Chinese display name is initialized in turn; a null or empty list returns at
        // once.
        int count = getCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            CarIcon carIcon = list.get(i);
            carIcon.initZHShowName(mContext);
        }
    }

    @Override
    public void refreshSearchKey(List<CarIcon> searchresult, String key) {
        // An empty key or empty result returns early and leaves the current list displayed.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (searchresult == null || searchresult.isEmpty()) {
            return;
        }
        List<CarIcon> searchresultList = new ArrayList<CarIcon>();
        for (CarIcon iBean : searchresult) {
            // The language is checked for each item, not once per search.
            if (LangManager.getLanguage().equalsIgnoreCase("zh")) {//中文
                String name = iBean.getZhShowName(mContext);
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                String selling = CharacterParser.getInstance().getSelling(name);
                String FirstLetter = FirstLetterUtils.getFirstLetter(name);
                // An item is skipped only when both the pinyin and the first letters are empty.
                if (TextUtils.isEmpty(selling) && TextUtils.isEmpty(FirstLetter)) {
                    continue;
                }
                // Pinyin and first letters are matched without case, but the name itself is
                // matched case-sensitively.
                if (selling.toLowerCase().contains(key.toLowerCase())//拼音
                        || FirstLetter.toLowerCase().contains(key.toLowerCase())//首字母
                        || name.contains(key)) {
                    searchresultList.add(iBean);
                }
            } else {//其他语言
                // For other languages, a match is a case-insensitive substring of the name; for
                // example, key "Ab" matches a name containing "ab".
                if (iBean.getName().toLowerCase().contains(key.toLowerCase())) {
                    searchresultList.add(iBean);
                }
            }
        }
        // The matches replace the list even when there are none, which shows an empty grid.
        refresh(searchresultList);
    }

    /**
     * Caches the three views of one row so getView looks them up only once per inflation.
     */
    class ViewHolder {
        ImageView car_logo;
        TextView car_name_zh;
        TextView car_name;
    }
}
