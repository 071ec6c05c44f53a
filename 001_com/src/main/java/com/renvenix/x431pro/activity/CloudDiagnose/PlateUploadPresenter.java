/*
 * Shrinks a plate photo and uploads it in two chained requests, then records the server's answer
 * under the plate key. upLoadPlate stores the file name and plate and starts REQ_ZOOM_PIC.
 * doInBackground scales the image into the fixed LICENSEPLATE_PIC_PATH file, and onSuccess starts
 * REQ_UPLOAD_PIC only when that step returned true. The upload step reads the fixed path, not
 * fileName, so it relies on the zoom step having written it.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.module.base.BasePresenter;
import com.renvenix.x431pro.module.cloud.action.CloudAction;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.image.BitmapUtils;

/**
 * 该类用于分发上传车牌到服务器
 */
public class PlateUploadPresenter extends BasePresenter {
    private final int REQ_ZOOM_PIC = 10016;
    private final int REQ_UPLOAD_PIC = 20020;
    private String fileName = "";
    private String plate = "";

    public PlateUploadPresenter(Context context) {
        super(context);
    }

    /**
     * 上传车牌到服务器
     * @param filename
     * @param pic
     */
    public void upLoadPlate(String filename, String pic) {
        this.fileName = filename;
        // The pic argument is kept as plate and later used as the preferences key for the upload
        // result.
        this.plate = pic;
        request(REQ_ZOOM_PIC,false);
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
         if(id == REQ_ZOOM_PIC) {
            if(TextUtils.isEmpty(fileName)) {
                return false;
            }
            // Result is true once the source file decodes; an empty fileName or an undecodable
            // file returns false and stops the chain.
            Bitmap bitmap = BitmapUtils.getBitmapByFilePath(fileName);
            if (bitmap != null) {
                Bitmap bm=BitmapUtils.zoomBitmap(bitmap, 220);
                if(bm != null){
                    //保存缩放后的图片
                    FileUtils.saveBitmap(bm,DiagnoseConstants.LICENSEPLATE_PIC_PATH);
                    // Both bitmaps are recycled right after saving to free their pixel memory
                    // before the upload starts.
                    bm.recycle();
                }
                bitmap.recycle();
                System.gc();
                return true;
            } else {
                return false;
            }

        } else if(id == REQ_UPLOAD_PIC){
            //将pic上传到服务器，返回data
            String data = (new CloudAction(mContext)).UploadLicensePlatePic(DiagnoseConstants.LICENSEPLATE_PIC_PATH);
            return data;
        }
        return null;
    }

    @Override
    public void onSuccess(int id, Object object) {
        if (id == REQ_ZOOM_PIC) {
            if((Boolean)object) {
                //上传车牌到服务器
                request(REQ_UPLOAD_PIC,true);
            }
        } else if(id == REQ_UPLOAD_PIC) {
            String data = (String)object;
            if(!TextUtils.isEmpty(plate) && !TextUtils.isEmpty(data) ){
                // Stores the returned data keyed by the plate string, so a later upload for the
                // same plate overwrites the earlier value.
                PreferencesManager.getInstance(mContext).put(plate,data);
                NLog.i("XEE","上传车牌成功:plate:"+plate+": "+PreferencesManager.getInstance(mContext).get(plate));
            } else {
                NLog.e("XEE","上传车牌失败:plate:"+plate+": "+PreferencesManager.getInstance(mContext).get(DiagnoseConstants.LICENSEPLATE));
            }
            // The source photo is deleted after an upload reply whether or not the data was
            // stored.
            if(!TextUtils.isEmpty(fileName)) {
                //删除原车牌图片
                FileUtils.deleteFile(fileName);
                NLog.i("XEE","删除文件:"+fileName);
            }
        }
    }

    @Override
    public void onFailure(int id, int type, Object object) {

    }

}
