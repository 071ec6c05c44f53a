/*
 * Shows the saved tester names as a list with one trailing row for typing a new name, and returns
 * the user to the report input dialog when they are done. Names are read from FactoryInfoPresent
 * each time the dialog starts. Adding or deleting a name edits the in-memory list and then writes
 * the whole list back. Picking a name stores it as the last tester, dismisses the dialog and calls
 * the optional InputSelectReportFormat callback with 1. Either bottom button does the same
 * dismissal and callback, but saves no tester.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.ReportInputDialogManager;
import com.renvenix.x431pro.activity.setting.logic.FactoryInfoPresent;
import com.renvenix.x431pro.utils.WordUtils;

import java.util.List;

public class InputTesterInfoDialog extends InputReportDialog {
    private View mContentView;
    private Context mContext;
    private ListView mListView;
    private TesterAdapter mAdapter;
    private List<String> testers;
    /**
     * Stays null until setInputSelectReportFormat is called; while null, closing this dialog opens
     * nothing else.
     */
    private ReportInputDialogManager.InputSelectReportFormat reportFormat = null;
    /**
     * When true, text typed into the add row is rewritten through WordUtils.capitalize as the user
     * types.
     */
    private boolean firstLetterCaps = false;
    private FactoryInfoPresent factoryInfoPresent;

    public InputTesterInfoDialog(Context context, int reportType) {
        super(context, reportType);
        mContext = context;
        setTitle(R.string.add);
        // Inflated once with no parent; createContentView hands this same view to the base dialog.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_input_tester_info, null);
        factoryInfoPresent = new FactoryInfoPresent(context);
        getBtnAlpha().setVisibility(View.VISIBLE);
        getBtnBeta().setVisibility(View.VISIBLE);
        getBtnBeta().setText(R.string.back);
        getBtnAlpha().setText(R.string.common_confirm);
        setButtonBackground(2);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the tester list is re-read from storage and a new adapter is
        // attached each time the dialog is shown.
        initView();
        setDialogSize();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setInputSelectReportFormat(ReportInputDialogManager.InputSelectReportFormat backFragment) {
        this.reportFormat = backFragment;
    }

    public void initView() {
        mListView = (ListView) mContentView.findViewById(R.id.list_tester);
        testers = factoryInfoPresent.getTesterList();
        mAdapter = new TesterAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared before dismiss(), the same as in onClick, so the base dialog's dismissal
                // already sees it as false.
                isNeedSendADASMessage=false;
                dismiss();
                // The chosen name is saved before the report dialog is reopened, so that dialog
                // can read it as the last tester.
                factoryInfoPresent.saveLastTester(testers.get(position));
                if (reportFormat != null)
                    reportFormat.showInputReportDialog(1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView() {
        return mContentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both ids close the dialog the same way a row pick does, but no tester is saved.
        if (id == R.id.button1 || id == R.id.button2) {
           isNeedSendADASMessage=false;
            dismiss();
            if (reportFormat != null)
                reportFormat.showInputReportDialog(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rows 0 to size-1 show saved names, and the final row holds the input field for a new name.
     */
    private class TesterAdapter extends BaseAdapter {
        private final static int TYPE_TESTER_NORMAL = 0;
        private final static int TYPE_TESTER_ADD = 1;

        TesterAdapter() {
        }

        @Override
        public int getCount() {
            // one extra row for the "add tester" entry
            int count = 1;
            if (testers != null) {
                count = count + testers.size();
            }
            // For example, 3 testers give 4 rows, and a null list gives 1 row (only the add row).
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for the add row and for any position when there is no list.
            if (testers == null) return null;
            if (position < testers.size()) {
                return testers.get(position);
            } else return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // With a null or empty list, the only row (position 0) is the add row.
            if (testers == null || testers.isEmpty()) return TYPE_TESTER_ADD;
            if (position < testers.size()) {
                return TYPE_TESTER_NORMAL;
            } else {
                return TYPE_TESTER_ADD;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and holder, so the listeners below capture this call's
            // position.
            final ViewHolder viewHolder = new ViewHolder();
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_tester_normal, null);
            viewHolder.tvTesterNormal = (TextView) view.findViewById(R.id.tv_tester_normal);
            viewHolder.llTesterAdd = (LinearLayout) view.findViewById(R.id.ll_tester_add);
            viewHolder.etTesterAdd = (EditText) view.findViewById(R.id.et_tester_add);
            viewHolder.tvTesterAdd = (TextView) view.findViewById(R.id.tv_tester_add);
            viewHolder.llTesterValue = (LinearLayout) view.findViewById(R.id.ll_tester_value);
            viewHolder.ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(viewHolder);
            // One layout holds both the name display and the add input; visibility decides which
            // one the row shows.
            if (getItemViewType(position) == TYPE_TESTER_NORMAL) {
                viewHolder.llTesterAdd.setVisibility(View.GONE);
                viewHolder.llTesterValue.setVisibility(View.VISIBLE);
                viewHolder.tvTesterNormal.setText(testers.get(position));
            } else {
                viewHolder.llTesterValue.setVisibility(View.GONE);
                viewHolder.llTesterAdd.setVisibility(View.VISIBLE);
                viewHolder.etTesterAdd.requestFocus();
            }

            viewHolder.tvTesterAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input shows a toast and adds nothing.
                    if (TextUtils.isEmpty(viewHolder.etTesterAdd.getText())) {
                        NToast.shortToast(mContext, R.string.tester_error);
                        return;
                    }
                    String tester = viewHolder.etTesterAdd.getText().toString();
                    // contains is case-sensitive, so if "Tom" is saved, "Tom" is rejected but
                    // "tom" is added.
                    if (testers != null && testers.contains(tester)) {
                        NToast.shortToast(mContext, R.string.tester_existed);
                        return;
                    }
                    // Appending at the end keeps the add row last. notifyDataSetChanged rebuilds
                    // the rows before the list is saved, so a failed save is only printed and the
                    // on-screen list keeps the new name.
                    testers.add(tester);
                    notifyDataSetChanged();
                    try {
                        factoryInfoPresent.saveTesterList(testers);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the deleted name is the stored last tester, that value is cleared to ""
                    // so it does not refer to a removed name.
                    if (testers.get(position).equals(factoryInfoPresent.getLastTester())) {
                        factoryInfoPresent.saveLastTester("");
                    }
                    // Removes by index using the position captured when this row was built.
                    testers.remove(position);
                    notifyDataSetChanged();
                    try {
                        factoryInfoPresent.saveTesterList(testers);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The tag marks that the watcher has been attached, so it is added only once per
            // EditText.
            if (viewHolder.etTesterAdd.getTag() == null) {
                viewHolder.etTesterAdd.setTag("true");
                viewHolder.etTesterAdd.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        try {
                            // When capitalization changes the text, the watcher detaches itself
                            // before setText and re-attaches afterwards. Without this, setText
                            // would trigger onTextChanged again for its own change.
                            String etstring = firstLetterCaps ? WordUtils.capitalize(String.valueOf(s)) : String.valueOf(s);
                            if (!etstring.equals(""+s.toString())) {
                                viewHolder.etTesterAdd.removeTextChangedListener(this);
                                viewHolder.etTesterAdd.setText("" + etstring);
                                // Puts the caret at the end of the text after it is replaced.
                                viewHolder.etTesterAdd.setSelection(s.length());
                                viewHolder.etTesterAdd.addTextChangedListener(this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
            return view;
        }

        private class ViewHolder {
            TextView tvTesterNormal;
            LinearLayout llTesterAdd;
            LinearLayout llTesterValue;
            EditText etTesterAdd;
            TextView tvTesterAdd;
            ImageView ivDelete;
        }
    }

    public boolean isFirstLetterCaps() {
        return firstLetterCaps;
    }

    public void setFirstLetterCaps(boolean firstLetterCaps) {
        this.firstLetterCaps = firstLetterCaps;
    }
}
