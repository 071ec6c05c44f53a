/*
 * Shows an emission diagnosis result in three switchable panels (basic values, readiness entries
 * and fault codes) and keeps them refreshed from the diagnose callback. The info object comes from
 * the arguments or getBundle in onAttach. initView then fills the views and adapters, registers
 * this fragment as the data-update listener and sends an "82" feedback message. Each later update
 * redraws only while the fragment is resumed, then replies with "82". The reply's last byte is
 * 0x01 once after the report button was pressed, and 0x02 otherwise. Views are looked up through
 * the activity, so they are usable only after onActivityCreated.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.AustraDeatilAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.AustraFreezeAdapter;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.module.diagnose.model.ADILIEmissionDiagnoseInfo;

public class AustraDeatilFragment extends BaseDiagnoseFragment {
    @SuppressWarnings("unused")
    private static final String tag = AustraDeatilFragment.class.getSimpleName();
    private Context mContext;
    private ADILIEmissionDiagnoseInfo mDiagnoseInfo;
    private AustraDeatilAdapter mAustraDeatilAdapter;
    private AustraFreezeAdapter mAustraFreezeAdapter;
    /**
     * Set by bottom button code 0 and cleared by the next data update; it picks the last byte of
     * that update's feedback.
     */
    private boolean bOnkeyDown = false;
    /**
     * True only between onResume and onPause. Updates that arrive outside that window leave the
     * views unchanged but still send feedback.
     */
    private boolean mUpdate;
    private TextView mVin;
    private TextView mVeh;
    private TextView mSpeed;
    private TextView mState;
    private ListView mReadnessLv;
    private ListView mFaultCodeLv;
    private TextView mBaseTv;
    private TextView mReadnessTv;
    private TextView mFaultcodeTv;
    private LinearLayout mBaseVaule;
    private LinearLayout mReadnessVaule;
    private LinearLayout mFaultCodeVaule;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // Falls back to getBundle when the fragment was created without arguments.
        if (bundle == null) {
            bundle = getBundle();
        }
        if (bundle != null) {
            mDiagnoseInfo = (ADILIEmissionDiagnoseInfo) bundle.getSerializable("diagnoseInfo");
        }
    }

    @Override
    public void updateAustraDeatilFragmentData(ADILIEmissionDiagnoseInfo diagnoseInfo) {
        // The views and adapters used here are assigned only in initView's branch for existing
        // info. That same branch is where this fragment registers as the update listener.
        if (diagnoseInfo != null && mUpdate) {
            mDiagnoseInfo = diagnoseInfo;
            mSpeed.setText(diagnoseInfo.getSpeed());
            mState.setText(mDiagnoseInfo.getMilLampStatus());
            updateNumber();
            mAustraFreezeAdapter.setData(mDiagnoseInfo.getFaultCodeInfoList());
            mAustraFreezeAdapter.notifyDataSetChanged();
            mAustraDeatilAdapter.setData(mDiagnoseInfo.getAbbreviationList());
            mAustraDeatilAdapter.notifyDataSetChanged();
        }
        // Feedback is sent whether or not the views were refreshed. Only the first update after a
        // report press gets 0x01; every other update gets 0x02.
        if (bOnkeyDown) {
            bOnkeyDown = false;
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x01});
        } else {
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x02});
        }
    }

    /**
     * update Number of readiness and fault code
     */
    private void updateNumber() {
        // Looks up both counters in the activity on every call and shows each label followed by
        // the list size. For example, three readiness entries give "<label>(3)". Both lists must
        // be non-null.
        TextView mReadNess = (TextView) getActivity().findViewById(R.id.dg_readmess_sum);
        mReadNess.setText(mContext.getResources().getString(R.string.str_im_readness) + "(" + mDiagnoseInfo.getAbbreviationList().size() + ")");

        TextView mFaultCode = (TextView) getActivity().findViewById(R.id.dg_faultcode_sum);
        mFaultCode.setText(mContext.getResources().getString(R.string.str_falut_code) + "(" + mDiagnoseInfo.getFaultCodeInfoList().size() + ")");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is set before initView because updateNumber and the adapters read it.
        mContext = getActivity();
        setTitle(R.string.str_obd_diagnostic);
        initView();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_austria_diagnose, container, false);
    }

    private void initView() {
        Activity activity = getActivity();
        mBaseTv = (TextView) activity.findViewById(R.id.dg_base);
        mBaseTv.setOnClickListener(mClickListerner);
        // The basic-values tab starts highlighted, matching the panel the layout shows first.
        mBaseTv.setBackgroundColor(getActivity().getResources().getColor(R.color.select_text_color));

        mReadnessTv = (TextView) activity.findViewById(R.id.dg_readness);
        mReadnessTv.setOnClickListener(mClickListerner);

        mFaultcodeTv = (TextView) activity.findViewById(R.id.dg_faultcode);
        mFaultcodeTv.setOnClickListener(mClickListerner);

        mBaseVaule = (LinearLayout) activity.findViewById(R.id.layout_basic_value);
        mReadnessVaule = (LinearLayout) activity.findViewById(R.id.layout_readness);
        mFaultCodeVaule = (LinearLayout) activity.findViewById(R.id.layout_fault_code);

        mReadnessLv = (ListView) activity.findViewById(R.id.lv_readness);
        mFaultCodeLv = (ListView) activity.findViewById(R.id.lv_fault_code);

        // Only one right-bottom button is created, the report button; rightBottomClickEvent treats
        // code 0 as its press.
        initBottomView(new String[]{}, new int[]{R.string.btn_report});
        // Without info, an empty object is created, but no views are filled, no adapters are
        // attached, no listener is registered and no feedback is sent.
        if (mDiagnoseInfo == null) {
            mDiagnoseInfo = new ADILIEmissionDiagnoseInfo();
        } else {
            mVin = (TextView) activity.findViewById(R.id.dg_base_vin_value);
            mVin.setText(mDiagnoseInfo.getVin());
            mVeh = (TextView) activity.findViewById(R.id.dg_base_veh_value);
            mVeh.setText(mDiagnoseInfo.getProtocalType());
            mSpeed = (TextView) activity.findViewById(R.id.dg_base_speed_value);
            mSpeed.setText(mDiagnoseInfo.getSpeed());
            mState = (TextView) activity.findViewById(R.id.dg_base_state_value);
            mState.setText(mDiagnoseInfo.getMilLampStatus());

            updateNumber();
            mAustraDeatilAdapter = new AustraDeatilAdapter(mContext);
            mAustraDeatilAdapter.setData(mDiagnoseInfo.getAbbreviationList());
            mReadnessLv.setAdapter(mAustraDeatilAdapter);

            mAustraFreezeAdapter = new AustraFreezeAdapter(mContext);
            mAustraFreezeAdapter.setData(mDiagnoseInfo.getFaultCodeInfoList());
            mFaultCodeLv.setAdapter(mAustraFreezeAdapter);

            // Registers for data updates, then sends the initial "82" feedback ending in 0x02.
            getCallBack().setOnDataUpdateListener(this);
            getCallBack().SendByteDataFeedbackMessage("82", new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x01, (byte) 0x02});
        }
    }

    /**
     * Makes exactly one panel visible and highlights its tab while the other two turn white.
     * Clicks on other ids change nothing.
     */
    View.OnClickListener mClickListerner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Resources res = getActivity().getResources();
            int id = v.getId();
            if (id == R.id.dg_base) {
                mBaseVaule.setVisibility(View.VISIBLE);
                mReadnessVaule.setVisibility(View.GONE);
                mFaultCodeVaule.setVisibility(View.GONE);
                mBaseTv.setBackgroundColor(res.getColor(R.color.select_text_color));
                mReadnessTv.setBackgroundColor(Color.WHITE);
                mFaultcodeTv.setBackgroundColor(Color.WHITE);
            } else if (id == R.id.dg_readness) {
                mBaseVaule.setVisibility(View.GONE);
                mReadnessVaule.setVisibility(View.VISIBLE);
                mFaultCodeVaule.setVisibility(View.GONE);
                mBaseTv.setBackgroundColor(Color.WHITE);
                mReadnessTv.setBackgroundColor(res.getColor(R.color.select_text_color));
                mFaultcodeTv.setBackgroundColor(Color.WHITE);
            } else if (id == R.id.dg_faultcode) {
                mBaseVaule.setVisibility(View.GONE);
                mReadnessVaule.setVisibility(View.GONE);
                mFaultCodeVaule.setVisibility(View.VISIBLE);
                mBaseTv.setBackgroundColor(Color.WHITE);
                mReadnessTv.setBackgroundColor(Color.WHITE);
                mFaultcodeTv.setBackgroundColor(res.getColor(R.color.select_text_color));
            }
        }
    };

    @Override
    public void rightBottomClickEvent(int buttonCode, View view) {
        super.rightBottomClickEvent(buttonCode, view);
        // Only records the press; the feedback reflecting it goes out with the next data update.
        if (buttonCode == 0) {
            bOnkeyDown = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mUpdate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mUpdate = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the diagnosis through the callback with 0 and consumes the key, so the
        // default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getCallBack().exitDiagnoseRunning(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean hasPrintInfo() {
        return false;
    }
}
