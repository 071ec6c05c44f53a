/*
 * Builds a login dialog that the user cannot dismiss by touching outside or pressing back, and
 * that collects an account and password for one of three regions. Each region changes which help
 * PDF, registration links, subtitle, mail-to section and input fields are shown. The constructor
 * reads the saved region and wires click handlers that read the current* fields at click time.
 * Only when the saved region is 0 does it show a drop-down whose choice calls initUSA, initEurope
 * or initOther, which overwrite region and the current* fields. Callers pass links through
 * setFCARegistrationUrl and credentials through setInputMessage, then validate with
 * ischeckInputInfoSuccess and read getAccount, getPassword and getRegion.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.BaseDropDownEditText;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;

import java.io.File;
import java.util.ArrayList;

public class FCALoginDialog extends BaseDialog {

    private ClearEditText edit_fca_account;
    private ClearEditText edit_fca_password;
    private TextView tv_fca_regist;
    private TextView tv_fca_password;
    private ImageView btn_mail_to;
    private TextView tv_fca_message_tip;
    private TextView btn_fca_help;
    private TextView tv_mail_to_message;
    private TextView tv_fca_oper_guide;
    private View contentView;
    // 0 = other, 1 = America, 2 = Europe
    private int region;
    private String userNameUSA;
    private String passwordUSA;
    private String userNameEuropean;
    private String passwordEuropean;
    /**
     * Recipient for the mail button; it stays null until setInputMessage supplies it.
     */
    private String fcaEuropMailTo;
    /**
     * Filled by setFCARegistrationUrl; the init methods copy these into currentUrl and
     * currentResetPasswordUrl, so those copies are only as fresh as the last init call.
     */
    private String fca_registration_url;
    private String fca_registration_reset_password_url;
    private String fca_registration_europe_url;
    private String fca_registration_europe_resetpassword_url;
    private ListDropDownEditText edit_select_region;
    private ArrayList<String> list;
    private final String helpUSA_PDF = "AutoAuth_Guide_WebPortal.pdf";
    private final String helpEurope_PDF = "europe-fca.pdf";
    /**
     * Name of the help PDF, relative to the assets path; both help controls open whatever it holds
     * when clicked.
     */
    private String currentPDF;
    private String currentUrl;
    private String currentResetPasswordUrl;
    private Context mContext;
    private String fca_operation_guideline;
    /**
     * Starts empty, so the USA tip reads just "SN:" until setInputMessage supplies a serial.
     */
    private String sn = "";
    public FCALoginDialog(Context context) {
        super(context);
        mContext = context;
        // The default 0 applies when the key is absent, so a first run starts in region 0 with the
        // region drop-down.
        region = PreferencesManager.getInstance(context).get("FCA_region", 0);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_fca_login_dialog, null);
        image_btn_help.setVisibility(View.VISIBLE);
        edit_fca_account = contentView.findViewById(R.id.edit_fca_account);
        edit_fca_password = contentView.findViewById(R.id.edit_fca_password);
        tv_fca_regist = contentView.findViewById(R.id.tv_fca_regist);
        tv_fca_password = contentView.findViewById(R.id.tv_fca_password);
        btn_mail_to = contentView.findViewById(R.id.btn_mail_to);
        tv_fca_message_tip = contentView.findViewById(R.id.tv_fca_message_tip);
        btn_fca_help = contentView.findViewById(R.id.btn_fca_help);
        tv_mail_to_message = contentView.findViewById(R.id.tv_mail_to_message);
        tv_fca_oper_guide = contentView.findViewById(R.id.tv_fca_oper_guide);
        setTitle(R.string.fca_login_title);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_fca_regist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // currentUrl is read when the click happens, not when the listener is created, so
                // the link follows later region changes.
                gotoWeb(currentUrl);
            }
        });
        tv_fca_password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoWeb(currentResetPasswordUrl);
            }
        });
        tv_fca_oper_guide.setOnClickListener((view)->{
            gotoWeb(fca_operation_guideline);
        });
        // setFlags replaces every paint flag, so anti-aliasing must be switched back on after each
        // underline is set.
        tv_fca_oper_guide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_fca_oper_guide.getPaint().setAntiAlias(true);
        tv_fca_regist.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_fca_regist.getPaint().setAntiAlias(true);
        tv_fca_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_fca_password.getPaint().setAntiAlias(true);
        btn_fca_help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_fca_help.getPaint().setAntiAlias(true);
        image_btn_help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPDF(currentPDF);
            }
        });
        btn_fca_help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPDF(currentPDF);
            }
        });
        edit_select_region = contentView.findViewById(R.id.edit_select_region);
              // The drop-down is configured only for a saved region of 0; with a saved 1 or 2 it
              // is never set up, and the region cannot change for this dialog.
              if (region == 0) {             list = new ArrayList<String>();
            list.add(context.getString(R.string.region_america));             list.add(context.getString(R.string.diagnose_europe_title));
             list.add(context.getString(R.string.other_name));
            edit_select_region.setView(edit_select_region);
            edit_select_region.setList(list);
            edit_select_region.setVisibility(View.VISIBLE);
            edit_select_region.setSelectItemCallBack(new BaseDropDownEditText.ISelectItemCallBack() {

                @Override
                public void onSelectItem(int position, String item) {
                    // Positions follow the list order, not the region codes: position 0 (America)
                    // gives region 1, position 1 (Europe) gives region 2, and position 2 (other)
                    // gives region 0.
                    switch (position) {
                        case 0:
                            initUSA();
                            break;

                        case 1:
                            initEurope();
                            break;
                        case 2:
                            initOther();
                            break;
                    }
                }
            });
        }
        btn_mail_to.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyTools.composeEmail(mContext, new String[]{fcaEuropMailTo }, mContext.getString( R.string.fca_email_subject));
            }
        });
        // At this point the credentials and links are still null; setInputMessage reapplies the
        // layout once values arrive.
        initSpecView();
    }

    private void initSpecView() {
        // A value outside 0–2 matches no case, so no region layout is applied.
        switch (region) {
        	case 1:
                initUSA();
        		break;
        	case 2:
                initEurope();
        		break;
        	case 0:
                initOther();
        		break;
        }
    }

    /**
     * Sets region 1 and shows the serial, icon, registration links, operation guide and both input
     * fields, with the mail section hidden.
     */
    private void initUSA() {
        image_btn_help.setVisibility(View.VISIBLE);
        currentPDF = helpUSA_PDF;
        region = 1;
        currentUrl = fca_registration_url;
        currentResetPasswordUrl = fca_registration_reset_password_url;
        edit_fca_account.setText(userNameUSA);
        edit_fca_password.setText(passwordUSA);
        // The title layout is hidden only for the USA view; the other two regions show it.
        setTitleLyoutVisiable(false);
        tv_fca_message_tip.setVisibility(View.VISIBLE);
        tv_fca_message_tip.setText("SN:" + sn);
        contentView.findViewById(R.id.view_sub_title).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.image_autoauth_icon).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.view_registration).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.view_mail_to).setVisibility(View.GONE);
        edit_fca_account.setVisibility(View.VISIBLE);
        edit_fca_password.setVisibility(View.VISIBLE);
        tv_fca_oper_guide.setVisibility(View.VISIBLE);
    }

    /**
     * Sets region 2 and shows the credentials plus the mail-to section, hiding the registration
     * links, icon, subtitle and guide.
     */
    private void initEurope() {
        currentPDF = helpEurope_PDF;
        region = 2;
        currentUrl = fca_registration_europe_url;
        currentResetPasswordUrl = fca_registration_europe_resetpassword_url;
        image_btn_help.setVisibility(View.GONE);
        edit_fca_account.setText(userNameEuropean);
        edit_fca_password.setText(passwordEuropean);
        setTitleLyoutVisiable(true);
        tv_fca_message_tip.setVisibility(View.VISIBLE);
        tv_fca_message_tip.setText(R.string.fca_login_message_tip);
        contentView.findViewById(R.id.view_sub_title).setVisibility(View.GONE);
        contentView.findViewById(R.id.image_autoauth_icon).setVisibility(View.GONE);
        contentView.findViewById(R.id.view_registration).setVisibility(View.GONE);
        contentView.findViewById(R.id.view_mail_to).setVisibility(View.VISIBLE);
        edit_fca_account.setVisibility(View.VISIBLE);
        edit_fca_password.setVisibility(View.VISIBLE);
        tv_fca_oper_guide.setVisibility(View.GONE);
    }

    /**
     * Hides every credential control. The account field is INVISIBLE, so it keeps its layout
     * space, while the password field is GONE and collapses.
     */
    private void initOther() {
        region = 0;
        currentPDF = "";
        image_btn_help.setVisibility(View.GONE);
        setTitleLyoutVisiable(true);
        tv_fca_message_tip.setVisibility(View.GONE);
        contentView.findViewById(R.id.view_sub_title).setVisibility(View.GONE);
        contentView.findViewById(R.id.image_autoauth_icon).setVisibility(View.GONE);
        contentView.findViewById(R.id.view_registration).setVisibility(View.GONE);
        contentView.findViewById(R.id.view_mail_to).setVisibility(View.GONE);
        edit_fca_account.setVisibility(View.INVISIBLE);
        edit_fca_password.setVisibility(View.GONE);
        tv_fca_oper_guide.setVisibility(View.GONE);
    }

    private void gotoWeb(String url) {
        // With no network, the method returns without opening anything or showing a message.
        if( !CommonUtils.isNetworkAvailable(mContext)){
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(intent);
    }

    private void openPDF(String fileName) {
        // Looks for the PDF as a file on disk under the app's assets path and shows a toast,
        // without opening anything, if the file is missing.
        File file = new File(PathUtils.getAssetsPath(mContext) + fileName);
        if (!file.exists()) {
            NToast.shortToast(mContext, "The file does not exist or has been deleted!");
            return;
        }
        Intent intent = new Intent(mContext, PdfSearchActivity.class);
        intent.putExtra("file_path", file.getAbsolutePath());
        intent.putExtra("docType", 5);
        intent.putExtra("remoteReportURL", "");
        intent.putExtra("isShowBtn", false);
        mContext.startActivity(intent);
    }

    /**
     * Only region 0 needs a drop-down choice; a position of -1 means nothing was picked. After the
     * user picks "other", the position is 2 and the check passes.
     */
    private boolean isInputRegion() {
        if (region == 0 ) {
            if( edit_select_region.getSelectItemPostion() == -1 ) {
                NToast.shortToast(mContext,
                        mContext.getString(R.string.not_empty, mContext.getString(R.string.region).replace(":", "")));
                return false;
            }
        }
        return true;
    }
    /**
     * urls needs at least three entries (register, reset, guide) and urlsEurop at least two, or an
     * ArrayIndexOutOfBoundsException is thrown. The current* links are not refreshed here, so call
     * this before setInputMessage.
     */
    public void setFCARegistrationUrl(String[] urls, String[] urlsEurop) {
        fca_registration_url = urls[0];
        fca_registration_reset_password_url = urls[1];
        fca_operation_guideline = urls[2];
        fca_registration_europe_url = urlsEurop[0];
        fca_registration_europe_resetpassword_url = urlsEurop[1];
    }

    public void setInputMessage(String accountUSA, String passwordUSA, String sn, String accountEuropean,
                                String passwordEuropean,String fcaEuropMailTo) {
        this.userNameUSA = accountUSA;
        this.passwordUSA = passwordUSA;
        this.userNameEuropean = accountEuropean;
        this.passwordEuropean = passwordEuropean;
        this.sn = sn;
        this.fcaEuropMailTo = fcaEuropMailTo;
        tv_mail_to_message.setText(mContext.getString(R.string.fca_email_to_msg, fcaEuropMailTo));
        // Reapplies the region layout so the fields pick up the new credentials and serial, and
        // the links pick up whatever setFCARegistrationUrl stored.
        initSpecView();
    }

    /**
     * Checks run in order: region choice, then an early success for region 0, which has no
     * credentials, then account, then password. Only emptiness is tested, so input made of spaces
     * passes.
     */
    public boolean ischeckInputInfoSuccess() {

        if (!isInputRegion()) {
            return false;
        }
        if (getRegion() == 0) {
            return true;
        }
        if (TextUtils.isEmpty(edit_fca_account.getText().toString())) {
            NToast.shortToast(mContext, R.string.login_input_username);
            return false;
        }
        if (TextUtils.isEmpty(edit_fca_password.getText().toString())) {
            NToast.shortToast(mContext, R.string.login_input_password);
            return false;
        }
        return true;
    }

    public String getAccount() {
        return edit_fca_account.getText().toString();
    }

    public String getPassword() {
        return edit_fca_password.getText().toString();
    }

    /**
     * Returns the region code (1 USA, 2 Europe, 0 other) from the latest selection; the dialog
     * itself does not save it back to preferences.
     */
    public int getRegion() {
        return region;
    }

    @Override
    public View createContentView() {
        return contentView;
    }
}
