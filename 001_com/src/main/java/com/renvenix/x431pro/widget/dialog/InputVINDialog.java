/*
 * A base dialog for entering a VIN, or hex data in diagnose mode, through an on-screen keyboard
 * from KeyboardUtil, with a dropdown of earlier VINs. The VIN history is stored in preferences
 * under "vin_list" as a base64-encoded list, most recent first. Subclasses provide scanVIN,
 * yesOnClick and noOnClick. The one-argument constructor inflates the layout, and the full
 * constructor must run after it to load the history and wire the views. showDialog then sets up
 * the buttons and shows the dialog. Confirming closes through dismissDiaglog, which skips
 * noOnClick, while any other dismissal of a showing dialog calls noOnClick.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.vin.KeyboardUtil;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.widget.VinDropdownEditText;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public abstract class InputVINDialog extends BaseDialog {
    /**
     * Values for dataType: 0 is VIN entry outside diagnosis, 1 is VIN entry during diagnosis, and
     * 2 is hex entry, which skips VIN validation and history.
     */
    public static int INPUT_VIN_NOT_IN_DIAGNOSE = 0;
    public static int INPUT_VIN_IN_DIAGNOSE = 1;
    public static int INPUT_HEX_IN_DIAGNOSE = 2;
    private View contentView = null;
    private TextView tv_msg;
    private KeyboardUtil keyboardUtil;
    private Context mContext;
    private LinearLayout view_input_keyboard;
    private ArrayList<String> m_VinList = new ArrayList<String>();
    private VinDropdownEditText edit_vin_input;
    private ImageView image_scan_vin;
    private boolean bShowScanBTN = true;
    private boolean bShowCancleBTN = true;
    private int dataType = INPUT_VIN_NOT_IN_DIAGNOSE;

    public void setbShowScanBTN(boolean bShowScanBTN) {
        this.bShowScanBTN = bShowScanBTN;
    }

    public void setbShowCancleBTN(boolean bShowCancleBTN) {
        this.bShowCancleBTN = bShowCancleBTN;
    }

    public InputVINDialog(Context context, String title) {
        // Uses an empty message and mode 0.
        this(context, title, "",0);
    }

    public InputVINDialog(Context context, String title, String msg,int dataType) {
        // Must run first so contentView is already inflated before the findViewById calls below.
        this(context);
        mContext = context;
        this.dataType = dataType;
        getVINList();
        edit_vin_input = (VinDropdownEditText) contentView
                .findViewById(R.id.edit_vin_input);
        // In both diagnose modes the clear icon is hidden.
        if(dataType != INPUT_VIN_NOT_IN_DIAGNOSE){
            edit_vin_input.setClearIconVisible(false);
        }
        tv_msg = (TextView) contentView.findViewById(R.id.tv_message);
        if(dataType == INPUT_HEX_IN_DIAGNOSE){
            // Hex entry is limited to 500 characters.
            edit_vin_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        }
        edit_vin_input.setListTextSize(26);
        image_scan_vin = (ImageView) contentView
                .findViewById(R.id.image_scan_vin);
        view_input_keyboard = (LinearLayout) contentView.findViewById(R.id.view_input_keyboard);
        view_input_keyboard.setVisibility(View.VISIBLE);
        // Only mode 0 shows the keyboard on touch. Returning false still lets the edit text handle
        // the touch itself. The other modes use the dialog keyboard layout and add no touch
        // listener.
        if(dataType == 0){
            keyboardUtil = new KeyboardUtil(edit_vin_input, contentView, dataType == INPUT_HEX_IN_DIAGNOSE);
            edit_vin_input.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    keyboardUtil.showKeyboard();
                    return false;
                }
            });
        }else {
            keyboardUtil = new KeyboardUtil(edit_vin_input, contentView, dataType == INPUT_HEX_IN_DIAGNOSE, R.layout.layout_vin_keyboard_for_diaglog);
        }
        image_scan_vin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanVIN();
            }
        });
        edit_vin_input.setView(edit_vin_input);
        edit_vin_input.setList(m_VinList);
        // The message view is made visible only when a non-empty message is passed; otherwise it
        // keeps its layout visibility.
        if (!msg.isEmpty()) {
            tv_msg.setText(msg);
            tv_msg.setVisibility(View.VISIBLE);
        }
        setTitle(title);
    }

    private void getVINList() {
        // A missing or empty stored value leaves the list empty. Decode errors are printed, and
        // the list keeps its empty initial value.
        String liststring = PreferencesManager.getInstance(mContext).get("vin_list");
        if (liststring != null && !liststring.equals("")) {
            try {
                m_VinList = (ArrayList<String>) StringUtils.base64Decode(liststring);
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public InputVINDialog(Context context) {
        super(context);
        this.mContext=context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_vin, null);

    }

    public abstract void scanVIN();

    public abstract void yesOnClick(String vin);

    public abstract void noOnClick();

    @Override
    public View createContentView() {
        return contentView;
    }

    public void showDialog(boolean bLandscape) {
        // The cancel button defaults to the R.string.skip label.
        showDialog(bLandscape,R.string.skip);
    }

    public void showDialog(boolean bLandscape,int msgid) {
        setAlphaOnClickListener(R.string.btn_confirm, bLandscape, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is upper-cased before validation and storage, so "abc1" is checked and
                // saved as "ABC1".
                String vin = edit_vin_input.getText().toString().toUpperCase();
                // An invalid VIN returns early, and the dialog stays open.
                if(dataType != INPUT_HEX_IN_DIAGNOSE && !Tools.isVINLetter(mContext,vin))return;
                yesOnClick(vin);
                // Hex mode stops after yesOnClick, without touching the history or closing the
                // dialog here.
                if(dataType == INPUT_HEX_IN_DIAGNOSE)return;
                // The history stays most-recent-first with no duplicates. For example, [A, B, C]
                // becomes [C, A, B] when C is confirmed, and [D, A, B, C] when D is confirmed.
                if (!m_VinList.contains(vin)) {
                    m_VinList.add(0, vin);
                    try {
                        PreferencesManager.getInstance(mContext).put("vin_list", StringUtils.base64Encode(m_VinList));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    m_VinList.remove(vin);
                    m_VinList.add(0, vin);
                    try {
                        PreferencesManager.getInstance(mContext).put("vin_list", StringUtils.base64Encode(m_VinList));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                PreferencesManager.getInstance(mContext).put("last_vin_in", vin);

                // Closes without going through the dismiss override, so confirming never also
                // calls noOnClick.
                dismissDiaglog();
            }
        });
        // The flag is read only here, so setbShowCancleBTN must be called before showDialog to
        // have an effect.
        if (bShowCancleBTN) {
            setBetaOnClickListener(msgid, bLandscape, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // noOnClick is called once here, and dismissDiaglog then skips the override so
                    // it is not called a second time.
                    noOnClick();
                    dismissDiaglog();
                }
            });
        }
        // A device without a camera always hides the scan button's container, whatever
        // setbShowScanBTN asked for.
        if(!ComponentUtil.hasCamera())bShowScanBTN = false;
        ((View) image_scan_vin.getParent()).setVisibility(bShowScanBTN ? View.VISIBLE : View.GONE);
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void dismiss() {
        // Any dismissal of a showing dialog other than dismissDiaglog, such as the back key, is
        // reported to the subclass as noOnClick.
        if (isShowing()) {
            noOnClick();
        }
        super.dismiss();
    }

    public void dismissDiaglog() {
        super.dismiss();
    }

}
