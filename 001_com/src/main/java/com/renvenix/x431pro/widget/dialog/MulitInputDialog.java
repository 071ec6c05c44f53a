/*
 * Builds a non-cancelable form dialog with one row per BasicInputBean, created in the constructor
 * by createInputs. An input type of "0" gives an EditText with the bean's prefix as its hint. Any
 * other type gives a TextView showing the prefix, which, when editable, opens a SpinnerPopupWindow
 * of the bean's choice data. Each row's input view goes into lstEditText in bean order. showDialog
 * wires confirm to getInput followed by yesOnClick, and cancel to noOnClick. Both callbacks
 * receive the shared listRetdata, and subclasses supply them.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MulitInputDialog extends BaseDialog {
    private View contentView = null;

    private LinearLayout llInputGroup;
    /**
     * Maps each choice field to the popup it opened most recently, so a click can dismiss every
     * popup before opening a new one.
     */
    private Map<TextView, SpinnerPopupWindow> mapTv2spinner = new HashMap<TextView, SpinnerPopupWindow>();

    private ArrayList<BasicInputBean> listdata;

    /**
     * Holds one view per bean in listdata order, either an EditText or a choice TextView. Index i
     * of the result therefore belongs to bean i.
     */
    private ArrayList<TextView> lstEditText = new ArrayList<TextView>();
    /**
     * This single list is reused for every result: getInput clears and refills it, and the same
     * instance goes to both callbacks.
     */
    private ArrayList<String> listRetdata = new ArrayList<String>();

    private Context mContext;

    public MulitInputDialog(Context context, String title, ArrayList<BasicInputBean> Lstdata) {
        super(context);
        setCancelable(false);
        listdata = Lstdata;
        setTitle(title);
        mContext = context;
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_mulit_input_dialog, null);
        llInputGroup = (LinearLayout) contentView.findViewById(R.id.group_input);
        createInputs();
    }

    private void createInputs() {
        // Clearing both the list and the layout keeps a repeated call from duplicating rows or
        // result entries.
        lstEditText.clear();
        llInputGroup.removeAllViews();
        for (int i = 0; i < listdata.size(); i++) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_edit_text_mulit_input, null);
            TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
            if(GDApplication.is_matco()){
                tv_show.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            EditText et_edit = (EditText) view.findViewById(R.id.edit_mulit);
            final TextView comb = (TextView) view.findViewById(R.id.edit_mulit_spinner);
            tv_show.setText(listdata.get(i).getTitle());

            if (listdata.get(i).getInputType().equals("0")) {
                et_edit.setVisibility(View.VISIBLE);
                et_edit.setHint(listdata.get(i).getPrefix());
                if (!listdata.get(i).getCanEdit()) {
                    // A null key listener blocks typing but keeps the field visible with its hint.
                    et_edit.setKeyListener(null);
                }
                comb.setVisibility(View.GONE);
                lstEditText.add(et_edit);
            } else {
                et_edit.setVisibility(View.GONE);
                comb.setVisibility(View.VISIBLE);
                // The prefix becomes the choice field's text, not its hint, so getInput returns it
                // when the user picks nothing.
                comb.setText(listdata.get(i).getPrefix());

                // A non-editable choice field gets no click listener and keeps its prefix text.
                if (listdata.get(i).getCanEdit()) {
                    final List<String> spinnerlist = listdata.get(i).getChoiceData();

                    comb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses every popup opened so far, so only one list is open at a
                            // time.
                            for (TextView tv : mapTv2spinner.keySet()) {
                                mapTv2spinner.get(tv).dismissPopupWindow();
                            }

                            // Each click discards the old popup for this field and maps a fresh
                            // one in its place.
                            if (mapTv2spinner.containsKey(comb)) {
                                mapTv2spinner.remove(comb);
                            }
                            SpinnerPopupWindow spw = new SpinnerPopupWindow(mContext);
                            mapTv2spinner.put(comb, spw);
                            // Matches the popup list's width to the field it drops down from.
                            spw.setListViewWidth(comb.getWidth());
                            spw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                                        long arg3) {
                                    // pos indexes spinnerlist, the same list passed to show, so
                                    // the chosen string replaces the field text.
                                    comb.setText(spinnerlist.get(pos));
                                }
                            });
                            spw.show(comb, spinnerlist);
                        }
                    });
                }
                // Added whether or not the field is editable, so indices stay aligned with
                // listdata.
                lstEditText.add(comb);
            }
            llInputGroup.addView(view);
        }
    }

    private void getInput(){
        listRetdata.clear();
        for(int i = 0; i < lstEditText.size(); i++){
            TextView Et = lstEditText.get(i);
            String sval = Et.getText().toString();
            // An empty field falls back to its hint. For example, an untouched EditText whose
            // prefix is "0" contributes "0".
            if(TextUtils.isEmpty(sval)){
                sval = (String) Et.getHint();
            }
            listRetdata.add(sval);
        }
    }

    public abstract void noOnClick(ArrayList<String> listret);

    public abstract void yesOnClick(ArrayList<String> listret);

    @Override
    public View createContentView() {
        return contentView;
    }

    /**
     * Only the button listeners and show are used here; title and message come from the
     * constructor.
     */
    public void showDialog(Context context, String title, String message, boolean isCanle) {
        setAlphaOnClickListener(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getInput();
                yesOnClick(listRetdata);
            }
        });
        setBetaOnClickListener(R.string.btn_canlce, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not call getInput, so the list holds the values from the last confirm, or
                // is empty if there was none.
                noOnClick(listRetdata);
            }
        });
        show();
    }
}
