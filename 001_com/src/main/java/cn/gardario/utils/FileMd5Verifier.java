package cn.gardario.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Verifier {

    private static final String ALGORITHM = "MD5";

    /**
     * Verifies a file's MD5 digest value against a given MD5 digest.
     *
     * @param digest a String with the correct digest that the file must match
     * @param file the file that needs digest checking
     * @return true if the file was checked ok, false otherwise
     */
    public static boolean verifyMd5(String digest, File file) {
        // Rejects a null or empty digest and a null file without reading anything.
        if (TextUtils.isEmpty(digest) || file == null) {
            UscLog.logError("MD5 String NULL or File NULL");
            return false;
        }
        String calculatedDigest = computeMd5(file);
        if (calculatedDigest == null) {
            UscLog.logError("MD5 calculatedDigest NULL");
            return false;
        }
        UscLog.logInfo("MD5Calculated digest: " + calculatedDigest);
        UscLog.logInfo("MD5Provided digest: " + digest);

        // computeMd5 emits lowercase hex, so an uppercase expected digest still matches.
        return calculatedDigest.equalsIgnoreCase(digest);
    }

    /**
     * Calculates the MD5 digest value for a file.
     *
     * @param file the file to calculate the digest
     * @return the calculated digest
     */
    public static String computeMd5(File file) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        byte[] buffer = new byte[8192];
        int read;
        try {
            // read returns -1 at end of stream, which stops the loop.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            // Signum 1 keeps the value positive when the first digest byte has its high bit set.
            BigInteger bigInt = new BigInteger(1, md5sum);

			String output = bigInt.toString(16);
			// toString drops leading zeros, so pad back to 32 hex digits. For example, a digest
			// starting 0x0a gives 31 characters "a…", padded to "0a…".
			output = String.format("%32s", output).replace(' ', '0');

            return output;
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
