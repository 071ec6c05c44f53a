/*
 * Builds a bottom-anchored comment input with an emoji pager, an optional text/voice toggle and a
 * paste menu, and hands the finished text to a CommentPopupListener. The constructor inflates the
 * layout, shows it in the separate focusable tmpPopupWindow rather than in this window itself, and
 * opens the keyboard. Face pages created in setFaceGrid report taps through ChatHandler, which
 * inserts a face span at the cursor or deletes back over one. A long press on the field opens a
 * one-item dialog that pastes the clipboard at the cursor.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.im.adapter.ChatPagerAdapter;
import com.renvenix.im.adapter.ChatPagerProvider;
import com.renvenix.im.handler.GoloHandler;
import com.renvenix.im.widget.ChatViewPager;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import message.provider.FaceProvider;

public class CommentPopupWindow extends PopupWindow implements View.OnClickListener {
	
	private EditText editText;
	private ImageView faceImageView;
	private ImageView contentTypeView;
	private PopupWindow tmpPopupWindow;
	private Button sendBtn;
	/**
	 * Controls whether the text/voice toggle icon stays visible.
	 */
	boolean isHaveVoide;
	private ChatViewPager facePage;
	private List<View> viewList;
	private CommentPopupListener mListener;
	private Context mContext;
	/**
	 * Receives the face insert and delete messages from the pager built in setFaceGrid.
	 */
	private ChatHandler handler;
	public CommentPopupWindow(Context context, CommentPopupListener listener, String hint , Object... args){
		super(context);
		
		// This is true only when the caller passes null as the varargs array. Calling with no
		// extra arguments gives an empty array, so the voice toggle is hidden.
		isHaveVoide = (args==null);
		mListener = listener;
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.share_comment_write, null);
		
		faceImageView = (ImageView) view.findViewById(R.id.comment_face_image_detail);
		faceImageView.setOnClickListener(this);
		contentTypeView = (ImageView) view.findViewById(R.id.comment_voice_image_detail);
		contentTypeView.setOnClickListener(this);
		
		if(!isHaveVoide)
		{
			contentTypeView.setVisibility(View.GONE);
		}
		editText = (EditText) view.findViewById(R.id.share_comment_write_edit);
		editText.setOnClickListener(this);
		editText.setOnLongClickListener(new View.OnLongClickListener() {
			
			
			public boolean onLongClick(View paramView) {
				shareDialogOP(mContext);
				return true;
			}
		});
		sendBtn = (Button) view.findViewById(R.id.share_comment_send_btn);
		
		facePage = (ChatViewPager) view.findViewById(R.id.vp_face);
		
		viewList = new ArrayList<View>();

		tmpPopupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		// A background together with outside-touchable lets a tap outside the window dismiss it,
		// and ADJUST_RESIZE makes room for the keyboard by resizing the window.
		tmpPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		tmpPopupWindow.setOutsideTouchable(true);
		tmpPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		tmpPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		editText.setFocusable(true);
		editText.requestFocus();
		if (hint!=null) {
			editText.setHint(hint);
		}
		handler = new ChatHandler();
		InputMethodManager inputMgr = (InputMethodManager) editText.getContext()
     			.getSystemService(Context.INPUT_METHOD_SERVICE);
     	// This is requested after the field takes focus, so the toggle opens the keyboard for that
     	// field when it was closed.
     	inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		
		sendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Empty text is ignored. Otherwise the keyboard is hidden and the window closed
				// before the untrimmed text goes to commentSend, unlike getContent, which trims.
				if (editText.getText().toString()!=null && !editText.getText().toString().equals("")) {
					hideSoftKeboard(mContext,editText);
					tmpPopupWindow.dismiss();
					mListener.commentSend(editText.getText().toString());
				}
			}
		});
	}
	
	public String getContent(){
		return editText.getText().toString().trim();
	}
	
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.comment_face_image_detail) {
			hideSoftKeboard(mContext,editText);
			setFaceGrid();
		} else if (id == R.id.comment_voice_image_detail) {

			changeShow();
		} else if (id == R.id.share_comment_write_edit) {
			// Tapping the field closes the face pager.
			if (facePage.isShown()) {
				facePage.setVisibility(View.GONE);
			}
		} 

	}

	/**
	 * 文字和语音切换
	 */
	public void changeShow() {
		// A visible text field means text mode. Switching hides the field, the send button and the
		// keyboard, and shows the text icon for switching back.
		if(editText.isShown())
		{
			contentTypeView.setImageResource(R.drawable.chat_activity_btn_text);
			editText.setVisibility(View.GONE);
			sendBtn.setVisibility(View.GONE);
			hideSoftKeboard(mContext,editText);
			
		}else
		{
			contentTypeView.setImageResource(R.drawable.share_voice_selector);
			editText.setVisibility(View.VISIBLE);
			sendBtn.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * 显示或隐藏表情
	 */
	public void setFaceGrid() {
		if(facePage.isShown())
		{
			facePage.setVisibility(View.GONE);
		}else 
		{
			// With viewList empty, opening the pager makes it visible and builds face pages wired
			// to handler. On opening, the keyboard is then hidden.
			if (viewList.size() == 0) {
				facePage.setVisibility(View.VISIBLE);
				facePage
						.setContentDescription("{base:width,height:0.55}");
				ArrayList<View> faceGridView = ChatPagerProvider.getFaceGridView(handler);
				ChatPagerAdapter mChatPagerAdapter = new ChatPagerAdapter(faceGridView);
				facePage.setAdapter(mChatPagerAdapter);
			}
				hideSoftKeboard(mContext,editText);
		}
	}

	protected void deleteLastString() {
		Editable editable = editText.getEditableText();
		if (editable != null) {
			int selectionStart = editText.getSelectionStart();
			// Nothing is deleted while the cursor is at the start.
			if (selectionStart >= 1) {
				// A face code takes six characters, such as "[@012]" with three digits. If the six
				// characters before the cursor form one, they are removed together, so "hi[@012]"
				// with the cursor at 8 becomes "hi".
				if (selectionStart >= 6) {
					String candidate = editable.toString().substring(
							selectionStart - 6, selectionStart);
					Pattern pattern = Pattern.compile("\\[@([0-9]{3})]");
					Matcher matcher = pattern.matcher(candidate);
					if (matcher.find()) {// 全部删除
						editable.delete(selectionStart - 6, selectionStart);
						return;
					}
				}
				editable.delete(selectionStart - 1, selectionStart);// 删除一个字符
			}
		}
	}

	protected void insertFace(Message msg) {
		Editable editable = editText.getEditableText();
		if (editable != null) {
			int selectionStart = editText.getSelectionStart();
			// msg.obj carries the face key as a String. FaceProvider turns it into a spannable
			// sized to the field's text size, and a null result inserts nothing.
			String key = (String)msg.obj;
			try {
				SpannableStringBuilder ss = FaceProvider.toSpannableString(mContext,
						key, editText.getTextSize());
				if (ss != null) {
					editable.insert(selectionStart, ss);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	private ShareOperateDialogs shareoperatedialog;
	/**聊天弹窗内容**/
    public void shareDialogOP(Context context) {
    	mContext = context;
    	ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    	// When the clipboard is empty, no menu appears.
    	if(TextUtils.isEmpty(cmb.getText()))
    	{
    		
    		return;
    	}
    	
    	String statuses[] = { mContext.getString(R.string.share_paste_string)};//获取字符数组
    	// The context must be an Activity for this cast, and the dialog is given the screen width.
    	shareoperatedialog = new ShareOperateDialogs((Activity) mContext,new MyListeners(),statuses, WindowUtils.getScreenWidthAndHeight()[0]);
    	shareoperatedialog.show();
    }
    private void hideSoftKeboard(Context context,View view){
    	final InputMethodManager ymInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	ymInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 
    	    InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**聊天弹窗的监听类**/
    class MyListeners implements AdapterView.OnItemClickListener{
	    public MyListeners() {
	    }

	    public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
			// Position 0 is the only entry, the paste item.
			if (position == 0) {
				// 粘贴剪贴板内容到光标处
				ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				CharSequence pasted = cmb.getText();
				int index = editText.getSelectionStart();
				Editable e = editText.getText();
				e.insert(index, pasted);
				// Resetting the text from the editable keeps any face spans, and the cursor
				// moves to after the pasted text.
				editText.setText(e);
				editText.setSelection(index + pasted.length());
				shareoperatedialog.dismiss();
				
			}
		}
    }

	private class ChatHandler extends GoloHandler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what selects between inserting a face and deleting backwards; the messages come
			// through the handler passed to getFaceGridView in setFaceGrid.
			switch (msg.what) {
			case 100000: // 插入表情
				insertFace(msg);
				break;
			case 100001: // 删除表情或字符
				deleteLastString();
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * commentSend receives the untrimmed text from the send button.
	 */
	public interface CommentPopupListener{
		void commentSend(String content);
		void voiceSend(String voiceName, String content);
	}

}
