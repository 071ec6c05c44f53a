/*
 * Abstract dialog that asks for a postal code and passes it to a subclass. The constructor
 * inflates and wires the content view, labels the country from the country code in the given
 * ZipcodeInfoResponse, and installs a watcher that runs again on every edit. The watcher inserts
 * the space into Canadian codes typed without one, then enables the submit button only when the
 * text fits the format for that country. Pressing submit hands the current text to the abstract
 * getzipcodeListenter.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.user.model.ZipcodeInfoResponse;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.BaseDialog;

public abstract class ZipcodeInputDialog extends BaseDialog {
    /**
     * Kept so the watcher can show toasts after construction.
     */
    Context mContext = null;

    private EditText editZipcode;

    private TextView textCountryName;

    private Button btnSubmitZipcode;

    /**
     * Inflated once in the constructor and returned as is by createContentView.
     */
    private View mContentView = null;

    private ZipcodeInfoResponse zipcodeinfo;

    public ZipcodeInputDialog(Context context, ZipcodeInfoResponse zipcodeInfoResponse) {
        super(context);
        setBottomLayoutGone();
        this.zipcodeinfo = zipcodeInfoResponse;
        mContext = context;
        setTitle(R.string.add_zipcode);
        mContentView = LayoutInflater.from(context).inflate(R.layout.login_add_zipcode, null);
        editZipcode = (EditText) mContentView.findViewById(R.id.zipcode);
        textCountryName = (TextView) mContentView.findViewById(R.id.countryname);
        btnSubmitZipcode = (Button) mContentView.findViewById(R.id.submit_zipcode);
        // Submit starts disabled and is enabled only from afterTextChanged, so an untouched dialog
        // cannot submit.
        btnSubmitZipcode.setEnabled(false);
        btnSubmitZipcode.setOnClickListener(this);
        // zipcodeInfoResponse and its getData() are dereferenced here and again on every edit, so
        // both must be non-null.
        String country = zipcodeinfo.getData().getCountry();

        // Only "137", "235" and "325" get a country label; any other code, or an empty one, hides
        // the label.
        if (!TextUtils.isEmpty(country)) {
            if (country.equalsIgnoreCase("137")) {
                textCountryName.setText("Canada");
            } else if (country.equalsIgnoreCase("235")) {
                textCountryName.setText("Mexico");
            } else if (country.equalsIgnoreCase("325")) {
                textCountryName.setText("United States");
            } else {
                textCountryName.setVisibility(View.GONE);
            }
        } else {
            textCountryName.setVisibility(View.GONE);
        }

        editZipcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String country = zipcodeinfo.getData().getCountry();
                String mZipcode = editZipcode.getText().toString();
                // Insert the space of a Canadian postal code when it was typed without one
                if (mZipcode.length() >= 6) {
                    if (!StringUtils.isCanadaZipCode(mZipcode)) {
                        String resultString = mZipcode.substring(0, 3)
                                + " " + mZipcode.substring(3);
                        if (StringUtils.isCanadaZipCode(resultString)) {
                            editZipcode.setText(resultString);
                        }
                    }
                }
                // Read again because setText above may have replaced the text; by this point the
                // nested watcher call has already run on the new value.
                mZipcode = editZipcode.getText().toString();
                if (mZipcode.length() == 0) {
                    NToast.shortToast(mContext, R.string.register_input_zipcode, Gravity.CENTER);
                    btnSubmitZipcode.setEnabled(false);
                    return;
                }

                // Each branch disables submit without a message while the text is shorter than the
                // minimum, then shows the same error toast on every further edit until the text
                // passes the check.
                if (!TextUtils.isEmpty(country)) {
                    if (country.equalsIgnoreCase("137")) {
                        // Canada needs at least 6 characters, which is the length of the unspaced
                        // form the reformatting above starts from.
                        if (mZipcode.length() < 6) {
                            btnSubmitZipcode.setEnabled(false);
                        } else {

                            if (StringUtils.isCanadaZipCode(mZipcode)) {
                                btnSubmitZipcode.setEnabled(true);
                            } else {
                                btnSubmitZipcode.setEnabled(false);
                                NToast.shortToast(mContext, R.string.register_fail_prompt_300011, Gravity.CENTER);
                            }
                        }
                    } else if (country.equalsIgnoreCase("235") || country.equalsIgnoreCase("325")) {
                        if (mZipcode.length() < 5) {
                            btnSubmitZipcode.setEnabled(false);
                        } else {

                            if (StringUtils.isAmericaZipCode(mZipcode)) {
                                btnSubmitZipcode.setEnabled(true);
                            } else {
                                btnSubmitZipcode.setEnabled(false);
                                NToast.shortToast(mContext, R.string.register_fail_prompt_300011, Gravity.CENTER);
                            }
                        }

                    } else {
                        // A country code not listed above accepts either the American or the
                        // Canadian format.
                        if (mZipcode.length() < 5) {
                            btnSubmitZipcode.setEnabled(false);
                        } else {
                            if (StringUtils.isAmericaZipCode(mZipcode) || StringUtils.isCanadaZipCode(mZipcode)) {
                                btnSubmitZipcode.setEnabled(true);
                            } else {
                                btnSubmitZipcode.setEnabled(false);
                                NToast.shortToast(mContext, R.string.register_fail_prompt_300011, Gravity.CENTER);
                            }
                        }

                    }
                } else {
                    // With no country code at all, the same rule as an unknown code applies.
                    if (mZipcode.length() < 5) {
                        btnSubmitZipcode.setEnabled(false);
                    } else {
                        if (StringUtils.isAmericaZipCode(mZipcode) || StringUtils.isCanadaZipCode(mZipcode)) {
                            btnSubmitZipcode.setEnabled(true);
                        } else {
                            btnSubmitZipcode.setEnabled(false);
                            NToast.shortToast(mContext, R.string.register_fail_prompt_300011, Gravity.CENTER);
                        }
                    }
                }
            }
        });
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Submit can only be clicked while enabled, so the text passed here passed the last
        // validation, possibly in its spaced Canadian form.
        if (v.getId() == R.id.submit_zipcode) {
            getzipcodeListenter(editZipcode.getText().toString());
        }

    }

    @Override
    public View createContentView() {
        return mContentView;
    }

    /**
     * Subclasses receive the raw text of the field, with no trimming beyond the space inserted for
     * Canadian codes.
     */
    public abstract void getzipcodeListenter(String zipcode);
}
