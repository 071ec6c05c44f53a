/*
 * Shows a dialog for entering a license plate with a plate keyboard, a scan shortcut and a
 * dropdown of recently used plates kept in preferences. The title constructor loads the stored
 * list, caps input at eight characters, attaches the plate keyboard and sets the title; the
 * context-only constructor just inflates the layout. showDialog wires confirm and skip. Confirm
 * rejects empty text, moves the plate to the front of the history, saves it and passes it to
 * yesOnClick; skip calls onSkip. Subclasses supply the scan, skip and confirm actions.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.vin.PlateKeyBoardUtil;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.VinDropdownEditText;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * @Info:输入车牌对话框
 */
public abstract class InputPlateDialog extends BaseDialog {
    private View contentView = null;
    private LinearLayout view_input_keyboard;
    private ImageView image_scan_vin;
    private VinDropdownEditText edit_vin_input;
    private PlateKeyBoardUtil keyboardUtil;

    /**
     * Recent plates, newest first, stored under plate_list as a base64-encoded serialized list.
     */
    private ArrayList<String> m_PlateList = new ArrayList<String>();

    private Context mContext;

    public InputPlateDialog(Context context) {
        super(context);
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_vin, null);
    }

    public InputPlateDialog(Context context, String title) {
        this(context);
        mContext = context;
        getPlateList();
        edit_vin_input = (VinDropdownEditText) contentView.findViewById(R.id.edit_vin_input);
        edit_vin_input.setListTextSize(26);
        // A LengthFilter limits the field to eight characters, so longer pasted text is cut to
        // eight.
        edit_vin_input.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(8)});
        image_scan_vin = (ImageView) contentView.findViewById(R.id.image_scan_vin);
        view_input_keyboard = (LinearLayout) contentView.findViewById(R.id.view_input_keyboard);
        view_input_keyboard.setVisibility(View.VISIBLE);
        keyboardUtil = new PlateKeyBoardUtil(edit_vin_input
                , (KeyboardView) contentView.findViewById(R.id.keyboard_view));
        // 扫描车牌
        image_scan_vin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scanPlate();
                // The dialog closes right after scanPlate returns, so a subclass's scan handling
                // must not rely on it staying open.
                dismiss();
            }
        });

        edit_vin_input.setView(edit_vin_input);
        edit_vin_input.setList(m_PlateList, true);
        setTitle(title);

    }

    /**
     * 获取车牌列表
     */
    private void getPlateList() {
        PreferencesManager sharedPreferences = PreferencesManager.getInstance(mContext);
        String plate_list_string = sharedPreferences.get("plate_list");
        // A missing or empty entry leaves the list empty, and a decoding error is printed, also
        // leaving the list empty.
        if (plate_list_string != null && !plate_list_string.equals("")) {
            try {
                Object object = StringUtils.base64Decode(plate_list_string);
                // The cast expects the stored object to be an ArrayList of strings.
                m_PlateList = (ArrayList<String>) object;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public View createContentView() {
        return contentView;
    }

    /**
     * 扫描车牌
     */
    public abstract void scanPlate();

    /**
     * 点击跳过
     */
    public abstract void onSkip();

    /**
     * 显示输入车牌对话框
     *
     * @param autoDismiss
     */
    public void showDialog(boolean autoDismiss) {
        showDialog(autoDismiss, R.string.skip);
    }

    /**
     * 显示输入车牌对话框
     *
     * @param autoDismiss
     */
    public void showDialog(boolean autoDismiss, int skipRes) {
        setAlphaOnClickListener(R.string.btn_confirm, autoDismiss, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String vin = edit_vin_input.getText().toString();
                if (MyTools.isEmpty(vin)) {
                    NToast.shortToast(mContext
                            , mContext.getString(R.string.not_empty, mContext.getString(R.string.print_license_plate_number_txt)));
                    return;
                } else {
                    // Either branch leaves the plate at index 0: with [B, C], entering C gives [C,
                    // B] and entering A gives [A, B, C]; the whole list is then re-encoded and
                    // saved.
                    if (!m_PlateList.contains(vin)) {
                        m_PlateList.add(0, vin);
                        try {
                            PreferencesManager sharedPreferences = PreferencesManager.getInstance(mContext);
                            sharedPreferences.put("plate_list", StringUtils.base64Encode(m_PlateList));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        m_PlateList.remove(vin);
                        m_PlateList.add(0, vin);
                        try {
                            PreferencesManager sharedPreferences = PreferencesManager.getInstance(mContext);
                            sharedPreferences.put("plate_list", StringUtils.base64Encode(m_PlateList));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs even if saving the history failed; dismiss is then called explicitly,
                // whatever autoDismiss makes the base dialog do.
                yesOnClick(vin);
                dismiss();
            }
        });
        setBetaOnClickListener(skipRes, autoDismiss, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSkip();
                dismiss();
            }
        });
        // A touch outside the dialog cannot close it, so it ends only through its buttons or the
        // scan icon.
        setCanceledOnTouchOutside(false);

        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    public void dismissDiaglog() {
        // Calls the base dismiss directly, bypassing dismiss as overridden here or in a subclass.
        super.dismiss();
    }

    public abstract void yesOnClick(String plate);
}
