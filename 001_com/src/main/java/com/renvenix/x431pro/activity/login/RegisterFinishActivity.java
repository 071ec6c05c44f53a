/*
 * Shows the screen shown when registration is finished. When a serial number was passed in, it can
 * also show a QR code for that serial. initView binds the views that the QR callback fills, and
 * initData then asks SnForwardLogic for the product list. Tapping the right title opens the home
 * page.
 */
package com.renvenix.x431pro.activity.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.logic.SnForwardLogic;
import com.renvenix.x431pro.logic.RightTitleClickInterface;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.module.mine.model.ProductDTO;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.util.List;

public class RegisterFinishActivity extends BaseActivity {
    TextView tvRegistFinish;
    Button bt_laterUpdate, bt_toUpdate;
    private SnForwardLogic logic;
    private ImageView ivQrcode;
    private LinearLayout llQrcode;
    private TextView tvSerial;
    private String serialNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_regit_finish);
        if (GDApplication.is_matco()) {
            disableSession();
        }
        // Must come before initData, because the request callback writes to llQrcode, ivQrcode and
        // tvSerial.
        initView();
        initData();

        setRightTitleClickInterface(new RightTitleClickInterface() {

            @Override
            public void rightTitleClick(int clickIndex, View view) {
                showHomePage();
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent() != null) {
            // A missing "serialNo" extra leaves this null, and the isEmpty check below then skips
            // the request.
            serialNo = getIntent().getStringExtra("serialNo");
        }
        logic = new SnForwardLogic(mContext);
        // The request runs only when there is a network connection, a non-empty serial and the
        // logic reports itself enabled; otherwise the QR section is left as the layout defines it.
        if (CommonUtils.isNetworkConnected(mContext) && !TextUtils.isEmpty(serialNo) && logic.isEnable()) {
            LoadDialog.show(mContext);
            logic.requestSerialNo(new PresenterCallback() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // Skips the dialog and the views once the activity is finishing. The dialog is
                    // then not dismissed from here.
                    if(RegisterFinishActivity.this.isFinishing()) {
                        return;
                    }
                    LoadDialog.dismiss(mContext);
                    // Expects the product list under the "ProductDTOs" key; a missing list shows
                    // nothing.
                    List<ProductDTO> listProducts = (List<ProductDTO>) bundle.getSerializable("ProductDTOs");
                    if(listProducts != null) {
                        for (int i = 0; i < listProducts.size(); i++) {
                            // The first product with supportQrcode 1 whose serial equals the
                            // passed one stops the loop, even if no bitmap is produced for it.
                            if(listProducts.get(i).getSupportQrcode() == 1 && listProducts.get(i).getSerialNo().equals(serialNo)){
                                // The bitmap edge length is the dp_200 dimension converted to
                                // pixels.
                                Bitmap bitmap = logic.getQrBitmap(serialNo,getResources().getDimensionPixelSize(R.dimen.dp_200));
                                // With a null bitmap the QR section keeps its layout visibility.
                                if(bitmap != null){
                                    llQrcode.setVisibility(View.VISIBLE);
                                    ivQrcode.setImageBitmap(bitmap);
                                    tvSerial.setText(serialNo);
                                }
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    if(RegisterFinishActivity.this.isFinishing()) {
                        return;
                    }
                    // On failure only the loading dialog is closed; no message is shown.
                    LoadDialog.dismiss(mContext);
                }
            });
        }
    }

    private void initView() {
        setTitle(R.string.user_guide_register);
        bt_laterUpdate = (Button) findViewById(R.id.button_later);
        llQrcode = (LinearLayout) findViewById(R.id.ll_qr_code);
        ivQrcode = (ImageView) findViewById(R.id.iv_qr_code);
        tvSerial = (TextView) findViewById(R.id.tv_serial);
        bt_laterUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        // Keys other than Back go to the base handler.
        return super.onKeyDown(keyCode, event);
    }
}
