/*
 * Shows the learning menu with four entries and a notice banner. Every resume starts two server
 * requests on a new thread, and their results are handled on the main thread. The first decides
 * whether the feedback red dot is shown and stores that as "adas_feedback_red" for
 * LearnFeedBackActivity. The second counts notices across all bulletin days to show or hide the
 * banner. Subscriptions are gathered in one container and cleared on pause. Three entries only act
 * after a login check, and tapping the banner opens BulletinBoardActivity with the last fetched
 * notice list.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.logic.StatisticLogic;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.module.upgrade.action.SoftAction;
import com.renvenix.x431pro.module.upgrade.model.BulletinDay;
import com.renvenix.x431pro.module.upgrade.model.BulletinNoticeResult;
import com.renvenix.x431pro.utils.Tools;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LearnModeSelectFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout simulation_diagnosis_learning, operation_playback_learning, learning_feedback, maintance_lib;
    private RelativeLayout new_area;
    private ImageView red, close;
    private SoftAction softAction;
    private TextView notify;
    /**
     * Last successful notice result; it stays null until one arrives and is passed as-is to the
     * bulletin board when the banner is tapped.
     */
    private ArrayList<BulletinDay> bulletinDays;
    /**
     * Reused across resumes: clear() disposes the current requests but, unlike dispose(), lets
     * later requests be added.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.learn_mode_select, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.home_learn);
        // initView runs before the first onResume, so softAction and the views exist before either
        // request callback touches them.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests can change the banner's visibility, so the one that answers last decides
        // it. For example, code 10000 here shows the banner, but a notice count of 0 arriving
        // afterwards hides it again.
        isAnswner();
        getNoticeList();
    }

    @Override
    public void onPause() {
        // Pending requests are cancelled here; onResume starts them again.
        disposables.clear();
        super.onPause();
    }

    /**
     * Binds the views from the inflated content view, registers this fragment as the click
     * listener, and creates the SoftAction used by both requests.
     */
    private void initView () {
        softAction = new SoftAction(mContext);
        new_area = mContentView.findViewById(R.id.new_area);
        new_area.setOnClickListener(this);
        red = mContentView.findViewById(R.id.red);
        close = mContentView.findViewById(R.id.close);
        close.setOnClickListener(this);
        simulation_diagnosis_learning = mContentView.findViewById(R.id.simulation_diagnosis_learning);
        simulation_diagnosis_learning.setOnClickListener(this);
        operation_playback_learning = mContentView.findViewById(R.id.operation_playback_learning);
        operation_playback_learning.setOnClickListener(this);
        learning_feedback = mContentView.findViewById(R.id.learning_feedback);
        learning_feedback.setOnClickListener(this);
        maintance_lib = mContentView.findViewById(R.id.maintance_lib);
        maintance_lib.setOnClickListener(this);
        notify = mContentView.findViewById(R.id.notify);
    }

    /**
     * Shows the banner and red dot only when the response code is 10000. A null response, any
     * other code or an error stores false instead, and the views are then left unchanged.
     */
    private void isAnswner() {
        softAction.isAnswner()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseResponse s) {
                        if (s != null && s.getCode() == 10000) {
                            new_area.setVisibility(View.VISIBLE);
                            red.setVisibility(View.VISIBLE);
                            // Read by LearnFeedBackActivity when it is created to decide whether
                            // its record tab shows the red dot.
                            PreferencesManager.getInstance(mContext).put("adas_feedback_red", true);
                        } else {
                            PreferencesManager.getInstance(mContext).put("adas_feedback_red", false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        PreferencesManager.getInstance(mContext).put("adas_feedback_red", false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces bulletinDays with each successful response and sums the notices of every day. A
     * null response, a code other than 10000, an error or a total of zero hides the banner.
     */
    private void getNoticeList() {
        softAction.getNoticeList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BulletinNoticeResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BulletinNoticeResult s) {
                        if (s != null && s.getCode() == 10000) {
                            bulletinDays = s.getBulletinDayList();
                            // The inner loop only adds each day's notice-list size; for example,
                            // days holding 3 and 1 notices give 4.
                            int count = 0;
                            for (int i = 0; i < bulletinDays.size(); i++) {
                                for (int j = 0; j < bulletinDays.get(i).getNoticeList().size(); j++) {
                                    count++;
                                }
                            }
                            if (count > 0) {
                                new_area.setVisibility(View.VISIBLE);
                                // The total appears as the banner's badge text.
                                notify.setText(String.valueOf(count));
                            } else {
                                new_area.setVisibility(View.GONE);
                            }
                        } else {
                            new_area.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        new_area.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.simulation_diagnosis_learning) {
            Bundle bundle = new Bundle();
            // Opens the same fragment as the playback entry below; only the bundle key differs
            // ("learn" here, "playback" there).
            bundle.putString("learn", "learn");
            replaceFragment(CarIconFragmentForAll.class.getName(), bundle);
        } else if (id == R.id.operation_playback_learning) {
            // When isLogin returns false, nothing is opened from this handler.
            if (LoginTools.isLogin(mContext,4)) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("playback", "playback");
                replaceFragment(CarIconFragmentForAll.class.getName(), bundle1);
            }
        } else if (id == R.id.learning_feedback) {
            if (LoginTools.isLogin(mContext,4)) {
                Intent intent = new Intent();
                intent.setClass(mContext, LearnFeedBackActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.maintance_lib) {
            if (LoginTools.isLogin(mContext,4)) {
                //跳转维修资料
                RepairInfoActivity.start(getActivity());
                // Records a use of the repair-information entry against the device serial number.
                StatisticLogic.getInstance().mainUse(Tools.getAISerialNumber(mContext),"维修资料");
            }
        } else if (id == R.id.close) {
            // Hides the banner only until the next resume, when the requests run again and may
            // show it.
            new_area.setVisibility(View.GONE);
        } else if (id == R.id.new_area) {
            Intent intent = new Intent();
            intent.setClass(mContext, BulletinBoardActivity.class);
            // May be null when no successful notice response has arrived yet.
            intent.putParcelableArrayListExtra("list", bulletinDays);
            startActivity(intent);
        }
    }
}
