/*
 * Hosts a single report-related fragment chosen from the intent extras. The keys are checked in
 * order: compare_flag, common_url, systemJson, fromSampleDS and CheckDataForEP, with
 * ReportShowFragment as the default. A systemJson string is first parsed into system-status beans
 * and extra flags for ReportShowFragment. Key presses and activity results go first to listeners
 * that fragments register. startReportShowActivity also stores a static DiagnoseDataBusinessUtil,
 * which onKeyDown uses to send a feedback message when the Flag extra is "ADASResult". When
 * Tools.isMM3 is true, the session is disabled in onCreate and shown again in onDestroy.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDataBusinessUtil;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.EmissionCheckResultFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.ShareSampleDSFragmentInDiag;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeCompareSelectFragment;
import com.renvenix.x431pro.activity.golo.listenter.InfaceFragmentParent;
import com.renvenix.x431pro.activity.golo.listenter.OnActivityResultListenter;
import com.renvenix.x431pro.common.FragmentKeyDownListener;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportShowActivity extends BaseActivity implements
        FragmentKeyDownListener, InfaceFragmentParent {
    private FragmentKeyDownListener.OnFragmentKeyDownListener onFragmentKeyDownListener = null;
    private BaseFragment baseFragment;
    /**
     * When set, this listener takes every activity result instead of the superclass.
     */
    private OnActivityResultListenter onActivityResultListenter = null;
    @Override
    public void setOnFragmentResultListenter(OnActivityResultListenter onActivityResultListenter) {
        this.onActivityResultListenter = onActivityResultListenter;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(Tools.isMM3(this))
        {
            showSession();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_remotediag);
        if(Tools.isMM3(this))
        {
            disableSession();
        }
        // With no extras at all, no fragment is added and the container stays empty.
        Bundle extras = getIntent().getExtras();
        //车系对比选择车系页面
        if (extras != null) {
           if(extras.containsKey("compare_flag")){
                // This branch passes the extras through setBundle, while the other branches use
                // setArguments.
                baseFragment = new SystemStatusCodeCompareSelectFragment();
                baseFragment.setBundle(extras);
                getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, baseFragment, "ReportShow").commit();
            } else if(extras.containsKey("common_url")){
                String url = extras.getString("common_url");
                // Copies the URL under "urlkey". The fragment class comes from the "fragmentName"
                // extra and is added through deleteAndAddFragment.
                extras.putString("urlkey", url);
                deleteAndAddFragment(extras.getString("fragmentName"), extras, false);
                if(GDApplication.isPadXPro()){
                    setTitle("");
                }else {
                    setHeadVisibility(View.GONE);
                }
            }else if(extras.containsKey("systemJson")){
                // The parsed ArrayList is Serializable, so it can travel in the Bundle. The fixed
                // values that follow set up ReportShowFragment for this JSON-built report. The
                // date is stamped at open time.
                extras.putSerializable("SystemStatus",
                        getBasicSystemStatusBeans(extras.getString("systemJson")));
                extras.putBoolean("CommonFaultCode", true);
                extras.putString("Flag", "SystemStatus");
                extras.putString("fileName", "");
                extras.putBoolean("isWebTechReport", true);
                extras.putString("date", DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS));
                baseFragment = new ReportShowFragment();
                baseFragment.setArguments(extras);
                getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, baseFragment, "ReportShow").commit();
            }else if(extras.containsKey("fromSampleDS")){
                baseFragment = new ShareSampleDSFragmentInDiag();
                baseFragment.setArguments(extras);
                // Added under tag "SampleDS"; every other branch uses "ReportShow".
                getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, baseFragment, "SampleDS").commit();
            }else if(extras.containsKey("CheckDataForEP")){
                baseFragment =new EmissionCheckResultFragment();
                baseFragment.setArguments(extras);
                getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, baseFragment, "ReportShow").commit();
            } else {
                baseFragment = new ReportShowFragment();
                baseFragment.setArguments(extras);
                getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, baseFragment, "ReportShow").commit();
            }
        }
    }

    @Override
    public void setOnFragmentKeyDownListener(
            OnFragmentKeyDownListener listener) {
        onFragmentKeyDownListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onFragmentKeyDownListener != null) {
            if (onFragmentKeyDownListener.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        // Runs for any key the fragment did not consume, not only Back, and only when a business
        // util was handed over by startReportShowActivity.
        if ((diagnoseDataBusinessUtil!=null)&& "ADASResult".equals(getIntent().getStringExtra("Flag"))){
            diagnoseDataBusinessUtil.SendByteDataFeedbackMessage("66", new byte[]{0});
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isDestoryOnFinish() {
        return true;
    }


    /**
     * Static, so it is shared by all instances. It is set after startActivity returns, which is
     * before the new activity can receive keys.
     */
    public static DiagnoseDataBusinessUtil diagnoseDataBusinessUtil;

    /**
     * Expects a JSON array of objects, each with a "system" name and a "dtcs" array of objects
     * holding id, code, fault_description, status and help. Example: one object with system "ABS"
     * and one dtc whose code is "C0035" yields one system whose only fault has title "C0035". A
     * missing key or malformed JSON throws JSONException, which stops parsing. The systems
     * completed so far are returned, and the one in progress is dropped.
     */
    private ArrayList<BasicSystemStatusBean> getBasicSystemStatusBeans(String systemStatusJson){
        ArrayList<BasicSystemStatusBean> systemStatusBeans=new ArrayList<>();
        try {
            JSONArray systemObj=new JSONArray(systemStatusJson);
            for (int i = 0; i < systemObj.length(); i++) {
                JSONObject jsonObject = systemObj.getJSONObject(i);
                BasicSystemStatusBean basicSystemStatusBean=new BasicSystemStatusBean();
                basicSystemStatusBean.setSystemName(jsonObject.getString("system"));
                JSONArray faultCodeArray=jsonObject.getJSONArray("dtcs");
                ArrayList<BasicFaultCodeBean> faultCodeBeans=new ArrayList<>();
                for (int j = 0; j < faultCodeArray.length(); j++) {
                    JSONObject faultCodeJson = faultCodeArray.getJSONObject(j);
                    BasicFaultCodeBean basicFaultCodeBean=new BasicFaultCodeBean();
                    basicFaultCodeBean.setId(faultCodeJson.getString("id"));
                    basicFaultCodeBean.setTitle(faultCodeJson.getString("code"));
                    basicFaultCodeBean.setContext(faultCodeJson.getString("fault_description"));
                    basicFaultCodeBean.setStatus(faultCodeJson.getString("status"));
                    basicFaultCodeBean.setHelp(faultCodeJson.getString("help"));
                    faultCodeBeans.add(basicFaultCodeBean);
                    // The same list is set again on every pass. A system with an empty "dtcs"
                    // array never gets a list set.
                    basicSystemStatusBean.setSystemFaultCodeBean(faultCodeBeans);
                }
                systemStatusBeans.add(basicSystemStatusBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return systemStatusBeans;
    }
    public static void startReportShowActivity(Activity context, Bundle bundle,
                                               DiagnoseDataBusinessUtil businessUtil) {
        Intent intent = new Intent(context, ReportShowActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        diagnoseDataBusinessUtil = businessUtil;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the registered fragment listener instead of super, so super is not called
        // while a listener is set.
        if (onActivityResultListenter != null) {
            onActivityResultListenter.onFragmentResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void removeListener(long pMsgType) {

    }
}
