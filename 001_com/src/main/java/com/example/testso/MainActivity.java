/*
 * At start-up, decrypts Download/1.hex from external storage into Download/2.txt with a fixed
 * seed; ".hex" sends it down EncryptUtil's text route.
 */
package com.example.testso;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.caldatix.ecuup.EncryptUtil;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = Environment.getExternalStorageDirectory()
				.toString();
		String encryptFilePath = "1.hex";
		String seed = "YOUR_SEED_HERE";
		String decryptFilePath = "2.txt";

		// The status string is ignored, and the file work runs on the main thread before the
		// layout is set.
		EncryptUtil.decrypt(path + "/Download/" + encryptFilePath, seed,
				path + "/Download/" + decryptFilePath);
		setContentView(R.layout.activity_main);
	}
}
