/*
 * Previews an image picked through the launching intent's data URI. It resolves the URI to a file
 * path, decodes a bitmap scaled to the screen size, and rotates it by its EXIF orientation. It
 * then caches the rotated bitmap against the file and shows it. The button returns the path as
 * result data with RESULT_OK, or RESULT_CANCELED when no path could be resolved. The "bg" and
 * "feedback" extras only change the button label.
 */
package com.renvenix.x431pro.activity.golo.function;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvenix.golo3.tools.BitmapTool;
import com.renvenix.im.task.WorkTask;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.Tools;

import java.io.File;
import java.io.IOException;

/**
 * 预览已选择的相册
 * 
 */
public class PicturePreviewActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Screen size in pixels, read in onCreate before init() so that decoding can bound the image
	 * to the display.
	 */
	private int width, height;

	/**
	 * Decoded source bitmap before rotation, which onDestroy recycles.
	 */
	private Bitmap bitmap;
	private ProgressDialog dialog;
	private boolean isBackgroud = false;

	/**
	 * File path resolved from the intent URI, or null when resolution fails; the button's result
	 * depends on it.
	 */
	private String path = null;
	Button send;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_picture_preview);

		setTitle(R.string.select_pic);
		this.showDialog();
		// The metrics are needed before init(), which passes width and height to the decoder.
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
		// init() sets the button text, so the button must be bound first
		send = (Button) this.findViewById(R.id.im_picture_preview_button);
		send.setOnClickListener(this);
		init();
		if (GDApplication.is_matco()) {
			send.setBackgroundResource(Tools.getThemeRes(this, R.attr.commonButtonBackground));
			send.setPadding(40,0,40,0);
		}
		// This runs after init(), so a "feedback" label replaces the label set there for "bg".
		if (getIntent().getStringExtra("feedback") != null) {
			send.setText(R.string.btn_select);
		}

	}

	/**
	 * 初始化相关信息，并进行显示
	 */
	protected void init() {
		path = WorkTask.uriToPath(this, getIntent().getData());
		Log.e("Sanda", path + "--");
		if (getIntent().getStringExtra("bg") != null) {
			this.isBackgroud = true;
			send.setText(R.string.bg_setting_string);
		}
		Bitmap bmap = null;
		if (path != null) {

			// Decoded within the screen bounds and kept in the field so onDestroy can recycle it.
			bitmap = BitmapTool.decodeBitmap(path, width, height);

			// Example: an EXIF ROTATE_90 tag gives 90, so the preview is a copy turned 90 degrees.
			int degree = readPictureDegree(path);
			bmap = rotaingImageView(degree, bitmap);
			try {
				// A caching failure is only logged and does not stop the preview.
				WorkTask.cache(new File(path), bmap);
			} catch (Exception e) {
				Log.e("Sanda", "Private");
				e.printStackTrace();
			}

			// Null here means decoding returned nothing, so the image view is left unset and a
			// toast is shown.
			if (bmap != null) {
				this.hideDialog();
				((ImageView) findViewById(R.id.im_picture_preview_image))
						.setImageBitmap(bmap);
			} else {
				showError("not a image");
				Log.e("Sanda", "not a image");
			}
		} else {
			Log.e("Sanda", "uri error");
			showError("uri error");
		}
	}

	/**
	 * 错误时的通知
	 */
	protected void showError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	protected void showDialog() {
		if (this.dialog == null) {
			this.dialog = new ProgressDialog(this);
		} else if (this.dialog.isShowing()) {
			return;
		} else {
			this.dialog.show();
		}
	}

	protected void hideDialog() {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_picture_preview_button) {
			Log.i("Sanda", "click");
			if (path != null) {
				Intent intent = new Intent();
				// The raw path is parsed as a Uri, so a plain file path gives a Uri with no
				// scheme.
				intent.setData(Uri.parse(path));
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED);
			}
			this.finish();
		}
	}
	

	@Override
	protected void onDestroy() {
		// The guard avoids recycling twice or touching a bitmap that was never decoded.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		this.hideDialog();
		super.onDestroy();
	}

	/*
	 * 旋转图片
	 * 
	 * @param angle
	 * 
	 * @param bitmap
	 * 
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Bitmap returnBm = null;
		// A null input gives a null result, which init() reports as not an image.
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			// 创建新的图片
			returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		return returnBm;
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String path) {
		// Stays 0 when the tag is missing, when reading the file throws IOException, or when the
		// value is not one of the three rotations.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Flipped and transposed orientations match no case and are treated as unrotated.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
