/*
 * Lists study-diagnosis vehicle records passed in the bundle under "datas", sorted by level. Above
 * them is a horizontal strip of favorites loaded from favorites files, and a "more" button
 * replaces the list with records fetched through LearnUtil. The lists, the adapters and the toggle
 * handlers share favoritesList, mapBaseID2FavoritesInfo and each record's favorites flag, and
 * bSHowMore selects which record list the adapters and handlers use. onActivityCreated must run
 * getFavoritesList, then checkData, then initView, because the flags are derived from the map and
 * the adapters need the flags. Confirming a record's detail dialog stores its vehicle data in
 * DiagnoseConstants and starts the connection.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.module.diagnose.model.DiagInfoFunctionDetailResponse;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseBaseInfoListInfo;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseBaseInfoListResponse;
import com.renvenix.x431pro.utils.LearnUtil;
import com.renvenix.x431pro.utils.StudyDiagFavoritesDataUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * 类描述：学习诊断选择车型页面
 *
 */
public class StudyDiagRecordSelectFragment extends BaseDiagnoseFragment {

    /**
     * Key passed to resetRightEnable in initView to disable the print button on this page.
     */
    protected String PRINT_BUTTON = "print";

    /**
     * Both adapters are the same class and read the same fields, so bSHowMore, not the instance,
     * decides which records they show; mAdapter drives mListView and mAdapter_more drives
     * mListView_more.
     */
    private StudyDiagRecordAdpter mAdapter, mAdapter_more;
    private FavoriteDataAdpter favoriteDataAdpter;
    private ListView mListView, mListView_more;
    private LinearLayout dataView, noRecordView;
    /**
     * dataList comes from the fragment bundle; dataList_more is replaced on each successful "more"
     * request and stays null until then.
     */
    private ArrayList<DiagnoseBaseInfoListInfo> dataList, dataList_more;
    private TextView btn_data_more, favorite_title;
    private RecyclerView favorite_gridview;

    private String path;
    private String language, softId;
    /**
     * Favorites read from files, with new ones inserted at index 0 so they appear first in the
     * strip; the favorites adapter binds positions straight into this vector.
     */
    private Vector<StudyDiagFavoritesDataUtils.StudyDiagFavoritesInfo> favoritesList;
    /**
     * True while the "more" list is on screen; the back key clears it before it exits.
     */
    private boolean bSHowMore = false;
    /**
     * Index from base id to favorite, used to set record flags and to find the file to delete when
     * a record is unstarred.
     */
    private HashMap<String, StudyDiagFavoritesDataUtils.StudyDiagFavoritesInfo> mapBaseID2FavoritesInfo = new HashMap<>();

    /**
     * Reads the bundle only when it holds "datas"; otherwise dataList stays null and initView
     * shows the empty view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle();
        if (bundle != null && bundle.containsKey("datas")) {
            dataList = (ArrayList<DiagnoseBaseInfoListInfo>) bundle.getSerializable("datas");
            path = bundle.getString("path");
            language = bundle.getString("language");
            softId = bundle.getString("softId");
        }
        getFavoritesList();
        checkData();
        initView();
    }

    /**
     * Rebuilds the index from scratch on each call. If two favorites share a base id, the later
     * one in the vector overwrites the earlier in the map.
     */
    private void getFavoritesList() {
        mapBaseID2FavoritesInfo.clear();
        favoritesList = StudyDiagFavoritesDataUtils.getStudyDiagFavoritesFileList(softId, language, StudyDiagFavoritesDataUtils.StudyDiagFavoritesDataTYPE_Simulate);
        if(favoritesList!=null){
            for(int i=0;i<favoritesList.size();i++){
                mapBaseID2FavoritesInfo.put(favoritesList.get(i).getBaseInfo().getBase_id(), favoritesList.get(i));
            }
        }
    }

    /**
     * Resets every flag to false before checking the map, so a record whose favorite was removed
     * elsewhere is shown unstarred again.
     */
    private void checkData(){
        if(dataList==null)
            return;

        for(int i=0;i<dataList.size();i++){
            dataList.get(i).setFavorites(false);
            if(mapBaseID2FavoritesInfo.containsKey(dataList.get(i).getBase_id())){
                dataList.get(i).setFavorites(true);
            }
        }
    }

    /**
     * Only sets flags to true; clearing a flag in this list is done directly by
     * collectRecordByPostion.
     */
    private void checkMoreData(){
        if(dataList_more==null)
            return;

        for(int i=0;i<dataList_more.size();i++){
            if(mapBaseID2FavoritesInfo.containsKey(dataList_more.get(i).getBase_id())){
                dataList_more.get(i).setFavorites(true);
            }
        }
    }

