/*
 * Decrypts a Base64-encoded, DES-encrypted file into a plain output file, using a DES key that the
 * native SeedToKey method derives from a seed. The input path's extension picks the route. The
 * .bin and .zip extensions, in any case, are read and written as raw bytes. Any other extension is
 * read line by line as text and written through a FileWriter. Results come back as status strings
 * rather than exceptions, so callers must compare the result with "TRUE".
 */
package com.caldatix.ecuup;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

import util.DES;

public class EncryptUtil {
    /**
     * 解密
     *
     * @param encryptFilePath   加密后文件的路径（.bin/.zip 按二进制处理，其余按文本处理）
     * @param seed  Seed
     * @param decryptFilePath  解密后：输出文件路径
     * @return 成功返回 "TRUE"；文本文件失败返回异常信息，二进制文件失败返回空字符串
     */
    public static String decrypt(String encryptFilePath, String seed, String decryptFilePath) {
        int dot = encryptFilePath.lastIndexOf(".");
        // The extension keeps its dot and is cut from the whole path. So "/sd/fw.ZIP" gives ".ZIP"
        // and takes the binary route, while "/sd/fw" gives "" and "/v1.2/fw" gives ".2/fw", and
        // both of those take the text route.
        String ext = dot >= 0 ? encryptFilePath.substring(dot, encryptFilePath.length()) : "";
        String password = SeedToKey(seed);
        try {
            // "FALSE" is SeedToKey's failure value; on it the method returns the message before
            // any file is opened.
            if (password.equals("FALSE")) {
                throw new Exception("发送Seed失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
        String res = "TRUE";
        if (StringUtils.equalsIgnoreCase(".bin", ext) || StringUtils.equalsIgnoreCase(".zip", ext)) {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(encryptFilePath);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The output file is created or truncated here, before decoding, so a failed
                // decode still leaves an empty file.
                fos = new FileOutputStream(decryptFilePath);
                IOUtils.copyLarge(fis, out);
                byte[] bytes = Base64.decode(out.toByteArray(), Base64.DEFAULT);
                byte[] desEncrypt = DES.decrypt(bytes, password);
                InputStream input = new ByteArrayInputStream(desEncrypt);
                IOUtils.copyLarge(input, fos);
            } catch (Exception e) {
                e.printStackTrace();
                res = "";
            } finally {
                IOUtils.closeQuietly(fis);
                IOUtils.closeQuietly(fos);
            }
        } else {
            BufferedReader br = null;
            FileWriter fw = null;
            try {
                StringBuffer sb = new StringBuffer();
                br = new BufferedReader(new FileReader(encryptFilePath));
                String line = br.readLine();
                while (line != null) {
                    sb.append(line);
                    // Each line is re-ended with CRLF whatever its original ending, so line breaks
                    // survive into the Base64 input.
                    sb.append("\r\n");
                    line = br.readLine();
                }
                br.close();
                String source = sb.toString();
                byte[] bytes = Base64.decode(source.getBytes("utf-8"), Base64.DEFAULT);
                byte[] desEncrypt = DES.decrypt(bytes, password);

                fw = new FileWriter(decryptFilePath, false);
                // Both new String and FileWriter use the platform default charset.
                fw.write(new String(desEncrypt));
                fw.flush();
                fw.close();
            } catch (IOException e) {
                String message = e.getMessage();
                return message;
            } catch (Exception e) {
                // getMessage can be null, so a failed text decryption may return null.
                return e.getMessage();
            } finally {
                IOUtils.closeQuietly(br);
                IOUtils.closeQuietly(fw);
            }
        }
        return res;
    }

    /**
     * 加密（未实现，始终返回空字符串）
     *
     * @param decryptFilePath  加密前文件的路径
     * @param seed 种子
     * @param encryptFilePath  加密后，输出文件的路径
     * @return 空字符串
     */
    public static String encrypt(String decryptFilePath, String seed, String encryptFilePath) {
        return "";
    }

    /**
     * SeedToKey算法
     *
     * @param seed 种子
     * @return 密钥，失败时为 "FALSE"
     */
    public native static String SeedToKey(String seed);

    static {
        // If the library cannot be found, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("SecurityAlgorithm");
    }
}
