/*
 * Builds a two-column table of label and value pairs from a text file on the device, whose path is
 * fixed once when the class loads. After the activity is created, initView asks ReadTxtFile for
 * the file's non-empty lines, keyed 0, 1, 2… in file order. It turns each line into one table row,
 * split at its colons. The table is cleared before it is filled, so a refill replaces the rows
 * rather than adding to them. Back ends the diagnosis instead of returning to the previous screen.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.PathUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class FlowChartDataShowFragment extends BaseDiagnoseFragment {

    private static final String file_path = "df_data/";
    private static final String fileName = "InfData.txt";
    /**
     * The launch directory from PathUtils with "df_data/InfData.txt" appended, computed once at
     * class load.
     */
    public static final String path;

    static {
        path = PathUtils.getLaunchPath() + file_path + fileName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_flow_chart_data_show,
                container, false);
        return view;
    }

    @Override
    public String getMainTitle() {
        return getString(R.string.report_car_sys_information);
    }

    /**
     * Lines are fetched by index 0..size-1, which matches the gap-free keys that ReadTxtFile
     * assigns. Each line is split at its colons with empty parts kept, and only the first two
     * parts are shown. So "Engine:ECU1:v2" gives "Engine:" and "ECU1". A line with no colon, such
     * as "Title", gives "Title:" and an empty value cell.
     */
    private void initView() {
        Map<Integer, String> readTxtFile = ReadTxtFile(path);
        int size = readTxtFile.size();
        // Searched in the activity's whole view tree, not only in this fragment's view.
        TableLayout tableLayout = (TableLayout) getActivity()
                .findViewById(R.id.main_area);
        tableLayout.removeAllViews();
        tableLayout.setStretchAllColumns(true);
        for (int i = 0; i < size; i++) {
            TableRow tableRow = new TableRow(mContext);
            String[] split = readTxtFile.get(i).split(":", -1);
            for (int column = 0; column < 2; column++) {
                TextView textView = new TextView(mContext);
                textView.setTextSize(26.0f);
                if (column == 0) {
                    textView.setTextColor(
                            mContext.getResources().getColor(R.color.black));
                    textView.setText(split[0] + ":");
                } else {
                    textView.setTextColor(
                            mContext.getResources().getColor(R.color.grey));
                    textView.setText(split.length > 1 ? split[1] : "");
                }
                textView.setBackgroundResource(R.drawable.table_flow_chart_bg);
                tableRow.addView(textView);
            }
            // Each row fills the width and takes an equal weight of 1.
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and calls exitDiag, so the previous screen is not shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDiag();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean needShowLeftBottom() {
        return true;
    }

    /**
     * Decodes the file as GB2312 text and reads it line by line. Empty lines are skipped and the
     * kept lines are numbered from 0 without gaps, so map keys differ from file line numbers when
     * blank lines occur. If the path is not an existing regular file, a short toast is shown and
     * an empty map is returned. Any exception is printed, and the map keeps whatever lines were
     * read before it.
     */
    public Map<Integer, String> ReadTxtFile(String filePath) {
        Map<Integer, String> map = new HashMap<>();
        try {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                InputStreamReader inputStreamReader = new InputStreamReader(
                        new FileInputStream(file), "GB2312");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                int i = 0;
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    if (!"".equals(line)) {
                        // keep only the part before the first '+'
                        String[] split = line.split("\\+");
                        map.put(i, split[0]);
                        i++;
                    }
                }
                inputStreamReader.close();
                bufferedReader.close();
            } else {
                Toast.makeText(getActivity(), "can not find file",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
