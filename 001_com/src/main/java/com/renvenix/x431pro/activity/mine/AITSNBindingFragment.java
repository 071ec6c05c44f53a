/*
 * Lets a logged-in user bind an AIT device by serial number. It fills a language dropdown from one
 * string array and keeps a parallel English array for the value that gets sent. On click it checks
 * the language, a 12-character serial and a verification code, then issues a binding request keyed
 * by request id. A successful binding (code 0) clears the captured input, sets a preference flag
 * and issues a second request for the bound devices. When that request succeeds, the screen leaves
 * through the back stack or opens the equipment fragment. Both requests end in onSuccess or
 * onFailure, and each of those closes the loading dialog first.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.module.cloud.model.CloudBaseResponse;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.util.ArrayList;

/**
 * AIT 序列号绑定 界面
 *
 */
public class AITSNBindingFragment extends BaseFragment implements View.OnClickListener {

    private View mSNView;
    /**
     * 选择语言
     */
    private ListDropDownEditText      edit_select_language;
    /**
     * 序列号
     */
    private ClearEditText             edit_ait_sn;
    /**
     * 验证码
     */
    private ClearEditText             edit_verification_code;
    /**
     * 绑定按钮
     */
    private Button                    btn_binging_sn;

    /**
     * Request ids are passed to request() and matched in doInBackground, onSuccess and onFailure.
     * REQ_AIT_SN fetches the bound devices and REQ_AIT_SN_BINDING sends the binding.
     */
    private final int REQ_AIT_SN         = 38418;
    private final int REQ_AIT_SN_BINDING = 38419;
    private CloudAction mCloudAction;

    private PreferencesManager preferManager;
    /**
     * 用户语言类型
     */
    private ArrayList<String> mLanguageList  = new ArrayList<String>();
    /**
     * Holds the language values that are sent, looked up by the dropdown's selected index into
     * this list. The two string arrays must keep the same length and order, or a wrong entry is
     * sent or the lookup goes out of range.
     */
    private ArrayList<String> mLanguageList_en = new ArrayList<String>();

    /**
     * 用户ID
     */
    private String            mCurrenUserID  = "";
    /**
     * 绑定相关信息
     */
    private String            mAITLanguage, mAITSerialNumber, mAITVerifyCode;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSNView = inflater.inflate(R.layout.mine_ait_bind, container, false);
        return mSNView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialised only once; onSuccess later uses it to store the refresh flag.
        if (preferManager == null) {
            preferManager = PreferencesManager.getInstance(mContext);
        }
        //初始化当前用户ID
        mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
        edit_select_language = (ListDropDownEditText) mSNView.findViewById(R.id.edit_select_language);
        edit_ait_sn = (ClearEditText) mSNView.findViewById(R.id.edit_ait_sn);
        edit_verification_code = (ClearEditText) mSNView.findViewById(R.id.edit_verification_code);
        btn_binging_sn = (Button) mSNView.findViewById(R.id.btn_binging_sn);
        btn_binging_sn.setOnClickListener(this);
        mCloudAction = new CloudAction(mContext);
        edit_select_language.setView(edit_select_language);
        String[] language_array = mContext.getResources().getStringArray(R.array.ait_language_array);
        if (language_array != null) {
            for (String language : language_array) {
                mLanguageList.add(language);
            }
        }
        String[] language_en_array = mContext.getResources().getStringArray(R.array.ait_language_en_array);
        if (language_en_array != null) {
            for (String language : language_en_array) {
                mLanguageList_en.add(language);
            }
        }

