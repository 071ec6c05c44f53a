/*
 * Binds CarIcon entries to a vehicle-selection list through BaseQuickAdapter, choosing the item
 * layout by region at construction. convert shows each name from getCarName, a Korean name when
 * the UI is Korean, and in CN builds the maximum version and a vehicle-type tag. refresh fills
 * Chinese display names before setList, because getCarName reads zhShowName in Chinese.
 * refreshSearchKey filters on an RxJava io thread via getSearchCarList and delivers on the main
 * thread. It drops results from superseded searches via searchSeq, then tells an
 * OnSearchFinishListener whether anything matched.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CariconCommercialNewEnergy;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.utils.PinYinUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.evtavo.thinkbase.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 车型选择页面的适配器
 */
public class VehicleIconAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {

    private OnOBDDemoVersionListener mListener;
    /**
     * Incremented by each refreshSearchKey call; a finished search applies its result only if its
     * captured value still equals this.
     */
    private int searchSeq = 0;


    public VehicleIconAdapter() {
        //国内与海外使用不同布局
        super(AppUtils.isCN() ? R.layout.item_vehicle_icon : R.layout.item_vehicle_icon_us);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIcon item) {
        helper.setText(R.id.tv_name, getCarName(item));
        // tv_ko_name is set only for Korean, and it is hidden when the entry has no Korean name.
        if ("ko".equalsIgnoreCase(LangManager.getLanguage())) {
            String koName = item.getKoName(getContext());
            helper.setGone(R.id.tv_ko_name, TextUtils.isEmpty(koName))
                    .setText(R.id.tv_ko_name, koName);
        }
        // In CN builds the version line is hidden when getMaxversion is empty.
        if (AppUtils.isCN()) {
            if (TextUtils.isEmpty(item.getMaxversion())) {
                helper.setGone(R.id.tv_soft_version, true);
            } else {
                helper.setGone(R.id.tv_soft_version, false)
                        .setText(R.id.tv_soft_version, item.getMaxversion());
            }

            //车辆类型标记
            if (item.getSoftPackageId().contains("RESET") ||
                    item.getSoftPackageId().equals("OBDEVI") ||
                    item.getSoftPackageId().equals("DEMO") ||
                    item.getSoftPackageId().equals("EOBD2") ||
                    CariconCommercialNewEnergy.isTruck(item.getAreaId()) ||
                    CariconCommercialNewEnergy.isNewEnergy(item.getSoftPackageId()) ||
                    CariconCommercialNewEnergy.isDiesel(item.getSoftPackageId())) {

                // The truck area wins over new energy. The other special packages (RESET, OBDEVI,
                // DEMO, EOBD2, diesel) get no tag.
                if (CariconCommercialNewEnergy.isTruck(item.getAreaId())) {
                    helper.setGone(R.id.tv_car_type, false)
                            .setText(R.id.tv_car_type, R.string.car_tag_he)
                            .setBackgroundResource(R.id.tv_car_type, R.drawable.commercial_car_tag);
                } else if (CariconCommercialNewEnergy.isNewEnergy(item.getSoftPackageId())) {
                    helper.setGone(R.id.tv_car_type, false)
                            .setText(R.id.tv_car_type, R.string.car_tag_ev)
                            .setBackgroundResource(R.id.tv_car_type, R.drawable.new_energy_car_tag);
                } else {
                    helper.setGone(R.id.tv_car_type, true);
                }
            } else {
                // Every vehicle outside the special groups is tagged as a passenger car.
                helper.setGone(R.id.tv_car_type, false)
                        .setText(R.id.tv_car_type, R.string.car_tag_chen)
                        .setBackgroundResource(R.id.tv_car_type, R.drawable.passenger_car_tag);
            }
        }
    }

