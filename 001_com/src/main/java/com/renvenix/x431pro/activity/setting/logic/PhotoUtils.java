/*
 * Builds image lists for a photo picker from the device media store and from plain directories on
 * disk. getAllPhotoFolder reads media-store image rows newest first and keeps only files that
 * exist and are non-empty. It groups them into an all-photos folder plus one folder per bucket,
 * and collects any that already appear in the static PhotoSelectContral.selectList.
 * getAllPhotoInfo scans a directory instead, and queryLatestImagePath returns the path of the most
 * recent image; no state is kept between calls.
 */
package com.renvenix.x431pro.activity.setting.logic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.setting.model.PhotoFolderInfo;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.Tools;
import com.evtavo.thinkbase.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoUtils {


    /**
     * Returns the all-photos folder at index 0, followed by bucket folders in the order their
     * newest photo appears. Each PhotoInfo object is shared by the all-photos list and its
     * bucket's list. Matches are added to selectPhotoMap, so it must be a mutable list. If the
     * query throws, whatever was gathered so far is returned.
     */
    public static List<PhotoFolderInfo> getAllPhotoFolder(Context context, List<PhotoInfo> selectPhotoMap) {
        // Drops rows whose file path matches either LIKE pattern in the args below; the %
        // wildcards make each pattern a substring match.
        String medieSelection = "_data not like ? and _data not like ? ";
        String[] medieSelectionArgs = new String[]{"%cnlaunch%", "%EvtaVo%"};
        List<PhotoFolderInfo> allFolderList = new ArrayList<>();
        String medieProjection[] = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        List<PhotoFolderInfo> folderList = new ArrayList<>();
        // Keyed by bucket id so each bucket gets exactly one folder; the all-photos folder with id
        // 0 lives only in folderList.
        HashMap<Integer, PhotoFolderInfo> folderMap = new HashMap<>();

        PhotoFolderInfo allFolder = new PhotoFolderInfo();
        allFolder.setFolderId(0);
        allFolder.setFolderName(context.getResources().getString(R.string.all_photo));
        allFolder.setPhotoList(new ArrayList<>());

        folderList.add(0, allFolder);
        // Read once before the loop; if it is null or empty, the selection check below is skipped.
        List<PhotoInfo> selectList = PhotoSelectContral.selectList;

        Cursor medieCursor = null;
        try {

            medieCursor = MediaStore.Images.Media.query(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    medieProjection, medieSelection, medieSelectionArgs,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");  // 按照时间顺序进行排序
            if (medieCursor != null) {
                int titlePosition = medieCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int folderIdColumn = medieCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

                while (medieCursor.moveToNext()) {
                    int folderId = medieCursor.getInt(folderIdColumn);
                    String title = medieCursor.getString(titlePosition);
                    int medapathColumn = medieCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int mediid = medieCursor
                            .getInt(medieCursor
                                    .getColumnIndex(MediaStore.Images.Media._ID));
                    String medapath = medieCursor.getString(medapathColumn);
                    File file = new File(medapath);
                    // 过滤不存在或大小为0的文件
                    if(file.exists() && file.length()>0){
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPhotoId(mediid);
                        photoInfo.setPhotoPath(medapath);
                        //给全部相册设置封面
                        if (allFolder.getCoverPhoto() == null) {
                            allFolder.setCoverPhoto(photoInfo);
                        }
                        allFolder.getPhotoList().add(photoInfo);
                        //给每个分组添加图片信息
                        PhotoFolderInfo item = folderMap.get(folderId);
                        // Rows are sorted by DATE_ADDED descending, so the first photo seen for a
                        // bucket is its newest and becomes the cover. Example: rows from buckets
                        // 7, 3, 7 yield folders [all, 7, 3], with bucket 7 holding two photos.
                        if (item == null) {
                            item = new PhotoFolderInfo();
                            item.setPhotoList(new ArrayList<>());
                            item.setFolderId(folderId);
                            item.setFolderName(title);
                            item.setCoverPhoto(photoInfo);
                            folderMap.put(folderId, item);
                            folderList.add(item);
                        }
                        item.getPhotoList().add(photoInfo);
                        //判断当前图片是否已经被选择
                        if(selectList!=null&&selectList.size()>0&&selectList.contains(photoInfo)){
                            // contains relies on PhotoInfo's equals, and this fresh object has
                            // only its id and path set.
                            selectPhotoMap.add(photoInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (medieCursor != null) {
                medieCursor.close();
            }
        }
        allFolderList.addAll(folderList);
        return allFolderList;
    }

    /**
     * Lists files directly inside filePath whose names end in lowercase .png or .jpg, in the order
     * listFiles returns them. The result is empty if the path is missing, is not a directory
     * (listFiles gives null) or has no matches. Only the path and a dd/MM/yyyy date from the
     * last-modified time are set.
     */
    public static List<PhotoInfo> getAllPhotoInfo(Context context, String filePath) {
        List<PhotoInfo> photoInfos = new ArrayList<>();
        File file = new File(filePath);

        if (file.exists()) {
            File[] files = file.listFiles((dir, name) -> {
                boolean isImage = name.endsWith(".png") || name.endsWith(".jpg");
                return isImage;
            });
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    Log.e("msp", files[i].getPath());
                    photoInfo.setPhotoPath(files[i].getPath());
                    photoInfo.setTime(Tools.getDate(files[i].lastModified(), "dd/MM/yyyy"));
                    photoInfos.add(photoInfo);
                }
            }
        }
        return photoInfos;

    }

    public static List<PhotoInfo> getScreenShotPhotoInfo(Context context) {
        return getAllPhotoInfo(context, PathUtils.getScreenShotPath());
    }

    public static String queryLatestImagePath(Context _context) {
        String imagePath;
        ContentResolver contentResolver= _context.getContentResolver();
        Uri uri;
        // From Android Q the external volume URI is built with getContentUri; older versions use
        // the fixed EXTERNAL_CONTENT_URI.
        if(Build.VERSION.SDK_INT>=    Build.VERSION_CODES.Q){
            uri=MediaStore.Images.Media.getContentUri( MediaStore.VOLUME_EXTERNAL);
        }else{
            uri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        String [] projection={
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA
        };
        String select=null;
        String []selectArgs=null;
        String orderBy= MediaStore.Images.Media.DATE_TAKEN+" DESC";
        // try-with-resources closes the cursor. A null cursor, an empty result or any exception,
        // including a missing DATA column, all yield null.
        try (Cursor cursor = contentResolver.query(uri, projection, select, selectArgs, orderBy)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataPosition = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                imagePath = cursor.getString(dataPosition);
            } else {
                imagePath = null;
            }

        } catch (Exception e) {
            imagePath = null;
        }

        return imagePath;
    }

}
