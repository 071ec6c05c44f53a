package com.daltania.util;

import java.util.Locale;

/**
 * 内容已压缩的文件扩展名：这些文件上传时不再gzip。
 */
public enum CompressExtEnum {
    ZIP, GZ, TGZ, BZ2, XZ, SEVEN_Z("7z"), RAR, JAR, APK, JPG, JPEG, PNG, GIF, WEBP, MP3, MP4, AAC, PDF;

    private final String ext;

    CompressExtEnum() {
        this.ext = name().toLowerCase(Locale.US);
    }

    CompressExtEnum(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }

    /**
     * 文件名的扩展名（不区分大小写）是否是已压缩的格式
     */
    public static boolean isCompressContent(String fileName) {
        if (fileName == null) {
            return false;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String ext = fileName.substring(dot + 1).trim().toLowerCase(Locale.US);
        for (CompressExtEnum value : values()) {
            if (value.ext.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
