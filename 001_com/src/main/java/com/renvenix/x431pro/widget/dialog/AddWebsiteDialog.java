/*
 * Dialog for entering a web address, with a URL field and a link that opens the typed address in a
 * browser. The showDialog overloads wire the confirm and cancel buttons to the abstract yesOnClick
 * and noOnClick callbacks, and each callback receives the field's current text. A constructor
 * inflates the view, which createContentView returns. Subclasses decide what a confirmed or
 * skipped address means.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.common.CommonTools;

public abstract class AddWebsiteDialog extends BaseDialog {

    private View contentView = null;
    private EditText edtInputURL;
    private TextView tvLinkToURL;

    public AddWebsiteDialog(final Context context) {
        super(context);

        // Inflated with no parent, so the layout is built standalone and kept until
        // createContentView returns it.
        contentView =  LayoutInflater.from(context).inflate(R.layout.item_favourites_input_dialog, null);
        edtInputURL = (EditText) contentView.findViewById(R.id.cet_input_url_name);
        // Puts the cursor after any text the layout already gives the field.
        edtInputURL.setSelection(edtInputURL.getText().length());
        tvLinkToURL = (TextView) contentView.findViewById(R.id.tv_link_to_url);

        tvLinkToURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = edtInputURL.getText().toString();

                // An empty field only shows a toast built from the URL prefix and a localized
                // message, and no browser is started.
                if (TextUtils.isEmpty(url)) {
                    NToast.shortToast(context, "URL" + context.getString(R.string.content_can_not_null));
                } else {
                    CommonTools.startwebBrowser(context, url);
                }
            }
        });
    }

    /**
     * Runs the one-argument constructor first so that the field exists before content is written
     * into it; empty or null content leaves the field as inflated.
     */
    public AddWebsiteDialog(Context context, String title, String content) {
        this(context);
        // Any exception while filling the field is printed and swallowed, so the title is still
        // set below.
        try {
            if (!TextUtils.isEmpty(content)) {
                edtInputURL.setText(content);
                edtInputURL.setSelection(content.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitle(title);
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    public void showDialog(Context mContext, String title,
                           String msg, boolean alphaGone) {
        // Confirm hands the typed text to yesOnClick and then hides the soft keyboard through the
        // field's window token.
        setAlphaOnClickListener(R.string.btn_confirm, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yesOnClick(edtInputURL.getText().toString());

                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtInputURL.getWindowToken(), 0);
                    }
                });

        setBetaOnClickListener(R.string.btn_canlce, true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noOnClick(edtInputURL.getText().toString());

                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(edtInputURL.getWindowToken(), 0);
                    }
                });

        // Touches outside the dialog do not cancel it in this overload.
        setCanceledOnTouchOutside(false);
        setButtonBackground(2);
        show();
    }

    /**
     * Resolves both resource ids to strings and delegates to the String overload.
     */
    public void showDialog(Context mContext, int title, int msg, boolean alphaGone) {
        showDialog(mContext, mContext.getString(title), mContext.getString(msg), alphaGone);
    }

    /**
     * Overwrites the field with fistSelectedString before showing and labels the buttons with the
     * given string resources; unlike the first overload it neither hides the keyboard nor calls
     * setCanceledOnTouchOutside.
     */
    public void showDialog(Context mContext, int okWord, int cancelWord,
                           String fistSelectedString) {
        edtInputURL.setText(fistSelectedString);
        setAlphaOnClickListener(mContext.getString(okWord), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yesOnClick(edtInputURL.getText().toString());
                    }
                });

        setBetaOnClickListener(mContext.getString(cancelWord), true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noOnClick(edtInputURL.getText().toString());
                    }
                });
        show();
    }

    /**
     * @param isCloseOnClickAlphaBtn 点击按钮后是否关闭dialog
     */
    public void showDialog(Context context, String title, boolean isCloseOnClickAlphaBtn) {
        // The same isCloseOnClickAlphaBtn value is given to both the confirm button and the skip
        // button.
        setAlphaOnClickListener(R.string.btn_confirm, isCloseOnClickAlphaBtn,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        yesOnClick(edtInputURL.getText().toString());
                    }
                });
        setBetaOnClickListener(R.string.skip, isCloseOnClickAlphaBtn,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noOnClick(edtInputURL.getText().toString());
                    }
                });
        show();
    }

    /**
     * Receives the field's text when confirm is clicked; the text may be empty.
     */
    public abstract void yesOnClick(String str);

    /**
     * Receives the field's text when the cancel or skip button is clicked.
     */
    public abstract void noOnClick(String str);
}
