/*
 * Provides static file helpers: creating, appending, reading, gzip-compressing, copying, deleting
 * and listing files. It also has pure string helpers that split paths into folder, name and
 * extension and that test extensions against lists. Most public overloads only build a File or
 * choose a default charset, then pass on to one core method per task. Copy, delete and listing
 * recurse through folder trees and return counts or path lists, and delete logs failures instead
 * of throwing. No method writes to a field, so calls need no particular order.
 */
package com.daltania.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * 文件工具类
 *
 */
public class FileUtil {

    /**
     * Prefix for the messages that deleteDirectoryAndFile writes to LOG; it holds the bare class
     * name.
     */
    private static final String TAG = FileUtil.class.getSimpleName();
    /**
     * Used only by deleteDirectoryAndFile, which logs failed deletes instead of throwing.
     */
    private static final Log LOG = LogFactory.getLogger(FileUtil.class);
    public static final byte[] MAGIC_NUMBER_CLASS = new byte[]{ (byte)0xCA, (byte)0xFE, (byte)0xBA, (byte)0xBE};
    public static final byte[] MAGIC_NUMBER_ZIP = "PK".getBytes();
    public static final byte[] MAGIC_NUMBER_RAR = "Rar".getBytes();
    // 默认允许的扩展名
    private static final String[] DEFAULT_EXT_ALLOWED_ARR = new String[]{};
    // 系统文件分隔符
    private static final char SYSTEM_SEPARATOR = File.separatorChar;
    // windows系统文件分隔符
    private static final char WINDOWS_SEPARATOR = '\\';
    // 缓冲区大小
    private static final int BUFFER_SIZE = 8192;
    // 图片类型的扩展名列表
    private static final String IMAGE_FILE_EXTS = ",.png,.gif,.jpg,.jpeg,.bmp,.svg,.webp,.tiff,";
    // 文件大小上限,单位字节
    public static final long FILE_MAX = 1024L * 1024 * 1024 * 1024;
    // 压缩文件的扩展名列表
    private static final String COMPRESS_FILE_EXTS = ",.7z,.rar,.zip,.gz,.tar,.bz,.bz2,.z,";

    private FileUtil() {
    }

    /**
     * <b>Title: </b> isSystemWindows
     * <p>
     * Description: 是否是windows系统
     *
     * @return boolean
     */
    public static boolean isSystemWindows() {
        // Infers the platform from the separator character alone: true only when
        // File.separatorChar is a backslash. copyDirectoryAndFile uses it to decide whether path
        // comparison ignores case.
        return SYSTEM_SEPARATOR == WINDOWS_SEPARATOR;
    }

    /**
     * <b>Title: </b> getBytes
     * <p>
     * Description: 将文件的byte数组形式取出来, 不是文件时返回null
     *
     * @throws IOException 读文件时报错
     */
    public static byte[] getBytes(File file, int closeInputStreamAfterReadTimesIfNotZero) throws IOException {
        // A missing path and a directory both fail isFile(), so both give null rather than an
        // exception; an unreadable file still throws from the FileInputStream constructor.
        if (!file.isFile()) {
            return null;
        }
        // The stream is opened here and handed to StreamUtil.getBytes together with the caller's
        // count; what the count and the final flag do is decided there.
        return StreamUtil.getBytes(new BufferedInputStream(new FileInputStream(file)),
                closeInputStreamAfterReadTimesIfNotZero, true);
    }

    /**
     * <b>Title: </b> getBytes
     * <p>
     * Description: 将文件的byte数组形式取出来, 不是文件时返回null
     *
     * @throws IOException 读文件时报错
     */
    public static byte[] getBytes(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        return StreamUtil.getBytes(new BufferedInputStream(new FileInputStream(file)), true);
    }

    /**
     * <b>Title: </b> createFile
     * <p>
     * Description: 创建指定文件(文件名/文件全路径)<br/>
     * 如果文件已存在,则不做处理<br/>
     * 如果文件父目录不存在,则创建父目录
     *
     * @throws IOException 如果文件创建IO异常
     */
    public static void createFile(String filePath) throws IOException {
        // Passes on null content, so the file is only created if absent and an existing file keeps
        // its bytes.
        createFile(new File(filePath), null);
    }

    /**
     * <b>Title: </b> createFile
     * <p>
     * Description: 创建指定文件<br/>
     * 如果文件已存在,则不做处理<br/>
     * 如果文件父目录不存在,则创建父目录
     *
     * @throws IOException 如果文件创建IO异常
     */
    public static void createFile(File file) throws IOException {
        createFile(file, null);
    }

    /**
     * <b>Title: </b> createFile
     * <p>
     * Description: 创建指定文件(文件名/文件全路径)后写入content信息<br/>
     * content不为空时覆盖写入, 否则文件已存在则不做处理<br/>
     * 如果文件父目录不存在,则创建父目录
     *
     * @throws IOException          如果文件创建IO异常
     * @throws NullPointerException 如果charset = null
     */
    public static void createFile(String filePath, String content, String charset) throws IOException {
        // String.getBytes(String) throws NullPointerException for a null charset name and
        // UnsupportedEncodingException, an IOException, for an unknown one. Null content skips
        // encoding, so an existing file is left untouched.
        byte[] bytes = content == null ? null : content.getBytes(charset);
        createFile(new File(filePath), bytes);
    }

    /**
     * <b>Title: </b> createFile
     * <p>
     * Description: 创建指定文件(文件名/文件全路径)后写入content信息<br/>
     * content不为空时覆盖写入, 否则文件已存在则不做处理<br/>
     * 如果文件父目录不存在,则创建父目录
     *
     * @throws IOException            如果文件创建IO异常
     **/
    public static void createFile(String filePath, byte[] content) throws IOException {
        createFile(new File(filePath), content);
    }

