package com.renvenix.x431pro.activity.mine.replay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.framework.utils.NToast;
import com.renvenix.mycar.jni.JniX431FileTest;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * 数据流列表: the items of a recorded data stream session ("report_name": the record file,
 * "report_title": its title); play opens DataStreamReplayFragment, which replays the frames.
 * The record file is written and read by the record-file library (JniX431FileTest): a record it
 * cannot read makes a toast say so.
 */
public class DiagnosisPlaybackFragment extends BaseFragment {

    /** Set while an engine power balance record is replayed: back then leaves the replay at once. */
    public static boolean isDS_TYPE_ENGINEPOWERBALANCE = false;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagnosis_playback, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mine_tv_diagnosis_playback);
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final String path = args.getString("report_name");
        String title = args.getString("report_title");
        View root = getView();
        ((TextView) root.findViewById(R.id.tv_record_name)).setText(
                TextUtils.isEmpty(title) && path != null ? new File(path).getName() : title);
        final ArrayList<ArrayList<BasicDataStreamBean>> frames = readRecord(path);
        if (frames == null || frames.isEmpty()) {
            NToast.shortToast(getActivity(), R.string.playback_record_unreadable);
            return;
        }
        ArrayList<String> items = new ArrayList<String>();
        StringBuilder mask = new StringBuilder();
        for (BasicDataStreamBean bean : frames.get(0)) {
            items.add(TextUtils.isEmpty(bean.getUnit()) ? bean.getTitle() : bean.getTitle() + " (" + bean.getUnit() + ")");
            mask.append("1");
        }
        ((ListView) root.findViewById(R.id.lv_datastream)).setAdapter(
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items));
        final String maskString = mask.toString();
        root.findViewById(R.id.btn_play).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("report_name", path);
            bundle.putString(BaseDataStreamReplayFragment.KEY_MASK, maskString);
            bundle.putString(BaseDataStreamReplayFragment.KEY_SHOWING_TYPE, "");
            bundle.putInt(BaseDataStreamReplayFragment.KEY_STREAM_COUNT, maskString.length());
            bundle.putInt(BaseDataStreamReplayFragment.KEY_STREAM_CUR_PAGE, 0);
            replaceFragment(DataStreamReplayFragment.class.getName(), bundle);
        });
    }

    /** The frames of a record file, or null when it is missing or the file library cannot read it. */
    static ArrayList<ArrayList<BasicDataStreamBean>> readRecord(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            return new JniX431FileTest().readDsFile(path);
        } catch (UnsatisfiedLinkError e) {
            return null;
        }
    }
}
