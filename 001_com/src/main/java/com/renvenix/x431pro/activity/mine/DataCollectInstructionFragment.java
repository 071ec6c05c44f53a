/*
 * Shows an instruction screen for data collection, choosing its texts from the integer "type"
 * argument and, when a serialized DataCollectIsAllowResponse is also passed, listing what was
 * collected. Type 1 swaps in the function-operation tip and operation texts and reveals the
 * function instruction block. Type 0 fills the collected and not-collected sections from the
 * response's read and unread system lists, while any other type lists function entries in the
 * collected section instead. The confirm button hands the same type back to the host activity as
 * an OK result and finishes it, so the caller can tell which instruction was acknowledged.
 */
package com.renvenix.x431pro.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.setting.model.DataCollectIsAllowFunSysInfo;
import com.renvenix.x431pro.module.setting.model.DataCollectIsAllowResponse;

import java.util.List;

public class DataCollectInstructionFragment extends BaseFragment {

    private Button btn_instruction_ok;
    private TextView tv_instruction_tip, tv_instruction_operation, tv_function_instruction_title, tv_function_instruction,
            tv_has_collect_title, tv_has_collect_info, tv_not_collect_title, tv_not_collect_info;
    /**
     * Stays 0 when no arguments are given, and is echoed back in the result intent.
     */
    private int instruction_type;
    private DataCollectIsAllowResponse dataCollectIsAllowResponse;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_data_collect_instruction_fragment, container, false);
        btn_instruction_ok = (Button) view.findViewById(R.id.btn_instruction_ok);
        tv_instruction_tip = (TextView) view.findViewById(R.id.tv_instruction_tip);
        tv_instruction_operation = (TextView) view.findViewById(R.id.tv_instruction_operation);
        tv_function_instruction_title = (TextView) view.findViewById(R.id.tv_function_instruction_title);
        tv_function_instruction = (TextView) view.findViewById(R.id.tv_function_instruction);
        tv_has_collect_title = (TextView) view.findViewById(R.id.tv_has_collect_title);
        tv_has_collect_info = (TextView) view.findViewById(R.id.tv_has_collect_info);
        tv_not_collect_title = (TextView) view.findViewById(R.id.tv_not_collect_title);
        tv_not_collect_info = (TextView) view.findViewById(R.id.tv_not_collect_info);
        // Adds 15 extra pixels between lines with a multiplier of 1; each optional block gets the
        // same spacing only when it is revealed.
        tv_instruction_tip.setLineSpacing(15, 1f);
        tv_instruction_operation.setLineSpacing(15, 1f);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent, so a missing type behaves like type 0.
            instruction_type = arguments.getInt("type");
            // Only type 1 replaces the layout's tip and operation texts; every other type keeps
            // them.
            if (instruction_type == 1) {
                tv_instruction_tip.setText(R.string.function_operation_instructions_tip);
                tv_instruction_operation.setText(R.string.function_operation_instructions);
                tv_function_instruction_title.setVisibility(View.VISIBLE);
                tv_function_instruction.setVisibility(View.VISIBLE);
                tv_function_instruction.setLineSpacing(15, 1f);
            }
            // The response is optional; without it only the instruction texts depend on the type
            // and the collect sections are left as the layout defines them.
            if (arguments.containsKey("dataCollectIsAllowResponse")) {
                dataCollectIsAllowResponse = (DataCollectIsAllowResponse) arguments.getSerializable("dataCollectIsAllowResponse");
                if (dataCollectIsAllowResponse != null) {
                    if (dataCollectIsAllowResponse.getData() != null) {
                        // Type 0 fills two lists; every other type, including 1, fills only the
                        // collected section from fun_data and never touches the not-collected one.
                        if (instruction_type == 0) {
                            List<String> readSystemList = dataCollectIsAllowResponse.getData().getReadSystemList();
                            List<String> unReadSystemList = dataCollectIsAllowResponse.getData().getUnReadSystemList();
                            // A section is revealed only for a non-empty list; for example
                            // readSystemList ["A", "B"] becomes the text "A\nB\n", with a newline
                            // after the last entry too.
                            if (readSystemList != null && readSystemList.size() > 0) {
                                tv_has_collect_title.setVisibility(View.VISIBLE);
                                tv_has_collect_info.setVisibility(View.VISIBLE);
                                tv_has_collect_info.setLineSpacing(15, 1f);
                                StringBuilder stringBuilder = new StringBuilder();
                                for (String text : readSystemList) {
                                    stringBuilder.append(text + "\n");
                                }
                                tv_has_collect_info.setText(stringBuilder.toString());
                            }
                            if (unReadSystemList != null && unReadSystemList.size() > 0) {
                                tv_not_collect_title.setVisibility(View.VISIBLE);
                                tv_not_collect_info.setVisibility(View.VISIBLE);
                                tv_not_collect_info.setLineSpacing(15, 1f);
                                StringBuilder stringBuilder = new StringBuilder();
                                for (String text : unReadSystemList) {
                                    stringBuilder.append(text + "\n");
                                }
                                tv_not_collect_info.setText(stringBuilder.toString());
                            }

                        } else {
                            List<DataCollectIsAllowFunSysInfo> fun_data = dataCollectIsAllowResponse.getData().getFun_data();
                            if (fun_data != null && fun_data.size() > 0) {
                                tv_has_collect_title.setVisibility(View.VISIBLE);
                                tv_has_collect_info.setVisibility(View.VISIBLE);
                                tv_has_collect_info.setLineSpacing(15, 1f);
                                StringBuilder stringBuilder = new StringBuilder();
                                for (DataCollectIsAllowFunSysInfo info : fun_data) {
                                    // Each entry becomes one line: system name index, a colon and
                                    // two spaces, then function type, so index "3" with type "7"
                                    // gives "3:  7".
                                    stringBuilder.append(info.getSys_name_index() + ":  " + info.getFunction_type() + "\n");
                                }
                                tv_has_collect_info.setText(stringBuilder.toString());
                            }

                        }
                    }
                }
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateFragmentView having run first, since btn_instruction_ok is assigned
        // there.
        btn_instruction_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the type is returned, not the response, so the caller branches on the
                // instruction kind alone.
                intent.putExtra("type", instruction_type);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }
}
