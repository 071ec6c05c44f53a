/*
 * Builds and immediately shows a prompt dialog with a title, a message, up to two buttons and a
 * close icon. Empty title or left-button text hides that view, while empty message or right-button
 * text keeps the layout's own text. The constructor sizes the window from the screen and calls
 * show(), so creating the object displays it. Taps are then routed through onClick to the listener
 * set with setClickItemListen.
 */
package com.renvenix.gmap.map.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.gmap.map.utils.StringUtils;
import com.renvenix.x431.diag.R;

/**
 * 常规提示框
 * 1.支持传入按钮文字
 * 2.不支持位置、圆角等参数传入
 */
public class NormalDialog extends Dialog implements View.OnClickListener {
	private Button okBtn;
	private Button cancleBtn;
	private TextView title;
	private TextView content;
	private OnClickItemListen clickItemListen;
	private ImageView closeImage;

	/**
	 * 构造函数初始化
	 * @param context 须为Activity上下文
	 * @param titleTxt 如果不想显示传null 或空字符串
	 * @param contentTxt 为null 或空字符串则不设置内容
	 * @param leftbtnTxt 如果不想显示传null 或空字符串
	 * @param rightTxt 为null 或空字符串则保留默认文字
	 */
	public NormalDialog(Context context, String titleTxt, String contentTxt, String leftbtnTxt, String rightTxt) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.normal_dialog, null);
		this.cancleBtn = (Button) view.findViewById(R.id.cancle);
		this.okBtn = (Button) view.findViewById(R.id.ok);
		title = (TextView) view.findViewById(R.id.title);
		content = (TextView) view.findViewById(R.id.content);
		closeImage =  (ImageView) view.findViewById(R.id.suggested_dialog_img_close);
		//标题空则Hidden！
		if(titleTxt!=null&&titleTxt.length()>0){
			title.setText(titleTxt);
		}else{
			title.setVisibility(View.GONE);     //不显示标题
		}
		//内容非空才设置
		if(contentTxt!=null&&contentTxt.length()>0){
			content.setText(contentTxt);
		}
		//左边文字设置
		if(leftbtnTxt!=null&&leftbtnTxt.length()>0){
			cancleBtn.setText(leftbtnTxt);
		}else{
			cancleBtn.setVisibility(View.GONE);   //移除左按钮
		}
		//右边文字设置
		if(rightTxt!=null&&rightTxt.length()>0){
			okBtn.setText(rightTxt);
		}

		okBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);           //点击框外不关闭
		// This must run before setContentView on the next line, because Android rejects window
		// features requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);         //标题,默认去掉
		this.setContentView(view);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		int[] screenSize = StringUtils.getScreenSize((Activity) context);
		int size=screenSize[0] > screenSize[1] ? screenSize[1] : screenSize[0]; //屏幕较窄边的尺寸
		// The width uses integer math on the shorter screen side. For example, a 1080x1920 screen
		// gives 1080*9/10 = 972 pixels. The cast above requires an Activity context.
		int widthPixels=size*9/10;                                              //设为较窄边的9/10
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width=widthPixels;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;                //高度自动包准内容高度
		getWindow().setAttributes(layoutParams);
		// Listeners are read only on click, so one set after construction still takes effect.
		this.show();
	}
	
	public Button getOkButton() {
		return this.okBtn;
	}
	
	public Button getCancelButton() {
		return this.cancleBtn;
	}
	
	public TextView getContent() {
	    	return this.content;
	}
	
	public static interface OnClickItemListen {
		public abstract void leftClick();
		public abstract void rightClick();
	}

	public OnClickItemListen getClickItemListen() {
		return clickItemListen;
	}

	public void setClickItemListen(OnClickItemListen clickItemListen) {
		this.clickItemListen = clickItemListen;
	}

	@Override
	public void onClick(View v) {
		int viewId=v.getId();     //取得View ID
		// Neither button closes the dialog here, so the listener must dismiss it if needed, and it
		// must be set before either button is tapped. Any other id, which here is the close image,
		// cancels the dialog.
		if(viewId==R.id.cancle){
			clickItemListen.leftClick();
		}else if(viewId==R.id.ok){
			clickItemListen.rightClick();
		}else{
			cancel();
		}
	}

	public ImageView getCloseImage() {
		return closeImage;
	}

	public void setCloseImage(ImageView closeImage) {
		this.closeImage = closeImage;
	}
}
