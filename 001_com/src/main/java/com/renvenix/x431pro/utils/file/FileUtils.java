package com.renvenix.x431pro.utils.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.renvenix.x431pro.utils.PathUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** File helpers of the app: reading, writing, deleting, unzipping and storage space. */
public class FileUtils {
    public static final String UNZIP_SUCCESS = "success";
    /** UnZipListener.error type: the zip could not be read or an entry not written. */
    public static final int UNZIP_ERROR_IO = -1;

    public static boolean isFileExits(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        if (path == null) return false;
        File f = new File(path);
        return f.isFile() && f.delete();
    }

    public static boolean deleteFileSafely(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Deletes a folder and all it holds. */
    public static boolean deleteDirectory(String path) {
        if (path == null) return false;
        return deleteTree(new File(path));
    }

    private static boolean deleteTree(File f) {
        if (!f.exists()) return false;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) deleteTree(c);
        return f.delete();
    }

    /** Deletes the icon pictures (*.png) of a software folder. */
    public static void deleteDirecoryIconPng(String path) {
        File[] pngs = new File(path).listFiles((d, n) -> n.toLowerCase().endsWith(".png"));
        if (pngs != null) for (File f : pngs) f.delete();
    }

    /** Deletes the division (branch) folders next to a software version: those not named V… . */
    public static void deleteDivisions(String softPath) {
        File[] dirs = new File(softPath).listFiles(File::isDirectory);
        if (dirs == null) return;
        for (File d : dirs) if (!d.getName().toUpperCase().startsWith("V")) deleteTree(d);
    }

