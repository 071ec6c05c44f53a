package com.renvenix.x431pro.activity.vin;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.CloudDiagnose.VinByPlatePresenter;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.base.PresenterCallback;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.diagnose.DiagnoseUtils;

import java.util.Locale;

/**
 * Identifies the vehicle by its VIN: typed, read from the vehicle over OBD, or found from the
 * number plate. A valid VIN goes on to the VIN search of the vehicle software; an invalid one is
 * refused.
 */
public class InputVinFragment extends BaseFragment {

    private EditText vinEdit;
    private EditText plateEdit;

    /** 17 characters, digits and capital letters except I, O and Q. */
    public static boolean isValidVin(String vin) {
        return vin != null && vin.matches("[A-HJ-NPR-Z0-9]{17}");
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        vinEdit = new EditText(getActivity());
        vinEdit.setHint(R.string.input_vin_tip);
        vinEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(17)});
        root.addView(vinEdit);
        Button ok = new Button(getActivity());
        ok.setText(R.string.vin_input);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(vinEdit.getText().toString());
            }
        });
        root.addView(ok);
        Button read = new Button(getActivity());
        read.setText(R.string.diag_vin_read_obd);
        read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readVinByObd();
            }
        });
        root.addView(read);
        plateEdit = new EditText(getActivity());
        plateEdit.setHint(R.string.diag_plate_hint);
        root.addView(plateEdit);
        Button byPlate = new Button(getActivity());
        byPlate.setText(R.string.diag_vin_by_plate);
        byPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findVinByPlate(plateEdit.getText().toString().trim());
            }
        });
        root.addView(byPlate);
        return root;
    }

    private void submit(String vin) {
        vin = vin.trim().toUpperCase(Locale.ENGLISH);
        if (vin.isEmpty()) {
            NToast.shortToast(getActivity(), R.string.vin_is_empty);
            return;
        }
        if (!isValidVin(vin)) {
            NToast.shortToast(getActivity(), R.string.diag_vin_invalid);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("VIN_CODE", vin);
        if (getActivity() instanceof DiagnoseActivity) {
            DiagnoseUtils.getInstance().gotoVehicliFragment(bundle);
        } else {
            // the car icon screen's VIN page: the diagnose screen takes the VIN as its VIN_INFO extra
            Tools.destroyAndShowActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("VIN_INFO", bundle));
        }
    }

    private void readVinByObd() {
        ReadVINByOBD reader = new ReadVINByOBD(getActivity());
        reader.setReadVINByOBDReadyCallBack(new ReadVINByOBD.ReadVINByOBDReadyCallBack() {
            @Override
            public void onReadVINByOBDReady(String vin) {
                if (!isAdded()) {
                    return;
                }
                if (vin == null || vin.isEmpty()) {
                    NToast.shortToast(getActivity(), R.string.get_vin_failed);
                } else {
                    vinEdit.setText(vin);
                }
            }
        });
        reader.startReadVINByOBD();
    }

    private void findVinByPlate(String plate) {
        if (plate.isEmpty()) {
            return;
        }
        new VinByPlatePresenter(getActivity()).getVinByPlate(plate, new PresenterCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (isAdded()) {
                    vinEdit.setText(bundle.getString("vin"));
                }
            }

            @Override
            public void onFailure(int code) {
                if (isAdded()) {
                    NToast.shortToast(getActivity(), R.string.get_vin_failed);
                }
            }
        });
    }
}
