/*
 * A dialog for entering an access point to connect to: an SSID, a security type picked by spinner
 * position and, for any position but 0, a password. Each edit to the SSID or password field, and
 * each spinner selection, re-runs enableSubmitIfAppropriate. That method enables the confirm
 * button only when the SSID is not empty and the password is long enough for the chosen type.
 * Confirm packs the three values with the serial number into a DPUWiFiModeConfig of mode 2 and
 * hands it to the callback; cancel only notifies the callback.
 */
package com.renvenix.x431pro.activity.setting.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.physics.DPULinkSettingsInformation;
import com.renvenix.physics.utils.MLog;
import com.renvenix.physics.wifi.DPUWiFiModeConfig;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettings.OnDPUWiFiModeSettingsListener;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

public class WiFiAccessPointSettingsDialog extends BaseDialog implements TextWatcher
														  ,AdapterView.OnItemSelectedListener,CompoundButton.OnCheckedChangeListener
{
	// View组件设置
	private Button btnAlpha;
	private Button btnBeta;
	private Button btnGamma;
	
	private View mContentView;
	private TextView mSsidView;
	/**
	 * Stays null until a security position other than 0 is first selected; while it is null the
	 * password rules are skipped and an empty password is sent.
	 */
	private TextView mPasswordView;
	private Spinner mSecuritySpinner;
	/**
	 * Defers the submit check from text-change callbacks to a later message on the thread that
	 * built the dialog.
	 */
	private Handler mTextViewChangedHandler;
	/**
	 * Spinner position of the security type: 0 hides the password fields, 1 needs a non-empty
	 * password, 2 needs at least 8 characters.
	 */
	private int mSecurityPosition;
	private OnDPUWiFiModeSettingsListener mCallback;
	private String mSerialNo;
	
	public WiFiAccessPointSettingsDialog(Context context,boolean enable_cancel,
			String serialNo,OnDPUWiFiModeSettingsListener callback)
	{
		super(context);
        this.mContentView = null;
        this.mContentView = LayoutInflater.from(context).inflate(R.layout.layout_wifi_settings_add_wifi, null);
        this.mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.mSsidView = (TextView)this.mContentView.findViewById(com.renvenix.x431.diag.R.id.ssid);
        // Prefills the SSID from the stored configuration for this serial number, if one exists;
        // the text listener is added afterwards, so the prefill does not run the submit check.
        WifiConfiguration wifiConfig = DPULinkSettingsInformation.getInstance().getWiFiConfiguration(serialNo);
        if( wifiConfig != null ){
        	this.mSsidView.setText(wifiConfig.SSID);
        }
        this.mSsidView.addTextChangedListener(this);
        this.mSecuritySpinner = ((Spinner)this.mContentView.findViewById(com.renvenix.x431.diag.R.id.security));
        this.mSecuritySpinner.setOnItemSelectedListener(this);

        // These are looked up on the dialog itself rather than on the content view;
        // enableSubmitIfAppropriate returns early if the first one is null.
        this.btnAlpha = (Button) findViewById(R.id.button1);
        this.btnBeta = (Button) findViewById(R.id.button2);
        this.btnGamma = (Button) findViewById(R.id.button3);
      
        {
		    this.setCancelable(enable_cancel);
		    setAlphaOnClickListener(R.string.btn_confirm, true, mAlphaOnClickListener);
		    setBetaOnClickListener(R.string.btn_canlce, true, mBetaOnClickListener);
        }
        
        this.mTextViewChangedHandler = new Handler();
        this.mPasswordView = null;
        this.mCallback = callback;
        this.mSerialNo = serialNo;
        this.mSecurityPosition = 0;
	}
	
	@Override
	public View createContentView() {
		return mContentView;
	}
	
	private void showSecurityFields()
	{
		if (this.mSecurityPosition == 0) { // "Open" security
			mContentView.findViewById(
					com.renvenix.x431.diag.R.id.security_fields).setVisibility(View.GONE);
			return;
		}
    
		mContentView.findViewById(
				com.renvenix.x431.diag.R.id.security_fields).setVisibility(View.VISIBLE);
		// Binds the password field and show-password box only once, so switching between secured
		// positions more than once does not register the listeners twice.
		if (this.mPasswordView == null) {
			this.mPasswordView = ((TextView)mContentView.findViewById(com.renvenix.x431.diag.R.id.password));

			this.mPasswordView.addTextChangedListener(this);
			((CheckBox)mContentView.findViewById(
				com.renvenix.x431.diag.R.id.show_password)).setOnCheckedChangeListener(this);
		}
	}
	
	/**
	 * Example: at position 2 a 7-character password disables confirm, and adding an eighth
	 * character enables it, provided the SSID is not empty.
	 */
	void enableSubmitIfAppropriate()
	{
		if( this.btnAlpha == null )
			return;
		
		boolean passwordInvalid = false;
	    if ((this.mPasswordView != null) &&
	      (((this.mSecurityPosition == 1) && 
	      (this.mPasswordView.length() == 0)) || ((this.mSecurityPosition == 2) && 
	      (this.mPasswordView.length() < 8)))) {
	      passwordInvalid = true;
	    }
	
	    // A null SSID view counts as valid here.
	    this.btnAlpha.setEnabled(((this.mSsidView == null) || (this.mSsidView.length() != 0)) && 
	      (!passwordInvalid));
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Only the security spinner changes the position, but the submit check runs for any
		// spinner that reports a selection.
		if (parent == this.mSecuritySpinner) {
			this.mSecurityPosition = position;
			showSecurityFields();
		}
		enableSubmitIfAppropriate();
	}
	
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			// Reachable only after showSecurityFields has bound mPasswordView, since that is where
			// this listener is registered.
			case com.renvenix.x431.diag.R.id.show_password:
				// The cursor position is read before the input type changes and put back
				// afterwards, so toggling visibility keeps the caret where it was.
				int pos = mPasswordView.getSelectionEnd();
				mPasswordView.setInputType(
					  InputType.TYPE_CLASS_TEXT | 
					  ( isChecked ? 
					      (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : 
					      (InputType.TYPE_TEXT_VARIATION_PASSWORD) ));
				if (pos >= 0) {
					((EditText)this.mPasswordView).setSelection(pos);
				}
				break;
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Posting rather than checking inline runs the check after the edit has finished.
		mTextViewChangedHandler.post(new Runnable() {
			public void run() {
				enableSubmitIfAppropriate();
			}
		});
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	private View.OnClickListener mAlphaOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
			if(MLog.isDebug)
			MLog.d("WiFiAccessPointSettingsDialog",
				String.format(" WifiConfiguration SSID=%s Security=%d",
					mSsidView.getText().toString(),mSecurityPosition));
			
			// The password goes out as an empty string when the password field was never bound,
			// that is, when security stayed at position 0.
			DPUWiFiModeConfig config = new DPUWiFiModeConfig( 2,
					DPUWiFiModeConfig.packageWifiConfiguration(
							mSsidView.getText().toString(), 
							mSecurityPosition,
							(mPasswordView==null)?"":mPasswordView.getText().toString()),mSerialNo);
			mCallback.OnWiFiAccessPointSettingsFinished(config);
		}
	};
	
	private View.OnClickListener mBetaOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			mCallback.OnWiFiAccessPointSettingsCanceled();
		}
	};
}
