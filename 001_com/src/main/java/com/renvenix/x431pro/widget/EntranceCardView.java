/*
 * Builds a home-screen style entry card from item_entrance_card_view through fluent calls. Before
 * build, the icon, name, background and listener calls record their values in a ViewRes; after
 * build, they apply them straight to the views. build applies the recorded values once, marks the
 * card built and returns the root view; later calls return the same view. Each icon and name call
 * also picks which of two layouts shows: the top or the middle icon, and the middle text or the
 * bottom text row.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

public class EntranceCardView {

    private Context mContext;

    private View mContentView;

    private ImageView ivIcon;//上方带图标

    private ImageView ivIconMiddle;//中间带图标

    private TextView tvMiddleName;//中间带文字

    private TextView tvBottomName;//下方带文字

    private LinearLayout llBottomContainer;

    private ViewRes viewRes;

    private View.OnClickListener onClickListener;

    /**
     * Switches every setter from recording into viewRes to updating the views directly.
     */
    private boolean isBuild = false;

    /**
     * Resource ids recorded before build; a background of 0 leaves the inflated background in
     * place.
     */
    public class ViewRes {
        public int background;
        public int icon;
        public int name;
        public float weight = 1;
    }

    /**
     * Leaves the views and viewRes unset; only the context-taking constructors prepare a card that
     * the setters and build can use.
     */
    public EntranceCardView() {

    }

    /**
     * Only the first background id is used; with none given, the default selector drawable goes on
     * the inner view_bg view, and both text sizes are fixed at 20.
     */
    public EntranceCardView(Context mContext,int...background) {
        this.mContext = mContext;
        this.mContentView = LayoutInflater.from(mContext).inflate(R.layout.item_entrance_card_view,null);
        this.ivIcon = mContentView.findViewById(R.id.iv_entrance_icon);
        this.ivIconMiddle = mContentView.findViewById(R.id.iv_entrance_icon_middle);
        this.tvMiddleName = mContentView.findViewById(R.id.tv_entrance_middle_name);
        this.tvBottomName = mContentView.findViewById(R.id.tv_entrance_bottom_name);
        this.tvMiddleName.setTextSize(20f);
        this.tvBottomName.setTextSize(20f);
        this.llBottomContainer = mContentView.findViewById(R.id.ll_entrance_bottom_container);
        if (background.length == 0) {
            mContentView.findViewById(R.id.view_bg).setBackground(mContext.getResources().getDrawable(R.drawable.select_homepage_icon_bg_new));
        } else {
            mContentView.findViewById(R.id.view_bg).setBackground(mContext.getResources().getDrawable(background[0]));
        }
        this.viewRes = new ViewRes();
    }

    /**
     * Unlike the other constructor, the background goes on the root view itself, and the text
     * sizes keep their layout values.
     */
    public EntranceCardView(Context mContext,boolean isBackgroundOver,int...background) {
        this.mContext = mContext;
        this.mContentView = LayoutInflater.from(mContext).inflate(R.layout.item_entrance_card_view,null);
        this.ivIcon = mContentView.findViewById(R.id.iv_entrance_icon);
        this.ivIconMiddle = mContentView.findViewById(R.id.iv_entrance_icon_middle);
        this.tvMiddleName = mContentView.findViewById(R.id.tv_entrance_middle_name);
        this.tvBottomName = mContentView.findViewById(R.id.tv_entrance_bottom_name);
        this.llBottomContainer = mContentView.findViewById(R.id.ll_entrance_bottom_container);
        if (background.length == 0) {
            mContentView.setBackground(mContext.getResources().getDrawable(R.drawable.select_homepage_icon_bg_new));
        } else {
            mContentView.setBackground(mContext.getResources().getDrawable(background[0]));
        }
        this.viewRes = new ViewRes();
    }

    public View build() {
        if (!isBuild) {
            // Both icon views and both text views get the same resource, and the visibility chosen
            // earlier decides which one shows; a name must be set first, since setText with
            // resource id 0 throws Resources.NotFoundException.
            ivIcon.setImageResource(viewRes.icon);
            ivIconMiddle.setImageResource(viewRes.icon);
            tvMiddleName.setText(viewRes.name);
            tvBottomName.setText(viewRes.name);
            if (viewRes.background != 0) {
                mContentView.setBackground(mContext.getResources().getDrawable(viewRes.background));
            }
            // Applies the listener recorded by listener(), if there is one.
            setOnClickListener(onClickListener);
            isBuild = true;
        }
        return mContentView;
    }

    /**
     * Shows the top icon and hides the middle one; icon and middleIcon share viewRes.icon, so the
     * last call before build wins.
     */
    public EntranceCardView icon(int icon) {
        ivIcon.setVisibility(View.VISIBLE);
        ivIconMiddle.setVisibility(View.GONE);
        if (isBuild) {
            ivIcon.setImageResource(icon);
        } else {
            viewRes.icon = icon;
        }
        return this;
    }

    public EntranceCardView middleIcon(int icon) {
        ivIcon.setVisibility(View.GONE);
        ivIconMiddle.setVisibility(View.VISIBLE);
        if (isBuild) {
            ivIconMiddle.setImageResource(icon);
        } else {
            viewRes.icon = icon;
        }
        return this;
    }

    public EntranceCardView background(int background) {
        if (isBuild) {
            mContentView.setBackground(mContext.getResources().getDrawable(background));
        } else {
            viewRes.background = background;
        }
        return this;
    }

    /**
     * Shows the middle text and hides the bottom row; it shares viewRes.name with bottomName.
     */
    public EntranceCardView middleName(int name) {
        tvMiddleName.setVisibility(View.VISIBLE);
        llBottomContainer.setVisibility(View.GONE);
        if (isBuild) {
            tvMiddleName.setText(name);
        } else {
            viewRes.name = name;
        }
        return this;
    }

    public void setVisibility(boolean isVisibility) {
        if (isVisibility) {
            mContentView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.GONE);
        }
    }

    public EntranceCardView bottomName(int name) {
        tvMiddleName.setVisibility(View.GONE);
        llBottomContainer.setVisibility(View.VISIBLE);
        if (isBuild) {
            tvBottomName.setText(name);
        } else {
            viewRes.name = name;
        }
        return this;
    }

    /**
     * Size and fake bold are applied at once, whether or not the card is built, unlike the name.
     */
    public EntranceCardView bottomName(int name,int size) {
        tvMiddleName.setVisibility(View.GONE);
        llBottomContainer.setVisibility(View.VISIBLE);
        if (isBuild) {
            tvBottomName.setText(name);
        } else {
            viewRes.name = name;
        }
        tvBottomName.setTextSize(size);
        tvBottomName.getPaint().setFakeBoldText(true);
        return this;
    }

    /**
     * After build the listener goes straight onto the root view; before build it waits in
     * onClickListener.
     */
    public EntranceCardView listener(View.OnClickListener listener) {
        if (isBuild) {
            setOnClickListener(listener);
        } else {
            this.onClickListener = listener;
        }
        return this;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mContentView.setOnClickListener(listener);
    }

}
