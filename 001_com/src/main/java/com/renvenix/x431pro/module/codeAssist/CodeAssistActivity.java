/*
 * Shows the code-assist result for one diagnostic code as a table built entirely in code. onCreate
 * reads the VIN, code and a serialized CodeAssistRespone from the intent extras. It sorts the
 * confirmed fixes into three groups by fix level, then initView appends sections to
 * view_container: a title bar, a column header and one row per fix, followed by two plain text
 * lists. A single counter, index, is shared by every row builder, so the row backgrounds alternate
 * across all sections. A reusable yes/cancel notice dialog is also provided, with an exit variant
 * that finishes the activity.
 */
package com.renvenix.x431pro.module.codeAssist;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.codeAssist.model.CodeAssistRespone;
import com.renvenix.x431pro.module.codeAssist.model.ConfirmedFixWithPCDBPartV;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class CodeAssistActivity extends BaseActivity implements View.OnClickListener{

    private MessageDialog mNoticeDialog;
    /**
     * Filled from the intent extras in onCreate; vin and code go into the window title. They stay
     * null when the activity starts without extras.
     */
    private String vin, serialNumber, code;
    /**
     * Deserialized from the "code_assist_data" extra; when it is null, every list below stays null
     * and initView adds nothing.
     */
    private CodeAssistRespone codeAssistRespone;
    private List<ConfirmedFixWithPCDBPartV> confirmedFixWithPCDBPartVSList;
    private List<String> potentialCauseV1DescriptionList, codeDefinitionV1DescriptionList;
    /**
     * Built in onCreate only when the response has a fix list, and filled by fix level; initView
     * checks each for null and empty before drawing its section.
     */
    private List<ConfirmedFixWithPCDBPartV> fixLevelTopList, fixLevelFrequentlyList, fixLevelAlsoList;
    private LinearLayout view_container;

    /**
     * Running row count used to alternate rectangle_bk_1 and rectangle_bk_2. It is never reset
     * between sections, so the pattern carries over: after three top-level rows (bk_1, bk_2, bk_1)
     * the next section's first row gets bk_2 because index is 3.
     */
    private int index;
    /**
     * Both paddings come from the dp_10 dimension; the int cast drops any fractional pixel.
     */
    private int dp_TextPadiing;
    private int dp_TabTextPadiing;


    /**
     * 左侧或右侧 一格的
     */
    private LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.MATCH_PARENT, 1);
    /**
     * 左侧或右侧 两格的
     */
    private LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.MATCH_PARENT, 2);
    /**
     * 左侧或右侧 三格的
     */
    private LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.MATCH_PARENT, 3);
    /**
     * 左侧或右侧 四格的
     */
    private LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.MATCH_PARENT, 4);
    /**
     * 左侧或右侧 五格的
     */
    private LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.MATCH_PARENT, 5);
    /**
     * 主页  的详细列表
     */
    private LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or view_container would be null.
        setContentView(R.layout.layout_code_assist);
        dp_TextPadiing = (int) getResources().getDimension(R.dimen.dp_10);
        dp_TabTextPadiing = (int) getResources().getDimension(R.dimen.dp_10);
        view_container = (LinearLayout) findViewById(R.id.view_container);
        if (GDApplication.is_matco()) {
            disableSession();
        }
        resetRightTitleMenuVisible(false);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            vin = bundle.getString("vin");
            serialNumber = bundle.getString("serialNumber");
            code = bundle.getString("code");
            // The extra must hold a CodeAssistRespone or this cast throws ClassCastException.
            codeAssistRespone = (CodeAssistRespone) bundle.getSerializable("code_assist_data");
            if (codeAssistRespone != null) {
                confirmedFixWithPCDBPartVSList = codeAssistRespone.getConfirmedFixWithPCDBPartVSList();
                potentialCauseV1DescriptionList = codeAssistRespone.getPotentialCauseV1DescriptionList();
                codeDefinitionV1DescriptionList = codeAssistRespone.getCodeDefinitionV1DescriptionList();
                if (null != confirmedFixWithPCDBPartVSList) {
                    //按 fixLevel 将confirmedFixWithPCDBPartVSList分成三组
                    fixLevelTopList = new ArrayList<>();
                    fixLevelFrequentlyList = new ArrayList<>();
                    fixLevelAlsoList = new ArrayList<>();
                    for (ConfirmedFixWithPCDBPartV item : confirmedFixWithPCDBPartVSList) {
                        // "1" and "2" go to the top group, "3" and "4" to the frequent group, and
                        // any other value, including null, to the also group. Calling equals on
                        // the literal keeps a null fix level from throwing.
                        if ("1".equals(item.getFixLevel()) || "2".equals(item.getFixLevel())) {
                            fixLevelTopList.add(item);
                        } else if ("3".equals(item.getFixLevel()) || "4".equals(item.getFixLevel())) {
                            fixLevelFrequentlyList.add(item);
                        } else {
                            fixLevelAlsoList.add(item);
                        }
                    }
                }
            }
        }
        // Runs after the extras are read, because the title joins the code_assist string, the VIN
        // and the code with three spaces between each.
        setTitle(getString(R.string.code_assist) + "   " + vin + "   " + code);
        // Must come after the grouping above, since initView only reads the lists that step fills.
        initView();
        LoadDialog.dismiss(mContext);
    }

    private void initView() {
        // Sections are added in a fixed order: the three fix groups, then potential causes, then
        // code definitions. Any empty or null list skips its whole section, including its title.
        if (fixLevelTopList != null && fixLevelTopList.size() > 0) {
            view_container.addView(getTitleView(getString(R.string.code_assist_title1)));
            view_container.addView(getColoumTabView());
            for (ConfirmedFixWithPCDBPartV itemV : fixLevelTopList) {
                view_container.addView(getColoumView(itemV));
            }
        }
        if (fixLevelFrequentlyList != null && fixLevelFrequentlyList.size() > 0) {
            view_container.addView(getTitleView(getString(R.string.code_assist_title2)));
            view_container.addView(getColoumTabView());
            for (ConfirmedFixWithPCDBPartV itemV : fixLevelFrequentlyList) {
                view_container.addView(getColoumView(itemV));
            }
        }
        if (fixLevelAlsoList != null && fixLevelAlsoList.size() > 0) {
            view_container.addView(getTitleView(getString(R.string.code_assist_title3)));
            view_container.addView(getColoumTabView());
            for (ConfirmedFixWithPCDBPartV itemV : fixLevelAlsoList) {
                view_container.addView(getColoumView(itemV));
            }
        }
        if (potentialCauseV1DescriptionList != null && potentialCauseV1DescriptionList.size() > 0) {
            view_container.addView(getTitleView(getString(R.string.code_assist_title4)));
            for (String item : potentialCauseV1DescriptionList) {
                // Plain text rows use the same shared counter as table rows, so the alternation
                // continues straight from the last fix row.
                int resId = index % 2 == 0 ? R.drawable.rectangle_bk_1 : R.drawable.rectangle_bk_2;
                index++;
                view_container.addView(getTextItemView(item, Gravity.LEFT, resId, Typeface.NORMAL, dp_TextPadiing, mainParams));
            }
        }
        if (codeDefinitionV1DescriptionList != null && codeDefinitionV1DescriptionList.size() > 0) {
            // This section's title reuses the code_assist_tab1 string, which is also the first
            // column header.
            view_container.addView(getTitleView(getString(R.string.code_assist_tab1)));
            for (String item : codeDefinitionV1DescriptionList) {
                int resId = index % 2 == 0 ? R.drawable.rectangle_bk_1 : R.drawable.rectangle_bk_2;
                index++;
                view_container.addView(getTextItemView(item, Gravity.LEFT, resId, Typeface.NORMAL, dp_TextPadiing, mainParams));
            }
        }
    }

    /**
     * 获取标题View
     * @return LinearLayout
     */
    private LinearLayout getTitleView(String title) {
        // Full-width bar on the rectangle_bk_0 background that holds one centred white title.
        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setBackgroundResource(R.drawable.rectangle_bk_0);

        TextView tv_title = new TextView(mContext);
        tv_title.setText(title);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setPadding(dp_TextPadiing, dp_TextPadiing, dp_TextPadiing, dp_TextPadiing);
        // getDimensionPixelSize has already turned the sp value into pixels, so the size is set in
        // PX; setting it in sp would scale it a second time.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.sp_20));
        mainLayout.addView(tv_title);
        return mainLayout;
    }


    /**
     * 获取 表头
     * @return LinearLayout
     */
    private LinearLayout getColoumTabView() {
        // Header row with three bold cells on rectangle_bk_2.
        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setGravity(Gravity.CENTER);

        // All three columns use zero width and weights of 4, 3 and 1, for a total of 8. The first
        // column therefore takes half the row width, the second three eighths and the third one
        // eighth. getColoumView uses the same weights, so its cells line up under these headers.
        mainLayout.addView(getTextItemView(getString(R.string.code_assist_tab1), Gravity.CENTER, R.drawable.rectangle_bk_2,
                Typeface.BOLD, dp_TabTextPadiing, layoutParams4));
        mainLayout.addView(getTextItemView(getString(R.string.code_assist_tab2), Gravity.CENTER, R.drawable.rectangle_bk_2,
                Typeface.BOLD, dp_TabTextPadiing, layoutParams3));
        mainLayout.addView(getTextItemView(getString(R.string.code_assist_tab3), Gravity.CENTER, R.drawable.rectangle_bk_2,
                Typeface.BOLD, dp_TabTextPadiing, layoutParams1));
        return mainLayout;
    }


    /**
     * 获取列表 项
     * @return LinearLayout
     */
    private LinearLayout getColoumView(ConfirmedFixWithPCDBPartV item) {
        // The background is picked once per row, so all three cells share it, and index then moves
        // on for the next row.
        int resId = index % 2 == 0 ? R.drawable.rectangle_bk_1 : R.drawable.rectangle_bk_2;
        index++;
        LinearLayout mainLayout = new LinearLayout(mContext);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setGravity(Gravity.CENTER);

        // The first cell joins the action and the n-gram element with a single space.
        mainLayout.addView(getTextItemView(item.getAction() + " " + item.getNgramElement(),
                Gravity.LEFT,
                resId, Typeface.NORMAL, dp_TextPadiing, layoutParams4));
        mainLayout.addView(getTextItemView(item.getPCDBPartTerminologyName(),
                Gravity.LEFT, resId, Typeface.NORMAL,
                dp_TextPadiing, layoutParams3));
        // The part terminology ID sits in the narrow weight-1 column, aligned right.
        mainLayout.addView(getTextItemView(item.getPCDBPartTerminologyID(), Gravity.RIGHT, resId, Typeface.NORMAL,
                dp_TextPadiing, layoutParams1));
        return mainLayout;
    }


    /**
     * 获取 textView
     *
     * @param gravity      对齐方式
     * @param bgResId      背景资源
     * @param typeFace     字体样式
     * @param padding      内边距
     * @param layoutParams 布局参数
     * @return TextView
     */
    private TextView getTextItemView(String content, int gravity, int bgResId, int typeFace, int padding,
                                     LinearLayout.LayoutParams layoutParams) {
        TextView mText = new TextView(mContext);
        mText.setText(content);
        mText.setGravity(gravity);
        mText.setBackgroundResource(bgResId);
        mText.setPadding(padding, padding, padding, padding);
        // Every cell uses the sp_18 dimension in pixels, which is two steps smaller than the sp_20
        // titles.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_18));
        mText.setTypeface(Typeface.defaultFromStyle(typeFace));
        // The caller's LayoutParams object is applied as is, so every cell in a column holds the
        // same instance. Changing one field of layoutParams4, for example, changes all
        // first-column cells.
        LinearLayout.LayoutParams textLayoutParams = layoutParams;
        mText.setLayoutParams(textLayoutParams);
        return mText;
    }

    @Override
    public void onClick(View v) {
        // Adds nothing of its own; clicks go to BaseActivity.
        super.onClick(v);
    }

    /**
     * 显示提示对话框
     *
     * @param messageID
     */
    public void showNoticeDialog(int messageID, final IDialogCallBack callback) {
        // Any dialog already open is dismissed first, so only one notice is ever on screen.
        if (mNoticeDialog != null) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
        // The message resource is used as a format string, with the code_assist name passed as its
        // argument.
        mNoticeDialog = new MessageDialog(mContext, mContext.getString(R.string.dialog_title_default),
                mContext.getString(messageID, mContext.getString(R.string.code_assist)), true);
        // The yes button dismisses the dialog and then calls onAlphaClick. A null callback only
        // closes the dialog.
        mNoticeDialog.setAlphaOnClickListener(R.string.yes, false,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mNoticeDialog.dismiss();
                        if (callback != null) {
                            callback.onAlphaClick();
                        }

                    }
                });
        // The cancel button works the same way, but calls onBetaClick.
        mNoticeDialog.setBetaOnClickListener(R.string.cancel, false,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mNoticeDialog.dismiss();
                        if (callback != null) {
                            callback.onBetaClick();
                        }
                    }
                });
        mNoticeDialog.show();

    }

    /**
     * Asks with the baseactivity2_exit message. Yes finishes the activity and cancel only closes
     * the dialog.
     */
    private void showExitNoticeDialog() {
        showNoticeDialog(R.string.baseactivity2_exit, new IDialogCallBack() {

            @Override
            public void onAlphaClick() {
                finish();
            }

            @Override
            public void onBetaClick() {
            }
        });
    }

    /**
     * Receives the notice dialog's button presses: alpha for yes, beta for cancel.
     */
    protected interface IDialogCallBack {    //对话框回调函数接口

        void onAlphaClick();

        void onBetaClick();
    }

    @Override
    protected void onDestroy() {
        // Only calls the superclass; the open notice dialog is not dismissed here.
        super.onDestroy();
    }

}
