/*
 * Shows the profile form of the registration flow with the base activity's header hidden, and lets
 * the back key close the screen. initViews binds each form widget from the register_profile layout
 * and creates a UserAction on the inherited mContext. The three network callbacks pass straight
 * through to BaseActivity, so request handling stays exactly as the base class defines it. The
 * String fields and the sex field sit beside the widgets to hold profile values.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.user.action.UserAction;

public class RegisterProfileActivity extends BaseActivity {
    private RadioGroup radiogroup_sex;
    private RadioButton radio_male;
    private RadioButton radio_female;
    private EditText edit_workshop;
    private EditText edit_address;
    private EditText edit_mobile;
    private EditText edit_telephont;
    private EditText edit_fax;
    private Button btn_save;
    private TextView tv_skip;
    private String mWockshop;
    private String mAddress;
    private String mMobile;
    private String mTelephone;
    private String mFax;
    private String sex;
    UserAction useraction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call; initViews looks up its widgets in
        // this layout, and a lookup made earlier would return null.
        setContentView(R.layout.register_profile);
        // GONE hides the header and also frees its space, so the form starts at the top of the
        // screen.
        setHeadVisibility(View.GONE);
    }

    private void initViews() {
        useraction = new UserAction(mContext);
        radiogroup_sex = (RadioGroup) findViewById(R.id.profile_radiogroup_sex);
        radiogroup_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        radio_male = (RadioButton) findViewById(R.id.profile_radio_male_chose);
        radio_female = (RadioButton) findViewById(R.id.profile_radio_female_chose);
        edit_workshop = (EditText) findViewById(R.id.profile_workshop);
        edit_address = (EditText) findViewById(R.id.profile_address);
        edit_mobile = (EditText) findViewById(R.id.profile_mobile);
        edit_telephont = (EditText) findViewById(R.id.profile_telephone);
        edit_fax = (EditText) findViewById(R.id.profile_fax);
        btn_save = (Button) findViewById(R.id.profile_btn_save);
        tv_skip = (TextView) findViewById(R.id.profile_skip);

    }

    /**
     * Only delegates, so a result arriving for any request code gets the BaseActivity behaviour.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
    }

    /**
     * Only delegates, so what runs in the background for each request code is whatever
     * BaseActivity returns.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        return super.doInBackground(requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is handled only on ACTION_DOWN, and true is returned so that super does not
        // act on the same back press. Every other key, and the back key's other actions, fall
        // through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
