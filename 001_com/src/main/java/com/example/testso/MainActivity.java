package com.example.testso;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.caldatix.ecuup.EncryptUtil;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppMethodBeat.i(85310);
		super.onCreate(savedInstanceState);
		String path = Environment.getExternalStorageDirectory()
				.toString();
		String encryptFilePath = "1.hex";
		String seed = "YOUR_SEED_HERE";
		String decryptFilePath = "2.txt";

		EncryptUtil.decrypt(path + "/Download/" + encryptFilePath, seed,
				path + "/Download/" + decryptFilePath);
		setContentView(R.layout.activity_main);
		AppMethodBeat.o(85310);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppMethodBeat.at(this, hasFocus);
	}
}