    /** Removes an image file and its entry in the media store. */
    public static void deleteImage(Context context, String path) {
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{path});
        deleteFile(path);
    }

    /** Creates the file and its folders when missing. */
    public static boolean createFileSafely(File file) {
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static File createFile(String dir, String name) {
        File file = new File(dir, name);
        createFileSafely(file);
        return file;
    }

    public static boolean rename(File file, String newName, boolean overwrite) {
        if (file == null || !file.exists()) return false;
        File target = new File(file.getParentFile(), newName);
        if (target.exists()) {
            if (!overwrite) return false;
            target.delete();
        }
        return file.renameTo(target);
    }

    public static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from)) {
            return saveFile(in, to.getAbsolutePath());
        } catch (IOException e) {
            return false;
        }
    }

    public static String readFile(String path) {
        return readFileAddNewLine(path, "UTF-8");
    }

    public static String readFileSdcard(String path) {
        return readFile(path);
    }

    /** The file's text in the given charset, lines joined with "\n"; "" when it cannot be read. */
    public static String readFileAddNewLine(String path, String charset) {
        File f = new File(path);
        if (!f.isFile()) return "";
        StringBuilder sb = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), charset))) {
            String line;
            while ((line = r.readLine()) != null) sb.append(line).append('\n');
        } catch (IOException e) {
            return "";
        }
        return sb.toString();
    }

    public static byte[] readFile2Bytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean saveFile(String text, String path) {
        return saveFile(text, path, false);
    }

    public static boolean saveFile(String text, String path, boolean append) {
        File f = new File(path);
        createFileSafely(f);
        try (OutputStream out = new FileOutputStream(f, append)) {
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveFile(byte[] data, String path) {
        File f = new File(path);
        createFileSafely(f);
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveFile(InputStream in, String path) {
        File f = new File(path);
        createFileSafely(f);
        try (OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File f = new File(path);
        createFileSafely(f);
        try (OutputStream out = new FileOutputStream(f)) {
            return bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes a smaller JPEG copy of an image (longest side at most 1280 pixels). */
    public static boolean compressImageFile(String src, String dest) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, o);
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > 1280) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bm = BitmapFactory.decodeFile(src, o);
        if (bm == null) return false;
        try (OutputStream out = new FileOutputStream(dest)) {
            return bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            bm.recycle();
        }
    }

    /** Free space of the external storage in MB. */
    public static long getSDFreeSize() {
        return getSDFreeSize("MB");
    }

    /** Free space of the external storage in the unit "B", "KB" or "MB". */
    public static long getSDFreeSize(String unit) {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytes = fs.getAvailableBytes();
        if ("B".equalsIgnoreCase(unit)) return bytes;
        if ("KB".equalsIgnoreCase(unit)) return bytes / 1024;
        return bytes / (1024 * 1024);
    }

    public static long getAvailableSDCardSize() {
        return getSDFreeSize();
    }

    /** Free space as a percentage of the external storage. */
    public static int getFreeSDCardPercentage() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = fs.getTotalBytes();
        return total == 0 ? 0 : (int) (fs.getAvailableBytes() * 100 / total);
    }

    /** The serial numbers that have a folder of installed software. */
    public static List<String> getAllLocalSerialList(String packagePath) {
        List<String> list = new ArrayList<>();
        File[] dirs = new File(packagePath).listFiles(File::isDirectory);
        if (dirs != null) for (File d : dirs) if (new File(d, "DIAGNOSTIC/VEHICLES").isDirectory()) list.add(d.getName());
        return list;
    }

    public static String unZip(String zipPath, String destDir, boolean deleteZip) {
        return unZipEx(zipPath, destDir, deleteZip, null, null);
    }

    public static String unZipEx(String zipPath, String destDir, boolean deleteZip, UnZipListener listener) {
        return unZipEx(zipPath, destDir, deleteZip, listener, null);
    }

    /**
     * Unzips into destDir; "success" or the error's message. versionPath[0], when given, receives the path of the
     * first version folder (V…) the zip holds. The zip is deleted after success when asked.
     */
    public static String unZipEx(String zipPath, String destDir, boolean deleteZip, UnZipListener listener, String[] versionPath) {
        File dest = new File(destDir);
        dest.mkdirs();
        if (listener != null) listener.start();
        try (ZipFile zip = new ZipFile(zipPath)) {
            List<? extends ZipEntry> entries = java.util.Collections.list(zip.entries());
            int total = entries.size();
            int done = 0;
            String destCanonical = dest.getCanonicalPath();
            for (ZipEntry e : entries) {
                File out = new File(dest, e.getName());
                String outCanonical = out.getCanonicalPath();
                if (!outCanonical.equals(destCanonical) && !outCanonical.startsWith(destCanonical + File.separator)) throw new IOException("bad entry " + e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(e)) {
                        if (!saveFile(in, out.getAbsolutePath())) throw new IOException("cannot write " + out);
                    }
                }
                if (versionPath != null && versionPath.length > 0 && (versionPath[0] == null || versionPath[0].isEmpty())) {
                    String[] parts = e.getName().split("/");
                    StringBuilder p = new StringBuilder(destCanonical);
                    for (int i = 0; i < parts.length - (e.isDirectory() ? 0 : 1); i++) {
                        p.append(File.separator).append(parts[i]);
                        if (parts[i].matches("[Vv]\\d+.*")) {
                            versionPath[0] = p.toString();
                            break;
                        }
                    }
                }
                if (listener != null) listener.progress(++done, total);
            }
        } catch (IOException e) {
            if (listener != null) listener.error(UNZIP_ERROR_IO, e);
            return e.getMessage() == null ? "error" : e.getMessage();
        }
        if (deleteZip) deleteFile(zipPath);
        if (listener != null) listener.finished();
        return UNZIP_SUCCESS;
    }

    /** Sets one key of an INI file. */
    public static void write(String iniPath, String section, String key, String value) {
        new IniFile(new File(iniPath)).set(section, key, value);
    }

    /** Puts the app's StdCfg.ini (from the apk's assets) into the shared assets folder when it is not there yet. */
    public static void updateAssetsStdIniFile() {
        File target = new File(PathUtils.getAssetsPath() + "StdCfg.ini");
        if (target.exists()) return;
        try (InputStream in = com.renvenix.x431pro.activity.GDApplication.getContext().getAssets().open("StdCfg.ini")) {
            saveFile(in, target.getAbsolutePath());
        } catch (IOException e) {
            // the apk has no StdCfg.ini
        }
    }
}
