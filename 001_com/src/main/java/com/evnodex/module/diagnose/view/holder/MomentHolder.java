/*
 * Binds one CommentData row of a list. The comment text goes into a TextView, and the image URLs
 * go into a NineGridTestLayout. That layout also gets the picture click listener and the row
 * position, which the listener interface reports back as itemPosition.
 */
package com.evnodex.module.diagnose.view.holder;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.evnodex.module.diagnose.view.NineGridTestLayout;
import com.evnodex.module.diagnose.view.base.BaseHolder;
import com.evnodex.module.diagnose.view.interfaces.OnItemPictureClickListener;
import com.evnodex.module.diagnose.view.model.CommentData;

public class MomentHolder extends BaseHolder<CommentData> {

    private NineGridTestLayout nineGridTestLayout;
    private OnItemPictureClickListener listener;
    private TextView tv_name;

    /**
     * The listener is given by the adapter and shared by every holder it builds.
     */
    public MomentHolder(View itemView, OnItemPictureClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void initView(View view) {
        tv_name = (TextView) view.findViewById(R.id.user_name);
        nineGridTestLayout = (NineGridTestLayout) view.findViewById(R.id.nineTestlayout);
    }


    @Override
    public void bindViewHolder(CommentData commentData, int position) {
        // The view id user_name shows the comment text, not a user name.
        tv_name.setText(commentData.getComment());
        nineGridTestLayout.setListener(listener);
        // Listener and position are set again on each bind because one holder is reused for
        // different rows.
        nineGridTestLayout.setItemPosition(position);
        //设置间隙
        nineGridTestLayout.setSpacing(15);
        //设置URL
        nineGridTestLayout.setUrlList(commentData.getImageList());
    }


}
