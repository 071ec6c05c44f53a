/*
 * Makes sure an APK asset exists as a file on disk. ensureAssetFile keeps an existing destination
 * that FileMd5Verifier.verifyMd5 accepts for the expected hash and returns true. A missing file or
 * a failed check leads to copyAssetToFile, which creates the parent directories and streams the
 * asset over the destination. Errors are logged and reported as false, never thrown.
 */
package cn.gardario.asr.common;

import android.content.Context;

import cn.gardario.utils.FileMd5Verifier;
import cn.gardario.utils.UscLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * APK asset 拷贝到文件系统
 */
public class AssetCopier {

    /**
     * Uses everything before the last '/' as the directory to create, so "/a/b/m.bin" creates
     * "/a/b". A path without '/' or a null path creates nothing. A failed mkdirs is ignored here
     * and only shows up later, when the file is opened.
     */
    private static void ensureParentDir(String filePath) {

        if (null == filePath) {
            return;
        }

        int idx = filePath.lastIndexOf('/');
        if (idx >= 0) {
            File parent = new File(filePath.substring(0, idx));
            parent.mkdirs();
        }

    }

    private static boolean copyAssetToFile(Context context, String assetName, File destFile) {

        ensureParentDir(destFile.getAbsolutePath());

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = context.getAssets().open(assetName);
            outputStream = new FileOutputStream(destFile);

            byte[] bytes = new byte[10240];
            int readCount;
            while ((readCount = inputStream.read(bytes, 0, 10240)) != -1) {
                outputStream.write(bytes, 0, readCount);
            }

            // Closing inside the try means a write error reported by close turns the result into
            // false instead of true.
            inputStream.close();
            outputStream.close();
            return true;
        } catch (Exception e) {

            UscLog.logVerbose("getAssetsModelFlie Exception fileName=" + assetName);
            return false;
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException localIOException2) {

                }
            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (IOException localIOException3) {

                }
        }
    }

    /**
     * 确保 asset copy 后的文件
     *
     * @param context
     * @param assetName
     * @param dest       目标文件路径
     * @param assetsMd5
     * @return
     */
    public static boolean ensureAssetFile(Context context, String assetName, String dest, String assetsMd5) {
        File file = new File(dest);

        boolean isExist = false;
        if (file.exists()) {
            isExist = FileMd5Verifier.verifyMd5(assetsMd5, file);
            if (isExist) {
                return isExist;
            }
        }
        return copyAssetToFile(context, assetName, file);
    }
}