    /**
     * pos indexes favoritesList, the strip's data. The file name is Favorites_FILEPATH + stored
     * file name + FileSuffix, and memory is updated only when deletion succeeds. checkData then
     * re-flags the main list so its star goes off too.
     */
    public void cancelCollectByPostionFromFavorite(int pos){
        StudyDiagFavoritesDataUtils.StudyDiagFavoritesInfo favoritesInfo=favoritesList.get(pos);
        if(FileUtils.deleteFile(StudyDiagFavoritesDataUtils.Favorites_FILEPATH+favoritesInfo.getmFilename()+StudyDiagFavoritesDataUtils.FileSuffix)){
            NToast.shortToast(mContext, R.string.cance_favorites_success);
            favoritesList.remove(favoritesInfo);
            refreshfavorite_title();
            mapBaseID2FavoritesInfo.remove(favoritesInfo.getBaseInfo().getBase_id());
            checkData();
            mAdapter.notifyDataSetChanged();
            favoriteDataAdpter.notifyDataSetChanged();
        }
    }

    /**
     * Toggles the favorite state of the record at pos in whichever list is shown. Unstarring finds
     * the favorite through the base-id map and deletes its file. Starring builds a new favorite of
     * the Simulate type with this page's softId, language and the device serial, and saves it. In
     * "more" mode only that list is redrawn; the strip and main list catch up when
     * doSthForShowMore(false) runs on back.
     */
    public void collectRecordByPostion(int pos) {
        ArrayList<DiagnoseBaseInfoListInfo> recordList = bSHowMore ? dataList_more : dataList;
        if (recordList.get(pos).isFavorites()) {
            StudyDiagFavoritesDataUtils.StudyDiagFavoritesInfo favoritesInfo=mapBaseID2FavoritesInfo.get(recordList.get(pos).getBase_id());
            if(FileUtils.deleteFile(StudyDiagFavoritesDataUtils.Favorites_FILEPATH+favoritesInfo.getmFilename()+StudyDiagFavoritesDataUtils.FileSuffix)){
                NToast.shortToast(mContext, R.string.cance_favorites_success);
                recordList.get(pos).setFavorites(false);
                favoritesList.remove(favoritesInfo);
                mapBaseID2FavoritesInfo.remove(recordList.get(pos).getBase_id());
                if(!bSHowMore){
                    refreshfavorite_title();
                    mAdapter.notifyDataSetChanged();
                    favoriteDataAdpter.notifyDataSetChanged();
                }
                else {
                    mAdapter_more.notifyDataSetChanged();
                }
            }
        } else {
            StudyDiagFavoritesDataUtils.StudyDiagFavoritesInfo favoritesInfo=new StudyDiagFavoritesDataUtils.StudyDiagFavoritesInfo();
            favoritesInfo.setType(StudyDiagFavoritesDataUtils.StudyDiagFavoritesDataTYPE_Simulate);
            favoritesInfo.setSoftId(softId);
            favoritesInfo.setLangue(language);
            favoritesInfo.setBaseInfo(recordList.get(pos));
            favoritesInfo.setSn(Tools.getCurrentSerialNo(mContext));
            if(StudyDiagFavoritesDataUtils.saveFavoritesInfoFile(favoritesInfo)){
                NToast.shortToast(mContext, R.string.favorites_success);
                recordList.get(pos).setFavorites(true);
                mapBaseID2FavoritesInfo.put(recordList.get(pos).getBase_id(),favoritesInfo);
                favoritesList.add(0, favoritesInfo);
                if(!bSHowMore){
                    refreshfavorite_title();
                    mAdapter.notifyDataSetChanged();
                    favoriteDataAdpter.notifyDataSetChanged();
                }
                else {
                    mAdapter_more.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Stores the chosen record in DiagnoseConstants statics before connectDrive reads them; the
     * path is trimmed and stored only when non-empty, otherwise the previous value is left in
     * place.
     */
    private void gotoLearn(DiagnoseBaseInfoListInfo dataInfo) {
        DiagnoseConstants.studyDiag_base_id = dataInfo.getBase_id();
        DiagnoseConstants.studyDiag_model = dataInfo.getCar_model();
        DiagnoseConstants.studyDiag_brand = dataInfo.getCar_brand();
        DiagnoseConstants.studyDiag_year = dataInfo.getCar_year();
        if (!TextUtils.isEmpty(dataInfo.getPath())) {
            DiagnoseConstants.studyDiag_path = dataInfo.getPath().trim();
        }
        String str = dataInfo.getVin();
        DiagnoseConstants.VIN_CODE_For_STUDY_DIAG = str;
        // The full VIN goes to VIN_CODE_For_STUDY_DIAG and a masked copy to VIN_CODE: a
        // 17-character VIN keeps its first 12 characters plus "*****", and one of 5 or fewer
        // characters is kept as is.
        String simulateTestVin = str;
        if (simulateTestVin.length() > 5) {
            simulateTestVin = simulateTestVin.substring(0, simulateTestVin.length() - 5) + "*****";
        }
        DiagnoseConstants.VIN_CODE = simulateTestVin;
        // -1 and this page's path and language are passed on to the callback's connectDrive.
        getCallBack().connectDrive(-1, path, language);
    }

    /**
     * Function: 查看详细信息
     */
    public void onClickByPostion(boolean b_click_from_favorite,int pos) {
        // The loading dialog is dismissed in both callbacks. A tap from the strip reads
        // favoritesList, otherwise the list picked by bSHowMore is used, so pos must belong to the
        // list that raised the click.
        LoadDialog.show(mContext);

        final DiagnoseBaseInfoListInfo dataInfo;
        if(b_click_from_favorite){
            dataInfo=favoritesList.get(pos).getBaseInfo();
        }
        else{
            ArrayList<DiagnoseBaseInfoListInfo> recordList = bSHowMore ? dataList_more : dataList;
            dataInfo = recordList.get(pos);
        }

        LearnUtil logic = new LearnUtil(mContext);
        logic.setLearnCallBack(new LearnUtil.learnRequestCallBack() {
            @Override
            public void onSuccessLearnRequest(int uitaskid, Object object) {
                LoadDialog.dismiss(mContext);
                DiagInfoFunctionDetailResponse response = (DiagInfoFunctionDetailResponse) object;

                showDetailInfo(dataInfo, response.getData().getFunction_text(),
                        response.getData().getSystem_name());
            }

            @Override
            public void onFailureLearnRequest(int uitaskid, int failureResult) {
                LoadDialog.dismiss(mContext);
                showDetailInfo(dataInfo, "", "");
            }
        });
        logic.getDiagnoseBaseInfoSysAndFunByBaseId(dataInfo.getBase_id());
    }

    /**
     * Builds the dialog text from the record plus the fetched system and function. Confirm runs
     * gotoLearn with this record, while the cancel listener does nothing itself.
     */
    private void showDetailInfo(final DiagnoseBaseInfoListInfo dataInfo, String function, String system_name) {
        String strTip = getString(R.string.golo_detial_title_car) + ":" + dataInfo.getCar_year() + "/" + dataInfo.getCar_model() + "\n";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // created holds seconds since the epoch and must parse as a long; times 1000 gives the
        // milliseconds Date expects, so "120" becomes 120000 ms.
        String dateString = formatter.format(new Date(Long.parseLong(dataInfo.getCreated()) * 1000L));

        strTip += getString(R.string.mine_pin_card_create_date) + dateString + "\n";
        strTip += getString(R.string.tv_carname) + ":" + dataInfo.getCar_brand() + "\n\n";
        strTip += getString(R.string.item_detail_title) + "\n\n";
        strTip += getString(R.string.tv_fault_system) + ":" + system_name + "\n\n";
        strTip += getString(R.string.function) + ":" + function + "\n";

        final MessageDialog dialog = new MessageDialog(mContext,
                getString(R.string.common_title_tips),
                strTip,
                false);
        dialog.setBetaOnClickListener(R.string.cancel, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dialog.setAlphaOnClickListener(R.string.confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLearn(dataInfo);
            }
        });
        dialog.show();
    }

    /**
     * Sorts by level, highest first. It returns 1 when info2's level is greater, 0 when the
     * levels are equal, and -1 otherwise. A level that is null or not an integer is treated as -1.
     */
    public class ComparatorInfo implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            DiagnoseBaseInfoListInfo info1 = (DiagnoseBaseInfoListInfo) arg0;
            DiagnoseBaseInfoListInfo info2 = (DiagnoseBaseInfoListInfo) arg1;
            int flag = -1;
            int a = -1;
            int b = -1;
            try {
                a = Integer.valueOf(info1.getLevel()).intValue();
            }
            catch (Exception e){}
            try {
                b = Integer.valueOf(info2.getLevel()).intValue();
            }
            catch (Exception e){}
            // Example: info1 level "2" and info2 level "x" give a = 2 and b = -1, so -1 is
            // returned and info1 stays ahead.
            if(b > a){
                flag = 1;
            } else if (b == a) {
                flag = 0;
            }
            return flag;
        }
    }

    /**
     * Shows the favorites count, such as "(3)" after the title text. The null check covers calls
     * made before initView has found the view.
     */
    private void refreshfavorite_title(){
        if(favorite_title!= null){
            favorite_title.setText(getString(R.string.my_favorites)+"("+ String.valueOf(favoritesList.size())+")");
        }
    }

    /**
     * Sorts only when there are at least two records, then finds the views, wires the "more"
     * button and the horizontal favorites RecyclerView, and chooses between the record view and
     * the empty view.
     */
    private void initView() {
        if (null != dataList && dataList.size() > 1) {
            ComparatorInfo comparator = new ComparatorInfo();
            Collections.sort(dataList, comparator);
        }

        setTitle(R.string.study_diag_select_moni_car);
        resetRightEnable(PRINT_BUTTON, false);
        mListView = (ListView) getActivity().findViewById(R.id.lv_record_data_list);
        mListView_more = (ListView) getActivity().findViewById(R.id.lv_record_data_list_more);
        dataView = (LinearLayout) getActivity().findViewById(R.id.ll_record_data_view);
        noRecordView = (LinearLayout) getActivity().findViewById(R.id.ll_no_record_view);

        btn_data_more = (TextView) getActivity().findViewById(R.id.btn_data_more);
        btn_data_more.setText(getString(R.string.btn_more) + ">>");
        btn_data_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requests all records for this softId and language with an empty third argument.
                // On success bSHowMore is set before the views are switched so both adapters read
                // the new list.
                LearnUtil logic = new LearnUtil(mContext);
                logic.setLearnCallBack(new LearnUtil.learnRequestCallBack() {
                    @Override
                    public void onSuccessLearnRequest(int uitaskid, Object object) {
                        DiagnoseBaseInfoListResponse response = (DiagnoseBaseInfoListResponse) object;
                        bSHowMore = true;
                        dataList_more = response.getData();
                        ComparatorInfo comparator = new ComparatorInfo();
                        Collections.sort(dataList_more, comparator);
                        doSthForShowMore(true);
                    }

                    @Override
                    public void onFailureLearnRequest(int uitaskid, int failureResult) {
                        // On failure the page stays on the current list and only a toast is shown.
                        NToast.shortToast(mContext, R.string.tip_null_info);
                    }
                });
                logic.getAllDiagnoseBaseInfoList(softId, language, "");
            }
        });


        favorite_title = (TextView) getActivity().findViewById(R.id.favorite_title);
        refreshfavorite_title();
        favorite_gridview = (RecyclerView) getActivity().findViewById(R.id.favorite_gridview);
        favoriteDataAdpter = new FavoriteDataAdpter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        favorite_gridview.setLayoutManager(layoutManager);
        favorite_gridview.setAdapter(favoriteDataAdpter);

        // The empty view depends only on dataList; the favorites strip is set up either way.
        if (null == dataList || dataList.size() == 0) {
            noRecordView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
        }
        else{
            noRecordView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
        }
        mAdapter = new StudyDiagRecordAdpter();
        mListView.setAdapter(mAdapter);
        mAdapter_more = new StudyDiagRecordAdpter();
        mListView_more.setAdapter(mAdapter_more);
    }

    /**
     * Switches between the "more" list and the main record view. Going back re-runs checkData and
     * refreshes the title and strip, picking up favorites changed while the "more" list was shown.
     */
    private void doSthForShowMore(boolean bSHowMore) {
        mListView_more.setVisibility(bSHowMore ? View.VISIBLE : View.GONE);
        getActivity().findViewById(R.id.ll_record_data_view).setVisibility(bSHowMore ? View.GONE : View.VISIBLE);
        if (bSHowMore) {
            checkMoreData();
            mAdapter_more.notifyDataSetChanged();
        } else {
            checkData();
            refreshfavorite_title();
            mAdapter.notifyDataSetChanged();
            favoriteDataAdpter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (bSHowMore) {
                bSHowMore = false;
                doSthForShowMore(bSHowMore);
                return true;
            } else {
                getCallBack().exitDiagnoseRunning(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study_diag_record_select, container, false);
    }

    /**
     * Adapter for both record ListViews; its count and items come from dataList_more or dataList
     * according to bSHowMore at the moment it is asked.
     */
    private class StudyDiagRecordAdpter extends BaseAdapter {
        @Override
        public int getCount() {
            int nSize = 0;
            if (bSHowMore) {
                if (null != dataList_more) {
                    nSize = dataList_more.size();
                }
            } else {
                if (null != dataList) {
                    nSize = dataList.size();
                }
            }
            return nSize;
        }

        @Override
        public Object getItem(int position) {
            return bSHowMore ? dataList_more.get(position) : dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are reused, with the ViewHolder kept in the tag to skip repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_study_diag_record_info, null);
                holder.layout_study_diag_record_info = (LinearLayout) convertView.findViewById(R.id.layout_study_diag_record_info);
                holder.tv_carmodelandyear = (TextView) convertView.findViewById(R.id.tv_carmodelandyear);
                holder.tv_vin = (TextView) convertView.findViewById(R.id.tv_vin);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.collectbt = (ImageView) convertView.findViewById(R.id.collectbt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null VIN is shown as empty and a bad created value as an empty date. Any other
            // exception while binding is swallowed.
            try {
                DiagnoseBaseInfoListInfo info = bSHowMore ? dataList_more.get(position) : dataList.get(position);
                // Listeners are set again on each bind because a reused row may now show a
                // different position.
                holder.layout_study_diag_record_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickByPostion(false,position);
                    }
                });

                holder.collectbt.setActivated(info.isFavorites());

                holder.collectbt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collectRecordByPostion(position);
                    }
                });
                holder.tv_carmodelandyear.setText(info.getCar_brand() + " / " + info.getCar_model() + " / " + info.getCar_year());

                // Same masking as gotoLearn: all but the last five characters are kept, followed
                // by "*****".
                String vinCode = info.getVin() == null ? "" : info.getVin();
                if (vinCode.length() > 5) {
                    vinCode = vinCode.substring(0, vinCode.length() - 5) + "*****";
                }
                holder.tv_vin.setText(getString(R.string.vin_show_info)+vinCode);


                // The rows show the time as well, unlike the date-only format in the dialog and
                // the strip.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = "";
                try {
                    dateString = formatter.format(new Date(Long.parseLong(info.getCreated()) * 1000L));
                } catch (NumberFormatException e) {
                }
                holder.tv_time.setText(getString(R.string.personal_infomation_level)+":"+info.getLevel()+" "+getString(R.string.mine_pin_card_create_date)+" " + dateString);
            } catch (Exception e) {

            }
            return convertView;
        }

        class ViewHolder {
            LinearLayout layout_study_diag_record_info;
            TextView tv_carmodelandyear;
            TextView tv_vin;
            TextView tv_time;
            ImageView collectbt;
        }
    }

    /**
     * Binds favoritesList to the horizontal strip; the count is 0 while the list is null.
     */
    private class FavoriteDataAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FavoritesViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_favorite_study_diag, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // created must parse as a long here, since this bind does not catch the exception the
            // way the list adapter does.
            StudyDiagFavoritesDataUtils.StudyDiagFavoritesInfo favoritesInfo = favoritesList.get(position);
            DiagnoseBaseInfoListInfo baseInfo=favoritesInfo.getBaseInfo();
            FavoritesViewHolder holder = (FavoritesViewHolder) viewHolder;
            holder.tv_show_year.setText(baseInfo.getCar_year());
            holder.tv_show_car.setText(baseInfo.getCar_model());
            holder.tv_show_level.setText(getString(R.string.personal_infomation_level) + ":" + baseInfo.getLevel());

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(new Date(Long.parseLong(baseInfo.getCreated()) * 1000L));
            holder.tv_show_time.setText(getString(R.string.mine_pin_card_create_date)+dateString);
            // Every item in the strip is a favorite, so its star is always active and tapping it
            // removes the favorite.
            holder.item_favorite.setActivated(true);
            holder.item_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelCollectByPostionFromFavorite(position);
                }
            });
            // The detail area opens the same detail dialog as the main list, reading the record
            // from favoritesList.
            holder.btn_favorites_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickByPostion(true,position);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (favoritesList == null) {
                return 0;
            }
            return favoritesList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Caches the strip item's views, looked up once when the holder is created.
     */
    static class FavoritesViewHolder extends RecyclerView.ViewHolder {
        ImageView item_favorite;
        TextView tv_show_year, tv_show_car, tv_show_level, tv_show_time;
        LinearLayout btn_favorites_detail;

        public FavoritesViewHolder(View convertView) {
            super(convertView);
            btn_favorites_detail=(LinearLayout) convertView.findViewById(R.id.btn_favorites_detail);
            tv_show_year = (TextView) convertView.findViewById(R.id.tv_show_year);
            tv_show_car = (TextView) convertView.findViewById(R.id.tv_show_car);
            tv_show_level = (TextView) convertView.findViewById(R.id.tv_show_level);
            tv_show_time = (TextView) convertView.findViewById(R.id.tv_show_time);
            item_favorite = (ImageView) convertView.findViewById(R.id.item_favorites);
        }
    }
}
