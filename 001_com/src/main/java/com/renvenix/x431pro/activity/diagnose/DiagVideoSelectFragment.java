/*
 * Shows the replay videos of one software package in an ExpandableListView, grouped into four log
 * types "1" to "4" that are always expanded, with a horizontal RecyclerView of favorites above and
 * four radio buttons for jumping between groups. onCreate reads the package id, loads the stored
 * favorites into a Vector and a base_id map, then fetches the video list off the main thread. When
 * the list arrives, each video's favorited flag is set from the map, and the videos are split into
 * per-type lists whose flat start positions drive both the radio buttons and the scroll sync.
 * Favoriting or unfavoriting from either list first writes or deletes a favorites file, and only
 * on success updates the Vector, the map, the flags and both adapters.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.DiagVideo;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.utils.StudyDiagFavoritesDataUtils;
import com.renvenix.x431pro.utils.StudyDiagFavoritesDataUtils.StudyDiagFavoritesInfo;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class DiagVideoSelectFragment extends BaseFragment {
    private ExpandableListView replay_ListView;
    /**
     * Video list from the last delivery of the request; null until onNext runs, so code reading it
     * checks for null first.
     */
    private List<DiagVideo> listReplayData;
    private SoftAction softAction;
    private TextView none;
    private FavoriteDataAdpter favoriteDataAdpter;
    private ReplayWithTypeListAdapter replayWithTypeListAdapter;
    /**
     * Favorites in horizontal-list order, with the newest inserted at index 0; getFavoritesList
     * replaces a null result with an empty Vector, so later size calls need no null check.
     */
    private Vector<StudyDiagFavoritesInfo> favoritesList;
    /**
     * Taken from the "softPackageId" argument; stays null when the argument is absent, and is
     * passed as is to the favorites lookup and the video request.
     */
    private String softPackageId;
    private RecyclerView favorite_gridview;
    private RadioButton rb_online_program;
    private RadioButton rb_set_yat;
    private RadioButton rb_mode_change;
    private RadioButton rb_init_other;
    /**
     * Key of the group whose "more" link was tapped last; rbListener uses a local variable with
     * the same name instead.
     */
    private String currLogType;
    /**
     * Static flag read in onActivityCreated; when true, the favorites and groups are rebuilt as
     * the view is recreated, and the flag is then cleared so the rebuild runs once.
     */
    public static boolean IS_REPALY_FAVORITE_DATA_CHANGE = false;

    /**
     * A duplicate base_id in the stored favorites keeps only the last record read.
     */
    private HashMap<String, StudyDiagFavoritesInfo> mapBaseID2FavoritesInfo = new HashMap<>();   //收藏数据对应表
    /**
     * Keys "1" to "4" map to group positions 0 to 3; the lists are only ever appended to, so
     * initMapLogType must reset them before any regrouping.
     */
    private HashMap<String, List<DiagVideo>> mapLogtype2DiagVieo = new HashMap<>();    //所有replay数据对应表
    /**
     * Each start counts one header row per group plus its children, so the values hold only while
     * all four groups stay expanded.
     */
    private HashMap<String, Integer> mapLogtype2StartPos = new HashMap<>();   //每种logtype replay数据在listview中开始位置

    public DiagVideoSelectFragment() {
    }

    /**
     * Replaces every per-type list with a new empty one under keys "1" to "4"; no other log type
     * gets a list.
     */
    void initMapLogType() {//初始化replay数据对应表数据
        mapLogtype2DiagVieo.clear();
        for (int i = 1; i < 5; i++) {
            List<DiagVideo> list = new ArrayList<DiagVideo>();
            mapLogtype2DiagVieo.put(i + "", list);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.one_listview, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set here, because getDiagVideoList below shows the loading dialog with
        // it.
        mContext = getActivity();
        if (getArguments() != null && getArguments().getString("softPackageId") != null) {
            softPackageId = getArguments().getString("softPackageId");
        }
        softAction = new SoftAction(getActivity());
        // Order matters: the empty per-type lists must exist before grouping, and the favorites
        // map is filled synchronously before the request starts, so it is ready when onNext sets
        // the flags.
        initMapLogType();
        getFavoritesList();
        getDiagVideoList(softPackageId);
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.diagnostic_operation_playback_learning);
        initView();
        // Reset the per-type lists before regrouping, because grouping appends and would otherwise
        // list each video twice; a null listReplayData makes checkDataWithFavoritesData return
        // without changes.
        if (IS_REPALY_FAVORITE_DATA_CHANGE) {
            initMapLogType();
            getFavoritesList();
            refreshfavorite_title();
            checkDataWithFavoritesData(listReplayData, true);
            IS_REPALY_FAVORITE_DATA_CHANGE = false;
        }
    }

    //获取收藏列表，并保存到表中
    private void getFavoritesList() {
        // Cleared first so that favorites deleted since the last read do not stay in the map.
        mapBaseID2FavoritesInfo.clear();
        // May return null, and then an empty list is used.
        favoritesList = StudyDiagFavoritesDataUtils.getStudyDiagFavoritesFileList(softPackageId, DiagnoseBusiness.getMatchedLanguage(), StudyDiagFavoritesDataUtils.StudyDiagFavoritesDataTYPE_REPLAY);
        if (favoritesList == null) {
            favoritesList = new Vector<>();
        }
        if (favoritesList != null) {
            for (int i = 0; i < favoritesList.size(); i++) {
                // Keyed by the base_id of the stored video, which is the same id that
                // checkDataWithFavoritesData and collectRecordAll look up.
                mapBaseID2FavoritesInfo.put(favoritesList.get(i).getVideoInfo().getBase_id(), favoritesList.get(i));
            }
        }
    }

    //根据数据类型给数据分组
    private void groupReplayDataBySameLogType(List<DiagVideo> listReplayData) {
        // Expects each video's log_type to be one of the keys "1" to "4" created by
        // initMapLogType.
        for (int i = 0; i < listReplayData.size(); i++) {
            DiagVideo video = listReplayData.get(i);
            String currLogType = video.getLog_type();
            mapLogtype2DiagVieo.get(currLogType).add(video);
        }
        mapLogtype2StartPos.clear();
        // Example: with 3, 2 and 1 videos in types 1 to 3, the starts are 0, 4 (0+3+1), 7 (4+2+1)
        // and 9 (7+1+1).
        mapLogtype2StartPos.put("1", 0);
        int startpos = 0;
        startpos += mapLogtype2DiagVieo.get("1").size() + 1;
        mapLogtype2StartPos.put("2", startpos);
        startpos += mapLogtype2DiagVieo.get("2").size() + 1;
        mapLogtype2StartPos.put("3", startpos);
        startpos += mapLogtype2DiagVieo.get("3").size() + 1;
        mapLogtype2StartPos.put("4", startpos);
    }

    //检查数据与收藏中的数据做关联匹配，实现再次进入收藏状态亮显收藏控件；并重新对数据进行log_type分类，方便界面做分类标签显示
    private void checkDataWithFavoritesData(List<DiagVideo> listReplayData, boolean ifgroupData) {
        // A null list leaves both the flags and the groups as they are.
        if (listReplayData == null) return;
        for (int i = 0; i < listReplayData.size(); i++) {
            // Sets every flag, clearing as well as setting, so a video removed from the favorites
            // loses a stale true value.
            if (mapBaseID2FavoritesInfo.containsKey(listReplayData.get(i).getBase_id())) {
                listReplayData.get(i).setFavorited(true);
            } else {
                listReplayData.get(i).setFavorited(false);
            }
        }
        // Callers that only refresh flags pass false, because grouping appends to lists that
        // already hold the videos.
        if (ifgroupData) {
            groupReplayDataBySameLogType(listReplayData);
        }
    }

    //根据listview当前所在视图位置，设置radiobutton当前联动点
    void checkListViewPos(int fristShowItem) {
        // Expects the start positions filled by groupReplayDataBySameLogType. With starts 0, 4, 7
        // and 9, a first visible row of 5 checks rb_set_yat, and any row of 9 or more checks
        // rb_init_other.
        if (fristShowItem >= mapLogtype2StartPos.get("4")) {
            rb_init_other.setChecked(true);
        } else if (fristShowItem >= mapLogtype2StartPos.get("3")) {
            rb_mode_change.setChecked(true);
        } else if (fristShowItem >= mapLogtype2StartPos.get("2")) {
            rb_set_yat.setChecked(true);
        } else {
            rb_online_program.setChecked(true);
        }
    }

    private void initView() {
        none = (TextView) mContentView.findViewById(R.id.none);
        // Hides the empty-state text only when the data arrived before the view was built;
        // otherwise onNext hides it.
        if (listReplayData != null && listReplayData.size() > 0) {
            none.setVisibility(View.GONE);
        }
        rb_online_program = (RadioButton) mContentView.findViewById(R.id.rb_online_program);
        rb_set_yat = (RadioButton) mContentView.findViewById(R.id.rb_set_yat);
        rb_mode_change = (RadioButton) mContentView.findViewById(R.id.rb_mode_change);
        rb_init_other = (RadioButton) mContentView.findViewById(R.id.rb_init_other);

        rb_online_program.setOnClickListener(rbListener);
        rb_set_yat.setOnClickListener(rbListener);
        rb_mode_change.setOnClickListener(rbListener);
        rb_init_other.setOnClickListener(rbListener);

        refreshfavorite_title();

        // Looked up through the activity's view hierarchy rather than mContentView.
        favorite_gridview = (RecyclerView) getActivity().findViewById(R.id.favorite_gridview_repaly);
        favoriteDataAdpter = new FavoriteDataAdpter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        favorite_gridview.setLayoutManager(linearLayoutManager);
        favorite_gridview.setAdapter(favoriteDataAdpter);

        replay_ListView = (ExpandableListView) mContentView.findViewById(R.id.replay_List);
        // Returning true consumes group clicks, so groups can never collapse and the flat start
        // positions stay valid.
        replay_ListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });
        replayWithTypeListAdapter = new ReplayWithTypeListAdapter();
        replay_ListView.setAdapter(replayWithTypeListAdapter);
        // Expands all four groups, which the start-position arithmetic assumes.
        for (int i = 0; i < 4; i++)
            replay_ListView.expandGroup(i);    // 关键步骤--全部动态展开
        replay_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Syncs the radio buttons only when scrolling stops, using the flat position of
                // the first visible row.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int fristShowItem = replay_ListView.getFirstVisiblePosition();
                    checkListViewPos(fristShowItem);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

        });
        // Restores the scroll position saved in onDestroyView; it is 0 on first creation.
        replay_ListView.setSelection(lastShowFirstListItem);
    }

    //点击item进入动画
    public void onClickByPostion(int position) {
        // position indexes favoritesList in the same order that FavoriteDataAdpter binds it.
        StudyDiagFavoritesInfo studyDiagFavoritesInfo = favoritesList.get(position);
        DiagVideo diagVideo = studyDiagFavoritesInfo.getVideoInfo();
        StudyReplayActivity.start(getActivity(), diagVideo.getBase_id(), diagVideo.getBase_url());
    }

    /**
     * Flat first visible position, kept across view destruction so that returning from a replaced
     * fragment restores the scroll.
     */
    private int lastShowFirstListItem = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lastShowFirstListItem = replay_ListView.getFirstVisiblePosition();
    }

    // 刷新收藏
    private void refreshfavorite_title() {
        // The count always reflects favoritesList, so callers must change the Vector before
        // refreshing the title.
        TextView title_favorite = (TextView) mContentView.findViewById(R.id.title);
        title_favorite.setText(getString(R.string.my_favorites) + "(" + favoritesList.size() + ")");
    }

    // 收藏功能
    public void collectRecordAll(DiagVideo diagVideo) {
        // The icon works as a toggle: a favorited video is removed from the favorites, any other
        // video is added.
        if (diagVideo.isFavorited()) {
            StudyDiagFavoritesInfo studyDiagFavoritesInfo = mapBaseID2FavoritesInfo.get(diagVideo.getBase_id());
            // No stored record exists for this base_id, so only the flag is cleared and success is
            // shown; no file is deleted and the favorites adapter is not notified.
            if (studyDiagFavoritesInfo == null) {
                NToast.shortToast(mContext, R.string.cance_favorites_success);
                diagVideo.setFavorited(false);
                refreshfavorite_title();
                replayWithTypeListAdapter.notifyDataSetChanged();
                return;
            }
            // The path is built as directory + record filename + suffix; if the delete fails,
            // nothing in memory changes and no message is shown.
            boolean ret = FileUtils.deleteFile(StudyDiagFavoritesDataUtils.Favorites_FILEPATH + studyDiagFavoritesInfo.getmFilename() + StudyDiagFavoritesDataUtils.FileSuffix);
            if (ret) {
                NToast.shortToast(mContext, R.string.cance_favorites_success);
                diagVideo.setFavorited(false);
                // Removes the same instance held in the map, so the Vector and the map stay
                // consistent.
                favoritesList.remove(studyDiagFavoritesInfo);
                mapBaseID2FavoritesInfo.remove(diagVideo.getBase_id());
                replayWithTypeListAdapter.notifyDataSetChanged();
                favoriteDataAdpter.notifyDataSetChanged();
                refreshfavorite_title();
            }
        } else {
            // Builds a replay-type record for the current package, language and device serial
            // number, wrapping the video itself.
            StudyDiagFavoritesInfo studyDiagFavoritesInfo = new StudyDiagFavoritesInfo();
            studyDiagFavoritesInfo.setType(StudyDiagFavoritesDataUtils.StudyDiagFavoritesDataTYPE_REPLAY);// 回放类型
            studyDiagFavoritesInfo.setSoftId(softPackageId);// 软件包ID
            studyDiagFavoritesInfo.setLangue(DiagnoseBusiness.getMatchedLanguage());// 语言
            studyDiagFavoritesInfo.setVideoInfo(diagVideo);// 视频信息
            studyDiagFavoritesInfo.setSn(Tools.getCurrentSerialNo(mContext));// 序列号
            // Memory and views are updated only after the record file was saved, so a failed save
            // leaves everything unchanged.
            if (StudyDiagFavoritesDataUtils.saveFavoritesInfoFile(studyDiagFavoritesInfo)) {
                NToast.shortToast(mContext, R.string.favorites_success);
                diagVideo.setFavorited(true);
                mapBaseID2FavoritesInfo.put(diagVideo.getBase_id(), studyDiagFavoritesInfo);
                // 刷新收藏列表
                favoritesList.insertElementAt(studyDiagFavoritesInfo, 0);
                refreshfavorite_title();
                replayWithTypeListAdapter.notifyDataSetChanged();
                favoriteDataAdpter.notifyDataSetChanged();
            }
        }
    }

    private void getDiagVideoList(String softPackageId) {
        // The dialog is dismissed in both onNext and onError; onComplete does nothing.
        LoadDialog.showWithoutTitle(mContext,
                mContext.getString(R.string.string_loading));
        // Cleared before the request, so readers see null until the new list is delivered.
        listReplayData = null;
        // The request runs on a new thread, and results are delivered on the main thread, where
        // the views and adapters may be touched.
        softAction.getDiagVideoList(softPackageId, 0).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DiagVideo>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull final List<DiagVideo> list) {
                listReplayData = list;
                // Sets the flags and groups the videos. The list adapter is refreshed and the
                // empty-state text hidden only for a non-empty list, so an empty or null result
                // keeps the "none" text visible.
                checkDataWithFavoritesData(listReplayData, true);
                LoadDialog.dismiss(mContext);
                if (null != list && list.size() > 0) {
                    replayWithTypeListAdapter.notifyDataSetChanged();
                    none.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The message "10004" maps to a dedicated text, and other messages are shown
                // inside default_error; an error with a null message shows no toast.
                if (e.getMessage() != null) {
                    if (e.getMessage().equals("10004")) {
                        NToast.shortToast(mContext, mContext.getResources()
                                .getString(R.string.feedback_error_tips_658));
                    } else {
                        NToast.shortToast(mContext, mContext.getResources().getString(R.string.default_error,e.getMessage()));
                    }
                }

                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 回放指定位置的数据从收藏中移除
     *
     * @param pos
     */
    public void cancelCollectByPostionFromFavorite(int pos) {
        // pos is the position bound by FavoriteDataAdpter, which is the index in favoritesList.
        StudyDiagFavoritesInfo studyDiagFavoritesInfo = favoritesList.get(pos);
        boolean ret = FileUtils.deleteFile(StudyDiagFavoritesDataUtils.Favorites_FILEPATH + studyDiagFavoritesInfo.getmFilename() + StudyDiagFavoritesDataUtils.FileSuffix);
        if (ret) {
            NToast.shortToast(mContext, R.string.cance_favorites_success);
            favoritesList.remove(studyDiagFavoritesInfo);
            mapBaseID2FavoritesInfo.remove(studyDiagFavoritesInfo.getVideoInfo().getBase_id());
            // Passes false to refresh only the flags, because regrouping would append every video
            // again to the already-filled per-type lists.
            checkDataWithFavoritesData(listReplayData,false);
            favoriteDataAdpter.notifyDataSetChanged();
            refreshfavorite_title();
            replayWithTypeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches the three TextViews of a group header row in its tag, so that reused rows skip
     * findViewById.
     */
    class Holder {
        // online_program_title
        TextView tv_replay_type_title;
        // online_program_info;
        TextView tv_replay_type_info;

        TextView tv_replay_more;
    }

    /**
     * Shared holders that each getGroupView or getChildView call overwrites; they are meaningful
     * only within that call.
     */
    private Holder headholder = null;
    private ViewHolder holder;

    class ReplayWithTypeListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // 4 once initMapLogType has run, one group per log-type key.
            return mapLogtype2DiagVieo.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Group position p reads the key p+1; a missing or empty list counts as no children.
            if (mapLogtype2DiagVieo.get((groupPosition + 1) + "") != null && mapLogtype2DiagVieo.get((groupPosition + 1) + "").size() > 0) {
                return mapLogtype2DiagVieo.get((groupPosition + 1) + "")
                        .size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            // The group object is its log-type key, for example "2" for position 1.
            return (groupPosition + 1) + "";
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mapLogtype2DiagVieo.get((groupPosition + 1) + "")
                    .get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @SuppressLint("NewApi")
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                headholder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_replay_record_sub, null);
                headholder.tv_replay_more = (TextView) convertView
                        .findViewById(R.id.tv_replay_more);
                headholder.tv_replay_type_info = (TextView) convertView
                        .findViewById(R.id.tv_replay_type_info);
                headholder.tv_replay_type_title = (TextView) convertView
                        .findViewById(R.id.tv_replay_type_title);
                convertView.setTag(headholder);
            } else {
                headholder = (Holder) convertView.getTag();
            }
            String title_online_program = getString(R.string.diagnose_online_programming_title);
            String content_online_program = getString(R.string.replay_online_program_info);
            // Position 0 keeps the default texts; positions 1 to 3 match keys "2" to "4" and the
            // order of the radio buttons.
            if (groupPosition == 1) {
                title_online_program = getString(R.string.replay_set_yet);
                content_online_program = getString(R.string.replay_set_yet_info);
            } else if (groupPosition == 2) {
                title_online_program = getString(R.string.replay_model_change);
                content_online_program = getString(R.string.replay_model_change_info);
            } else if (groupPosition == 3) {
                title_online_program = getString(R.string.replay_init_other);
                content_online_program = getString(R.string.replay_init_other_info);
            }

            headholder.tv_replay_type_title.setText(title_online_program);
            headholder.tv_replay_type_info.setText(content_online_program);

            headholder.tv_replay_more.setText(getString(R.string.btn_more) + ">>");
            // A new listener is set on every bind, so it captures the current groupPosition even
            // on reused rows.
            headholder.tv_replay_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the position back to its key, so position 2 opens log type "3".
                    currLogType = (groupPosition + 1) + "";

                    Bundle bundle = new Bundle();
                    bundle.putString("softPackageId", softPackageId);
                    bundle.putString("log_type", currLogType);
                    // The favorites map is placed as a Serializable extra, together with the
                    // package id and log type, for DiagVideoSubAllFragment.
                    bundle.putSerializable("mapdata", mapBaseID2FavoritesInfo);
                    replaceFragment(DiagVideoSubAllFragment.class.getName(), bundle);
                }
            });
            return convertView;
        }


        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View view, ViewGroup arg4) {

            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.diag_video_select_item, null);
                holder.titleName = (TextView) view.findViewById(R.id.titleName);
                holder.brandYear = (TextView) view.findViewById(R.id.brandYear);
                holder.createTime = (TextView) view.findViewById(R.id.createTime);
                holder.imgPath = (ImageView) view.findViewById(R.id.imgPath);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final DiagVideo diagVideo = (DiagVideo) getChild(groupPosition,
                    childPosition);

            String titleN = diagVideo.getFunction_type();
            holder.titleName.setText(titleN);

            String brandYearT = diagVideo.getCar_brand() + " / "
                    + diagVideo.getCar_mode() + " / " + diagVideo.getCar_year() + " / " + diagVideo.getSys_name_index();
            holder.brandYear.setText(brandYearT);

            // createTime must be a decimal string of seconds, because Long.parseLong throws on
            // anything else; multiplying by 1000 gives the milliseconds that Date expects,
            // formatted in the default time zone.
            long currentShareTime = Long.parseLong(diagVideo.getCreateTime());
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date(currentShareTime * 1000));
            holder.createTime.setText(String.format(getResources().getString(R.string.video_upload_time), time));

            // The activated state of the icon mirrors the favorited flag set by
            // checkDataWithFavoritesData or collectRecordAll.
            holder.imgPath.setActivated(diagVideo.isFavorited());

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A row tap opens StudyReplayActivity with the video's base id and URL.
                    StudyReplayActivity.start(getActivity(), diagVideo.getBase_id(), diagVideo.getBase_url());
                }
            });

            holder.imgPath.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The icon toggles the favorite; collectRecordAll refreshes this adapter
                    // afterwards.
                    collectRecordAll(diagVideo);
                }
            });
            return view;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }
    }

    class ViewHolder {
        ImageView imgPath;
        TextView titleName;
        TextView brandYear;
        TextView createTime;
    }


    // 收藏-RecyclerView
    private class FavoriteDataAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FavoritesViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_favorite_repaly, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // position indexes favoritesList, newest first.
            StudyDiagFavoritesInfo studyDiagFavoritesInfo = (favoritesList.get(position));
            final DiagVideo dataInfo = studyDiagFavoritesInfo.getVideoInfo();
            FavoritesViewHolder favoritesViewHolder = (FavoritesViewHolder) holder;

            favoritesViewHolder.tv_show_year.setText(dataInfo.getCar_year());
            favoritesViewHolder.tv_show_car.setText(dataInfo.getCar_mode());
            favoritesViewHolder.tv_show_sys.setText(dataInfo.getFunction_type());
            // Always activated, because every entry in this list is a favorite.
            favoritesViewHolder.item_favorite.setActivated(true);
            // Both listeners capture the position at bind time; notifyDataSetChanged after each
            // change rebinds the rows with new positions.
            favoritesViewHolder.item_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelCollectByPostionFromFavorite(position);
                }
            });
            favoritesViewHolder.btn_favorites_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickByPostion(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Falls back to 0 for a null Vector, although getFavoritesList already replaces null
            // with an empty one.
            return favoritesList == null ? 0 : favoritesList.size();
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the adapter position.
            return i;
        }
    }

    // 收藏列表的ViewHodler
    static class FavoritesViewHolder extends RecyclerView.ViewHolder {
        LinearLayout btn_favorites_detail;// 点击演示播放按钮
        TextView tv_show_year;// 显示车型年份
        TextView tv_show_car;// 显示车型
        TextView tv_show_sys;// 显示系统
        ImageView item_favorite;// 是否收藏

        public FavoritesViewHolder(View convertView) {
            super(convertView);
            btn_favorites_detail = (LinearLayout) convertView.findViewById(R.id.btn_favorites_detail);
            tv_show_year = (TextView) convertView.findViewById(R.id.tv_show_year);
            tv_show_car = (TextView) convertView.findViewById(R.id.tv_show_car);
            tv_show_sys = (TextView) convertView.findViewById(R.id.tv_show_sys);
            item_favorite = (ImageView) convertView.findViewById(R.id.item_favorites);
        }
    }

    /**
     * radiobutton选择监听
     */
    private View.OnClickListener rbListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String currLogType = "1";
            if (v.getId() == R.id.rb_online_program) {
                currLogType = "1";
            } else if (v.getId() == R.id.rb_set_yat) {
                currLogType = "2";
            } else if (v.getId() == R.id.rb_mode_change) {
                currLogType = "3";
            } else if (v.getId() == R.id.rb_init_other) {
                currLogType = "4";
            }
            if (mapLogtype2StartPos.get(currLogType) != null) {
                replay_ListView.setSelection(mapLogtype2StartPos.get(currLogType));
            }
        }
    };

}
