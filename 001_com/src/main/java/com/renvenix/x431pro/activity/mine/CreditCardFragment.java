/*
 * Collects a card number, expiry month, expiry year and security code, and checks that each is
 * non-empty and all digits before issuing REQ_CREDITCARD_PAY behind a loading dialog. The order
 * number comes from the fragment's bundle in onAttach; the price shown and the isAustriaEobd flag
 * come from the bundle in initViews. A response with code 1 shows a toast, pops the back stack
 * twice and, when isAustriaEobd is set, fires event 629142 through MessageEventCodeManager. Any
 * other code shows the server's message. doInBackground passes every code to the base class.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LcButton;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.BaseResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

public class CreditCardFragment extends BaseFragment{
	
	private final static int REQ_CREDITCARD_PAY = 2001;
	private ClearEditText cardNumEditText;
	private ClearEditText mmEditText;
	private ClearEditText yyEditText;
	private ClearEditText codeEditText;

	private String mCardNum;
	private String mExpMM;
	private String mExpYY;
	private String mSecurityCode;
	/**
	 * Stays "" only when there is no bundle; a bundle without "order_sn" sets it to null.
	 */
	private String orderSN = "";

	private LcButton submitButton;
	/**
	 * Set when the bundle holds any non-null value under "isAustriaEobd"; the value itself is
	 * never read.
	 */
	private boolean isAustriaEobd;

	private TextView fee;
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_credit_card_pay, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read at attach time, so orderSN is known before the views are built in
		// onActivityCreated.
		Bundle bundle = getBundle();
		if(bundle!=null){
			orderSN = bundle.getString("order_sn");
			NLog.d("CreditCardFragment","orderSN: "+orderSN);
		}
	}
	
	private void initViews(){
        // Expects a bundle to be present, since its result is dereferenced directly here and again
        // for "price".
        if(getBundle().getString("isAustriaEobd")!=null){
            isAustriaEobd = true;
        }
		cardNumEditText = (ClearEditText) getActivity().findViewById(R.id.card_num);
		mmEditText = (ClearEditText) getActivity().findViewById(R.id.exp_mm);
		yyEditText = (ClearEditText) getActivity().findViewById(R.id.exp_yy);
		codeEditText = (ClearEditText) getActivity().findViewById(R.id.security_code);
		submitButton = (LcButton) getActivity().findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCardNum = cardNumEditText.getEditableText().toString();
				mExpMM = mmEditText.getEditableText().toString();
				mExpYY = yyEditText.getEditableText().toString();
				mSecurityCode = codeEditText.getEditableText().toString();
				// The empty check comes first, so a blank field always gets the input prompt. Only
				// when all four fields are filled does the digit check run; for example, a card
				// number "12a4" gets the non-digit toast.
				if(StringUtils.isEmpty(mCardNum)
						||StringUtils.isEmpty(mExpMM)
						||StringUtils.isEmpty(mExpYY)
						||StringUtils.isEmpty(mSecurityCode)){
					NToast.longToast(getActivity(), "Please input your card information!");
				}else{
					if(StringUtils.isDigit(mCardNum)
							&&StringUtils.isDigit(mExpMM)
							&&StringUtils.isDigit(mExpYY)
							&&StringUtils.isDigit(mSecurityCode)){
                        LoadDialog.show(mContext);
						request(REQ_CREDITCARD_PAY);
						
					}else{
						NToast.longToast(getActivity(), "Sorry ,you cant't input a non-digit ");
					}
				}
			}
		});

		fee = (TextView) getActivity().findViewById(R.id.fee);
		fee.setText(getBundle().getString("price"));
	}
	
	@Override
	public Object doInBackground(int code) throws HttpException {
		return super.doInBackground(code);
	}
	
	@Override
	public void onSuccess(int code, Object responseObject) {
		if(REQ_CREDITCARD_PAY == code) {
            LoadDialog.dismiss(mContext);
			// The instanceof test also rejects null, so the null check before it adds nothing.
			if(responseObject!=null&&responseObject instanceof BaseResponse){
				BaseResponse res = (BaseResponse)responseObject;
				if(res.getCode()==1){
					NToast.longToast(mContext, "Success!");
					// Two pops leave both this payment screen and the one beneath it.
					getFragmentManager().popBackStack();
					getFragmentManager().popBackStack();
					if(isAustriaEobd){
						Singlton.getInstance(MessageEventCodeManager.class).fireEvent(629142);
					}
				}else{
				    NToast.longToast(mContext,res.getMessage());
                }
			}
		}
	}
	
	@Override
	public void onFailure(int code, int errorCode, Object o) {
        // The dialog is dismissed for every failed request code before the base class handles the
        // failure.
        LoadDialog.dismiss(mContext);
		super.onFailure(code, errorCode, o);
	}
}
