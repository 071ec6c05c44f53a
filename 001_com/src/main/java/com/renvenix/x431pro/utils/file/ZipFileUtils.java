/*
 * Packs files and directory trees into ZIP archives along two independent recursive paths.
 * zipFolder hands the source's parent directory and its own name to the string-based zipFiles,
 * which builds each entry name from a growing relative path. The Collection-based zipFiles calls
 * zipFile for each item instead, and zipFile adds one name to the entry path per directory level.
 * Both copy each regular file's bytes into its own entry and close the archive once the walk ends.
 */
package com.renvenix.x431pro.utils.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 *
 * 对文件夹或文件进行打包
 *
 *
 */
public class ZipFileUtils
{
    /**
     * The string-based zipFiles reassigns this to each regular file's stream as it copies that
     * file, then closes it after the bytes are written.
     */
    private static FileInputStream inputStream;

    /**
     * 对文件夹进行打包
     *
     * @param srcFilePath
     *            所需压缩的源文件路径
     * @param zipFilePath
     *            打包结果输出的ZIP文件
     * @throws Exception
     */
    public static void zipFolder(String srcFilePath, String zipFilePath)
            throws Exception
    {
        // 创建Zip包
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(
                zipFilePath));
        // 打开需要压缩的文件夹
        File file = new File(srcFilePath);
        // The base becomes the parent directory plus a separator, so every entry name starts with
        // the source's own name. For example, srcFilePath /sdcard/logs gives base /sdcard/, and
        // the file /sdcard/logs/a.txt becomes the entry logs/a.txt.
        zipFiles(file.getParent() + File.separator, file.getName(), outZip);

        // finish writes the archive's central directory after the last entry, and close then
        // releases the file stream.
        outZip.finish();
        outZip.close();
    }

    /**
     * 对文件或文件夹进行压缩
     *
     * @param folderPath
     *            源文件路径
     * @param filePath
     *            相对源文件的相对路径
     * @param zipOut
     *            压缩文件输出流
     */
    private static void zipFiles(String folderPath, String filePath, ZipOutputStream zipOut)
            throws Exception
    {
        if (zipOut == null)
        {
            return;
        }
        File file = new File(folderPath + filePath);

        // Anything that is not a regular file falls to the else branch. A path that does not exist
        // also ends up there, and because list() returns null for it, nothing is added.
        if (file.isFile())
        {
            ZipEntry zipEntry = new ZipEntry(filePath);
            inputStream = new FileInputStream(file);
            zipOut.putNextEntry(zipEntry);
            int len = 0;
            byte[] buffer = new byte[4096];

            while ((len = inputStream.read(buffer)) != -1)
            {
                zipOut.write(buffer, 0, len);
            }
            inputStream.close();
            zipOut.closeEntry();
        }
        else
        {// 文件夹

            String fileList[] = file.list();
            // 如果没有子文件, 则添加进去即可
            if (fileList != null && fileList.length <= 0)
            {
                // The trailing separator marks a directory entry, so an empty folder still appears
                // in the archive. Folders that have children get no entry of their own.
                zipOut.putNextEntry(new ZipEntry(filePath + File.separator));
                zipOut.closeEntry();
            }

            // 如果有子文件, 遍历子文件
            if (fileList != null)
            {
                for (int i = 0; i < fileList.length; i++)
                {
                    zipFiles(folderPath, filePath + File.separator + fileList[i], zipOut);
                }
            }
        }
    }

    /**
     * 缓冲区大小
     */
    private static final int    BUFF_SIZE = 1024 * 1024;
    /**
     * 将多个文件压缩为zip文件
     * @param resFileList	要压缩的文件（夹）列表
     * @param zipFile		生成的压缩文件
     * @throws IOException	当压缩过程出错时抛出
     */
    public static void zipFiles(Collection<File> resFileList, File zipFile) throws IOException
    {
        ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(zipFile), BUFF_SIZE));
        for (File resFile : resFileList)
        {
            // An empty root path makes each listed item's own name the first segment of its entry
            // names.
            zipFile(resFile, zipout, "");
        }
        zipout.close();
    }

    /**
     * 将单个文件或文件夹压缩到压缩文件输出流，注意，这个函数会递归压缩子文件夹
     * @param resFile		需要压缩的文件（夹）
     * @param zipout		压缩的目的文件
     * @param rootpath		压缩的文件路径
     * @throws FileNotFoundException 找不到文件时抛出
     * @throws IOException			 当压缩过程出错时抛出
     */
    private static void zipFile(File resFile, ZipOutputStream zipout, String rootpath) throws FileNotFoundException, IOException
    {
        // A separator is added only when a prefix already exists. Root "" and name logs give logs,
        // and then logs with a.txt gives logs/a.txt on a slash-separated system.
        rootpath = rootpath + (rootpath.trim().length() == 0 ? "" : File.separator) + resFile.getName();
        rootpath = new String(rootpath.getBytes("UTF-8"), "UTF-8");
        // Directories recurse into their children but get no entry themselves, so an empty
        // directory leaves nothing in the archive, unlike in zipFolder.
        if (resFile.isDirectory())
        {
            File[] fileList = resFile.listFiles();
            if (fileList != null)
            {
                for (File file : fileList)
                {
                    zipFile(file, zipout, rootpath);
                }
            }
        }
        else
        {
            byte buffer[] = new byte[BUFF_SIZE];
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(resFile), BUFF_SIZE);
            // The input stream is opened before the entry, so a missing file throws before any
            // entry is written.
            zipout.putNextEntry(new ZipEntry(rootpath));
            int realLength;
            while ((realLength = in.read(buffer)) != -1)
            {
                zipout.write(buffer, 0, realLength);
            }
            in.close();
            zipout.flush();
            zipout.closeEntry();
        }
    }
}
