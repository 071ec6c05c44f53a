/*
 * Settings screen for choosing one of three icon sizes with a seek bar that only settles on 0, 50
 * or 100. The stored "matco_icon_size" value sets the starting position and the preview image.
 * onProgressChanged saves the new size whenever the bar lands exactly on one of those three
 * points. Releasing the bar, or on MaxLite devices moving focus away from it, snaps any in-between
 * position to the nearest point, and that setProgress call is what triggers the save.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.utils.Tools;

public class IconSizeFragment extends BaseFragment {
    private SeekBar seekBarIconSize;
    private ImageView ivIconShow;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view;
        // MaxLite builds use their own layout; both layouts must contain sb_icon_size and
        // iv_icon_size, which initView looks up.
        if (GDApplication.isMaxLite()) {
            view = inflater.inflate(R.layout.fragment_icon_size_maxlite, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_icon_size, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set only in portrait.
        if (!MyTools.isLandSpace(mContext)) {
            setTitle(R.string.icon_size);
        }
        initView();
    }

    private void initView() {
        // 5 = large, 6 = medium, 7 = small
        int size = PreferencesManager.getInstance(mContext).get("matco_icon_size", 6);
        // Views are looked up through the activity, so this runs from onActivityCreated, once the
        // layout is attached. A missing size preference defaults to 6, which shows the medium icon
        // at progress 50.
        seekBarIconSize = (SeekBar) getActivity().findViewById(R.id.sb_icon_size);
        ivIconShow = (ImageView) getActivity().findViewById(R.id.iv_icon_size);
        // Progress is set before the change listener is attached, so restoring it saves nothing. A
        // stored value outside 5 to 7 leaves the bar and the preview as the layout defines them.
        switch (size) {
            case 5:
                seekBarIconSize.setProgress(100);
                ivIconShow.setImageResource(Tools.getThemeRes(mContext, R.attr.setting_icon_large));
                break;
            case 6:
                seekBarIconSize.setProgress(50);
                ivIconShow.setImageResource(Tools.getThemeRes(mContext, R.attr.setting_icon_mid));
                break;
            case 7:
                ivIconShow.setImageResource(Tools.getThemeRes(mContext, R.attr.setting_icon_small));
                seekBarIconSize.setProgress(0);
                break;
            default:
                break;
        }
        if (GDApplication.isMaxLite()) {
            // Progress changed without touch never reaches onStopTrackingTouch, so here the same
            // snapping runs when the bar loses focus.
            seekBarIconSize.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // Snap to the nearest of the three positions
                        int progress = seekBarIconSize.getProgress();
                        // These are the same thresholds as in onStopTrackingTouch: for example, 24
                        // becomes 0, 25 to 74 become 50, and 75 and up become 100.
                        if (progress >= 0 && progress < 25) {
                            seekBarIconSize.setProgress(0);
                        } else if (progress >= 25 && progress < 75) {
                            seekBarIconSize.setProgress(50);
                        } else if (progress >= 75) {
                            seekBarIconSize.setProgress(100);
                        }
                    }
                }
            });
        }
        seekBarIconSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snap to the nearest of the three positions
                int progress = seekBarIconSize.getProgress();
                // For example, releasing at 30 gives 50 and releasing at 80 gives 100. The
                // setProgress call then triggers onProgressChanged, which saves the size.
                if (progress >= 0 && progress < 25) {
                    seekBarIconSize.setProgress(0);
                } else if (progress >= 25 && progress < 75) {
                    seekBarIconSize.setProgress(50);
                } else if (progress >= 75) {
                    seekBarIconSize.setProgress(100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i("msp", "progress:\u3000" + progress);
                // Only the three exact positions save a size, in inverse order: 0 stores 7
                // (small), 50 stores 6, and 100 stores 5 (large). Intermediate values during a
                // drag change nothing, though crossing exactly 50 saves the medium size until the
                // snap.
                switch (progress) {
                    case 0:
                        PreferencesManager.getInstance(mContext).put("matco_icon_size", 7);
                        ivIconShow.setImageResource(Tools.getThemeRes(mContext, R.attr.setting_icon_small));
                        break;
                    case 50:
                        PreferencesManager.getInstance(mContext).put("matco_icon_size", 6);
                        ivIconShow.setImageResource(Tools.getThemeRes(mContext, R.attr.setting_icon_mid));
                        break;
                    case 100:
                        PreferencesManager.getInstance(mContext).put("matco_icon_size", 5);
                        ivIconShow.setImageResource(Tools.getThemeRes(mContext, R.attr.setting_icon_large));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selects entry 42 or 24 in the shared MutiItemController, depending on
        // GDApplication.isThrottle().
        if (GDApplication.isThrottle()) {
            MutiItemController.getInstance().selectItem(42);
        } else
            MutiItemController.getInstance().selectItem(24);
    }
}