        // Only the display list goes into the dropdown; onClick uses its selected position to
        // index mLanguageList_en.
        edit_select_language.setList(mLanguageList);

    }

    /**
     * Resets only the captured request fields, not the text in the edit boxes, so a stale binding
     * cannot be resent from these fields.
     */
    private void clearInputMessage() {
        mAITLanguage = "";
        mAITSerialNumber = "";
        mAITVerifyCode = "";

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_binging_sn) {
            // 防止重复点击
            if (MyTools.isFastClick(2000L, 37250)) {
                return;
            }
            // 判断用户是否登陆
            if(!LoginTools.isLogin(mContext, 1)) {
                return;
            }
            // A position of -1 means no language has been picked yet.
            if (edit_select_language.getSelectItemPostion() == -1) {
                NToast.shortToast(mContext, R.string.ait_input_language_tip);
                return;
            }

            // For example, picking the third display entry (position 2) sends the third English
            // entry.
            String language_string = mLanguageList_en.get(edit_select_language.getSelectItemPostion());

            String aitsn = edit_ait_sn.getText().toString();
            // The serial must be exactly 12 characters long, so entries of 11 or 13 characters
            // show the tip and stop here.
            if (TextUtils.isEmpty(aitsn) || aitsn.length() != 12) {
                NToast.shortToast(mContext, R.string.ait_intput_sn_tip);
                return;
            }
            String verification_code = edit_verification_code.getText().toString();
            if (TextUtils.isEmpty(verification_code)) {
                NToast.shortToast(mContext, R.string.ait_input_verification_code_tip);
                return;
            }
            if (!LoginTools.isLogin(mContext, 1)) {
                return;
            }
            // 记录输入内容
            mAITLanguage = language_string;
            mAITSerialNumber = aitsn;
            mAITVerifyCode = verification_code;
            // The dialog stays open until onSuccess or onFailure dismisses it.
            LoadDialog.show(mContext, mContext.getString(R.string.ait_binding_start_tip), true);
            // The user id is read again just before the request, because doInBackground reads this
            // field rather than the preferences.
            mCurrenUserID =PreferencesManager.getInstance(mContext).get("user_id");
            request(REQ_AIT_SN_BINDING);

        }
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        // Both calls read fields that onClick sets, so those fields must be assigned before
        // request() is called. Unknown ids fall through to the base class.
        switch (id) {
            case REQ_AIT_SN:
                return mCloudAction.getAITBindingDevices(mCurrenUserID);
            case REQ_AIT_SN_BINDING:
                return mCloudAction.bindingAITDeviceBySN(mCurrenUserID, mAITSerialNumber, mAITVerifyCode, mAITLanguage);
            default:
                break;
        }
        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int id, Object result) {
        // The dialog is dismissed before the isAdded checks, so it closes even when the fragment
        // has been detached.
        LoadDialog.dismiss(mContext);
        switch (id) {
            case REQ_AIT_SN:
                // The fragment may have been removed while the request was running, and then the
                // fragment manager calls below must not run.
                if (!isAdded())
                    return;
                // The fetched device list is not inspected here; any success leaves this screen,
                // by popping the back stack or by replacing it with AITEquipmentFragment when the
                // stack is empty.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                } else {
                    replaceFragment(AITEquipmentFragment.class.getName(), new Bundle(), false);
                }
                break;
            case REQ_AIT_SN_BINDING:
                if (!isAdded())
                    return;
                CloudBaseResponse cloudBaseResponse = (CloudBaseResponse) result;
                if (cloudBaseResponse != null) {
                    // Only code 0 counts as bound. Any other code shows the failure tip followed
                    // by the server's message.
                    if (cloudBaseResponse.getCode() == 0) {
                        clearInputMessage();
                        // This success dialog stays up until the REQ_AIT_SN request completes and
                        // its result closes it.
                        LoadDialog.show(mContext, mContext.getString(R.string.ait_binding_success_tip), true);
                        request(REQ_AIT_SN);
                        mCurrenUserID = PreferencesManager.getInstance(mContext).get("user_id");
                        preferManager.put("is_need_refresh_ait_sn", true);
                    } else {
                        NToast.longToast(mContext, mContext.getString(R.string.ait_binding_failed_tip) + " "  + cloudBaseResponse.getMsg());

                    }
                } else {
                    // A null response is treated as a failure with no server message.
                    NToast.shortToast(mContext, R.string.ait_binding_failed_tip);
                }
                break;
            default:
                break;
        }
        super.onSuccess(id, result);
    }

    @Override
    public void onFailure(int id, int state, Object result) {
        LoadDialog.dismiss(mContext);
        // Unlike onSuccess, the attached check here comes before every case.
        if (!isAdded())
            return;
        switch (id) {
            case REQ_AIT_SN:
                // If the device list fails to load after a successful binding, only the
                // load-failed toast shows and the user stays on this screen.
                NToast.shortToast(mContext, R.string.personal_infomation_load_failed);
                break;
            case REQ_AIT_SN_BINDING:
                NToast.shortToast(mContext, R.string.ait_binding_failed_tip);
                break;
            default:
                break;
        }
        super.onFailure(id, state, result);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The title is reset only when MyTools.isLandSpace reports false.
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.mine_ait_equipment);
        }
    }
}
