/*
 * Web page fragment that sets the bind reward claim title and swaps the right title menu for one
 * entry of 0.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebFragment;

public class BindRewardClaimFragment extends NormalWebFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.bind_reward_claim);
        resetTitleRightMenu(new int[]{0});
    }

}