    /**
     * <b>Title: </b> createFile
     * <p>
     * Description: 创建指定文件后写入content信息<br/>
     * content不为空时覆盖写入, 否则文件已存在则不做处理<br/>
     * 如果文件父目录不存在,则创建父目录
     *
     * @throws IOException            如果文件创建IO异常
     */
    public static void createFile(File file, byte[] content) throws IOException {
        if (file == null) {
            throw new NullPointerException("file == null");
        }

        // An existing directory is rejected up front; otherwise createNewFile would return false
        // silently, or FileOutputStream would fail with a less direct FileNotFoundException.
        if (file.isDirectory()) {
            throw new IllegalArgumentException("file.isDirectory()");
        }

        // getParentFile is null for a bare relative name such as "a.txt"; the file then goes in
        // the working directory and no folders are made.
        File parentFolder = file.getParentFile();
        if (parentFolder != null && !parentFolder.exists()) {
            // mkdirs creates every missing level, so "out/x/y/a.txt" with no "out" makes out,
            // out/x and out/x/y.
            parentFolder.mkdirs();
        }

        // Null and zero-length content take the same path. createNewFile makes an empty file only
        // if none exists; when one does, it returns false without truncating it. So createFile(f,
        // new byte[0]) never clears an existing file.
        if (content == null || content.length <= 0) {
            file.createNewFile();
            return;
        }

        FileOutputStream fos = null;
        try {
            // Non-empty content replaces the file: FileOutputStream without the append flag
            // truncates it first, so a 10-byte file written with 3 bytes ends up 3 bytes long.
            fos = new FileOutputStream(file);
            fos.write(content);
        } finally {
            // Closing in finally releases the descriptor even when write throws; an error from
            // close here is not caught and reaches the caller.
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * <b>Title: </b> addContentToFile
     * <p>
     * Description: 添加内容到指定文件的结束尾位置<br/>
     * 文件不存在则不做处理<br/>
     *
     * @throws IOException            如果文件写入IO异常
     */
    public static void addContentToFile(String filePath, byte[] content) throws IOException {
        addContentToFile(new File(filePath), content, true);
    }

    /**
     * <b>Title: </b> addContentToFile
     * <p>
     * Description: 添加内容到指定文件,文件不存在则不做处理,isAppend决定追加还是覆盖重写
     *
     * @throws IOException            如果文件写入IO异常
     */
    public static void addContentToFile(String filePath, byte[] content, boolean isAppend) throws IOException {
        addContentToFile(new File(filePath), content, isAppend);
    }

    /**
     * <b>Title: </b> addContentToFile
     * <p>
     * Description: 添加内容到指定文件的结束尾位置<br/>
     * 文件不存在则不做处理<br/>
     *
     * @throws IOException            如果文件写入IO异常
     */
    public static void addContentToFile(File file, byte[] content) throws IOException {
        addContentToFile(file, content, true);
    }

    /**
     * <b>Title: </b> addContentToFile
     * <p>
     * Description: 添加内容到指定文件,文件不存在则不做处理,isAppend决定追加还是覆盖重写
     *
     * @throws IOException            如果文件写入IO异常
     */
    public static void addContentToFile(File file, byte[] content, boolean isAppend) throws IOException {
        // Mapping null to -1 lets a single check reject both null and empty content before the
        // file is touched.
        int contentLength = content == null ? -1 : content.length;
        if (contentLength <= 0) {
            return;
        }
        // Unlike createFile, nothing is created here: a missing path or a directory returns
        // silently without writing.
        if(!file.isFile()) {
            return;
        }
        // FILE_MAX is 1024^4 bytes (1 TiB). The message divides by 1024*1024 to report MB, so the
        // limit prints as 1048576MB, which is the same size.
        if (file.length() > FILE_MAX) {
            throw new IllegalArgumentException(
                    new StringBuilder(file.toString()).append(" too big,").append(file.length()/(1024 * 1024)).append("MB")
                            .append(" FILE_MAX=").append(1024 * 1024).append("MB").toString());
        }
        FileOutputStream fileOutputStream = null;
        try {
            // isAppend true writes after the current end; false truncates first, so the file then
            // holds only content.
            fileOutputStream = new FileOutputStream(file, isAppend);
            fileOutputStream.write(content);
        } finally {
            if (fileOutputStream != null) {
                try {
                    // Close errors are swallowed here, unlike in createFile; a failed write still
                    // propagates from the try block.
                    fileOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * <b>Title: toGzipFile</b>
     * <p>
     * Description: 压缩文件
     * </p>
     */
    public static void toGzipFile(File sourceFile, File gzipFile) throws IOException {
        // All argument checks come before any stream is opened, so a bad argument leaves gzipFile
        // untouched.
        if (sourceFile == null) {
            throw new NullPointerException("file == null");
        }

        if (sourceFile.isDirectory()) {
            throw new IllegalArgumentException("file.isDirectory()");
        }

        // Canonical paths resolve "." and ".." segments and links, so "dir/../a.txt" and "a.txt"
        // compare equal. Refusing equal paths stops the source from being opened for output, which
        // would truncate it before it is read. Case is ignored on every platform, so on a
        // case-sensitive system "A.txt" and "a.txt" are also refused.
        String sourceFilePath = sourceFile.getCanonicalPath();
        // gzipFile has no null check of its own; a null fails here with NullPointerException.
        String gzipFilePath = gzipFile.getCanonicalPath();
        if (sourceFilePath.equalsIgnoreCase(gzipFilePath)) {
            throw new IllegalArgumentException(
                    "toGzipFile: sourceFilePath.equalsIgnoreCase(gzipFilePath) sourceFilePath=" + sourceFilePath
                            + " gzipFilePath=" + gzipFilePath);
        }

        FileInputStream fis = null;
        GZIPOutputStream gos = null;
        try {
            fis = new FileInputStream(sourceFile);
            // FileOutputStream creates or truncates gzipFile but does not create its parent
            // folder, so a missing folder gives FileNotFoundException. The buffered layer under
            // the gzip stream batches the compressed output.
            gos = new GZIPOutputStream(new BufferedOutputStream(new FileOutputStream(gzipFile)));
            byte[] buffer = new byte[BUFFER_SIZE];
            int bufferLength;
            // read returns how many bytes it filled, which may be fewer than BUFFER_SIZE (8192),
            // so only that many are written; -1 marks end of file.
            while ((bufferLength = fis.read(buffer)) != -1) {
                gos.write(buffer, 0, bufferLength);
            }
            gos.close();
        } finally {
            if (gos != null) {
                try {
                    // Closing gos finishes the gzip stream and writes its trailer. Without the
                    // close the output is not a complete gzip file. The try block already closed it
                    // and passed any error on, so errors on this repeated close are ignored.
                    gos.close();
                } catch (Exception e) {
                }
            }
            // The input is closed last, and a failure from its close is ignored because all data
            // has already been read.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * <b>Title: </b> readFileContent
     * <p>
     * Description: 用指定的编码来读取, 编码为空时用默认编码
     *
     * @throws IOException 读取文件时抛错
     */
    public static String readFileContent(String path, String charset) throws IOException {
        // A blank name falls back to StrUtil.CHAR_SET; an unknown name makes Charset.forName throw
        // an unchecked exception before the file is opened.
        return readFileContent(new File(path), StrUtil.isBlank(charset) ? StrUtil.CHAR_SET : Charset.forName(charset));
    }

    /**
     * <b>Title: </b> readFileContent
     * <p>
     * Description: 默认编码来读取
     *
     * @throws IOException 读取文件时抛错
     **/
    public static String readFileContent(File file) throws IOException {
        return readFileContent(file, StrUtil.CHAR_SET);
    }

    /**
     * <b>Title: </b> readFileContent
     * <p>
     * Description: 用指定的编码来读取
     *
     * @throws IOException            读取文件时抛错
     **/
    public static String readFileContent(File file, Charset charset) throws IOException {
        // A missing path or a directory gives null, whereas readFileLines throws
        // IllegalArgumentException for the same input.
        if (!file.isFile()) {
            return null;
        }
        // Unlike readFileLines, there is no FILE_MAX check, so the whole file is loaded as one
        // byte array.
        byte[] bytes = StreamUtil.getBytes(new BufferedInputStream(new FileInputStream(file)), true);
        if (bytes == null) {
            return null;
        }
        // An empty file returns "" without decoding; a null charset falls back to StrUtil.CHAR_SET
        // below.
        if (bytes.length <= 0) {
            return "";
        }
        return charset == null ? new String(bytes, StrUtil.CHAR_SET) : new String(bytes, charset);
    }

    /**
     * <b>Title: </b> readFileBytes
     * <p>
     * Description: 读取文件
     *
     * @throws IOException 文件读取IO错误
     **/
    public static byte[] readFileBytes(String filePath, int closeInputStreamAfterReadTimesIfNotZero)
            throws IOException {
        // Behaves as getBytes: null for a missing path or a directory.
        return getBytes(new File(filePath), closeInputStreamAfterReadTimesIfNotZero);
    }

    /**
     * <b>Title: </b> readFileBytes
     * <p>
     * Description: 读取文件
     *
     * @throws IOException 文件读取IO错误
     **/
    public static byte[] readFileBytes(String filePath) throws IOException {
        return getBytes(new File(filePath));
    }

    /**
     * <b>Title: </b> readFileBytes
     * <p>
     * Description: 读取文件
     *
     * @throws IOException 文件读取IO错误
     **/
    public static byte[] readFileBytes(File file, int closeInputStreamAfterReadTimesIfNotZero)
            throws IOException {
        return getBytes(file, closeInputStreamAfterReadTimesIfNotZero);
    }

    /**
     * <b>Title: </b> readFileBytes
     * <p>
     * Description: 读取文件
     *
     * @throws IOException 文件读取IO错误
     **/
    public static byte[] readFileBytes(File file) throws IOException {
        return getBytes(file);
    }

    /**
     * <b>Title: </b> readFileLines
     * <p>
     * Description: 默认编码读取;<br/>
     * 若size > FILE_MAX 则抛出RuntimeException以被上抛
     *
     * @throws IOException 文件读取IO错误
     **/
    public static List<String> readFileLines(String filePath) throws IOException {
        return readFileLines(new File(filePath), StrUtil.CHAR_SET);
    }

    /**
     * <b>Title: </b> readFileLines
     * <p>
     * Description: 用指定的编码读取<br/>
     *
     * @throws IOException 文件读取IO错误
     **/
    public static List<String> readFileLines(String filePath, String charset) throws IOException {
        return readFileLines(new File(filePath), StrUtil.isBlank(charset) ? StrUtil.CHAR_SET : Charset.forName(charset));
    }

    /**
     * <b>Title: </b> readFileLines
     * <p>
     * Description: 默认编码读取;<br/>
     * 若size > FILE_MAX 则抛出RuntimeException以被上抛
     *
     * @throws IOException            文件读取IO错误
     * @throws IllegalArgumentException 如果!file.isFile()
     */
    public static List<String> readFileLines(File file) throws IOException {
        return readFileLines(file, StrUtil.CHAR_SET);
    }

    /**
     * <b>Title: </b> readFileLines
     * <p>
     * Description: 用指定的编码读取<br/>
     * 若size > FILE_MAX 则抛出RuntimeException以被上抛
     *
     * @throws IOException            文件读取IO错误
     * @throws IllegalArgumentException 如果!file.isFile()
     **/
    public static List<String> readFileLines(File file, Charset charset) throws IOException {
        // Fails fast for a missing path or a directory, before the size check or any stream.
        if (!file.isFile()) {
            throw new IllegalArgumentException("!file.isFile()");
        }
        // Uses the same 1 TiB FILE_MAX limit as addContentToFile, but reports it as an unchecked
        // RuntimeException whose message uses the canonical path.
        if (file.length() > FILE_MAX) {
            throw new RuntimeException(new StringBuilder(file.getCanonicalPath()).append(" too big,")
                    .append(file.length() / (1024 * 1024)).append("MB").append(" FILE_MAX=").append(1024 * 1024)
                    .append("MB").toString());
        }
        // 500 is only the starting capacity; the list grows past it for longer files.
        List<String> list = new ArrayList<>(500);
        String line;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // A null charset falls back to StrUtil.CHAR_SET here, so callers passing null decode
            // the same way as the default overloads.
            inputStreamReader = new InputStreamReader(fileInputStream, charset != null ? charset : StrUtil.CHAR_SET);
            bufferedReader = new BufferedReader(inputStreamReader);
            // readLine strips "\n", "\r" or "\r\n", so the list holds lines without terminators. A
            // last line without a newline is still returned, and an empty file gives an empty
            // list.
            while ((line = bufferedReader.readLine()) != null) {
                list.add(line);
            }
        } finally {
            // Each close runs in its own nested finally, so a failure closing the reader still
            // lets the next stream close. Closing the BufferedReader already closes the wrapped
            // streams. The later closes cover a failure while the chain was being built, for
            // example if the InputStreamReader constructor threw.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                } catch (IOException e) {
                } finally {
                    try {
                        if (fileInputStream != null) {
                            fileInputStream.close();
                        }
                    } catch (IOException ex) {
                    }
                }
            }

        }

        return list;
    }

    /**
     * <b>Title: </b> copy
     * <p>
     * Description: 文件/文件夹拷贝
     *
     * @throws IOException           读写文件IO异常
     *                               1. sourceFile不存在时抛出异常,
     *                               2. destFile可以不存在文件和目录,导致创建新文件或目录
     *                               3. 在windows系统上, 路径比较忽略大小写
     * @throws IllegalArgumentException 如果destFilePath.startsWith(sourceFilePath): sourceFilePath=/sdcard/a destFilePath=/sdcard/a/b
     */
    public static int copy(String sourceFilePath, String destFilePath) throws IOException {
        return copy(new File(sourceFilePath), new File(destFilePath));
    }

    /**
     * <b>Title: </b> copy
     * <p>
     * Description: 文件/文件夹拷贝
     *
     * @throws IOException           读写文件IO异常
     *                               1. sourceFile不存在时抛出异常,
     *                               2. destFile可以不存在文件和目录,导致创建新文件或目录
     *                               3. 在windows系统上, 路径比较忽略大小写
     * @throws IllegalArgumentException 如果destFilePath.startsWith(sourceFilePath): sourceFilePath=/sdcard/a destFilePath=/sdcard/a/b
     */
    public static int copy(File sourceFile, File destFile) throws IOException {
        return copy(sourceFile, destFile, null);
    }

    /**
     * <b>Title: </b> copy
     * <p>
     * Description: 通过过滤器拷贝文件/文件夹
     *
     * @throws IOException           读写文件IO异常
     *                               1. sourceFile不存在时抛出异常,
     *                               2. destFile可以不存在文件和目录,导致创建新文件或目录
     *                               3. 在windows系统上, 路径比较忽略大小写
     * @throws IllegalArgumentException 如果destFilePath.startsWith(sourceFilePath): sourceFilePath=/sdcard/a destFilePath=/sdcard/a/b
     */
    public static int copy(File sourceFile, File destFile, FilenameFilter filenameFilter) throws IOException {
        return copyDirectoryAndFile(sourceFile, destFile, filenameFilter);
    }

    /**
     * <b>Title: </b> copyDirectoryAndFile
     * <p>
     * Description: 拷贝文件夹,包括文件和子目录<br/>
     *
     * @throws IOException           读写文件IO异常
     *                               1. sourceFile不存在时抛出异常,
     *                               2. destFile可以不存在文件和目录,导致创建新文件或目录
     *                               3. 在windows系统上, 路径比较忽略大小写
     * @throws IllegalArgumentException 如果destFilePath.startsWith(sourceFilePath): sourceFilePath=/sdcard/a destFilePath=/sdcard/a/b
     */
    private static int copyDirectoryAndFile(File sourceFile, File destFile, FilenameFilter filter) throws IOException {
        int copyCount = 0;

        // Canonical paths are compared so that relative forms and links to the same folder are
        // recognised. On Windows both are lower-cased with Locale.US because paths there ignore
        // case.
        String sourceFilePath = sourceFile.getCanonicalPath();
        String destFilePath = destFile.getCanonicalPath();
        if (isSystemWindows()) {
            sourceFilePath = sourceFilePath.toLowerCase(Locale.US);
            destFilePath = destFilePath.toLowerCase(Locale.US);
        }

        // Appending the separator makes the test match whole path segments. Source /sdcard/a and
        // dest /sdcard/a/b give "/sdcard/a/b/", which starts with "/sdcard/a/", so the copy is
        // refused; dest /sdcard/ab gives "/sdcard/ab/", which does not. A dest equal to the source
        // is refused too. Without this test, a folder copied into itself would recurse into its
        // own output.
        String sourceFilePathTmp = sourceFilePath + File.separator;
        String destFilePathTmp = destFilePath + File.separator;
        if (destFilePathTmp.startsWith(sourceFilePathTmp)) {
            throw new IllegalArgumentException("destFilePath.startsWith(sourceFilePath) sourceFilePath="
                    + sourceFilePath + " destFilePath=" + destFilePath);
        }

        // The overlap check runs first, so an overlapping dest is reported even when the source is
        // missing; the recursion repeats both checks for every child.
        if (!sourceFile.exists()) {
            throw new FileNotFoundException(sourceFile.toString());
        }

        if (sourceFile.isDirectory()) {
            // A missing dest folder is created; an existing one is merged into, with clashing
            // files replaced below.
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            // The filter also applies to folder entries, so a filter that rejects a subfolder
            // skips its whole tree.
            File[] fileArr = (filter == null) ? sourceFile.listFiles() : sourceFile.listFiles(filter);
            for (File f : fileArr) {
                copyCount += copyDirectoryAndFile(f, new File(destFile, f.getName()), filter);
            }
            // The folder itself counts as one, after its children, even if the filter let no file
            // through: a folder holding two copied files returns 3.
            copyCount++;
        } else if (filter == null || filter.accept(sourceFile, sourceFile.getName())) {
            // Files reach this point only after the filter accepted them, and the filter is called
            // with the file itself, not its parent folder, as its first argument.
            File parentFile = destFile.getParentFile();
            if (parentFile != null && !parentFile.isDirectory()) {
                parentFile.mkdirs();
            }
            // Files.copy without REPLACE_EXISTING throws FileAlreadyExistsException when the
            // target exists, so an existing dest file is deleted first. A dest that is an existing
            // folder is not deleted, and Files.copy then throws.
            if (destFile.isFile()) {
                destFile.delete();
            }
            // No copy options are passed, so attributes such as the modification time are not
            // required to be carried over.
            Files.copy(sourceFile.toPath(), destFile.toPath());
            copyCount++;
        }
        return copyCount;
    }

    /**
     * <b>Title: </b> delete
     * <p>
     * Description: 删除文件/目录, 删除失败时记录错误日志
     *
     * @return 删除的文件和目录数
     */
    public static int delete(String filePath) throws IOException {
        return deleteDirectoryAndFile(new File(filePath), null);
    }

    /**
     * <b>Title: </b> delete
     * <p>
     * Description: 删除文件/目录, 删除失败时记录错误日志
     *
     * @return 删除的文件和目录数
     */
    public static int delete(File file) throws IOException {
        return deleteDirectoryAndFile(file, null);
    }

    /**
     * <b>Title: </b> delete
     * <p>
     * Description: 删除文件/目录, 删除失败时记录错误日志
     *
     * @return 删除的文件和目录数
     */
    public static int delete(File file, FilenameFilter filter) throws IOException {
        return deleteDirectoryAndFile(file, filter);
    }

    /**
     * <b>Title: </b> deleteDirectoryAndFile
     * <p>
     * Description: 删除文件夹,包括文件和子目录, 删除失败时记录错误日志
     *
     * @throws IOException              读写文件IO异常
     */
    private static int deleteDirectoryAndFile(File file, FilenameFilter filter) throws IOException {
        int delCount = 0;
        // A null or missing path counts as nothing to delete and returns 0 rather than throwing.
        if (file == null || !file.exists()) {
            return delCount;
        }
        if (file.isDirectory()) {
            // Only children that pass the filter are visited. With a filter that accepts only
            // a.txt, a folder holding a.txt and b.log loses a.txt (count 1) and keeps b.log.
            File[] childFiles = (filter == null) ? file.listFiles() : file.listFiles(filter);
            for (File childFile : childFiles) {
                delCount += deleteDirectoryAndFile(childFile, filter);
            }
            // The folder is listed again, without the filter, to see what is left; it is removed
            // only when empty, because File.delete fails on a non-empty folder. In the example
            // above b.log remains, so the second branch logs listFilesLength=1 and 1 is returned.
            int fileCount = file.listFiles().length;
            if (fileCount <= 0) {
                if (file.delete()) {
                    delCount++;
                } else {
                    LOG.error(new StringBuilder(TAG).append(".deleteDirectoryAndFile: DeleteDirectoryFail file=")
                            .append(file).toString());
                }
            } else {
                LOG.error(new StringBuilder(TAG)
                        .append(".deleteDirectoryAndFile: DeleteDirectoryFail listFilesLength=").append(fileCount)
                        .append(" file=").append(file).toString());
            }
        } else if (filter == null || filter.accept(file, file.getName())) {
            // A failed delete is logged and not counted. The method carries on rather than
            // throwing, so the returned count can be lower than the number of entries found.
            if (file.delete()) {
                delCount++;
            } else {
                LOG.error(new StringBuilder(TAG).append(".deleteDirectoryAndFile: DeleteFileFail file=").append(file)
                        .toString());
            }
        }
        return delCount;
    }

    /**
     * <b>Title: </b> isFileType
     * <p>
     * Description: fileName所代表的文件扩展名,是否在typeArr数组内
     *
     * @return boolean 是,否
     * @throws NullPointerException                           typeArr == null || typeArr.length < 1
     */
    public static boolean isFileType(String fileName, String[] typeArr) {
        // A null or empty array is rejected with NullPointerException rather than treated as
        // matching nothing.
        if (typeArr == null || typeArr.length < 1) {
            throw new NullPointerException("typeArr == null || typeArr.length < 1");
        }

        // Entries are joined with commas, so {".png", "jpg"} becomes ".png,jpg," and the comma
        // branch of the String overload handles it. The trailing comma only adds an empty entry,
        // and an empty extension has already returned false.
        StringBuilder typeBuff = new StringBuilder();
        for (String type : typeArr) {
            typeBuff.append(type).append(",");
        }
        return isFileType(fileName, typeBuff.toString());
    }

    /**
     * <b>Title: </b> isFileType
     * <p>
     * Description: fileName所代表的文件扩展名,是否在types列表内
     *
     * @return boolean 是,否
     * @throws NullPointerException types == null || types.equals("")
     */
    public static boolean isFileType(String fileName, String types) {
        // Only null and "" are rejected; a string of spaces passes this check and then matches
        // nothing.
        if (types == null || types.equals("")) {
            throw new NullPointerException("types == null || types.equals(\"\")");
        }

        // getFileExt returns "" for a name without a dot or ending in a dot, and that is never a
        // match.
        String fileExt = getFileExt(fileName);
        if (fileExt.equals("")) {
            return false;
        }

        // Dots are removed from both sides, so ".png" and "png" in the list mean the same. Only
        // the last extension is compared, so "a.tar.gz" is checked as "gz".
        if (fileExt.startsWith(".")) {
            fileExt = fileExt.substring(1);
        }
        types = types.replaceAll("\\.", "");

        // Only the first delimiter found, in the order comma, '|', fullwidth comma, '^', separates
        // entries. Both sides are wrapped in it so only whole entries match: "a.PNG" with
        // ".jpg|.png" gives "|png|", found in "|jpg|png|", so the result is true. A name ending
        // ".pn" gives "|pn|" and does not match.
        if (types.indexOf(",") > -1) {
            types = "," + types.toLowerCase(Locale.US) + ",";
            fileExt = "," + fileExt.toLowerCase(Locale.US) + ",";
        } else if (types.indexOf("|") > -1) {
            types = "|" + types.toLowerCase(Locale.US) + "|";
            fileExt = "|" + fileExt.toLowerCase(Locale.US) + "|";
        } else if (types.indexOf("\uff0c") > -1) {
            types = "\uff0c" + types.toLowerCase(Locale.US) + "\uff0c";
            fileExt = "\uff0c" + fileExt.toLowerCase(Locale.US) + "\uff0c";
        } else if (types.indexOf("^") > -1) {
            types = "^" + types.toLowerCase(Locale.US) + "^";
            fileExt = "^" + fileExt.toLowerCase(Locale.US) + "^";
        } else {
            // With no delimiter the list is a single type, wrapped in commas the same way.
            types = "," + types.toLowerCase(Locale.US) + ",";
            fileExt = "," + fileExt.toLowerCase(Locale.US) + ",";
        }
        if (types.indexOf(fileExt) > -1) {
            return true;
        }
        return false;
    }

    /**
     * <b>Title: </b> getFileName
     * <p>
     * Description: 获取fullFileNamePath参数指定的文件名
     *              带后缀名
     */
    public static String getFileName(String fullFileNamePath) {
        if(StrUtil.isBlank(fullFileNamePath)) {
            return "";
        }
        fullFileNamePath = fullFileNamePath.trim();
        // The backslash is searched only when there is no '/', so with mixed separators the last
        // '/' wins: "C:\dir/sub\a.txt" gives "sub\a.txt". With no separator at all, the whole
        // trimmed string is the name.
        int pos = fullFileNamePath.lastIndexOf("/");
        if (pos < 0) {
            pos = fullFileNamePath.lastIndexOf("\\");
        }
        if (pos < 0) {
            return fullFileNamePath;
        }
        int nameIndex = pos + 1;
        // A path ending in a separator, such as "dir/", has no name part and gives "".
        if (nameIndex >= fullFileNamePath.length()) {
            return "";
        }
        return fullFileNamePath.substring(pos + 1, fullFileNamePath.length());
    }

    /**
     * <b>Title: </b> getFileExt
     * <p>
     * Description: 获取fullFileNamePath参数指定的文件扩展名
     *           带.点
     *
     */
    public static String getFileExt(String fullFileNamePath) {
        if(StrUtil.isBlank(fullFileNamePath)) {
            return "";
        }

        fullFileNamePath = fullFileNamePath.trim();
        // The last dot is searched in the whole string, including any folder part, so pass a bare
        // name, as getFileNameNoExt does. "photo.JPG" gives ".JPG" with its case kept, "a.tar.gz"
        // gives ".gz", and a leading-dot name such as ".bashrc" is all extension.
        int pos = fullFileNamePath.lastIndexOf(".");
        // A trailing dot, as in "name.", yields "" rather than ".".
        if (pos >= 0 && !fullFileNamePath.endsWith(".")) {
            return fullFileNamePath.substring(pos, fullFileNamePath.length());
        }
        return "";
    }

    /**
     * <b>Title: </b> getFileNameNoExt
     * <p>
     * Description: 获取fullFileNamePath参数指定的文件名(不要后缀的)
     *
     */
    public static String getFileNameNoExt(String fullFileNamePath) {
        if (fullFileNamePath == null) {
            return "";
        }
        // The folder part is stripped first so a dot in a folder name is not taken as the
        // extension. "a.b/c.tar.gz" gives name "c.tar.gz", extension ".gz" and result "c.tar". A
        // name that is only an extension, such as ".bashrc", gives "".
        fullFileNamePath = getFileName(fullFileNamePath);
        String fileNameExt = getFileExt(fullFileNamePath);
        if ("".equals(fileNameExt)) {
            return fullFileNamePath;
        }
        return fullFileNamePath.substring(0, fullFileNamePath.length() - fileNameExt.length());
    }


    /**
     * <b>Title: </b> toSimpleFileName
     * <p>
     * Description: 转为标准文件名称字符串. 如ab:+412.txt转为为ab412.txt.
     * <p>
     *
     */
    public static String toSimpleFileName(String fileName, String returnDefaultIfNull) {
        // returnDefaultIfNull is returned for null, for blank input and for names left empty after
        // filtering.
        if (fileName == null) {
            return returnDefaultIfNull;
        }
        if (StrUtil.isBlank(fileName)) {
            return returnDefaultIfNull;
        }
        // Names made only of ASCII letters, digits, '_', '-' and '.' are returned as they are. The
        // loop below keeps exactly the same set of characters, so this check only spares the copy.
        String regex = "^[0-9A-Za-z\\_\\-\\.]+$";
        boolean pd = RegexUtil.regexMatcher(regex, fileName);
        if (pd) {
            return fileName;
        }
        int len = fileName.length();
        StringBuilder sb = new StringBuilder(len + 1);
        for (int i = 0; i < len; i++) {
            char c = fileName.charAt(i);
            // Every other character is dropped, including non-ASCII letters and spaces: "报告
            // v2.pdf" becomes "v2.pdf". Path separators go too, so "a/b.txt" becomes "ab.txt".
            if (c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-'
                    || c == '.') {
                sb.append(c);
            }
        }
        String rs = sb.toString();
        // A name made only of dropped characters, such as "报告", ends up empty and yields the
        // default.
        if ("".equals(rs)) {
            return returnDefaultIfNull;
        }
        return rs;
    }

    /**
     * <b>Title: </b> getFileNameFromUrl
     * <p>
     * Description: 获取fullFileNamePath参数指定的文件名.
     *              适合带?请求参数或#的URL的文件名提取
     *
     */
    public static String getFileNameFromUrl(String fullFileNamePathURL) {
        // The name is taken after the last separator first, then cut at the first '?' and then at
        // the first '#'. "/img/a.png?v=2#top" gives "a.png?v=2#top" and then "a.png".
        String fileName = getFileName(fullFileNamePathURL);
        int pos = fileName.indexOf('?');
        if (pos >= 0) {
            fileName = fileName.substring(0, pos);
        }
        // Cutting at '#' after '?' also handles a fragment with no query, as in "a.png#top".
        pos = fileName.indexOf('#');
        if (pos >= 0) {
            fileName = fileName.substring(0, pos);
        }
        return fileName;
    }

    /**
     * <b>Title: </b> getFileExtFromUrl
     * <p>
     * Description: 获取fullFileNamePath参数指定的文件扩展名[包括.点],示例.png/.gif/.txt/.mp3
     * <p>
     *
     * @param fullFileNamePathURL 文件的绝对路径或文件URL
     * @return {String}
     */
    public static String getFileExtFromUrl(String fullFileNamePathURL) {
        // Takes the extension of the cleaned name: "/img/a.png?v=2" gives ".png", and a name with
        // no dot gives "".
        String fileName = getFileNameFromUrl(fullFileNamePathURL);
        return getFileExt(fileName);
    }

    /**
     * <b>Title: </b> toRelativePaths
     * <p>
     * Description: 将绝对文件列表转为相对文件列表
     *
     */
    public static List<String> toRelativePaths(String relativePath, List<String> fileList) {
        List<String> relativeList = new ArrayList<String>();

        // A null or empty prefix, or a null or empty list, returns fileList itself rather than a
        // new list, so the caller may get back the same object it passed.
        int len = relativePath == null ? -1 : relativePath.length();
        if (len <= 0 || fileList == null || fileList.isEmpty()) {
            return fileList;
        }

        String tmp;
        for (String filePath : fileList) {
            // Each path must start with relativePath, because the first len characters are cut by
            // count alone. Prefix "/data/" turns "/data/a/b.txt" into "a/b.txt", and a path
            // shorter than the prefix throws StringIndexOutOfBoundsException.
            tmp = filePath.substring(len);
            relativeList.add(tmp);
        }
        return relativeList;
    }

    /**
     * <b>Title: </b> getFilePathList
     * <p>
     * Description: 获取filePath条件的文件路径列表
     *              从filePath下无限层获取文件列表
     *              匹配任意文件和任意目录
     *              只显示在最后一层目录
     *
     */
    public static List<String> getFilePathList(String fileDirectory) {
        return getFilePathList(new File(fileDirectory));
    }

    /**
     * <b>Title: </b> getFilePathList
     * <p>
     * Description: 获取filePath条件的文件路径列表
     *              从filePath下无限层获取文件列表
     *              只匹配extArr后缀名[文件来判断]
     *              只显示在最后一层目录
     **/
    public static List<String> getFilePathList(String fileDirectory, String[] extAllowedArr) {
        return getFilePathList(new File(fileDirectory), extAllowedArr);
    }

    /**
     * <b>Title: </b> getFilePathList
     * <p>
     * Description: 获取filePath条件的文件路径列表
     *              从filePath下无限层获取文件列表
     *              匹配任意文件和任意目录
     *              只显示在最后一层目录
     **/
    public static List<String> getFilePathList(File fileDirectory) {
        // DEFAULT_EXT_ALLOWED_ARR is empty, so the array overload installs no filter, and every
        // file and qualifying folder is listed at unlimited depth.
        return getFilePathList(fileDirectory, DEFAULT_EXT_ALLOWED_ARR, Integer.MAX_VALUE);
    }

    /**
     * <b>Title: </b> getFilePathList
     * <p>
     * Description: 获取filePath条件的文件路径列表
     *              从filePath下无限层获取文件列表
     *              只匹配extArr后缀名[文件来判断]
     *              只显示在最后一层目录
     **/
    public static List<String> getFilePathList(File fileDirectory, String[] extAllowedArr) {
        return getFilePathList(fileDirectory, extAllowedArr, Integer.MAX_VALUE);
    }

    /**
     * <b>Title: </b> getFilePathList
     * <p>
     * Description: 获取filePath条件的文件路径列表
     *              从filePath下最多browseDepth层获取文件列表
     *              只匹配extArr后缀名[文件来判断]
     *              只显示在最后一层目录
     **/
    public static List<String> getFilePathList(String fileDirectory, String[] extAllowedArr, int browseDepth) {
        return getFilePathList(new File(fileDirectory), extAllowedArr, browseDepth);
    }

    /**
     * <b>Title: </b> getFilePathList
     * <p>
     * Description: 获取filePath条件的文件路径列表
     *              从filePath下最多browseDepth层获取文件列表
     *              只匹配extArr后缀名[文件来判断]
     *              只显示在最后一层目录
     **/
    public static List<String> getFilePathList(File fileDirectory, String[] extAllowedArr, int browseDepth) {
        if (!fileDirectory.exists()) {
            return Collections.emptyList();
        }
        FilenameFilter filenameFilter = null;
        // A null or empty array means no filter, giving the same result as the overloads without
        // one.
        int extCount = extAllowedArr == null ? -1 : extAllowedArr.length;
        if (extCount >= 1) {
            // File.listFiles calls accept with the parent folder, which is not a file, so the
            // listing keeps every entry, subfolders included. getFilePathListCore then calls
            // accept again with each file itself as dir, and only that call reaches isFileType.
            // For extAllowedArr {"txt"}, "a.txt" is kept, "b.log" is dropped and every subfolder
            // is still searched.
            filenameFilter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    if (dir.isFile()) {
                        return FileUtil.isFileType(name, extAllowedArr);
                    } else {
                        return true;
                    }
                }
            };
        }
        // Recursion starts at depth 0; the core increments it before comparing it with
        // browseDepth.
        return getFilePathListCore(fileDirectory, filenameFilter, browseDepth, 0);
    }

    /**
     * <b>Title: </b> getFilePathList
     * <p>
     * Description: 获取filePath条件的文件路径列表
     *              从filePath下无限层获取文件列表
     *              只匹配filenameFilter[文件来判断]
     *              只显示在最后一层目录
     **/
    public static List<String> getFilePathList(File fileDirectory, FilenameFilter filenameFilter) {
        // The core checks that the folder exists, so a missing path gives an empty list here as in
        // the other overloads.
        return getFilePathListCore(fileDirectory, filenameFilter, Integer.MAX_VALUE, 0);
    }

    /**
     * <b>Title: </b> getFilePathList
     * <p>
     * Description: 获取filePath条件的文件路径列表
     *              从filePath下最多browseDepth层获取文件列表
     *              只匹配filenameFilter[文件来判断]
     *              只显示在最后一层目录
     **/
    public static List<String> getFilePathList(File fileDirectory, FilenameFilter filenameFilter, int browseDepth) {
        if (!fileDirectory.exists()) {
            return Collections.emptyList();
        }
        return getFilePathListCore(fileDirectory, filenameFilter, browseDepth, 0);
    }

    /**
     * <b>Title: </b> getFilePathListCore
     * <p>
     * Description: 获取filePath条件的文件路径列表
     * 从filePath下递归获取文件列表
     * browseDepth限制遍历的层数
     */
    private static List<String> getFilePathListCore(File fileDirectory, FilenameFilter filenameFilter, int browseDepth,
                                                    int nowDepth) {
        // A missing path gives the immutable Collections.emptyList; callers that want to add to
        // the result must copy it first.
        if (!fileDirectory.exists()) {
            return Collections.emptyList();
        }

        List<String> fileList = new ArrayList<String>();

        // listFiles gives null when the path is not a folder or cannot be read, and the length
        // guard turns that into no entries, so a plain file as the start gives an empty list.
        File[] fileArr = (filenameFilter == null) ? fileDirectory.listFiles() : fileDirectory.listFiles(filenameFilter);
        int filesLength = fileArr == null ? 0 : fileArr.length;
        // Depth counts folder levels from the start. With browseDepth 1, the top call moves to
        // depth 1 and lists the direct children; with no filter, each subfolder is added as an
        // entry because nowDepth equals browseDepth, and its recursive call reaches depth 2 and
        // returns at once. With Integer.MAX_VALUE the limit is never hit. The listing above runs
        // before this check.
        nowDepth++;
        if (nowDepth > browseDepth) {
            return fileList;
        }
        for (int i = 0; i < filesLength; i++) {
            if (fileArr[i].isFile()) {
                // The filter is applied a second time, with the file itself as its first argument;
                // the extension filter in getFilePathList relies on this call.
                if (filenameFilter != null && !filenameFilter.accept(fileArr[i], fileArr[i].getName())) {
                    continue;
                }
                try {
                    // The canonical path is passed through PathUtil.backSlashToSlash; a file whose
                    // canonical path cannot be resolved is skipped silently.
                    String f = fileArr[i].getCanonicalPath();
                    f = PathUtil.backSlashToSlash(f);
                    fileList.add(f);
                } catch (Exception e) {}
            } else {
                // Folders are added as entries only when there is no filter, and only when empty
                // or at the last allowed level; other folders appear only through their contents.
                // A separator is appended so folder entries can be told apart from files.
                if (filenameFilter == null && (fileArr[i].list().length <= 0 || nowDepth == browseDepth)) {// 说明是空目录或是最后一层
                    try {
                        String dirName = fileArr[i].getCanonicalPath();
                        if (!dirName.endsWith(File.separator)) {
                            dirName += File.separator;
                        }
                        dirName = PathUtil.backSlashToSlash(dirName);
                        fileList.add(dirName);
                    } catch (Exception ex) {}
                }
                // Every subfolder is searched, whether or not it was added above, and the current
                // depth is passed on.
                fileList.addAll(getFilePathListCore(fileArr[i], filenameFilter, browseDepth, nowDepth));
            }
        }
        return fileList;
    }

    /**
     * <b>Title: </b> isImage
     * <p>
     * Description: 判断是否是图片类文件
     */
    public static boolean isImage(String fileNameExt) {
        // Expects an extension, with or without the dot. A full name such as "a.png" becomes
        // ".a.png" and does not match, unlike isCompressedFile, which cuts at the last dot.
        if (StrUtil.isBlank(fileNameExt) || ".".equals(fileNameExt)) {
            return false;
        }
        if (!fileNameExt.startsWith(".")) {
            fileNameExt = "." + fileNameExt;
        }
        // Case is folded and the value is wrapped in commas, so it must equal a whole entry of
        // IMAGE_FILE_EXTS: "PNG" becomes ",.png," and matches, while "pn" does not.
        return IMAGE_FILE_EXTS.contains("," + fileNameExt.toLowerCase(Locale.US) + ",");
    }

    /**
     * <b>Title: </b> isCompressedFile
     * <p>
     * Description: 判断是否是压缩类文件;
     *
     */
    public static boolean isCompressedFile(String fileNameExt) {
        if (StrUtil.isBlank(fileNameExt) || ".".equals(fileNameExt)) {
            return false;
        }
        // Taking the part from the last dot lets a full name be passed: "backup.tar.gz" gives
        // ".gz" and counts as compressed, and "tar" gains a dot and matches ".tar".
        int index = fileNameExt.lastIndexOf('.');
        if (index >= 0) {
            fileNameExt = fileNameExt.substring(index);
        }
        if (!fileNameExt.startsWith(".")) {
            fileNameExt = "." + fileNameExt;
        }
        // The value is matched in lower case as a whole comma-wrapped entry of COMPRESS_FILE_EXTS,
        // so ".ZIP" counts and ".tgz" does not.
        return FileUtil.COMPRESS_FILE_EXTS.contains("," + fileNameExt.toLowerCase(Locale.US) + ",");
    }

    /**
     * <b>Title: </b> isWebInnerFileType
     * <p>
     * Description: 包括图片文件,css样式文件,ttf字体文件
     */
    public static boolean isWebInnerFileType(String fileNameExt) {
        if (StrUtil.isBlank(fileNameExt) || ".".equals(fileNameExt)) {
            return false;
        }
        // The value is cut to its last extension the same way as in isCompressedFile, so
        // "style.min.css" gives ".css".
        int index = fileNameExt.lastIndexOf('.');
        if (index >= 0) {
            fileNameExt = fileNameExt.substring(index);
        }

        if (!fileNameExt.startsWith(".")) {
            fileNameExt = "." + fileNameExt;
        }
        // Images are checked first; otherwise only .css and .ttf, in any case, are accepted.
        boolean isRight = FileUtil.isImage(fileNameExt);
        if (!isRight) {
            if (".css".equalsIgnoreCase(fileNameExt) || ".ttf".equalsIgnoreCase(fileNameExt)) {
                isRight = true;
            }
        }

        return isRight;
    }

    /**
     * <b>Title: </b> getPath
     * <p>
     * Description: 获取文件(含文件名)所在路径部分
     *
     */
    public static String getPath(String fullFileNamePath) {
        if(StrUtil.isBlank(fullFileNamePath)) {
            return "";
        }
        fullFileNamePath = fullFileNamePath.trim();
        // As in getFileName, a backslash is used only when the path has no '/'.
        int pos = fullFileNamePath.lastIndexOf("/");
        if (pos < 0) {
            pos = fullFileNamePath.lastIndexOf("\\");
        }
        // The result keeps the trailing separator: "dir/a.txt" gives "dir/". A path with no
        // separator, or one that ends in a separator such as "dir/", gives "".
        if (pos >= 0) {
            pos++;
            if (pos < fullFileNamePath.length()) {
                return fullFileNamePath.substring(0, pos);
            }
        }
        return "";
    }
}
