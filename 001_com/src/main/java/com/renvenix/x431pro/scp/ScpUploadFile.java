/*
 * Uploads a local file or folder to a remote path over SCP in an AsyncTask and reports the outcome
 * through a Handler. onPreExecute sums the local size on the UI thread. doInBackground connects,
 * authenticates with a password, uploads and disconnects, returning a code from 0 to 5.
 * onProgressUpdate and onPostExecute turn the progress and that code into Handler messages. Every
 * step reads the parameters array that the constructor fills.
 */
package com.renvenix.x431pro.scp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvenix.physics.utils.MLog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.transport.TransportException;
import net.schmizz.sshj.transport.verification.PromiscuousVerifier;
import net.schmizz.sshj.userauth.UserAuthException;
import net.schmizz.sshj.xfer.scp.SCPFileTransfer;

public class ScpUploadFile extends AsyncTask<String, Integer, Integer> {
	private Handler mHandler;
	String[] parameters;
	String fileSizeWithFormat;
	long totalFileSize;

	/**
	 * Index 5 is the last path segment of PATH: "/sdcard/log/a.zip" gives "a.zip". Because split
	 * drops trailing empty strings, "dir/" gives "dir".
	 */
	public ScpUploadFile(Context mContext, String IP, String USER, String PASS, String PATH, String REMPATH, Handler mHandler) {
		parameters = new String[6];
		parameters[0] = IP;
		parameters[1] = USER;
		parameters[2] = PASS;
		parameters[3] = PATH;
		parameters[4] = REMPATH;
		String[] temp = parameters[3].split("/");
		parameters[5] = temp[temp.length - 1];
		this.mHandler = mHandler;
	}

	@Override
	protected void onPreExecute() {
		Log.d("ScpUploadFile", "onPreExecute");
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so totalFileSize and fileSizeWithFormat are
		// set before the upload starts.
		calculateFileTransferSize();
	}

	/**
	 *@return Return codes: 0 means successful 1 means unable to establish
	 *         connection via SSH 2 means could not authorize using supplied
	 *         username and password 3 means there was a transport exception 4
	 *         means there was an upload error
	 * */
	@Override
	protected Integer doInBackground(String... arg0) {
		final SSHClient ssh = new SSHClient();
		ssh.addHostKeyVerifier(new PromiscuousVerifier());
		try {
			// Connects on the default SSH port. On failure no session exists, so nothing is
			// disconnected before returning 1.
			ssh.connect(parameters[0]);
		}
		catch (IOException e) {
			Log.d("IO", "cannot establish connection");
			return 1;
		}
		try {
			ssh.authPassword(parameters[1], parameters[2]);
		}
		catch (UserAuthException e) {
			Log.d("Auth", "bad user authorization");
			// Once connect has succeeded, every failure path disconnects before it returns its
			// code.
			disconnectQuietly(ssh);
			return 2;
		}
		catch (TransportException e) {
			Log.d("Transport", "transport exception (?)");
			disconnectQuietly(ssh);
			return 3;
		}
		try {
			// Progress 1 is published before the transfer begins. The callback below skips values
			// of 1 or less, so the listener's 0 and 1 never repeat it.
			publishProgress(1);
			ProressTransferListener listener = new ProressTransferListener(new ProressTransferListenerCallBack() {
				@Override
				public void reportProgress(long progress) {
					int percentage = (int) progress;
					if (percentage > 1) {

						if (MLog.isDebug)
							MLog.d("ScpUploadFile", "transferred file  " + percentage);
						// The callback runs on the background thread. publishProgress passes the
						// value to onProgressUpdate on the UI thread.
						publishProgress(percentage);
					}
				}
			});

			final SCPFileTransfer scpfile_transfer = ssh.newSCPFileTransfer();
			scpfile_transfer.setTransferListener(listener);
			// Sends parameters[3], a file or a directory, to remote parameters[4]. For a
			// directory, the listener's directory method handles the nested paths.
			scpfile_transfer.upload(parameters[3], parameters[4]);
		}
		catch (IOException e) {
			Log.d("IO", "IO exception --  unable to upload -- bad file paths?");
			disconnectQuietly(ssh);
			return 4;
		}
		try {
			ssh.disconnect();
		}
		catch (IOException e) {
			Log.d("IO", "IO exception --  unable to disconnect");
			// Code 5 is returned even though the upload itself has already finished.
			return 5;
		}
		Log.v("success", "Successful SSH connection");
		return 0;
	}

	private static void disconnectQuietly(SSHClient ssh) {
		try {
			ssh.disconnect();
		}
		catch (IOException e) {
			Log.d("IO", "IO exception --  unable to disconnect");
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Message what 41 carries the percentage as its obj, a boxed Integer.
		Message progressMessage = mHandler.obtainMessage(41, values[0]);
		mHandler.sendMessage(progressMessage);
	}

	@Override
	protected void onPostExecute(Integer result) {
		// The array index is the code returned by doInBackground, from 0 to 5.
		String[] resultVector = new String[6];
		resultVector[0] = "Success";
		resultVector[1] = "Cannot connect - Invalid IP address or SSH is disabled on target machine";
		resultVector[2] = "Incorrect Username or Password";
		resultVector[3] = "Transport Exception";
		resultVector[4] = "Incorrect File Path(s)";
		resultVector[5] = "Unable to Disconnect from Server";
		System.out.println("After execution our result is " + result + " with resultVector " + resultVector[result]);

		// Only code 0 sends 37. Codes 1 through 5 all send 38, so the handler receives no detail
		// about which step failed.
		if (result == 0) {
			mHandler.sendEmptyMessage(37);
		}
		else {
			mHandler.sendEmptyMessage(38);
		}
	}

	/**
	 * Returns a file's own length, or for a directory the recursive sum of every file below it. A
	 * null path, a path that does not exist, or an unreadable directory contributes 0.
	 */
	public static long folderSize(File directory) {
		if (null == directory) {
			return 0L;
		}
		if (directory.isFile()) {
			return directory.length();
		}
		if (!directory.isDirectory()) {
			return 0L;// 无效路径，既不是文件也不是文件夹
		}
		// 文件夹情况
		File[] listFiles = directory.listFiles();
		if (null == listFiles) {
			return 0L;// 无法读取目录内容
		}
		// 保存子文件的大小
		long size = 0;
		for (File file : listFiles) {
			if (null == file) {
				continue;
			}
			if (file.isFile()) {
				// 文件直接取值
				size += file.length();
			}
			else {
				// 文件夹采用递归计算
				size += folderSize(file);
			}
		}
		return size;
	}

	public static String readableFileSize(long size) {
		if (size <= 0)
			return "0";
		final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
		// Picks the power of 1024. For 1536, log10 gives 3.186 / 3.010 = 1.06, so the group is 1
		// and the result is "1.5 kB". For 1000, the ratio is 0.996, so the group is 0 and the
		// result is "1,000 B".
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}

	public void calculateFileTransferSize() {
		totalFileSize = 0L;
		totalFileSize = folderSize(new File(this.parameters[3]));
		fileSizeWithFormat = readableFileSize(totalFileSize);

		// Removes the space between number and unit, so "1.5 kB" becomes "1.5kB".
		String split[] = fileSizeWithFormat.split(" ");
		// "0" has no unit part
		fileSizeWithFormat = split.length > 1 ? split[0] + split[1] : split[0];
		System.out.println("Hey, total file size is " + fileSizeWithFormat);
	}
}
