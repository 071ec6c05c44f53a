/*
 * Shows a page's alert, confirm and prompt calls as native AlertDialogs built on the given
 * context. Each handler returns true, telling WebView the dialog is handled here, so the script
 * stays blocked until a button reports back through the JsResult. Every dialog is non-cancelable,
 * so pressing a button is the only way to close it.
 */
package diagnostic.online.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DiagnosticOnlineWebChromeClient extends WebChromeClient {
	/**
	 * Context used to build every dialog and view in this client.
	 */
	private final Context context;
	
	public DiagnosticOnlineWebChromeClient(Context context) {
		this.context = context;
	}
	
	//=======================================================
	//== Javascript Support-------------------------begin
	//=======================================================
	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(this.context);
		b.setMessage(message);
		b.setPositiveButton(android.R.string.ok,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming releases the script that is waiting in alert().
					result.confirm();
				}
			}
		);
		// Back key and outside taps are disabled, because closing without a button would leave the
		// result neither confirmed nor cancelled.
		b.setCancelable(false);
		b.create().show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(this.context);
		b.setMessage(message);
		b.setPositiveButton(android.R.string.ok,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Makes the page's confirm() return true; cancel below makes it return false.
					result.confirm();
				}
			}
		);
		b.setNegativeButton(android.R.string.cancel,
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			}
		);
		b.setCancelable(false);
		b.create().show();
		return true;
	}
	
	// Set the value for responding the javascript function window.prompt("", "")
	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
		// A vertical layout holds the message as a label above an editable field, and this layout
		// becomes the dialog's content view.
		LinearLayout layout = new LinearLayout(this.context); 
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL); 
		layout.setLayoutParams(lp); 
		
		TextView labelView = new TextView(this.context);
		labelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)); 
		labelView.setText(message);
		layout.addView(labelView);
		
		final EditText editText = new EditText(this.context); 
		editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)); 
		// setMinWidth takes pixels, so the field's visible width varies with screen density.
		editText.setMinWidth(250); 
		editText.setHorizontallyScrolling(true); 
		editText.setHorizontalScrollBarEnabled(true); 
		// The field is prefilled with defaultValue and selected on focus, so typing replaces the
		// default.
		editText.setSelectAllOnFocus(true); 
		editText.setText(defaultValue); 
		layout.addView(editText); 
		
		AlertDialog.Builder b = new AlertDialog.Builder(this.context); 
		b.setView(layout); 
		b.setCancelable(false);
		b.setPositiveButton(android.R.string.ok, 
			new DialogInterface.OnClickListener() { 
				@Override 
				public void onClick(DialogInterface dialog, int which) { 
					String value = editText.getText().toString();
					// The typed text becomes the return value of prompt(); cancelling makes
					// prompt() return null.
					result.confirm(value);
				} 
			});
		b.setNegativeButton(android.R.string.cancel, 
			new DialogInterface.OnClickListener() { 
				@Override 
				public void onClick(DialogInterface dialog, int which) { 
					result.cancel(); 
				} 

			}); 
		b.create().show(); 
		return true; 
	}
	//=======================================================
	//== Javascript Support-------------------------end
	//=======================================================
}
