/*
 * Shows the steps for getting a verification code, picking the images by device type: ArtiPadI and
 * VCDS get one general image, other devices get two step images, replaced by MM3-specific
 * drawables on MM3.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.Tools;

/**
 * 获取验证码的详细步骤界面
 */
public class VerificationCodeDetailFragment extends BaseFragment {

    private ImageView ivCode1;
    private ImageView ivCode2;

    private LinearLayout general_image;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Exactly one of the two layouts is visible: the general image or the pair of step images.
        if(Tools.isArtiPadI(mContext) || Tools.isVCDS(mContext)) {
            ivCode1.setVisibility(View.GONE);
            ivCode2.setVisibility(View.GONE);
            general_image.setVisibility(View.VISIBLE);
        } else {
            ivCode1.setVisibility(View.VISIBLE);
            ivCode2.setVisibility(View.VISIBLE);
            general_image.setVisibility(View.GONE);
            // Only MM3 replaces the backgrounds; other devices keep the images from the layout.
            if(Tools.isMM3(mContext)) {
                //MM3使用的图片
                ivCode1.setBackgroundResource(R.drawable.serial_number_code_detail_1);
                ivCode2.setBackgroundResource(R.drawable.serial_number_code_detail_2);
            }
        }

    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_verification_code, container, false);
    }

    private void initViews() {
        // The title is set only when not using the multi-pane layout.
        if(!getResources().getBoolean(R.bool.is_multi_layout)){
            setTitle(R.string.get_identify_code_head);
        }
        resetTitleRightMenu(R.drawable.select_right_top_btn_home);

        // mContentView must already be inflated, so initViews runs in onActivityCreated before any
        // visibility change uses these fields.
        ivCode1 = mContentView.findViewById(R.id.iv_code_detail_1);
        ivCode2 = mContentView.findViewById(R.id.iv_code_detail_2);

        general_image = mContentView.findViewById(R.id.general_image);

    }

}
