/*
 * Lists the diagnostic software packages whose authorisation is expiring or has expired, and lets
 * the user postpone payment. onActivityCreated reads the response and the two flags from the
 * fragment arguments. initData filters the package list into an adapter, and initView binds the
 * message, list and buttons from the host activity's view tree. Choosing "pay later" sends an
 * expired or expiring refusal broadcast and closes the host activity.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.pay.adapter.ExpriedSoftAdapter;
import com.renvenix.x431pro.module.upgrade.model.LatestDiagSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.X431PadDtoSoft;
import com.renvenix.x431pro.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 授权软件到期时，显示到期的软件列表
 */

public class ExpiredSoftFragment extends BaseFragment implements View.OnClickListener {

    private LatestDiagSoftsResponse latestDiagSoftsResponse;
    private List<X431PadDtoSoft> x431PadSoftList;
    private boolean isExpiring;//软件是否即将到期
    private boolean isExpired;//软件已经到期
    private ExpriedSoftAdapter expriedSoftAdapter;
    private TextView tv_tips_message;
    private Button btn_pay_now;
    private Button btn_pay_latter;
    private ListView list_soft;



    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_expired_soft, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The argument keys "LatestDiagSoftsResponse", "Expiring" and "Expired" must match those
        // the caller puts in the bundle; missing arguments leave both flags false and no response.
        Bundle bundle = getArguments();
        if(bundle != null){
            latestDiagSoftsResponse = (LatestDiagSoftsResponse) bundle.getSerializable("LatestDiagSoftsResponse");
            isExpiring = bundle.getBoolean("Expiring",false);
            isExpired = bundle.getBoolean("Expired",false);
        }else{
            isExpiring= false;
            isExpired= false;
            latestDiagSoftsResponse = null;
        }
        // initData must run first because initView hands the adapter it creates to the ListView.
        initData();
        initView();
    }


    /**
     * Copies the response's package list, dropping excluded IDs; with no response, x431PadSoftList
     * stays null and the adapter receives null.
     */
    private void initData() {
        if (latestDiagSoftsResponse != null) {
            List<X431PadDtoSoft> tempX431PadSoftList = latestDiagSoftsResponse.getX431PadSoftList();
            x431PadSoftList = new ArrayList<>();
            if (tempX431PadSoftList != null && tempX431PadSoftList.size() > 0) {
                for (X431PadDtoSoft tempX431PadDtoSoft : tempX431PadSoftList) {
                    String softPackageId = tempX431PadDtoSoft.getSoftPackageID();
                    // Packages with these IDs are never shown; matching ignores case.
                    if(softPackageId.equalsIgnoreCase("DEMO") || softPackageId.equalsIgnoreCase("HD_DEMO") || softPackageId.equalsIgnoreCase("EOBD2") || softPackageId.equalsIgnoreCase("AUTOSEARCH"))
                        continue;
                    // The second exclusion depends on the project: if isPADIIICHERYProject is
                    // true, EXEED and COWINZY are dropped; otherwise, only when isPADIIIEXEED is
                    // true, JETOUR, KARRY, QIRUI, QIRUIXNYZY, QRWHZY, RELY and RIICH are dropped.
                    // For example, a "karry" package is skipped on an EXEED project but kept on a
                    // CHERY one.
                    if (Tools.isPADIIICHERYProject(mContext) ? (softPackageId.equalsIgnoreCase("EXEED") || softPackageId.equalsIgnoreCase("COWINZY"))
                            : (Tools.isPADIIIEXEED(mContext) && (softPackageId.equalsIgnoreCase("JETOUR") || softPackageId.equalsIgnoreCase("KARRY") || softPackageId.equalsIgnoreCase("QIRUI")
                            || softPackageId.equalsIgnoreCase("QIRUIXNYZY") || softPackageId.equalsIgnoreCase("QRWHZY")|| softPackageId.equalsIgnoreCase("RELY")|| softPackageId.equalsIgnoreCase("RIICH"))))
                        continue;
                    x431PadSoftList.add(tempX431PadDtoSoft);
                }
            }
        }
        // The adapter is built empty and then filled with the filtered list.
        expriedSoftAdapter = new ExpriedSoftAdapter(mContext, null, null);
        expriedSoftAdapter.updateListView(x431PadSoftList);
    }

    private void initView() {
        // Views are looked up through the host activity, which works because by onActivityCreated
        // this fragment's inflated layout is attached to the activity's hierarchy.
        tv_tips_message = getActivity().findViewById(R.id.tv_tips_message);
        // Only isExpired selects the expired text; every other case, including both flags false,
        // shows the expiring text, with the app name substituted into either string.
        if(isExpired){
            tv_tips_message.setText(String.format(getString(R.string.soft_expired),getString(R.string.app_name)));
        }else{
            tv_tips_message.setText(String.format(getString(R.string.soft_expiring2),getString(R.string.app_name)));
        }
        list_soft = getActivity().findViewById(R.id.list_soft);
        list_soft.setAdapter(expriedSoftAdapter);
        btn_pay_now = getActivity().findViewById(R.id.btn_pay_now);
        btn_pay_now.setOnClickListener(this);
        btn_pay_latter = getActivity().findViewById(R.id.btn_pay_latter);
        btn_pay_latter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the "pay later" button is handled here; clicks from other views fall through with
        // no action.
        if(v.getId() == R.id.btn_pay_latter){
            //告知即将到期的activity 暂不需要升级，直接关闭
            if(isExpired){
                // Uses the same action the countdown screen sends on timeout, so one receiver
                // handles both cases.
                Intent intent = new Intent("pay_refused_Expired");
                mContext.sendBroadcast(intent);
            }else {
                Intent intent = new Intent("pay_refused_Expiring");
                mContext.sendBroadcast(intent);
            }
            // Closes the host activity rather than only removing this fragment.
            getActivity().finish();
        }
    }
}
