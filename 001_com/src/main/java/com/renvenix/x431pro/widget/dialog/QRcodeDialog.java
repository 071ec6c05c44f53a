/*
 * Collects a vehicle VIN and shows a QR code built from it together with a serial number and a
 * user id. show picks the mode: with no VIN set it shows the text field, the confirm button and
 * the keyboard, and otherwise it goes straight to the QR code. Confirming a 17-character VIN
 * stores it and calls initQRcode, which hides the input controls and draws the code. The close
 * icon is the only way to dismiss, since the dialog is not cancelable.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.vin.KeyboardUtil;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;

public class QRcodeDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private ImageView ivQRcode, ivCancle; // 二维码，关闭按钮
    private ScrollView scQRcode;
    private View contentView;
    private Button btnBeta;
    private String mVin, mSerialNo, mUserId;
    private EditText editVin;
    private KeyboardUtil keyboardUtil;
    private KeyboardView keyboardView;

    public QRcodeDialog(Context context) {
        super(context);
        getContext().setTheme(
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        setContentView(R.layout.layout_qr_code);
        this.setCancelable(false);
        mContext = context;

        scQRcode = (ScrollView) findViewById(R.id.sv_qr_code);
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_layout_recommend, null, false);
        scQRcode.addView(contentView);

        ivCancle = (ImageView) contentView.findViewById(R.id.iv_cancle);
        btnBeta = (Button)contentView.findViewById(R.id.button1);

        btnBeta.setVisibility(View.VISIBLE);
        btnBeta.setText(R.string.common_confirm);
        btnBeta.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        ivQRcode = (ImageView) contentView.findViewById(R.id.iv_qr_code);
        editVin = (EditText)contentView.findViewById(R.id.edit_vin);
        keyboardUtil = new KeyboardUtil(editVin, contentView);
        keyboardView = (KeyboardView)contentView.findViewById(R.id.keyboard_view);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId == R.id.button1) {//确认
            // Only the length is checked, so a 16- or 18-character entry shows a tip and keeps the
            // input open.
            if (editVin.getText().toString().length() != 17) {
                NToast.shortToast(mContext, R.string.input_vin_tip);
                return;
            }
            // Once stored, mVin stays set, so later calls to show skip the input and redraw the
            // code directly.
            mVin = editVin.getText().toString();
            initQRcode();
        } else if (vId == R.id.iv_cancle) {
            this.dismiss();
        }
    }

    public void show() {
        if (StringUtils.isEmpty(mVin)) {
            editVin.setVisibility(View.VISIBLE);

            btnBeta.setVisibility(View.VISIBLE);
            keyboardView.setVisibility(View.VISIBLE);
        } else {
            initQRcode();
        }
        // Makes the window's own background fully transparent before showing.
        this.getWindow().getDecorView().getBackground().setAlpha(0);
        super.show();
    }

    private void initQRcode() {
        editVin.setVisibility(View.GONE);

        btnBeta.setVisibility(View.GONE);
        keyboardView.setVisibility(View.GONE);
        // Reads mSerialNo and mUserId at this moment, so their setters must be called before show
        // or confirm; a null bitmap leaves the image view unchanged.
        Bitmap bitmap = Tools.createWalletQRcode(mContext, mVin, mSerialNo, mUserId, 150);
        if (null != bitmap) {
            ivQRcode.setImageBitmap(bitmap);
        }
    }

    public void setmSerialNo(String mSerialNo) {
        this.mSerialNo = mSerialNo;
    }

    public void setmVin(String mVin) {
        this.mVin = mVin;
    }
    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
