/*
 * Builds four linked spinners for province, city, district and street from the address.json asset,
 * which Gson parses once and then keeps in a static list. createSpinners makes the spinners with
 * their adapters and calls getData. On the first load, getData reads and parses the file on a
 * worker thread and delivers the result on the UI thread; after that it calls back at once. The
 * callback sets selection listeners that chain downward, so picking a level clears and refills
 * every level below it. Each level tries to preselect the spinner's String tag. The index-based
 * getData overload walks the nested beans to produce each level's names.
 */
package com.renvenix.x431pro.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.renvenix.x431.diag.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressUtil {

    /**
     * Stays null until the first parse, and is shared by every call afterwards. It is written on
     * the worker thread and read on the UI thread.
     */
    private static List<ProvinceBean> mProvinceBeanList;

    /**
     * Same as the full overload, but uses this class's default background, item and dropdown
     * layouts.
     */
    public static Spinner[] createSpinners(Activity context, String... strs) {
        return createSpinners(context, R.drawable.x_spinner_bg, R.layout.address_spinner_item, R.layout.address_spinner_dropdown_item, strs);
    }

    /**
     * 创建4级spinner联动
     * @param context activity对象
     * @param strs 修饰默认值
     * @return Spinner数组
     */
    public static Spinner[] createSpinners(Activity context, int spinnerBg, int itemRes, int dropDownRes,String... strs) {
        // All four spinners share one background; preset tags are set only when exactly four
        // strings are given, otherwise each level falls back to position 0.
        final Spinner spinnerProvince = getSpinner(context, spinnerBg);
        final Spinner spinnerCity = getSpinner(context, spinnerBg);
        final Spinner spinnerDistrict = getSpinner(context, spinnerBg);
        final Spinner spinnerStreet = getSpinner(context, spinnerBg);
        if (strs != null && strs.length == 4) {
            spinnerProvince.setTag(strs[0]);
            spinnerCity.setTag(strs[1]);
            spinnerDistrict.setTag(strs[2]);
            spinnerStreet.setTag(strs[3]);
        }
        // Each adapter is attached to its spinner and starts empty; on a first load the spinners
        // are returned before any data arrives.
        final ArrayAdapter<String> adapterProvince = getAdapter(context, itemRes, dropDownRes, spinnerProvince);
        final ArrayAdapter<String> adapterCity = getAdapter(context, itemRes, dropDownRes, spinnerCity);
        final ArrayAdapter<String> adapterDistrict = getAdapter(context, itemRes, dropDownRes, spinnerDistrict);
        final ArrayAdapter<String> adapterStreet = getAdapter(context, itemRes, dropDownRes, spinnerStreet);
        // Listeners are built bottom-up because the city listener calls the district listener
        // directly, and the province listener calls the city listener.
        getData(context, new GetDataCallback() {
            @Override
            public void onGet(final List<ProvinceBean> provinceBeanList) {
                final OnItemSelectedListener listenerDistrict = new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Province and city indexes are found by matching the selected names
                        // against the name lists, while the district index is the given position;
                        // e.g. province index 1, city 0 and district 2 give getData(list, 1, 0,
                        // 2), which returns that entry's street strings.
                        adapterStreet.clear();
                        int indexOfProvince = getData(provinceBeanList).indexOf(spinnerProvince.getSelectedItem());
                        int indexOfCity = getData(provinceBeanList, indexOfProvince).indexOf(spinnerCity.getSelectedItem());
                        adapterStreet.addAll(getData(provinceBeanList, indexOfProvince, indexOfCity, position));
                        initSpinnerSelectedItem(spinnerStreet);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                };

                spinnerDistrict.setOnItemSelectedListener(listenerDistrict);
                final OnItemSelectedListener listenerCity = new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Refills districts for the chosen city, then runs the street step
                        // directly with the preset district position, so streets update without
                        // waiting for the district spinner's own event.
                        adapterDistrict.clear();
                        adapterDistrict.addAll(getData(provinceBeanList, getData(provinceBeanList).indexOf(spinnerProvince.getSelectedItem()), position));
                        listenerDistrict.onItemSelected(null, null, initSpinnerSelectedItem(spinnerDistrict), 0);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                };
                spinnerCity.setOnItemSelectedListener(listenerCity);

                spinnerProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Uses the selected position directly, since the province adapter lists
                        // provinces in the same order as the bean list.
                        adapterCity.clear();
                        adapterCity.addAll(getData(provinceBeanList, spinnerProvince.getSelectedItemPosition()));
                        listenerCity.onItemSelected(null, null, initSpinnerSelectedItem(spinnerCity), 0);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Provinces are filled only now that data exists; selecting the preset lets the
                // province listener fill the lower levels.
                adapterProvince.addAll(getData(provinceBeanList));

                initSpinnerSelectedItem(spinnerProvince);
            }
        });
        // The array order is fixed: province, city, district, street.
        Spinner[] spinners = new Spinner[]{spinnerProvince, spinnerCity, spinnerDistrict, spinnerStreet};
        return spinners;
    }

    /**
     * 初始化Spinner选中项，得设置Tag为String
     *
     * @param spinner 需要预置spinner
     * @return 返回值为预置项所在Position
     */
    public static int initSpinnerSelectedItem(Spinner spinner) {
        // Returns the first index whose item equals the tag. With no String tag or no match it
        // selects and returns 0; e.g. items [A, B, C] with tag "B" select 1.
        int length = 0;
        Object tag = spinner.getTag();
        if (tag instanceof String) {
            String type = (String) tag;
            for (int i = 0; i < spinner.getCount(); i++) {
                if (type.equals(spinner.getAdapter().getItem(i))) {
                    length = i;
                    break;
                }
            }
        }
        spinner.setSelection(length);
        return length;
    }

    private static Spinner getSpinner(Activity context, int spinnerBg) {
        Spinner spinner = new Spinner(context);
        spinner.setBackgroundResource(spinnerBg);
        return spinner;
    }

    private static ArrayAdapter<String> getAdapter(Activity context, int itemRes, int dropDownRes, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, itemRes);
        adapter.setDropDownViewResource(dropDownRes);
        spinner.setAdapter(adapter);
        return adapter;
    }

    /**
     * 获取数据
     * @param context activity对象
     * @param callback 回掉函数
     */
    public static void getData(final Activity context, final GetDataCallback callback) {
        // A null cache means nothing has been parsed yet; with a cached list the callback runs
        // synchronously, before getData returns.
        if (mProvinceBeanList == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // File reading and JSON parsing run off the UI thread; the result is posted
                    // back through runOnUiThread so the callback can update the spinners.
                    String data = readData(context, "address.json");
                    mProvinceBeanList = parseData(data);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onGet(mProvinceBeanList);
                        }
                    });
                }
            }).start();
        } else {
            callback.onGet(mProvinceBeanList);
        }
    }

    public interface GetDataCallback {
        void onGet(List<ProvinceBean> provinceBeanList);
    }

    /**
     * 解析Json数据
     * @param json json数据
     * @return 解析结果
     */
    private static ArrayList<ProvinceBean> parseData(String json) {
        // The TypeToken carries the generic List<ProvinceBean> type to Gson, whose default List
        // implementation is ArrayList, so the cast matches it.
        List<ProvinceBean> list = new Gson().fromJson(json, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        return (ArrayList<ProvinceBean>) list;
    }

    /**
     * 读取assets下的json数据
     * @param context Context
     * @param fileName 文件名
     * @return 读取结果
     */
    private static String readData(Context context, String fileName) {
        // Lines are joined without separators, which JSON treats as whitespace anyway; on
        // IOException the trace is printed and whatever text was read is returned, possibly empty.
        StringBuilder builder = new StringBuilder();
        try (BufferedReader inputReader =
                     new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)))) {
            String line = "";
            while ((line = inputReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * @param postions XX省-XX市-XX区-XX街道
     */
    private static List<String> getData(List<ProvinceBean> provinceBeanList, int... postions) {
        // The number of indexes picks the level: none gives province names, one gives that
        // province's city names, and two give names one level deeper. Three return the deepest
        // bean's own string list as is; e.g. (2, 0) lists the names under the first city of the
        // third province.
        List<String> list = new ArrayList<>();
        if (postions == null || postions.length == 0) {
            for (ProvinceBean bean : provinceBeanList) {
                list.add(bean.getName());
            }
        } else if (postions.length == 1) {
            for (ProvinceBean.CityBean cityBean : provinceBeanList.get(postions[0]).getCity()) {
                list.add(cityBean.getName());
            }
        } else if (postions.length == 2) {
            for (ProvinceBean.CityBean.StreetBean streetBean : provinceBeanList.get(postions[0]).getCity().get(postions[1]).getStreet()) {
                list.add(streetBean.getName());
            }
        } else if (postions.length == 3) {
            list = provinceBeanList.get(postions[0]).getCity().get(postions[1]).getStreet().get(postions[2]).getArea();
        }
        return list;
    }

    /**
     * Gson fills the name and area fields by their field names, so the JSON key "area" at each
     * level feeds a list that the getters expose under different names.
     */
    public class ProvinceBean implements Serializable {

        /**
         * name : XX省
         * area : [{"name":"XX市","area":[{"name":"XX区"}]}]
         */

        private String name;
        /**
         * Holds the JSON "area" array of city objects, which is read and written through getCity
         * and setCity.
         */
        private List<CityBean> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CityBean> getCity() {
            return area;
        }

        public void setCity(List<CityBean> city) {
            this.area = city;
        }

        public class CityBean implements Serializable {
            /**
             * name : XX市
             * area : [{"name":"XX区"}]
             */

            private String name;
            /**
             * Holds the next level's objects from the JSON "area" key, reached through getStreet
             * and setStreet.
             */
            private List<StreetBean> area;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<StreetBean> getStreet() {
                return area;
            }

            public void setStreet(List<StreetBean> area) {
                this.area = area;
            }

            public class StreetBean implements Serializable {
                /**
                 * name : XX区
                 */

                private String name;
                /**
                 * The deepest level holds plain strings, not objects, and the position-based
                 * getData returns this list as the street choices.
                 */
                private List<String> area;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<String> getArea() {
                    return area;
                }

                public void setArea(List<String> area) {
                    this.area = area;
                }
            }
        }
    }
}
