/*
 * Builds File paths on external storage for voice, thumbnail, picture, video, file and head media,
 * per user for most kinds, picking a name not yet taken; folders are made on demand and null means
 * the folder could not be made. VoiceRecorder is a lazily made single instance that records
 * microphone audio as AMR into a new voice file and returns that file on stop.
 */
package message.provider;

import android.media.MediaRecorder;
import android.os.Environment;

import com.renvenix.golo3.config.ApplicationConfig;

import java.io.File;

/**
 * 媒体文件提供
 * */
public class MediaProvider {

	/** 语音  */
	public static File createVoiceFile(String name) {
		return createFile("/voice", name);
	}
	
	/** 缩略图  */
	public static File createThumbFile(String name) {
		return createFile("/thumb", name);
	}
	
	/** 图片  */
	public static File createPictureFile(String name) {
		return createFile("/picture", name);
	}
	
	/** 视频  */
	public static File createVideoFile(String name) {
		return createFile("/video", name);
	}
	
	/** 文件  */
	public static File createCommonFile(String name) {
		return createFile("/file", name);
	}
	
	/** 头像  */
	public static File createHeadFile(String name) {
		return createFile("/head", name);
	}

	/**
	 * 在当前用户目录下创建文件
	 * 
	 * @param name
	 *            文件名
	 */
	private static File createFile(String path, String name) {
		// The path is <external storage>/EvtaVo/tc/<user id><path>, so each user id gets its own
		// folder.
		File dir = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/EvtaVo/tc/" + ApplicationConfig.getUserId() + path);
		if ((dir.exists() && dir.isDirectory()) || dir.mkdirs()) {
			File file = new File(dir, name);
			// 避免文件名冲突
			int i = 0;
			// Taken names get a numbered suffix after the full name, so a taken "a.amr" tries
			// "a.amr(0)", then "a.amr(1)". Only the path is chosen; the file itself is not
			// created.
			while (file.exists() && file.isFile()) {
				file = new File(dir, name + "(" + i + ")");
				i++;
			}
			return file;
		} else {
			return null;
		}
	}
	
	/**
	 * 图片保存，路径不同
	 * */
	public static File createPictureFileMatco(String name) {
		return createFileMatco("/picture", name);
	}
	
	/**
	 * 文件在根目录
	 * */
	private static File createFileMatco(String path, String name) {
		// Unlike createFile, the folder sits directly under the external storage root with no user
		// id.
		File dir = new File(Environment.getExternalStorageDirectory().getPath()
				+ path);
		if ((dir.exists() && dir.isDirectory()) || dir.mkdirs()) {
			File file = new File(dir, name);
			// 避免文件名冲突
			int i = 0;
			while (file.exists() && file.isFile()) {
				file = new File(dir, name + "(" + i + ")");
				i++;
			}
			return file;
		} else {
			return null;
		}
	}

	/**
	 * 语音录取类
	 * */
	public static class VoiceRecorder {
		private static VoiceRecorder voice;
		private MediaRecorder recorder;
		private File file;

		private VoiceRecorder() {

		}

		public static VoiceRecorder getInstance() {
			if (voice == null) {
				voice = new VoiceRecorder();
			}
			return voice;
		}

		/**
		 * 开始录音
		 */
		public void start() throws Exception {
			// A recorder left from an earlier start is released before a new one replaces it.
			if (recorder != null) {
				recorder.release();
			}
			recorder = new MediaRecorder();
			try {
				// The current time in milliseconds is the file name; a null result from
				// createVoiceFile makes getPath throw, which the catch handles by releasing the
				// recorder and rethrowing.
				file = MediaProvider.createVoiceFile(String.valueOf(System
						.currentTimeMillis()));
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile(file.getPath());
				recorder.prepare();
				recorder.start();
			} catch (Exception e) {
				recorder.release();
				recorder = null;
				throw e;
			}
		}

		/**
		 * 停止录音
		 */
		public File stop() {
			if (recorder != null) {
				try {
					recorder.stop();
				} finally {
					recorder.release();
					recorder = null;
				}
			}
			return file;
		}
	}
}
