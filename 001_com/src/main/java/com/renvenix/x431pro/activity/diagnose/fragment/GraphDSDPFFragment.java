package com.renvenix.x431pro.activity.diagnose.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefDataStreamBean;
import com.renvenix.diagnosemodule.bean.SDefDSData.BasicDefGrapDS;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.utils.GraphDSUtils;
import com.renvenix.x431.diag.databinding.DiagFragmentGraphDsDpfBinding;
import com.renvenix.x431pro.activity.diagnose.adapter.DPFInfoAdapter;

import java.util.ArrayList;

/**
 * The engine's graph page of the diesel particulate filter (graph data stream menu 0x98, type UI_HDDPF), as
 * GraphDSUtils parses it: the title, the explanation, the filter picture with each stream's value at its place
 * (pos_hor / pos_vtc, in percent of the picture), the condition streams as a list, the certification timer
 * (timer_ctrl: clear, pause, start) and the engine's buttons. A button click or the back key is answered to the
 * engine with the next value update (GraphDSUtils.setSelbtind / setBackBtnClick).
 */
public class GraphDSDPFFragment extends BaseDiagnoseFragment implements OnDiagnoseDataListener {

    DiagFragmentGraphDsDpfBinding vb;
    /** Start of the running timer, moved forward by the paused time so that the shown time goes on from there. */
    long mStartTime;
    private long mPausedTime = 0;
    private boolean mTimerRunning = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GraphDSUtils mGraphDS = GraphDSUtils.getInstance();
    private final DPFInfoAdapter mCondAdapter = new DPFInfoAdapter();
    private final ArrayList<BasicButtonBean> mButtons = new ArrayList<>();
    private int mImgWidth = 0;
    private int mImgHeight = 0;

    private final Runnable mTick = new Runnable() {
        private final Runnable show = new TimerTickRunnable(GraphDSDPFFragment.this);

        @Override
        public void run() {
            show.run();
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vb = DiagFragmentGraphDsDpfBinding.inflate(inflater, container, false);
        vb.rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        vb.rv.setAdapter(mCondAdapter);
        vb.tvTime.setText(GraphDSUtils.TIMER_DEFAULT);
        vb.graphDsGif.getViewTreeObserver().addOnGlobalLayoutListener(new DpfGlobalLayoutListener(this));
        mGraphDS.setCallbackListener(this);
        updateDPFDSInfo();
        return vb.getRoot();
    }

    @Override
    public String getMainTitle() {
        return mGraphDS.getGraphDsTitle();
    }

    /** GraphDSUtils parsed a page or an update (on the engine's thread). */
    @Override
    public void ShowGrapDsData() {
        mHandler.post(this::updateDPFDSInfo);
    }

    @Override
    public void updateDPFDSInfo() {
        if (vb == null) {
            return;
        }
        vb.tvInfo.setText(mGraphDS.getStrInfo());
        vb.tvConTlt.setText(mGraphDS.getCondTitle());
        vb.tvConTxt.setText(mGraphDS.getCondTxt());
        if (!TextUtils.isEmpty(mGraphDS.getGifPath())) {
            vb.graphDsGif.setImageBitmap(BitmapFactory.decodeFile(mGraphDS.getGifPath()));
        }
        mCondAdapter.setList(new ArrayList<>(mGraphDS.getArrCondDs()));
        if (mImgWidth > 0) {
            initDSInfoInImg(mImgWidth, mImgHeight);
        }
        mButtons.clear();
        mButtons.addAll(mGraphDS.getArrBtn());
        resetBottomRightMenu(0, mButtons);
        updateTimer(mGraphDS.getTimerCtrl());
    }

    /** Puts each stream's value (with its unit) over the picture, at its place in percent of the picture's size. */
    void initDSInfoInImg(int width, int height) {
        mImgWidth = width;
        mImgHeight = height;
        RelativeLayout layer = vb.rlDsGif;
        layer.removeAllViews();
        for (BasicDefDataStreamBean item : mGraphDS.getArrDs()) {
            if (!(item instanceof BasicDefGrapDS)) {
                continue;
            }
            BasicDefGrapDS ds = (BasicDefGrapDS) item;
            BasicDataStreamBean shown = ds.toDataStreamBean();
            shown.doConversion();
            TextView value = new TextView(getActivity());
            value.setText(shown.getValue() + " " + shown.getUnit());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = width * ds.getPos_hor() / 100;
            lp.topMargin = height * ds.getPos_vtc() / 100;
            layer.addView(value, lp);
        }
    }

    private void updateTimer(int timerCtrl) {
        if (timerCtrl == GraphDSUtils.TIMER_START && !mTimerRunning) {
            mStartTime = System.currentTimeMillis() - mPausedTime;
            mTimerRunning = true;
            new TimerTickRunnable(this).run();
            mHandler.postDelayed(mTick, 1000);
        } else if (timerCtrl == GraphDSUtils.TIMER_PAUSE && mTimerRunning) {
            mHandler.removeCallbacks(mTick);
            mTimerRunning = false;
            mPausedTime = System.currentTimeMillis() - mStartTime;
        } else if (timerCtrl == GraphDSUtils.TIMER_CLEAR) {
            mHandler.removeCallbacks(mTick);
            mTimerRunning = false;
            mPausedTime = 0;
            vb.tvTime.setText(GraphDSUtils.TIMER_DEFAULT);
        }
    }

    @Override
    public void rightBottomClickEvent(int clickIndex, View v) {
        if (clickIndex >= 0 && clickIndex < mButtons.size() && isOnClickable()) {
            mGraphDS.setSelbtind(Integer.parseInt(mButtons.get(clickIndex).getCommand()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mGraphDS.setBackBtnClick(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        mGraphDS.setCallbackListener(null);
        mHandler.removeCallbacks(mTick);
        mTimerRunning = false;
        super.onDestroyView();
        vb = null;
    }
}