    private String getCarName(CarIcon item) {
        String name = "";
        // In Chinese the name comes from zhShowName, filled by initZHName. Otherwise the
        // uppercased name gets "(HD)" for HD_ or DS_ packages or the HEAVYDUTY area, unless it
        // already contains "HD": "ABC" with package "HD_ABC" becomes "ABC(HD)".
        if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
            name = item.zhShowName;
        } else {
            name = item.getName().toUpperCase(Locale.getDefault());
            if (item.getSoftPackageId().startsWith("HD_")
                    || item.getSoftPackageId().startsWith("DS_")
                    || "HEAVYDUTY".equals(item.getAreaId())) {
                if (!name.contains("HD")) {
                    name = name + "(HD)";
                }
            }
        }
        // An empty result, such as a Chinese entry whose zhShowName was never filled, falls back
        // to the uppercased plain name.
        return !TextUtils.isEmpty(name) ? name.trim() : item.getName().toUpperCase(Locale.getDefault()).trim();
    }

    public void refresh(List<CarIcon> vehicleList) {
        // A null list is ignored, and the current items stay.
        if (vehicleList == null) {
            return;
        }
        initZHName(vehicleList);
        setList(vehicleList);
    }

    public void initZHName(List<CarIcon> mlist) {
        // Only Chinese needs display names; each entry computes its own from the context.
        if (!LangManager.getLanguage().equalsIgnoreCase("zh")) {
            return;
        }
        if (mlist.size() <= 0) {
            return;
        }
        for (CarIcon carIcon : mlist) {
            carIcon.initZHShowName(getContext());
        }
    }

    /**
     * 回调OBD和Demo的版本号
     *
     * @param mCarIcon
     */
    private void getOBDDemoVersion(CarIcon mCarIcon) {
        // Reports the maximum version only for EOBD2 or DEMO packages, compared ignoring case, and
        // only when a listener is set.
        if (mListener != null) {
            if (mCarIcon.getSoftPackageId().equalsIgnoreCase("EOBD2")) {
                mListener.getOBDSoftVersion(mCarIcon.getMaxversion());
            } else if (mCarIcon.getSoftPackageId().equalsIgnoreCase("DEMO")) {
                mListener.getDemoSoftVersion(mCarIcon.getMaxversion());
            }

        }
    }

    /**
     * 模糊查询搜索key 刷新
     *
     * @param key
     */
    public void refreshSearchKey(List<CarIcon> list, final String key,
                                 OnSearchFinishListener listener) {
        final int seq = ++searchSeq;
        // A null or empty list shows nothing and reports an empty result at once.
        if (CollectionUtils.isEmpty(list)) {
            refresh(new ArrayList<>());
            if (listener != null) {
                listener.onFinish(true);
            }
            return;
        }
        // An empty key shows the full list on the calling thread; the listener then gets false,
        // because empty lists already returned above.
        if (TextUtils.isEmpty(key)) {
            refresh(list);
            if (listener != null) {
                listener.onFinish(CollectionUtils.isEmpty(list));
            }
        } else {
            // fromCallable runs the filter on an io thread and accept runs on the main thread, so
            // refresh and the listener execute on the main thread.
            Observable.fromCallable(() -> getSearchCarList(list, key))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<CarIcon>>() {
                        @Override
                        public void accept(List<CarIcon> searchResult) throws Exception {
                            // Only the latest search is shown; an older one finishing last is dropped.
                            if (seq != searchSeq) {
                                return;
                            }
                            Log.e("sunrise", "搜索：---size:" + searchResult.size());
                            refresh(searchResult);
                            if (listener != null) {
                                listener.onFinish(CollectionUtils.isEmpty(searchResult));
                            }
                        }
                    });

        }
    }

    /**
     * Results build up in a new list for every search.
     */
    private List<CarIcon> getSearchCarList(List<CarIcon> list, String key) {
        List<CarIcon> mSearchResultList = new ArrayList<>();
        for (CarIcon beanMenu : list) {
            // Chinese matching strips punctuation and spaces from the display name. The key then
            // matches, ignoring case, the full pinyin or the initials, or exactly the stripped
            // name; in Traditional mode the plain name is also tried. Entries whose pinyin forms
            // are both empty never match.
            if (LangManager.getLanguage().equalsIgnoreCase("zh")) {
                String zhName = beanMenu.getZhShowName(getContext());
                if (!TextUtils.isEmpty(zhName)) {
                    // 去掉汉字中的符号
                    String regEx = "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。， 、？]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(zhName);
                    zhName = m.replaceAll("").trim();//去掉转义字符空格
                    String pingYin = PinYinUtils.getPingYinMultiTone(zhName);
                    String pingHeadChar = PinYinUtils.getPinYinHeadCharMultiTone(zhName);
                    if (!TextUtils.isEmpty(pingYin) || !TextUtils.isEmpty(pingHeadChar)) {
                        if (pingYin.toLowerCase().contains(key.toLowerCase()) || pingHeadChar.toLowerCase().contains(key.toLowerCase()) || zhName.contains(key)) {
                            mSearchResultList.add(beanMenu);
                        } else if (CommonTools.isTraditional() && beanMenu.getName().toLowerCase().contains(key.toLowerCase())) {
                            // 繁体包含简体搜索结果
                            mSearchResultList.add(beanMenu);
                        }
                    }
                }
            } else {
                // Other languages match the key anywhere in the plain name, ignoring case.
                if (beanMenu.getName().toLowerCase().contains(key.toLowerCase())) {
                    mSearchResultList.add(beanMenu);
                }
            }
        }
        return mSearchResultList;
    }

    public void setOBDDemoVersionListener(OnOBDDemoVersionListener listener) {
        this.mListener = listener;
    }

    /**
     * Listener fed by getOBDDemoVersion with the version of an EOBD2 or DEMO entry.
     */
    interface OnOBDDemoVersionListener {
        void getOBDSoftVersion(String version);

        void getDemoSoftVersion(String version);
    }

    /**
     * isEmpty is true when the displayed result has no entries.
     */
    public interface OnSearchFinishListener {
        void onFinish(boolean isEmpty);
    }
}
