package com.renvenix.x431pro.module.rtu;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.RegisterProfileActivity;

/**
 * The start of the guided setup for a connector on its first run: new or existing customer
 * (CustomerSelectFragment). A new customer registers, an existing one signs in; skipping, the trial
 * and the factory entry close the setup and leave the app's own checks as they are.
 */
public class HomeStartActivity extends AppCompatActivity implements BaseSelectFragment.OnBaseSelectFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment_contanier, CustomerSelectFragment.newInstance()).commit();
        }
    }

    @Override
    public void OnBaseSelectFragmentInteractiond(int type) {
        switch (type) {
            case BaseSelectFragment.CONFIRM_NEW_CUSTOMER:
                startActivity(new Intent(this, RegisterProfileActivity.class));
                break;
            case BaseSelectFragment.CONFIRM_EXISTING_CUSTOMER:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
        finish();
    }
}
