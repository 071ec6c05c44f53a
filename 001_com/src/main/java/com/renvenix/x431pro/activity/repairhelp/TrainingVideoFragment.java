package com.renvenix.x431pro.activity.repairhelp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.speech.model.SpeechCMDResult;
import com.renvenix.x431pro.activity.tools.ToolVedioActivity;

/**
 * Training videos, opened from the "Other" page and the help menu: the register-and-upgrade video
 * and the whole video list, both on the video site (ToolVedioActivity). Voice commands 0 and 1 press
 * the two entries.
 */
public class TrainingVideoFragment extends BaseFragment {
    static final String TOPIC_REGISTER_UPGRADE = "register_upgrade";

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_video, container, false);
        view.findViewById(R.id.btn_training_register_upgrade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRegisterUpgrade();
            }
        });
        view.findViewById(R.id.btn_training_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMore();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.train_video);
    }

    private void openRegisterUpgrade() {
        ToolVedioActivity.openToolsVedio(getActivity(), TOPIC_REGISTER_UPGRADE, getString(R.string.training_video_register_upgrade));
    }

    private void openMore() {
        ToolVedioActivity.openToolsVedio(getActivity(), "", getString(R.string.train_video));
    }

    @Override
    public SpeechCMDResult speechCMD(int controlID) {
        SpeechCMDResult result = new SpeechCMDResult();
        result.setResult(0);
        switch (controlID) {
            case 0:
                openRegisterUpgrade();
                break;
            case 1:
                openMore();
                break;
            default:
                result.setResult(-1);
                break;
        }
        return result;
    }
}
