/*
 * Builds paths for app files on external storage, copies files and unpacks zip archives. Each
 * create method makes the folder tree, per user under /EvtaVo/tc unless the user id is empty and
 * under /EvtaVo for the gallery. It then returns a File in that folder without creating the file
 * itself. copyFile streams bytes from one file to another. unZipFiles extracts on a pool thread,
 * skips entries whose canonical path leaves the target folder, and calls the listener only when
 * the whole loop ends without an exception or an interruption.
 */
package com.renvenix.golo3.tools;

import android.os.Environment;

import com.renvenix.golo3.config.ApplicationConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FileTool {
    /**
     * Lazily created on the first getInstance call; the class has no instance fields, so every
     * caller gets the same stateless object.
     */
    private static FileTool instance = null;


    private FileTool() {
    }

    public static FileTool getInstance() {
        if (instance == null)
            instance = new FileTool();
        return instance;
    }

    /**
     * 生成头像图片文件
     *
     * @param fileName
     * @return
     * @throws java.io.FileNotFoundException
     */
    public File createFaceFile(String fileName) throws FileNotFoundException {
        // getExternalStorageDirectory gives the storage root, so with user id "42" this resolves
        // to root + "/EvtaVo/tc/42/face".
        File fileDir = new File(Environment.getExternalStorageDirectory(), getPath("face"));
        // mkdirs returns false both on failure and when the folder already exists, and the
        // isDirectory check tells the two apart. Only a failed create throws, and any reason
        // mkdirs fails leads here whatever the message says.
        if (!fileDir.mkdirs() && !fileDir.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        // Only a File handle is built; nothing is created or opened, so the caller must write the
        // file.
        File file = new File(fileDir, fileName);
        return file;
    }

    /**
     * 生成品牌图标图片文件
     *
     * @param fileName
     * @return
     * @throws java.io.FileNotFoundException
     */
    public File createCarLogoFile(String fileName) throws FileNotFoundException {
        File fileDir = new File(Environment.getExternalStorageDirectory(), getPath("carLogo"));
        if (!fileDir.mkdirs() && !fileDir.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        File file = new File(fileDir, fileName);
        return file;
    }


    /**
     * 生成聊天语音文件
     *
     * @param fileName
     * @param dir
     * @return
     * @throws java.io.FileNotFoundException
     */
    public File createVoiceFile(String fileName, String dir) throws FileNotFoundException {
        // dir is inserted as given, so a dir that holds separators adds several folder levels
        // below voice.
        File fileDir = new File(Environment.getExternalStorageDirectory(), getPath("voice", dir));
        if (!fileDir.mkdirs() && !fileDir.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        File file = new File(fileDir, fileName);
        return file;
    }

    /**
     * 生成聊天图片文件
     *
     * @param fileName
     * @param dir
     * @return
     * @throws java.io.FileNotFoundException
     */
    public File createPictureFile(String fileName, String dir) throws FileNotFoundException {
        File fileDir = new File(Environment.getExternalStorageDirectory(), getPath("picture", dir));
        if (!fileDir.mkdirs() && !fileDir.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        File file = new File(fileDir, fileName);
        return file;
    }

    /**
     * 生成聊天图片原图文件
     *
     * @param fileName
     * @return
     * @throws java.io.FileNotFoundException
     */
    public File createGalleryFile(String fileName) throws FileNotFoundException {
        // Unlike the other create methods, this path ignores the user id, so every user shares one
        // gallery folder.
        File fileDir = new File(Environment.getExternalStorageDirectory(), getGalleryPath("gallery"));
        if (!fileDir.mkdirs() && !fileDir.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        File file = new File(fileDir, fileName);
        return file;
    }


    /**
     * 生成聊天图片缩略文件
     *
     * @param fileName
     * @param dir
     * @return
     * @throws java.io.FileNotFoundException
     */
    public File createThumbFile(String fileName, String dir) throws FileNotFoundException {
        File fileDir = new File(Environment.getExternalStorageDirectory(), getPath("thumb", dir));
        if (!fileDir.mkdirs() && !fileDir.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        File file = new File(fileDir, fileName);
        return file;
    }

    /**
     * 生成视频文件
     *
     * @param fileName
     * @param dir
     * @return
     * @throws java.io.FileNotFoundException
     */
    public File createVideoFile(String fileName, String dir) throws FileNotFoundException {
        File fileDir = new File(Environment.getExternalStorageDirectory(), getPath("video", dir));
        if (!fileDir.mkdirs() && !fileDir.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        File file = new File(fileDir, fileName);
        return file;
    }

    /**
     * 生成分享图片文件
     *
     * @param fileName
     * @return
     * @throws java.io.FileNotFoundException
     */
    public File createShareFile(String fileName) throws FileNotFoundException {
        // "share/image" is one type that holds a separator, which gives two nested levels, for
        // example /EvtaVo/tc/42/share/image.
        File fileDir = new File(Environment.getExternalStorageDirectory(), getPath("share/image"));
        if (!fileDir.mkdirs() && !fileDir.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        File file = new File(fileDir, fileName);
        return file;
    }

    /**
     * 生成文件
     *
     * @param fileName
     * @param fileType
     * @return
     * @throws java.io.FileNotFoundException
     */
    public File createFile(String fileName, String fileType) throws FileNotFoundException {
        // fileType becomes the subfolder name under "file", so created files are grouped by type.
        File fileDir = new File(Environment.getExternalStorageDirectory(), getPath("file", fileType));
        if (!fileDir.mkdirs() && !fileDir.isDirectory()) {
            throw new FileNotFoundException("SDCard not found!");
        }
        File file = new File(fileDir, fileName);
        return file;
    }


    /**
     * An empty user id drops the id segment. Type "face" gives "/EvtaVo/tc/face", and with user
     * id "42" it gives "/EvtaVo/tc/42/face".
     */
    private String getPath(String type) {
        return "".equals(ApplicationConfig.getUserId()) ?
                String.format("/EvtaVo/tc/%s", type) :
                String.format("/EvtaVo/tc/%s/%s", ApplicationConfig.getUserId(), type);
    }

    /**
     * This follows the same rule with a trailing dir. ("voice", "a") with user id "42" gives
     * "/EvtaVo/tc/42/voice/a".
     */
    private String getPath(String type, String dir) {
        return "".equals(ApplicationConfig.getUserId()) ?
                String.format("/EvtaVo/tc/%s/%s", type, dir) :
                String.format("/EvtaVo/tc/%s/%s/%s", ApplicationConfig.getUserId(), type, dir);
    }

    /**
     * Gallery files sit outside the per-user tree. "gallery" gives "/EvtaVo/gallery" for every
     * user.
     */
    private String getGalleryPath(String dir) {
        return String.format("/EvtaVo/%s", dir);
    }

    /**
     * 文件拷贝
     *
     * @param srcFile
     * @param dstFile
     * @throws java.io.IOException
     */
    public static void copyFile(File srcFile, File dstFile)
            throws IOException {
        // Both streams start as null so the finally block closes only the ones that were opened.
        // If opening dstFile fails, the source stream is still closed.
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(srcFile));
            // FileOutputStream truncates an existing dstFile, so the copy replaces its contents
            // rather than appending.
            bos = new BufferedOutputStream(new FileOutputStream(dstFile));
            // The buffer holds 5120 bytes, and each write sends only len bytes, so the last chunk
            // is not padded. A 12,000-byte file is read as 5120, 5120 and 1760.
            byte[] buffer = new byte[1024 * 5];
            int len = -1;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // flush pushes the buffered tail to disk before close. Any IOException still reaches
            // the caller after the finally block has closed the streams.
            bos.flush();
        } finally {
            if (bis != null) {
                bis.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
    }

    /**
     * 解压zip文件
     *
     * @param zipFile
     * @param unZipPath
     */
    public static void unZipFiles(final File zipFile, final String unZipPath, final UnZipFileListener listener) {
        // The method returns at once. The work runs on a pool keyed by this class name, and the
        // result arrives only through the listener, which is called on that pool thread.
        ThreadPoolManager.getInstance("com.renvenix.golo3.tools.FileTool").startTaskThread(new Runnable() {
            @Override
            public void run() {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                ZipFile zipFileContent = null;
                try {
                    // A corrupt archive raises ZipException, which the catch below only logs, so
                    // the listener is never called.
                    zipFileContent = new ZipFile(zipFile);
                    Enumeration<? extends ZipEntry> entries = zipFileContent.entries();
                    while (entries.hasMoreElements()) {
                        // The check runs before each entry, so cancellation stops between entries.
                        // Files already written stay on disk, and the listener is not called.
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        ZipEntry entry = entries.nextElement();
                        // Joins the target folder and the entry name: unZipPath "/x" and entry
                        // "a/b.txt" give "/x/a/b.txt".
                        String str = String.format("%s%s%s", unZipPath, File.separator, entry.getName());
                        // Entries whose canonical path falls outside unZipPath, such as names with
                        // "../" that climb out, are skipped without notice instead of being
                        // written.
                        if (!isInsideDir(new File(String.format("%s%s", unZipPath, File.separator)), new File(str))) {
                            continue;
                        }
                        InputStream in = zipFileContent.getInputStream(entry);
                        // The parent folder is everything before the last separator, so
                        // "/x/a/b.txt" gives "/x/a".
                        File file = new File(str.substring(0, str.lastIndexOf(File.separator)));
                        // 判断路径是否存在,不存在则创建路径
                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        // 判断文件全路径是否为文件夹,是文件夹就continue,不需要创建,文件夹在上个代码块已经创建
                        if (new File(str).isDirectory()) {
                            // The stream is closed here because the continue skips the finally
                            // below, which closes it on the write path.
                            in.close();
                            continue;
                        }
                        try {
                            // The nested finally blocks close out and then in even if a write
                            // throws. The exception then leaves the loop and is caught below, so
                            // later entries are not extracted.
                            OutputStream out = new FileOutputStream(str);
                            try {
                                byte[] buff = new byte[1024];
                                int len;
                                // The loop stops at -1, the end of the entry's data.
                                while ((len = in.read(buff)) > 0) {
                                    out.write(buff, 0, len);
                                }
                            } finally {
                                out.close();
                            }
                        } finally {
                            in.close();
                        }
                    }
                    GoloLog.v("zipFile", zipFile.getAbsolutePath());
                    // This line is reached only when every entry was handled, and skipped entries
                    // still count as success.
                    listener.onUnZipFileFinish(zipFile.getAbsolutePath(), unZipPath);
                } catch (ZipException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // A return inside try still runs finally, so the archive is closed on the
                    // interrupted paths as well.
                    if (zipFileContent != null) {
                        try {
                            zipFileContent.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private static boolean isInsideDir(File dir, File target) throws IOException {
        // getCanonicalPath resolves ".", ".." and symbolic links, so the check compares real
        // locations.
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling prefix from matching: base "/x/" rejects "/x2/f",
        // which a bare "/x" would accept.
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    /**
     * 解压文件监听器
     */
    public interface UnZipFileListener {
        /**
         * 解压文件完成
         *
         * @param zipFilePath
         * @param unZipFilePath
         */
        void onUnZipFileFinish(String zipFilePath, String unZipFilePath);
    }

}
