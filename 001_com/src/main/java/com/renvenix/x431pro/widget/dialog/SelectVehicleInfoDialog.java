/*
 * Presents a full-screen dialog in which the user drills down from vehicle brand to model, then
 * year and, when offered, displacement. Each level is fetched from RemoteBaseModel.getVehicleInfos
 * with an option_type of 1 to 4. getData builds the request from whichever of brand, model and
 * year are non-empty, and its subscriber hands the reply to updateData. updateData fills the
 * matching list, and for the brand list and for a brand it immediately requests the first entry of
 * the next level, so opening the dialog runs three requests in a row. The current* fields hold the
 * selection path, which the adapters read to highlight rows and to ignore taps on the row already
 * chosen. A chosen year or displacement is posted as a VehicleInfo to the activity-scoped
 * SendingOrderViewModel, and picking a displacement or the year ALL closes the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.x431.diag.R;
import com.evnodex.module.diagnose.viewmodel.SendingOrderViewModel;
import com.evnodex.module.remote.DataResposity.RemoteBaseModel;
import com.noober.background.drawable.DrawableCreator;
import com.evtavo.bean.VehicleInfo;
import com.evtavo.bean.VehicleInfoIndex;
import com.evtavo.thinkbase.widget.LoadDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

public class SelectVehicleInfoDialog extends DialogFragment {
    private RemoteBaseModel remoteBaseModel;
    private RelativeLayout rl_model;
    private RelativeLayout rl_year;
    private RelativeLayout rl_engine;
    private RelativeLayout rl_displacement;
    private IndexableLayout indexableLayoutBrand;
    private BrandAdapter brandAdapter;
    private ModelAdapter modelAdapter;
    private ModelAdapter yearAdapter;
    private ModelAdapter engineAdapter;
    private ModelAdapter displaceAdapter;
    private RecyclerView rv_model;
    private RecyclerView rv_year;
    private RecyclerView rv_engine;
    private RecyclerView rv_displacement;
    private int currentStep;
    /**
     * The selection path. currentBrand and currentModels are set when replies arrive, or from the
     * first entry that updateData picks automatically. currentYear and currentDisplace are set by
     * taps, and getData clears the deeper one when it asks for a new year or displacement list.
     */
    private String currentModels;
    private String currentYear;
    private String currentBrand;
    private String currentEngin;
    private String currentDisplace;
    /**
     * Obtained from the activity in onCreate, so the VehicleInfo posted on selection reaches
     * observers that share the same activity and outlives this dialog.
     */
    private SendingOrderViewModel mViewModel;
    private int height;
    private int width;

    private int textItemHeight;
    private int dp10;
    private FrameLayout.LayoutParams textItemParams;
    /**
     * Full brand list as index entries, built by the first brand-list reply. It stays null until
     * then, which makes onStart fetch instead of redisplay, and searchBrand filters from it.
     */
    private List<VehicleInfoIndex> brandIndexs;
    private List<VehicleInfoIndex> hotBrandIndexs;
    private SimpleHeaderAdapter hotAdapter;
    private List<String> hotBrandStrs = Arrays.asList(new String[0]);
    /**
     * Holds only the most recent request. The cancel listener disposes just this one, while
     * compositeDisposable collects every request so onDestroyView can drop them all.
     */
    private Disposable disposable;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Category of the chosen brand, copied into each posted VehicleInfo; set from the first brand
     * on load and on every brand tap.
     */
    private int currentCategory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, for the no-title full-screen
        // theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        textItemHeight = ConvertUtils.dp2px(44);
        dp10 = ConvertUtils.dp2px(10f);
        textItemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, textItemHeight);
        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(getActivity()).get(SendingOrderViewModel.class);
        }
        if (remoteBaseModel == null) {
            remoteBaseModel = new RemoteBaseModel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the window itself is stretched to full screen in onResume.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_vehicle_info, null);
        ImageView closeView = rootView.findViewById(R.id.iv_dialog_select_vehicle_close);
        rl_model = rootView.findViewById(R.id.rl_dialog_select_vehicle_model);
        rl_year = rootView.findViewById(R.id.rl_dialog_select_vehicle_year);
        rl_displacement = rootView.findViewById(R.id.rl_dialog_select_vehicle_displacement);
        rl_engine = rootView.findViewById(R.id.rl_dialog_select_vehicle_engine);
        indexableLayoutBrand = rootView.findViewById(R.id.index_recyclerview_vehicle_brand);
        rv_model = rootView.findViewById(R.id.rv_dialog_select_vehicle_model);
        rv_year = rootView.findViewById(R.id.rv_dialog_select_vehicle_year);
        rv_engine = rootView.findViewById(R.id.rv_dialog_select_vehicle_engine);
        rv_displacement = rootView.findViewById(R.id.rv_dialog_select_vehicle_displacement);

        // All five lists get their adapters before any reply can arrive, because updateData writes
        // into them without null checks for levels 2 to 4.
        initBrandAdapter();
        initModelAdapter();
        initYearAdapter();
        initEngineAdapter();
        initDisplaceAdapter();

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Cancelling, for example with back, disposes the request in flight. The close button's
        // dismiss does not go through cancel and relies on onDestroyView clearing
        // compositeDisposable.
        getDialog().setOnCancelListener(onCancelListener);
        getDialog().getWindow().setWindowAnimations(R.style.dialog_anim_right_to_left);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every show and on every return to the foreground. While brandIndexs is
        // null, including after a failed first fetch, the brand list is requested. Otherwise the
        // cached brands are shown again via updateData(1, null), which clears the year highlight
        // and, with no data, skips the chained brand request.
        if (brandIndexs == null) {
            getData(null, null, null);
        } else {
            currentYear = null;
            updateData(1, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stretches the window to fill the screen each time the dialog resumes, once the window
        // exists.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        // Dropping pending requests stops their callbacks from touching views that are gone. The
        // loader is closed because a chained brand request may have left it open.
        compositeDisposable.clear();
        LoadDialog.dismissDiaglog();
        super.onDestroyView();
    }

    private void step(int step) {
        currentStep = step;
        rl_model.setVisibility(step > 0 ? View.VISIBLE : View.GONE);
        rv_model.setVisibility(currentStep > 0 ? View.VISIBLE : View.GONE);
        rl_year.setVisibility(currentStep > 1 ? View.VISIBLE : View.GONE);
        rv_year.setVisibility(currentStep > 1 ? View.VISIBLE : View.GONE);
    }

    private void initBrandAdapter() {
        if (brandAdapter == null) {
            brandAdapter = new BrandAdapter();
        }
        indexableLayoutBrand.setLayoutManager(new LinearLayoutManager(getContext()));
        indexableLayoutBrand.setCompareMode(0);
        indexableLayoutBrand.setAdapter(brandAdapter);
        indexableLayoutBrand.showAllLetter(false);
        indexableLayoutBrand.setOverlayStyle_Center();
        indexableLayoutBrand.getOverlayView().setBackground(new DrawableCreator.Builder()
                .setSolidColor(0x80327CD5)
                .setCornersRadius(ConvertUtils.dp2px(4))
                .build());
    }

    /**
     * modelAdapter, yearAdapter, engineAdapter and displaceAdapter are all ModelAdapter instances;
     * which field a row shows is decided per item in convert.
     */
    private void initModelAdapter() {
        if (modelAdapter == null)
            modelAdapter = new ModelAdapter();
        rv_model.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_model.setAdapter(modelAdapter);
    }

    private void initYearAdapter() {
        if (yearAdapter == null)
            yearAdapter = new ModelAdapter();
        rv_year.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_year.setAdapter(yearAdapter);
    }

    private void initEngineAdapter() {
        if (engineAdapter == null)
            engineAdapter = new ModelAdapter();
        rv_engine.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_engine.setAdapter(engineAdapter);
    }

    private void initDisplaceAdapter() {
        if (displaceAdapter == null)
            displaceAdapter = new ModelAdapter();
        rv_displacement.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_displacement.setAdapter(displaceAdapter);
    }

    /**
     * Applies a reply for the given option_type, checked from 4 down; any other value, including
     * 1, is handled as the brand list. A reply for levels 2 to 4 refreshes the list above it so
     * its highlight follows the current* fields, and replaces the list below. For example, a
     * level-2 reply of [A, B] for brand X selects A as the model and calls getData(X, A, null),
     * which sends a level-3 request.
     */
    private void updateData(int option_type, List<VehicleInfo> data) {
        if (option_type == 4) {
            yearAdapter.notifyDataSetChanged();
            displaceAdapter.setNewInstance(data);
            // Only a year reply shows the displacement section. Replies for levels 2 and 3 hide
            // it, so an older displacement list is not left visible under a new model or brand.
            rl_displacement.setVisibility(View.VISIBLE);
            return;
        }

        if (option_type == 3) {
            modelAdapter.notifyDataSetChanged();
            yearAdapter.setNewInstance(data);
            rl_displacement.setVisibility(View.GONE);
            return;
        }
        if (option_type == 2) {
            brandAdapter.notifyDataSetChanged();
            if (data != null && data.size() > 0) {
                // The first model is picked automatically. It is trimmed because ModelAdapter
                // compares currentModels against the trimmed models string.
                currentModels = data.get(0).getModels().trim();
                getData(currentBrand, currentModels, null);
            }
            rl_displacement.setVisibility(View.GONE);
            modelAdapter.setNewInstance(data);
            return;
        }
        // Brand-list reply, or the redisplay from onStart with null data. A non-empty reply
        // selects its first entry's brand and category and fetches that brand's models.
        if (data != null && data.size() > 0) {
            currentBrand = data.get(0).getBrand();
            currentCategory = data.get(0).getCategory();
            getData(currentBrand, null, null);
        } else {
            if (modelAdapter != null)
                modelAdapter.notifyDataSetChanged();
            if (yearAdapter != null)
                yearAdapter.notifyDataSetChanged();
        }

        // A header of hot brands is added only when hotBrandIndexs has entries. The brand list is
        // reset from brandIndexs, not from data.
        if (hotBrandIndexs != null && hotBrandIndexs.size() > 0) {
            hotAdapter = new SimpleHeaderAdapter<>(brandAdapter, getString(R.string.hot_index), getString(R.string.car_hot_brand), hotBrandIndexs);
            indexableLayoutBrand.addHeaderAdapter(hotAdapter);
        }
        brandAdapter.setDatas(brandIndexs);
    }

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            searchBrand(editable.toString());
        }
    };

    /**
     * Filters the brand list by search text and does nothing until the brands have loaded. The hot
     * header is removed first and put back only for an empty filter, so it never sits above a
     * filtered list. A brand matches if its name contains the filter or its pinyin starts with it,
     * both case-sensitive. With no matches the list becomes INVISIBLE, keeping its space.
     */
    private void searchBrand(String filter) {
        if (null == brandIndexs || brandIndexs.size() == 0) return;
        if (hotAdapter != null)
            indexableLayoutBrand.removeHeaderAdapter(hotAdapter);
        if (TextUtils.isEmpty(filter)) {
            if (null != hotAdapter)
                indexableLayoutBrand.addHeaderAdapter(hotAdapter);
            brandAdapter.setDatas(brandIndexs);
            indexableLayoutBrand.setVisibility(View.VISIBLE);
        } else {
            List<VehicleInfoIndex> listTmp = new ArrayList<>();
            for (VehicleInfoIndex item : brandIndexs) {
                if (item.getBrand().contains(filter) || item.getPinyin().startsWith(filter)) {
                    listTmp.add(item);
                }
            }
            brandAdapter.setDatas(listTmp);
            indexableLayoutBrand.setVisibility(listTmp.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Chooses the request level from which arguments are non-empty, deepest first: all three give
     * option_type 4, key and option give 3, key alone gives 2, and anything else gives 1. For
     * example, getData("X", "Y", null) sends option_type 3 with brand X and models Y, and clears
     * currentYear so no year stays highlighted. The clearing happens when the request is made, not
     * when it returns.
     */
    private void getData(String key, String option, String yearOrDisplace) {
        Map<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(option) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(yearOrDisplace)) {
            map.put("option_type", "4");
            map.put("brand", key);
            map.put("models", option);
            map.put("year", yearOrDisplace);
            currentDisplace = null;
        } else if (!TextUtils.isEmpty(option) && !TextUtils.isEmpty(key)) {
            map.put("option_type", "3");
            map.put("brand", key);
            map.put("models", option);
            currentYear = null;
        } else if (!TextUtils.isEmpty(key)) {
            map.put("option_type", "2");
            map.put("brand", key);
        } else
            map.put("option_type", "1");

        // Shown for every request. During the opening chain it stays up from the brand-list
        // request until the first model's years arrive.
        LoadDialog.show(getContext());
        disposable = remoteBaseModel
                .getVehicleInfos(map)
                .observeOn(Schedulers.io()).doOnNext(data -> {
                    if (key == null && data != null) {
                        brandIndexs = new ArrayList<>();
                        hotBrandIndexs = new ArrayList<>();
                        for (VehicleInfo model : data) {
                            VehicleInfoIndex brandIndex = new VehicleInfoIndex(model);
                            brandIndexs.add(brandIndex);
                            if (hotBrandStrs.contains(model.getBrand())) {
                                hotBrandIndexs.add(brandIndex);
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                    // The loading dialog is closed for model-level or deeper replies and for empty
                    // replies. Brand-list and brand replies leave it showing because updateData chains them
                    // into the next request when data is non-empty.
                    if (data == null || data.size() == 0)
                        LoadDialog.dismissDiaglog();
                    // The request's own arguments, not the reply, decide which current field is
                    // updated. A model request sets currentModels, and a brand request sets
                    // currentBrand, so a tapped brand is highlighted only once its reply arrives.
                    if (!TextUtils.isEmpty(option)) {
                        LoadDialog.dismissDiaglog();
                        currentModels = option.trim();
                    } else if (!TextUtils.isEmpty(yearOrDisplace)) {
                        LoadDialog.dismissDiaglog();
                        currentYear = yearOrDisplace;
                    } else if (!TextUtils.isEmpty(key))
                        currentBrand = key;
                    // option_type was put into the map above as a digit string, so parseInt cannot
                    // fail here.
                    updateData(Integer.parseInt(map.get("option_type")), data);
                }, throwable -> {
                    // On failure the chain stops at this level: the loader is closed and the
                    // message is shown in a toast. An error whose text contains the checked marker
                    // closes the whole dialog rather than just ending the request.
                    LoadDialog.dismissDiaglog();
                    Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    if (throwable.toString().contains("INT_CONVERTER(-206)")) {
                        getDialog().dismiss();
                    }
                });
        // Every request is kept here so onDestroyView can dispose all of them, since disposable is
        // overwritten by the next call.
        compositeDisposable.add(disposable);
    }

    private TextView getItemTextView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(textItemParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setClickable(true);
        textView.setPadding(dp10, 0, 0, 0);
        Drawable drawable = new DrawableCreator.Builder().setPressedSolidColor(0xFFE0E0E0, 0xFFFFFFFF).build();
        textView.setBackground(drawable);
        return textView;
    }

    DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Only the latest request is disposed. Earlier requests in a chain have already
            // delivered their reply, because the next request is started from that reply's
            // handler.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    };

    /**
     * Binds the indexed brand list. Index title rows and brand rows share one layout, and title
     * rows are told apart by a grey background.
     */
    public class BrandAdapter extends IndexableAdapter<VehicleInfoIndex> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
            return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_order_select_text, parent, false));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new BaseViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_order_select_text, parent, false));
        }

        @Override
        public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
            TextView textView = ((BaseViewHolder) holder).findView(R.id.tv_order_service_type_item);
            textView.setBackgroundColor(0xfff0f0f0);
            textView.setText(indexTitle);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, VehicleInfoIndex entity) {
            TextView textView = ((BaseViewHolder) holder).findView(R.id.tv_order_service_type_item);
            textView.setText(entity.getBrand());
            // The highlight follows currentBrand, which changes when a brand reply arrives, not at
            // the moment of the tap.
            textView.setSelected(currentBrand != null && currentBrand.equals(entity.getBrand()));
            textView.setTextColor(ContextCompat.getColor(getContext(), textView.isSelected() ? R.color.phoenix_blue : R.color.color_333333));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The category is stored before the early return, so tapping the brand already
                    // selected still updates it. Any other brand starts a level-2 request, which
                    // in turn loads that brand's first model and its years.
                    currentCategory = entity.getCategory();
                    if (currentBrand != null && currentBrand.equals(entity.getBrand())) {
                        return;
                    }
                    getData(entity.getBrand(), null, null);
                }
            });
        }
    }

    /**
     * Shared by the model, year, engine and displacement lists. A row shows its year if set,
     * otherwise its displacement, otherwise its models, and the tap handler takes the same branch.
     * So the fields a reply fills decide how its rows look and act.
     */
    public class ModelAdapter extends BaseQuickAdapter<VehicleInfo, BaseViewHolder> {
        public ModelAdapter() {
            super(R.layout.adapter_order_select_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, VehicleInfo item) {
            TextView textView = helper.findView(R.id.tv_order_service_type_item);
            if (!TextUtils.isEmpty(item.getYear())) {
                textView.setText(item.getYear());
                // Stored selections are trimmed, so each row's value is trimmed before comparing.
                textView.setSelected(currentYear != null && currentYear.equals(item.getYear().trim()));
                textView.setTextColor(ContextCompat.getColor(getContext(), textView.isSelected() ? R.color.phoenix_blue : R.color.color_333333));
            } else if (!TextUtils.isEmpty(item.getDisplacement())) {
                textView.setText(item.getDisplacement());
                textView.setSelected(currentDisplace != null && currentDisplace.equals(item.getDisplacement().trim()));
                textView.setTextColor(ContextCompat.getColor(getContext(), textView.isSelected() ? R.color.phoenix_blue : R.color.color_333333));
            } else {
                textView.setText(item.getModels());
                textView.setSelected(currentModels != null && currentModels.equals(item.getModels().trim()));
                textView.setTextColor(ContextCompat.getColor(getContext(), textView.isSelected() ? R.color.phoenix_blue : R.color.color_333333));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A year tap posts brand, model, year and category at once, so observers get a
                    // usable selection even if no displacement is picked later. Picking 2015 posts
                    // that year and requests its displacements at level 4. Picking ALL, in any
                    // case, posts the selection and closes the dialog instead.
                    if (!TextUtils.isEmpty(item.getYear())) {
                        if (item.getYear().trim().equals(currentYear)) {
                            return;
                        }
                        currentYear = item.getYear().trim();
                        VehicleInfo info = new VehicleInfo();
                        info.setBrand(currentBrand);
                        info.setModels(currentModels);
                        info.setYear(currentYear);
                        info.setCategory(currentCategory);
                        // postValue hands the value to the main thread later, so observers see it
                        // only after this click handler returns.
                        mViewModel.vehicleInfo.postValue(info);

                        // if select all year no getData and end
                        if (currentYear.equalsIgnoreCase("ALL")) {
                            dismiss();
                            return;
                        }
                        SelectVehicleInfoDialog.this.getData(currentBrand, info.getModels(), info.getYear());
                    } else if (!TextUtils.isEmpty(item.getDisplacement())) {
                        if (item.getDisplacement().equals(currentDisplace)) {
                            return;
                        }
                        // Choosing a displacement is the last step: the full selection,
                        // displacement included, is posted and the dialog closes.
                        currentDisplace = item.getDisplacement().trim();
                        VehicleInfo info = new VehicleInfo();
                        info.setBrand(currentBrand);
                        info.setModels(currentModels);
                        info.setYear(currentYear);
                        info.setCategory(currentCategory);
                        info.setDisplacement(currentDisplace);
                        mViewModel.vehicleInfo.postValue(info);
                        dismiss();
                    } else {
                        // For model rows, taps are ignored when the row's brand or models equal
                        // the current ones. Otherwise that model's years are requested.
                        // item.getYear() is empty in this branch, so getData sends a level-3
                        // request.
                        if (currentBrand != null && currentBrand.equals(item.getBrand())) {
                            return;
                        }
                        if (currentModels != null && currentModels.equals(item.getModels())) {
                            return;
                        }
                        SelectVehicleInfoDialog.this.getData(currentBrand, item.getModels(), item.getYear());
                    }
                }
            });
        }
    }
}
