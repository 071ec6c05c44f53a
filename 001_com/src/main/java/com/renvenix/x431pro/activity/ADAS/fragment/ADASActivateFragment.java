/*
 * Lets a user register an ADAS box by choosing one of their own serial numbers and entering a
 * 24-character activation code. The serial numbers come from local database rows marked as the
 * user's; they fill a popup spinner, and the saved carSerialNo is preselected when it is in the
 * list. Activation starts from the button or from the keyboard Done action. It shows a loading
 * dialog and passes the serial and code to ADASLogicUtl. That class's callback requests the ADAS
 * file after a successful registration, then closes the activity once the file request succeeds.
 * Most methods are wrapped in AppMethodBeat enter/exit calls, each with a fixed ID.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.common.LoginTools;
import com.renvenix.x431pro.utils.ADASLogicUtl;
import com.renvenix.x431pro.utils.db.SerialNumber;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.db.base.DBManager;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.SpinnerPopupWindow;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * register adas box, then read adas file
 */
public class ADASActivateFragment extends BaseFragment implements View.OnClickListener,
        View.OnFocusChangeListener {
    private TextView tv_serialno;
    private EditText edit_verifycode;
    /**
     * Enabled only while isBtnActivateEnable holds; both text-change hooks re-evaluate it.
     */
    private Button btn_activate;
    /**
     * Serial number of the latest attempt. It is kept so that the file request after a successful
     * registration uses the same serial.
     */
    private String portNum;
    private String portPwd;
    /**
     * A new popup is created on each tap of the serial field; this reference is kept so that a
     * configuration change can close the open popup.
     */
    private SpinnerPopupWindow spinner;
    private SerialNumberDao serialNumberDao;
    private boolean isBack;
    private PreferencesManager preferManager;


    /**
     * These return codes are mapped to messages in activateFailPrompt.
     */
    private final int REP_RET_CODE_SIGN_ERROR = -1;
    /**
     * 信息服务器返回码：已经绑定
     */
    private final int REP_RET_CODE_ALREADY_BIND = 600;
    /**
     * 信息服务器返回码：SN无效
     */
    private final int REP_RET_CODE_SN_INVAILD = 601;
    /**
     * 信息服务器返回码：密码错误
     */
    private final int REP_RET_CODE_PSWD_ERROR = 602;
    /**
     * 信息服务器返回码：SN未绑定
     */
    private final int REP_RET_CODE_SN_NO_BIND_ERROR = 603;
    /**
     * 信息服务器返回码：与PDF不匹配
     */
    private final int REP_RET_CODE_SN_UN_PIPEI_ERROR = 604;
    /**
     * 绑定失败
     */
    private final int REP_RET_CODE_FAIL_BIND = 605;
    /**
     * 算法不存在
     */
    private final int REP_RET_CODE_FAIL_ARITH_LOAD = 606;
    /**
     * 算法执行结果不匹配
     */
    private final int REP_RET_CODE_FAIL_ARITH_EXCUTE = 607;
    /**
     * SN不支持ADAS算法
     */
    private final int REP_RET_CODE_FAIL_SN_NOT_SUPPORT = 608;

    /**
     * The activate button is enabled only at exactly this length, so a 23- or 25-character code
     * keeps it disabled.
     */
    private final int ACTIVE_CODE_LENGTH = 24;//激活码长度

    /**
     * Filled in initViews from rows whose isMine flag is set. Spinner positions index straight
     * into this list.
     */
    private ArrayList<String> listMySn = new ArrayList<>();
    /**
     * Created in initViews with mCallBack attached, so every request result arrives in that
     * callback.
     */
    ADASLogicUtl utl;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(61001);
        super.onActivityCreated(savedInstanceState);
        initViews();
        isBack = false;
        AppMethodBeat.o(61001);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        AppMethodBeat.i(61002);
        View view = inflater.inflate(R.layout.mine_adas_connector_activate, container, false);
        AppMethodBeat.o(61002);
        return view;
    }

    @Override
    public void onResume() {
        AppMethodBeat.i(61003);
        super.onResume();
        AppMethodBeat.o(61003);
    }

    /**
     * With no serial numbers the field keeps its layout text, but the listener is still set and
     * opens an empty list. Otherwise the saved carSerialNo is shown if the list contains it, and
     * the first entry is shown if not. For example, with the list [A, B], a saved B shows B and a
     * saved C shows A.
     */
    private void initComb(final TextView comb) {
        AppMethodBeat.i(61004);
        if (listMySn.size() != 0) {
            String carSerialNo = PreferencesManager.getInstance(mContext).get("carSerialNo");
            if (!TextUtils.isEmpty(carSerialNo) && listMySn.contains(carSerialNo)) {
                comb.setText(carSerialNo);
            } else {
                comb.setText(listMySn.get(0));
            }
        }
        comb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppMethodBeat.i(60994);
                spinner = new SpinnerPopupWindow(mContext);
                spinner.setListViewWidth(comb.getWidth());
                spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        AppMethodBeat.i(60993);
                        // pos indexes listMySn directly, which matches because the same list is
                        // passed to show below.
                        comb.setText(listMySn.get(pos));
                        AppMethodBeat.o(60993);
                    }
                });
                spinner.show(comb, listMySn, 0);

                AppMethodBeat.o(60994);
            }
        });
        AppMethodBeat.o(61004);
    }

    /**
     * The order of steps matters here. The callback is attached before any request can be made.
     * listMySn is filled before initComb reads it. edit_verifycode is looked up before
     * isBtnActivateEnable reads its text.
     */
    private void initViews() {
        AppMethodBeat.i(61005);
        setTitle(R.string.adas_register);
        utl = new ADASLogicUtl(mContext);
        utl.setmCallBack(mCallBack);

        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        preferManager = PreferencesManager.getInstance(mContext);
        serialNumberDao = DBManager.getInstance(mContext).getDaoSession().getSerialNumberDao();
        List<SerialNumber> allSerialList = serialNumberDao.getAllSerialList();
        // Cleared first so that a repeated call does not add duplicate serial numbers.
        listMySn.clear();
        for (SerialNumber sn : allSerialList) {
            if (sn.getIsMine()) {
                listMySn.add(sn.getSerialNo());
            }
        }
        tv_serialno = (TextView) getActivity().findViewById(R.id.tv_serialno);
        edit_verifycode = (EditText) getActivity().findViewById(R.id.edit_verifycode);

        initComb(tv_serialno);
        btn_activate = (Button) getActivity().findViewById(R.id.btn_activate);
        btn_activate.setEnabled(isBtnActivateEnable());
        btn_activate.setOnClickListener(this);

        // The Done key hides the keyboard and calls activate directly. It skips the login check in
        // onClick and does not depend on the button being enabled.
        edit_verifycode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                AppMethodBeat.i(60995);
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    activate();

                    handled = true;
                }
                AppMethodBeat.o(60995);
                return handled;
            }
        });
        edit_verifycode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                AppMethodBeat.i(60996);

                // This hook runs before the edit is applied, so it sees the old text;
                // afterTextChanged re-checks the state with the new text.
                btn_activate.setEnabled(isBtnActivateEnable());

                AppMethodBeat.o(60996);
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppMethodBeat.i(60997);
                portPwd = edit_verifycode.getText().toString();

                btn_activate.setEnabled(isBtnActivateEnable());

                AppMethodBeat.o(60997);
            }
        });
        AppMethodBeat.o(61005);
    }

    /**
     * Without a login, only a toast is shown and nothing is sent to the server.
     */
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(61006);
        if (v.getId() == R.id.btn_activate) {
            if (!LoginTools.isLogin(mContext)) {
                NToast.shortToast(mContext, R.string.login_tip);
            } else {
                activate();
            }
        }
        AppMethodBeat.o(61006);
    }

    /**
     * 请求服务器注册ADAS
     */
    private void activate() {
        AppMethodBeat.i(61007);
        portNum = tv_serialno.getText().toString();
        portPwd = edit_verifycode.getText().toString();
        LoadDialog.show(mContext);
        utl.registerADASInfo(portNum, portPwd);
        AppMethodBeat.o(61007);
    }

    /**
     * 注册ADAS失败弹窗提示
     *
     * @param code 服务器返回码
     */
    private void activateFailPrompt(int code) {
        AppMethodBeat.i(61008);
        int string = R.string.adas_activation_error;
        if (code != REP_RET_CODE_SIGN_ERROR) {
            // 活动状态码处理
            switch (code) {
                case REP_RET_CODE_ALREADY_BIND:
                    string = R.string.adas_activation_error600;
                    break;
                case REP_RET_CODE_SN_INVAILD:
                    string = R.string.adas_activation_error601;
                    break;
                case REP_RET_CODE_PSWD_ERROR:
                    string = R.string.adas_activation_error602;
                    break;
                case REP_RET_CODE_SN_NO_BIND_ERROR:
                    string = R.string.adas_activation_error603;
                    break;
                case REP_RET_CODE_SN_UN_PIPEI_ERROR:
                    string = R.string.adas_activation_error604;
                    break;
                case REP_RET_CODE_FAIL_BIND:
                    string = R.string.adas_activation_error605;
                    break;
                case REP_RET_CODE_FAIL_ARITH_LOAD:
                    string = R.string.adas_activation_error606;
                    break;
            }
        } else {
            string = R.string.mine_adas_bind_failure_sign_err;
        }

        NToast.shortToast(mContext, string);
        AppMethodBeat.o(61008);
    }

    /**
     * Also refreshes portPwd as a side effect. Only the length is tested, not the characters.
     */
    boolean isBtnActivateEnable() {
        AppMethodBeat.i(61009);
        portPwd = edit_verifycode.getText().toString();
        if (portPwd.length() == ACTIVE_CODE_LENGTH) {
            AppMethodBeat.o(61009);
            return true;
        } else {
            AppMethodBeat.o(61009);
            return false;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasfocus) {

    }

    @Override
    public void onPause() {
        AppMethodBeat.i(61010);
        super.onPause();
        isBack = true;
        AppMethodBeat.o(61010);
    }

    /**
     * When registration succeeds, a toast is shown and the loading dialog stays up while the file
     * for portNum is fetched. When the file request succeeds, the dialog is dismissed and the
     * activity finishes. Any failure dismisses the dialog, but only a registration failure shows
     * the server's message. Success codes other than these two do nothing.
     */
    ADASLogicUtl.ADASRequestCallBack mCallBack = new ADASLogicUtl.ADASRequestCallBack() {

        @Override
        public void onSuccessAdasRequest(int requsetCode) {
            AppMethodBeat.i(60998);
            // 600019: 注册请求, 600020: 获取文件请求
            if (requsetCode == 600019) {
                NToast.shortToast(mContext, R.string.adas_activation_success);

                // 在服务器获取adas文件
                utl.getAdasFile(portNum);
            } else if (requsetCode == 600020) {
                LoadDialog.dismiss(mContext);
                getActivity().finish();

            }
            AppMethodBeat.o(60998);
        }

        @Override
        public void onFailureAdasRequest(int requsetCode, int stat, String errorMsg) {
            AppMethodBeat.i(60999);
            LoadDialog.dismiss(mContext);
            if (requsetCode == 600019) {
                NToast.shortToast(mContext, errorMsg);
            }
            AppMethodBeat.o(60999);
        }
    };


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(61011);
        super.onConfigurationChanged(newConfig);
        NLog.d("dev_log", "onConfigurationChanged enter.");
        // Portrait resets the title and landscape leaves it as it is. An open serial popup is
        // closed because its width was taken from the field before the change.
        if (MyTools.isLandSpace(mContext)) {
        } else {
            setTitle(R.string.adas_register);
        }
        if (spinner != null) {
            spinner.dismissPopupWindow();
        }
        AppMethodBeat.o(61011);
    }
}
