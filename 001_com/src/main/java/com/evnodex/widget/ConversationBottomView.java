/*
 * Bottom bar of a chat screen built as a compound ConstraintLayout, holding voice-call, video-call
 * and remote icons, a loading spinner and an EaseChatInputMenu. Both constructors end in initView,
 * which inflates the layout into this view, hides the spinner, registers the picture and
 * take-picture extend items, and then initialises the input menu. The remote icon's activated flag
 * records whether remote control is on, and showRemoteLoading swaps that icon's image for the
 * spinner. The host attaches behaviour only through the listener setters.
 */
package com.evnodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;

public class ConversationBottomView extends ConstraintLayout {
    private static final String TAG;

    private ContentLoadingProgressBar mProgressBar;
    private ImageView mImgVoiceCall;
    private ImageView mImgVideoCall;
    private ImageView mImgRemote;
    private EaseChatInputMenu mImInputMenu;

    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;
    /**
     * These three arrays are parallel, so index i gives the label, icon and id of one item: index
     * 0 is picture with id 2, and index 1 is take-picture with id 1. They must keep equal lengths,
     * since the loop bounds on itemStrings.length alone.
     */
    protected int[] itemStrings = {R.string.attach_picture, R.string.attach_take_pic};
    protected int[] itemdrawables = {R.drawable.ease_chat_image_selector, R.drawable.ease_chat_takepic_selector};
    protected int[] itemIds = {ITEM_PICTURE, ITEM_TAKE_PICTURE};

    static {
        TAG = ConversationBottomView.class.getSimpleName();
    }

    public ConversationBottomView(@NonNull Context context) {
        // Code-created instances get no XML attributes but go through the same initView.
        this(context, null);
    }

    public ConversationBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as the root adds the layout's children directly, so the findViewById
        // calls below find them.
        LayoutInflater.from(getContext()).inflate(com.renvenix.x431.diag.R.layout.widget_conversation_bottom_view, this);
        setBackgroundColor(getContext().getColor(com.renvenix.x431.diag.R.color.color_f6f6f6));
        mImgVoiceCall = findViewById(com.renvenix.x431.diag.R.id.img_voice_call);
        mImgVideoCall = findViewById(com.renvenix.x431.diag.R.id.img_video_call);
        mImgRemote = findViewById(com.renvenix.x431.diag.R.id.img_remote);
        mProgressBar = findViewById(com.renvenix.x431.diag.R.id.cpb_remote_load);
        mImInputMenu = findViewById(com.renvenix.x431.diag.R.id.im_input_menu);

        // INVISIBLE rather than GONE keeps the spinner's space reserved, so showing it later does
        // not shift the layout.
        mProgressBar.setVisibility(View.INVISIBLE);
        // Extend items are registered before mImInputMenu.init() runs, and that order is kept
        // here.
        registerExtendMenuItem();
        mImInputMenu.init();
    }

    public void showRemoteLoading(boolean isStart) {
        Log.d("ConvBottom", "showRemoteLoading:" + isStart);
        if (isStart) {
            // Zero alpha blanks the icon image but keeps the view's size and click area, and the
            // spinner shows in its place; 255 restores full opacity.
            mImgRemote.getDrawable().setAlpha(0);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mImgRemote.getDrawable().setAlpha(255);
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void setChatInputMenuListener(EaseChatInputMenu.ChatInputMenuListener listener) {
        mImInputMenu.setChatInputMenuListener(listener);
    }

    /**
     * 注册图片选择菜单项
     */
    public void registerExtendMenuItem() {
        for (int i = 0; i < itemStrings.length; i++) {
            mImInputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
                @Override
                public void onClick(int itemId, View view) {
                }
            });
        }
    }

    public EaseChatInputMenu getImInputMenu() {
        return mImInputMenu;
    }

    public void setVoiceCallClickListener(View.OnClickListener clickListener) {
        mImgVoiceCall.setOnClickListener(clickListener);
    }

    public void setVideoCallClickListener(View.OnClickListener clickListener) {
        mImgVideoCall.setOnClickListener(clickListener);
    }

    public void setRemoteClickListener(View.OnClickListener clickListener) {
        mImgRemote.setOnClickListener(clickListener);
    }

    public void setOpenRemoteControllerStr() {
        // The activated flag set here is the same state that isRemoteConrolling reports.
        mImgRemote.setActivated(true);
    }

    public void setCloseRemoteControllerStr() {
        mImgRemote.setActivated(false);
    }

    public void setRemoteControllerEnable(boolean isEnable) {
        // A disabled view does not deliver clicks, so the remote listener stops firing until this
        // is set back to true.
        mImgRemote.setEnabled(isEnable);
    }

    public boolean isRemoteConrolling() {
        boolean isActivate = mImgRemote.isActivated();
        return isActivate;
    }
}
