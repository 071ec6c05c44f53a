/*
 * Lets the user view or submit invoice details for one order. On start it asks the server for a
 * saved normal bill; if none is found it asks for a saved value-added tax bill. If either exists,
 * the form is filled in and locked and the saved postal address is fetched. If neither exists, the
 * order's pay time is checked against a stored current time and the form stays editable.
 * Submitting validates the fields, asks for confirmation, and sends the bill record; only after
 * that succeeds is the postal record sent, and then the screen closes. Results come back through
 * onSuccess and are handed to mHandler, which updates the views and starts the next request.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.pay.model.AddressInfoResponse;
import com.renvenix.x431pro.module.pay.model.NormalBillInfoDTO;
import com.renvenix.x431pro.module.pay.model.NormalBillInfoResponse;
import com.renvenix.x431pro.module.pay.model.PostAddressInfoDTO;
import com.renvenix.x431pro.module.pay.model.ValueAddedTaxBillDTO;
import com.renvenix.x431pro.module.pay.model.ValueAddedTaxBillDTOEx;
import com.renvenix.x431pro.module.pay.model.ValueAddedTaxBillInfoResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillInfoFragment extends BaseFragment implements OnClickListener {
    /**
     * Layout-only code for the normal bill screen. It is kept apart from the values 0, 1 and 2 so
     * that it never clashes with them in showBillElement's switch. It is never sent as a bill
     * type.
     */
    private final int BILL_TYPE_NORMAL = 17;
    /**
     * The values 0, 1 and 2 double as the bill types that are stored in billType and in billInfo
     * and compared with getBilltype() from the server.
     */
    private final int BILL_TYPE_ADD_VALUE = 2;
    private final int BILL_TYPE_NORMAL_PERSON = 0;
    private final int BILL_TYPE_NORMAL_COMPANY = 1;
    /**
     * Codes passed to request() and matched again in onSuccess to tell which call finished.
     */
    private final int REQ_COMMIT_ADD_VALUE_BILLINFO = 80001;
    private final int REQ_COMMIT_NORMAL_PERSON_BILLINFO = 80002;
    private final int REQ_COMMIT_NORMAL_COMPANY_BILLINFO = 80003;
    private final int REQ_COMMIT_BILL_POST_INFO = 80004;
    private final int REQ_GET_ADD_VALUE_BILLINFO = 80005;
    private final int REQ_GET_NORMAL_BILLINFO = 80006;
    private final int REQ_GET_BILL_POST_INFO = 80008;
    /**
     * Values of msg.what that onSuccess sends to mHandler so the view updates happen in
     * handleMessage.
     */
    private final int HANDLER_ADD_VALUE_BILLINFO_GOT = 1;
    private final int HANDLER_NORMAL_BILLINFO_GOT = 2;
    private final int HANDLER_POSTADDRESS_INFO_GOT = 3;

    private RadioButton rb_normal_bill, rb_add_value_bill, rb_company, rb_person;
    private RadioGroup rg_normal_bill_type;
    private RelativeLayout rl_billtype, rl_company_info, rl_taxno, rl_regist_address, rl_regist_telephone, rl_bank_name, rl_account_number;
    private EditText edit_company_name, edit_tax_number, edit_regist_address, edit_regist_telephone, edit_bank_name, edit_bank_account, edit_receiver,
            edit_post_address, edit_zipcode, edit_telephone, edit_bill_content;
    private Button btn_commit_bill_info;
    private ValueAddedTaxBillDTO billInfo;
    private int billType;
    private String invoiceTitle;
    private String billContent;
    private String taxCode;
    private String postAddress;
    private String receiver;
    private String zipCode;
    private String telephone;
    private String orderSn;
    private String serialNo;
    private String payTime;
    private TextView tv_pay_title;
    private PreferencesManager preferencesManager;
    private List<ValueAddedTaxBillDTOEx> addValueBillInfoExList;
    /**
     * Bill id of the first saved value-added record. A value of 0 means none was found, and
     * refreshBillType and the handler both test for that.
     */
    private int addValuebillid;
    private List<NormalBillInfoDTO> normalBillInfoList;
    /**
     * Bill id of the first saved normal record, where 0 means none. It is set only when
     * normalBillInfoList is non-empty, so a non-zero value makes get(0) on that list valid.
     */
    private int normalBillid;
    private List<PostAddressInfoDTO> postAddressInfoList;

    private TextView special_bill_tip;
    /**
     * Decides how a successful submit leaves the screen: pop the fragment back stack when it is
     * true, finish the activity otherwise.
     */
    private Boolean isFromMyOrder;

    /**
     * Shows the out-of-time dialog unless the order was paid in the current month, or paid on the
     * last day of the month just before it. Both dates are parsed with the pattern yyyy-MM-dd,
     * which reads only the leading date, so any trailing time text is ignored. If the pay time or
     * the stored current time is empty, or parsing fails, nothing is shown.
     */
    private void checkOrderOutOfTime() {
        if (TextUtils.isEmpty(payTime)) {
            return;
        }
        String currentTime = PreferencesManager.getInstance(mContext).get("current_time", "");
        if (TextUtils.isEmpty(currentTime)) {
            return;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date payDate = sdf.parse(payTime);
            Date currentDate = sdf.parse(currentTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(payDate);
            int payYear = calendar.get(Calendar.YEAR);
            int payMonth = calendar.get(Calendar.MONTH) + 1;
            calendar.setTime(currentDate);
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;

            // Any year gap other than exactly one fails at once. This includes a current date that
            // falls before the pay date.
            if (payYear != currentYear) {
                if (currentYear - payYear == 1) {// 如果购买的年份与当前年份不同，下一年
                    // Across a year boundary only December to January counts as the next month.
                    // For example, paid on the last day of December and checked in January passes,
                    // while paid in November and checked in January fails.
                    if (payMonth == 12 && currentMonth == 1) {// 如果是上个月
                        if (!isLastDayOfMonth(payDate)) {
                            showOutOfTimeTipDialog();
                        }
                    } else {
                        showOutOfTimeTipDialog();
                    }
                } else {
                    showOutOfTimeTipDialog();
                }
            } else {
                // Within the same year, a difference of exactly one month passes only when the pay
                // date is the month's last day. For example, paid on the 15th of March and checked
                // in April shows the dialog. Paid in April and checked in March gives -1 and also
                // shows it.
                if (payMonth != currentMonth) {
                    if (currentMonth - payMonth == 1) { // 如果购买的月份与当前月份不同，下一月份
                        // 检查是否是当月的最后一天
                        if (!isLastDayOfMonth(payDate)) {
                            showOutOfTimeTipDialog();
                        }
                    } else {
                        showOutOfTimeTipDialog();
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog's only button pops this fragment off the back stack, so the user has to leave the
     * form.
     */
    public void showOutOfTimeTipDialog() {
        MessageDialog mMessageDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.bill_time_out, false);
        mMessageDialog.setAlphaOnClickListener(R.string.common_back, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mMessageDialog.show();

    }

    /**
     * Compares the day with the month's real length. For example, the 28th of February is the last
     * day in a common year but not in a leap year.
     */
    private boolean isLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            return true;
        else
            return false;
    }

    /**
     * Puts the radio buttons in line with whichever saved bill was found, then disables them so
     * the bill type cannot change. For a normal bill, the first record's billtype of 0 or 1 picks
     * the person or company layout.
     */
    private void refreshBillType() {
        if (normalBillid != 0) {
            showBillElement(BILL_TYPE_NORMAL);
            if (normalBillInfoList.get(0).getBilltype() == 0) {
                showBillElement(BILL_TYPE_NORMAL_PERSON);
                rb_person.setChecked(true);
            } else if (normalBillInfoList.get(0).getBilltype() == 1) {
                showBillElement(BILL_TYPE_NORMAL_COMPANY);
                rb_company.setChecked(true);
            }
            rb_normal_bill.setChecked(true);
            rb_company.setEnabled(false);
            rb_person.setEnabled(false);
            rb_normal_bill.setEnabled(false);
            rb_add_value_bill.setEnabled(false);
        }
        // The value-added check comes second, so if both ids were set its layout would be the one
        // left showing.
        if (addValuebillid != 0) {
            showBillElement(BILL_TYPE_ADD_VALUE);
            rb_add_value_bill.setChecked(true);
            rb_normal_bill.setEnabled(false);
            rb_add_value_bill.setEnabled(false);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset before reading the bundle, so that the fallback branch, which reads only orderNO,
        // still leaves it false. In that branch payTime stays null, so checkOrderOutOfTime returns
        // without checking.
        isFromMyOrder = false;
        Bundle bundle = getBundle();
        if (bundle != null) {
            orderSn = bundle.getString("orderNO", "");
            payTime = bundle.getString("payTime", "");
            isFromMyOrder = bundle.getBoolean("isFromMyOrder", false);
        } else {
            orderSn = getArguments().getString("orderNO", "");
        }

        initView();
        preferencesManager = PreferencesManager.getInstance(mContext);
    }

    /**
     * Views are looked up on the hosting activity rather than on the inflated fragment view, so
     * the layout must already be attached when this runs. The default state is a normal bill for a
     * company. The lookup chain then starts with the saved normal bill request while a loading
     * dialog blocks the screen.
     */
    private void initView() {
        tv_pay_title = (TextView) getActivity().findViewById(R.id.tv_bill_title);
        if (tv_pay_title != null) {
            tv_pay_title.setText(R.string.billinfo);
        }
        rb_normal_bill = (RadioButton) getActivity().findViewById(R.id.rb_normal_bill);
        rb_normal_bill.setOnClickListener(this);
        rb_add_value_bill = (RadioButton) getActivity().findViewById(R.id.rb_add_value_bill);
        rb_add_value_bill.setOnClickListener(this);
        rb_company = (RadioButton) getActivity().findViewById(R.id.rb_company);
        rb_company.setOnClickListener(this);
        rb_person = (RadioButton) getActivity().findViewById(R.id.rb_person);
        rb_person.setOnClickListener(this);
        rg_normal_bill_type = (RadioGroup) getActivity().findViewById(R.id.rg_normal_bill_type);

        rl_billtype = (RelativeLayout) getActivity().findViewById(R.id.rl_billtype);
        rl_billtype.setOnClickListener(this);
        special_bill_tip = (TextView) getActivity().findViewById(R.id.special_bill_tip);
        special_bill_tip.setOnClickListener(this);
        rl_company_info = (RelativeLayout) getActivity().findViewById(R.id.rl_company_info);
        rl_taxno = (RelativeLayout) getActivity().findViewById(R.id.rl_taxno);
        rl_regist_address = (RelativeLayout) getActivity().findViewById(R.id.rl_regist_address);
        rl_regist_telephone = (RelativeLayout) getActivity().findViewById(R.id.rl_regist_telephone);
        rl_bank_name = (RelativeLayout) getActivity().findViewById(R.id.rl_bank_name);
        rl_account_number = (RelativeLayout) getActivity().findViewById(R.id.rl_account_number);

        edit_company_name = (EditText) getActivity().findViewById(R.id.edit_company_name);
        edit_tax_number = (EditText) getActivity().findViewById(R.id.edit_tax_number);
        edit_regist_address = (EditText) getActivity().findViewById(R.id.edit_regist_address);
        edit_regist_telephone = (EditText) getActivity().findViewById(R.id.edit_regist_telephone);
        edit_bank_name = (EditText) getActivity().findViewById(R.id.edit_bank_name);
        edit_bank_account = (EditText) getActivity().findViewById(R.id.edit_bank_account);
        edit_receiver = (EditText) getActivity().findViewById(R.id.edit_receiver);
        edit_post_address = (EditText) getActivity().findViewById(R.id.edit_post_address);
        edit_zipcode = (EditText) getActivity().findViewById(R.id.edit_zipcode);
        edit_telephone = (EditText) getActivity().findViewById(R.id.edit_telephone);
        edit_bill_content = (EditText) getActivity().findViewById(R.id.edit_bill_content);

        btn_commit_bill_info = (Button) getActivity().findViewById(R.id.btn_commit_bill_info);
        btn_commit_bill_info.setOnClickListener(this);
        showBillElement(17);
        showBillElement(BILL_TYPE_NORMAL_COMPANY);
        request(REQ_GET_NORMAL_BILLINFO);
        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), false);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null returned by tv_bill_title is tolerated above, but every other view lookup
        // assumes this layout supplied the view.
        return inflater.inflate(R.layout.fragment_bill_info, container, false);
    }

    @Override
    public void onClick(View v) {
        // Changing the bill type only switches which rows are visible; nothing is sent until the
        // commit button is pressed.
        int id = v.getId();
        if (id == R.id.rb_normal_bill) {
            // showBillElement(17) does not touch the company row, so the person or company layout
            // is reapplied straight away from the current sub-choice.
            showBillElement(17);
            showBillElement(rb_company.isChecked() ? BILL_TYPE_NORMAL_COMPANY : BILL_TYPE_NORMAL_PERSON);
        } else if (id == R.id.rb_add_value_bill) {
            showBillElement(BILL_TYPE_ADD_VALUE);
        } else if (id == R.id.rb_company) {
            showBillElement(BILL_TYPE_NORMAL_COMPANY);
        } else if (id == R.id.rb_person) {
            showBillElement(BILL_TYPE_NORMAL_PERSON);
        } else if (id == R.id.btn_commit_bill_info) {

            // Maps the radio state to 2, 1 or 0. Code 17 is only an intermediate value here and is
            // replaced before validation.
            int bill_type = rb_add_value_bill.isChecked() ? BILL_TYPE_ADD_VALUE : BILL_TYPE_NORMAL;
            if (bill_type == 17) {
                bill_type = rb_company.isChecked() ? BILL_TYPE_NORMAL_COMPANY : BILL_TYPE_NORMAL_PERSON;
            }
            if (inputCheck(bill_type)) {
                showCommitTipsDiglog(bill_type);
            }
        }
    }

    /**
     * Saves the form values for the chosen bill type and starts that type's commit request. For a
     * personal bill the receiver's name is used as the invoice title. The serial number is read
     * again from preferences on every commit.
     */
    private void commitBillInfo(int bill_type) {
        switch (bill_type) {
            case BILL_TYPE_NORMAL_PERSON:
                serialNo = PreferencesManager.getInstance(mContext).get("serialNo", "");
                billType = bill_type;
                invoiceTitle = edit_receiver.getText().toString();
                billContent = edit_bill_content.getText().toString();
                request(REQ_COMMIT_NORMAL_PERSON_BILLINFO);
                LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), false);
                break;
            case BILL_TYPE_NORMAL_COMPANY:
                serialNo = PreferencesManager.getInstance(mContext).get("serialNo", "");
                billType = bill_type;
                invoiceTitle = edit_company_name.getText().toString();
                billContent = edit_bill_content.getText().toString();
                taxCode = edit_tax_number.getText().toString();
                request(REQ_COMMIT_NORMAL_COMPANY_BILLINFO);
                LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), false);
                break;
            case BILL_TYPE_ADD_VALUE:
                try {
                    serialNo = PreferencesManager.getInstance(mContext).get("serialNo", "");
                    billInfo = new ValueAddedTaxBillDTO();
                    billInfo.setInvoiceTitle(edit_company_name.getText().toString());
                    billInfo.setBillType(bill_type);
                    billInfo.setBillContent(edit_bill_content.getText().toString());
                    billInfo.setTaxCode(edit_tax_number.getText().toString());
                    billInfo.setRegAddress(edit_regist_address.getText().toString());
                    billInfo.setRegTelephone(edit_regist_telephone.getText().toString());
                    billInfo.setBankName(edit_bank_name.getText().toString());
                    billInfo.setBankAccountNum(edit_bank_account.getText().toString());
                    request(REQ_COMMIT_ADD_VALUE_BILLINFO);
                    LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // The postal fields are captured for every bill type. onSuccess sends
        // REQ_COMMIT_BILL_POST_INFO only after a bill commit succeeds.
        postAddress = edit_post_address.getText().toString();
        receiver = edit_receiver.getText().toString();
        zipCode = edit_zipcode.getText().toString();
        telephone = edit_telephone.getText().toString();
    }

    /**
     * Shows or hides form rows for a layout code. The normal code leaves the company row as it
     * was, so callers follow it with the person or company code. The value-added code shows every
     * row. Any other value changes nothing.
     */
    private void showBillElement(int bill_type) {
        switch (bill_type) {
            case BILL_TYPE_NORMAL:
                rl_billtype.setVisibility(View.VISIBLE);
                special_bill_tip.setVisibility(View.GONE);
                rl_taxno.setVisibility(View.GONE);
                rl_regist_address.setVisibility(View.GONE);
                rl_regist_telephone.setVisibility(View.GONE);
                rl_bank_name.setVisibility(View.GONE);
                rl_account_number.setVisibility(View.GONE);
                break;
            case BILL_TYPE_NORMAL_PERSON:
                rl_company_info.setVisibility(View.GONE);
                rl_taxno.setVisibility(View.GONE);
                break;
            case BILL_TYPE_NORMAL_COMPANY:
                rl_company_info.setVisibility(View.VISIBLE);
                rl_taxno.setVisibility(View.VISIBLE);
                break;
            case BILL_TYPE_ADD_VALUE:
                rl_billtype.setVisibility(View.GONE);
                special_bill_tip.setVisibility(View.VISIBLE);
                rl_company_info.setVisibility(View.VISIBLE);
                rl_taxno.setVisibility(View.VISIBLE);
                rl_regist_address.setVisibility(View.VISIBLE);
                rl_regist_telephone.setVisibility(View.VISIBLE);
                rl_bank_name.setVisibility(View.VISIBLE);
                rl_account_number.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Used to lock every field once a saved bill has been loaded, so existing bill data is shown
     * read-only.
     */
    private void SetEditEnable(boolean flag) {
        edit_company_name.setEnabled(flag);
        edit_tax_number.setEnabled(flag);
        edit_regist_address.setEnabled(flag);
        edit_regist_telephone.setEnabled(flag);
        edit_bank_name.setEnabled(flag);
        edit_bank_account.setEnabled(flag);
        edit_receiver.setEnabled(flag);
        edit_post_address.setEnabled(flag);
        edit_zipcode.setEnabled(flag);
        edit_telephone.setEnabled(flag);
        edit_bill_content.setEnabled(flag);
    }


    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The loading dialog is dismissed before any branch runs. A branch that chains to another
        // request shows it again.
        LoadDialog.dismiss(mContext);
        switch (requestCode) {
            // Each of the three bill commits has the same follow-up: on success it sends the
            // postal record. On an error code it goes to errorCodeTips, and the postal record is
            // not sent.
            case REQ_COMMIT_ADD_VALUE_BILLINFO:
                if (result != null) {
                    CommonResponse mResponse = (CommonResponse) result;
                    if (isSuccess(mResponse.getCode())) {
                        request(REQ_COMMIT_BILL_POST_INFO);
                        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), false);
                    } else {
                        errorCodeTips(mResponse.getCode());
                    }
                }
                break;
            case REQ_COMMIT_NORMAL_PERSON_BILLINFO:
                if (result != null) {
                    CommonResponse mResponse = (CommonResponse) result;
                    if (isSuccess(mResponse.getCode())) {
                        request(REQ_COMMIT_BILL_POST_INFO);
                        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), false);
                    } else {
                        errorCodeTips(mResponse.getCode());
                    }
                }
                break;
            case REQ_COMMIT_NORMAL_COMPANY_BILLINFO:
                if (result != null) {
                    CommonResponse mResponse = (CommonResponse) result;
                    if (isSuccess(mResponse.getCode())) {
                        request(REQ_COMMIT_BILL_POST_INFO);
                        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), false);
                    } else {
                        errorCodeTips(mResponse.getCode());
                    }
                }
                break;
            // Last step of a submit. A success code shows a toast and leaves the screen in the way
            // isFromMyOrder selects.
            case REQ_COMMIT_BILL_POST_INFO:
                if (result != null) {
                    CommonResponse commonResponse = (CommonResponse) result;
                    if (isSuccess(commonResponse.getCode())) {
                        NToast.shortToast(mContext, R.string.bill_submit_success);
                        if (isFromMyOrder) {
                            getActivity().getFragmentManager().popBackStack();
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        errorCodeTips(commonResponse.getCode());
                    }
                }
                break;
            case REQ_GET_ADD_VALUE_BILLINFO:
                if (result != null) {
                    ValueAddedTaxBillInfoResponse valueAddedTaxBillInfoResponse = (ValueAddedTaxBillInfoResponse) result;
                    if (isSuccess(valueAddedTaxBillInfoResponse.getCode())) {
                        // The handler message is sent even when the list is empty, so the handler
                        // can still refresh the radios and check the order's time. A non-success
                        // code sends no message and the chain stops there.
                        addValueBillInfoExList = valueAddedTaxBillInfoResponse.getList();
                        if (addValueBillInfoExList != null && addValueBillInfoExList.size() > 0) {
                            addValuebillid = addValueBillInfoExList.get(0).getBillid();
                        }
                        mHandler.sendEmptyMessage(HANDLER_ADD_VALUE_BILLINFO_GOT);
                    }
                }

                break;
            case REQ_GET_NORMAL_BILLINFO:
                if (result != null) {
                    NormalBillInfoResponse normalBillInfoResponse = (NormalBillInfoResponse) result;
                    if (isSuccess(normalBillInfoResponse.getCode())) {
                        // An empty or null list leaves normalBillid at 0. The handler then falls
                        // through to the value-added lookup.
                        normalBillInfoList = normalBillInfoResponse.getList();
                        if (normalBillInfoList != null && normalBillInfoList.size() > 0) {
                            normalBillid = normalBillInfoList.get(0).getBillid();
                        }
                        mHandler.sendEmptyMessage(HANDLER_NORMAL_BILLINFO_GOT);
                    }
                }
                break;
            case REQ_GET_BILL_POST_INFO:
                if (result != null) {
                    AddressInfoResponse addressInfoResponse = (AddressInfoResponse) result;
                    if (isSuccess(addressInfoResponse.getCode())) {
                        postAddressInfoList = addressInfoResponse.getList();
                        mHandler.sendEmptyMessage(HANDLER_POSTADDRESS_INFO_GOT);
                    }
                }
                break;
            default:
                break;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Failures only clear the loading dialog here. No handler message is sent, so a failed
        // lookup ends the chain.
        LoadDialog.dismiss(mContext);
        super.onFailure(requestCode, state, result);
    }

    /**
     * Only code 1004025 produces a message, and it shows the bill_time_out text. Any other error
     * code is dropped without notice.
     */
    private void errorCodeTips(int errorCode) {
        switch (errorCode) {
            case 1004025:
                NToast.shortToast(mContext, R.string.bill_time_out);
                break;
            default:
                break;
        }
    }

    /**
     * The commit runs only from the confirm button. Cancel just closes the dialog, and the form
     * keeps its values.
     */
    public void showCommitTipsDiglog(final int bill_type) {
        MessageDialog mMessageDialog = new MessageDialog(mContext, R.string.common_title_tips, R.string.bill_commit_tips, false);
        mMessageDialog.setBetaOnClickListener(R.string.cancel, true, null);
        mMessageDialog.setAlphaOnClickListener(R.string.btn_confirm, true, new OnClickListener() {
            @Override
            public void onClick(View v) {
                commitBillInfo(bill_type);
            }
        });
        mMessageDialog.show();
    }

    /**
     * Set to true once a saved bill of either kind has filled the form. While true, the
     * out-of-time check is skipped, because the bill already exists.
     */
    public boolean isSubmitbill = false;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reached only when no saved normal bill was found. If a value-added bill exists,
                // its values fill the form, the form is locked and the postal address is fetched.
                // Otherwise the form stays editable and the order's pay time is checked.
                case HANDLER_ADD_VALUE_BILLINFO_GOT:// 获取增值税发票信息
                    if (addValueBillInfoExList != null && addValueBillInfoExList.size() > 0 && addValuebillid != 0) {
                        edit_company_name.setText(addValueBillInfoExList.get(0).getInvoicetitle());
                        edit_tax_number.setText(addValueBillInfoExList.get(0).getTaxcode());
                        edit_regist_address.setText(addValueBillInfoExList.get(0).getRegaddress());
                        edit_regist_telephone.setText(addValueBillInfoExList.get(0).getRegtelephone());
                        edit_bank_name.setText(addValueBillInfoExList.get(0).getBankname());
                        edit_bank_account.setText(addValueBillInfoExList.get(0).getBankaccountnum());
                        edit_bill_content.setText(addValueBillInfoExList.get(0).getBillcontent());
                        SetEditEnable(false);
                        btn_commit_bill_info.setVisibility(View.GONE);
                        isSubmitbill = true;
                        request(REQ_GET_BILL_POST_INFO);
                        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), false);
                    }
                    refreshBillType();
                    if (!isSubmitbill)
                        checkOrderOutOfTime();
                    break;
                case HANDLER_NORMAL_BILLINFO_GOT:
                    // If a saved normal bill exists, company title and tax number are filled only
                    // for billtype 1. Otherwise the chain moves on to the value-added lookup.
                    if (normalBillInfoList != null && normalBillInfoList.size() > 0 && normalBillid != 0) {
                        edit_bill_content.setText(normalBillInfoList.get(0).getBillcontent());
                        if (normalBillInfoList.get(0).getBilltype() == 1) {
                            edit_company_name.setText(normalBillInfoList.get(0).getInvoicetitle());
                            edit_tax_number.setText(normalBillInfoList.get(0).getTaxCode());
                        }
                        SetEditEnable(false);
                        btn_commit_bill_info.setVisibility(View.GONE);
                        isSubmitbill = true;
                        request(REQ_GET_BILL_POST_INFO);
                        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), false);
                    } else {
                        request(REQ_GET_ADD_VALUE_BILLINFO);
                        LoadDialog.show(mContext, mContext.getString(R.string.common_loading_tips), false);
                    }
                    refreshBillType();
                    break;
                case HANDLER_POSTADDRESS_INFO_GOT:
                    // Only the first address record is used. An empty list leaves the postal
                    // fields as they are.
                    if (postAddressInfoList != null && postAddressInfoList.size() > 0) {
                        edit_receiver.setText(postAddressInfoList.get(0).getReceiver());
                        edit_post_address.setText(postAddressInfoList.get(0).getPostaddress());
                        edit_zipcode.setText(postAddressInfoList.get(0).getZipcode());
                        edit_telephone.setText(postAddressInfoList.get(0).getTelephone());
                    }
                    break;
            }
        }
    };

    /**
     * Checks fields in a fixed order and stops at the first empty one, showing only its message.
     * The type-specific fields come first. A value-added bill needs company, tax and bank fields,
     * a company bill needs the name and tax number, and a personal bill needs nothing extra. After
     * that come the receiver, address, zip code, phone and content, which every type needs.
     */
    private boolean inputCheck(int bill_type) {
        switch (bill_type) {
            case BILL_TYPE_ADD_VALUE:
                if (StringUtils.isEmpty(edit_company_name.getText().toString())) {
                    NToast.longToast(mContext, R.string.bill_company_name_null);
                    return false;
                }
                if (StringUtils.isEmpty(edit_tax_number.getText().toString())) {
                    NToast.longToast(mContext, R.string.bill_tax_number_null);
                    return false;
                }
                if (StringUtils.isEmpty(edit_regist_address.getText().toString())) {
                    NToast.longToast(mContext, R.string.company_registered_address_null);
                    return false;
                }
                if (StringUtils.isEmpty(edit_regist_telephone.getText().toString())) {
                    NToast.longToast(mContext, R.string.company_registered_telephone_null);
                    return false;
                }
                if (StringUtils.isEmpty(edit_bank_name.getText().toString())) {
                    NToast.longToast(mContext, R.string.deposit_bank_null);
                    return false;
                }
                if (StringUtils.isEmpty(edit_bank_account.getText().toString())) {
                    NToast.longToast(mContext, R.string.bank_account_null);
                    return false;
                }
                break;
            case BILL_TYPE_NORMAL_COMPANY:
                if (StringUtils.isEmpty(edit_company_name.getText().toString())) {
                    NToast.longToast(mContext, R.string.bill_company_name_null);
                    return false;
                }
                if (StringUtils.isEmpty(edit_tax_number.getText().toString())) {
                    NToast.longToast(mContext, R.string.bill_tax_number_null);
                    return false;
                }
                break;
            case BILL_TYPE_NORMAL_PERSON:

                break;
        }
        if (StringUtils.isEmpty(edit_receiver.getText().toString())) {
            NToast.longToast(mContext, R.string.receiver_null);
            return false;
        }
        if (StringUtils.isEmpty(edit_post_address.getText().toString())) {
            NToast.longToast(mContext, R.string.post_address_null);
            return false;
        }
        if (StringUtils.isEmpty(edit_zipcode.getText().toString())) {
            NToast.longToast(mContext, R.string.post_address_zipcode_null);
            return false;
        }
        if (StringUtils.isEmpty(edit_telephone.getText().toString())) {
            NToast.longToast(mContext, R.string.contact_telephone_null);
            return false;
        }
        if (StringUtils.isEmpty(edit_bill_content.getText().toString())) {
            NToast.longToast(mContext, R.string.bill_content_null);
            return false;
        }
        return true;
    }

}
