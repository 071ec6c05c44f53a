/*
 * Copies files on the device: from one path to another through file channels, and from the app's
 * assets into a cache subfolder or a given path. It also reads a UTF-8 text file into one string.
 * copyAssetsFileToSd finds its target through getDir, which builds a named folder under the
 * external cache when external storage is mounted and usable, and otherwise under the internal
 * cache. The asset helpers print IO errors and return "" or null, while copyFile passes them to
 * the caller.
 */
package com.renvenix.skinlib.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class FileUtils {


	/**复制文件*/
	public static void copyFile( String pathFrom,  String pathTo) throws IOException {
		File fromFile=new File( pathFrom);
		File toFile=new File(pathTo);
		FileChannel fromChannel=null;
		FileChannel toChannel=null;
		try{ 
	        if(!toFile.exists()){
	            toFile.createNewFile();
	        }
	        fromChannel =new FileInputStream(fromFile).getChannel();
	        toChannel =new FileOutputStream(toFile).getChannel();
	        // Asks for the whole source in one call, from position 0 up to its current size.
	        fromChannel.transferTo(0, fromChannel.size(), toChannel);
	        }finally{
	            if(fromChannel!=null){
	                fromChannel.close();
	            }
	            if(toChannel!=null){
	                toChannel.close();
	            }
		}
	}

	/**
	 * 拷贝assets里面的文件到SD卡
	 *
	 */
	public static String copyAssetsFileToSd( Context context,  String fileName,  String dirFolderName) {
		if(context == null || fileName == null || dirFolderName == null){
			return "";
		}

		String targetFilePath = new File(getDir(context, dirFolderName), fileName).getAbsolutePath();
		try {
			
				File targetFile = new File(targetFilePath);
				if (!targetFile.exists()) {
					targetFile.createNewFile();
				}
				InputStream inputStream = context.getAssets().open(fileName);
				try {
					// Opening the stream replaces any earlier copy at this path.
					OutputStream outputStream = new FileOutputStream(targetFilePath);
					try {
						// Copies in 1024-byte chunks: for example, a 2500-byte asset is read as
						// 1024, 1024 and 452 bytes, and then read returns -1.
						byte[] buffer = new byte[1024];
						int readCount = 0;
						while ((readCount = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, readCount);
						}
					} finally {
						outputStream.close();
					}
				} finally {
					inputStream.close();
				}
			
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return targetFilePath;
	}

	/**
	 * Creates the folder and any missing parents on first use, then returns its absolute path.
	 */
	public static String getDir( Context context,  String dir) {
		File dirFile = new File(getCacheDir(context), dir);
		if( !dirFile.exists() ){
			dirFile.mkdirs();
		}
		return dirFile.getAbsolutePath();
	}

	private static String getCacheDir( Context context) {
		// The external cache is chosen only when storage is mounted and getExternalCacheDir gives
		// a folder that exists or can be created; otherwise the internal cache is used.
		boolean ExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (ExternalStorageAvailable) {
				File file=context.getExternalCacheDir();
				if(file!=null&&((file.exists()) || file.mkdirs())){
					return file.getAbsolutePath();
				}
		}
		
			return context.getCacheDir().getAbsolutePath();
	}

	/**
	 * Creates dir and then writes the asset to filePath, which are two separate arguments. Returns
	 * filePath, or null on an IO error.
	 */
	public static String saveAssetFileToPath(String fileName,String dir,String filePath,Resources resources){
		try {
			InputStream inputStream = resources.getAssets().open(fileName);
			if( inputStream != null ){
				try {
					new File(dir).mkdirs();
					OutputStream outputStream = new FileOutputStream(filePath);
					try {
						byte[] buffer = new byte[1024];
						int readCount = 0;
						while ((readCount = inputStream.read(buffer)) != -1) {
							outputStream.write(buffer, 0, readCount);
						}
					} finally {
						outputStream.close();
					}
				} finally {
					inputStream.close();
				}
			}else{
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return filePath;
	}


	/**
	 * readLine drops line breaks, so a file holding "a\nb" yields "ab". If the file is missing or
	 * a read fails, the text read so far is returned, or "" if nothing was read.
	 */
	public static String readFile( String path){
		String line; 
        StringBuilder result = new StringBuilder();
        try{ 
            FileInputStream fin = new FileInputStream(path);//获得输入流 
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(fin, "UTF-8"));
                try {
                    while((line=reader.readLine())!=null){ 
                        result.append(line);
                    } 
                } finally {
                    reader.close();
                }
            } finally {
                fin.close();
            }
        }catch(FileNotFoundException fex){ 
            fex.printStackTrace(); 
        }
		catch(IOException e1){ 
            e1.printStackTrace(); 
        } 
		return result.toString();
	}

}
