/*
 * Saves and lists "favorites" records of two kinds, simulate (type 0) and replay (any other type),
 * each kept as Base64-encoded JSON in its own .DAT file in one folder under the package path.
 * saveFavoritesInfoFile stamps a digit-only time and a file name onto the record, builds JSON with
 * setStudyDiagFavoritesInfo2Json, encodes it and writes it. getStudyDiagFavoritesFileList reads
 * each file back through analysisFavoritesFile, which decodes it and maps the JSON onto a new
 * StudyDiagFavoritesInfo. It then keeps only the records that match the filters and sorts them
 * newest first by their stored time. The type picks which payload, baseInfo or videoInfo, is
 * written and read, so the JSON keys on the save side must match those on the load side.
 */
package com.renvenix.x431pro.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.x431pro.module.base.DiagVideo;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseBaseInfoListInfo;
import com.renvenix.x431pro.utils.date.DateStyle;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class StudyDiagFavoritesDataUtils {

    /**
     * Folder name under the package path where every favorites file is kept.
     */
    static String Favorites_PATH = "study_favorites";
    public static String FileSuffix = ".DAT";
    public static String START_FILE_SIMULATE = "Simulate_";
    public static String START_FILE_REPLAY = "Replay_";
    /**
     * Computed once when the class loads; file names are appended straight to this value, with no
     * separator added in this class.
     */
    public static final String Favorites_FILEPATH = PathUtils.getPath(PathUtils.getPackagePath(), Favorites_PATH);

    /**
     * Save, load and getCreatetime test only for type 0, so any value other than 0 is handled as
     * replay.
     */
    public static int StudyDiagFavoritesDataTYPE_Simulate = 0, StudyDiagFavoritesDataTYPE_REPLAY = 1;

    /**
     * 保存
     * @param mStudyDiagFavoritesInfo
     */

    public static boolean saveFavoritesInfoFile(StudyDiagFavoritesInfo mStudyDiagFavoritesInfo) {
        JSONObject jsonStudyDiag = new JSONObject();
        // Strips '-', ':' and ' ' from the formatted time so it fits in a file name and can later
        // be parsed by Long.valueOf in the list sort; any other character left in would make that
        // parse fail and push the entry to the end.
        String createtime = DateUtils.currentDateTime(DateStyle.YYYY_MM_DD_HH_MM_SS_SSS).replace("-", "").replace(":", "").replace(" ", "");
        // Example: type 0, soft id "X", sn "S" and time T give "Simulate_X_S_T", and the file is
        // written as "Simulate_X_S_T.DAT".
        String mFileTitle = ((mStudyDiagFavoritesInfo.getType() == StudyDiagFavoritesDataTYPE_Simulate) ?
                START_FILE_SIMULATE : START_FILE_REPLAY) + mStudyDiagFavoritesInfo.getSoftId() + "_"
                + mStudyDiagFavoritesInfo.getSn() + "_" + createtime;

        // Both values are set on the caller's object before serialising so they land in the JSON;
        // the caller's object keeps them even if the save then fails.
        mStudyDiagFavoritesInfo.setFileCreateTime(createtime);
        mStudyDiagFavoritesInfo.setmFilename(mFileTitle);
        if (setStudyDiagFavoritesInfo2Json(mStudyDiagFavoritesInfo, jsonStudyDiag)) {
            // The JSON text is Base64-encoded before writing, and the result of FileUtils.saveFile
            // is returned unchanged.
            return FileUtils.saveFile(Base64encrypt(jsonStudyDiag.toString()), Favorites_FILEPATH + mFileTitle + FileSuffix);
        }
        return false;
    }

    /**
     * Writes the header fields plus one "data" object chosen by type, and returns false only when
     * a put throws JSONException, which can leave mJsonObject partly filled.
     */
    private static boolean setStudyDiagFavoritesInfo2Json(StudyDiagFavoritesInfo baseFile, JSONObject mJsonObject) {
        try {
            mJsonObject.put("soft_package_id", baseFile.getSoftId());
            mJsonObject.put("type", baseFile.getType());
            mJsonObject.put("sn", baseFile.getSn());
            mJsonObject.put("file_name", baseFile.getmFilename());
            mJsonObject.put("lan", baseFile.getLangue());
            mJsonObject.put("file_create_time", baseFile.getFileCreateTime());
            if (baseFile.getType() == StudyDiagFavoritesDataTYPE_Simulate) {
                mJsonObject.put("data", setBaseInfo2Json(baseFile.getBaseInfo()));
            } else {
                mJsonObject.put("data", setReplayInfo2Json(baseFile.getVideoInfo()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * DiagnoseBaseInfoListInfo Json化
     * @param item
     */
    private static JSONObject setBaseInfo2Json(DiagnoseBaseInfoListInfo item) {
        // Keys written here must match those read back in setJson2BaseInfo; null is returned if
        // any put throws.
        JSONObject jsonItem;
        try {
            jsonItem = new JSONObject();
            jsonItem.put("id", item.getBase_id());
            jsonItem.put("brand", item.getCar_brand());
            jsonItem.put("model", item.getCar_model());
            jsonItem.put("year", item.getCar_year());
            jsonItem.put("level", item.getLevel());
            jsonItem.put("create", item.getCreated());
            jsonItem.put("vin", item.getVin());
            jsonItem.put("path", item.getPath());
        } catch (JSONException e) {
            return null;
        }
        return jsonItem;
    }

    /**
     * DiagVideo Json化
     * @param item
     */
    private static JSONObject setReplayInfo2Json(DiagVideo item) {
        // Keys must match setJson2VideoInfo; "model" is taken from getCar_mode here and restored
        // with setCar_mode.
        JSONObject jsonItem;
        try {
            jsonItem = new JSONObject();
            jsonItem.put("id", item.getBase_id());
            jsonItem.put("url", item.getBase_url());
            jsonItem.put("brand", item.getCar_brand());
            jsonItem.put("model", item.getCar_mode());
            jsonItem.put("year", item.getCar_year());
            jsonItem.put("create", item.getCreateTime());
            jsonItem.put("fun_type", item.getFunction_type());
            jsonItem.put("sys", item.getSys_name_index());
            jsonItem.put("log_type", item.getLog_type());
        } catch (JSONException e) {
            return null;
        }
        return jsonItem;
    }


    /**
     * Encodes the UTF-8 bytes as one Base64 line, because NO_WRAP adds no line breaks; a null
     * input or an encoding failure gives "".
     */
    private static String Base64encrypt(String text) {
        String newText = "";
        try {
            if (text != null) {
                newText = new String(Base64.encode(text.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newText;
    }

    /**
     * A null input gives ""; malformed Base64 makes Base64.decode throw IllegalArgumentException,
     * which is not caught here but by analysisFavoritesFile, and that file is then skipped.
     */
    private static String Base64decrypt(String text) {
        String newText = "";
        try {
            if (text != null) {
                newText = new String(Base64.decode(text, Base64.NO_WRAP), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newText;
    }


    /**
     * 获取文件列表
     * @param strSoftPackageID
     * @param langue
     * @param type
     */

    public static Vector<StudyDiagFavoritesInfo> getStudyDiagFavoritesFileList(final String strSoftPackageID, final String langue, final int type) {
        Vector<StudyDiagFavoritesInfo> mVector = new Vector<StudyDiagFavoritesInfo>();
        String FUNCTION_NAME = Favorites_FILEPATH;
        File file = new File(FUNCTION_NAME);
        // A missing folder, or a path that is not a directory, yields an empty list rather than
        // null.
        if (!file.isDirectory()) {
            return mVector;
        }
        for (File item : file.listFiles()) {
            // The name only has to contain ".DAT"; the last FileSuffix.length() characters are
            // then cut off to form the record's file name.
            if (!item.isDirectory() && item.getName().contains(FileSuffix)) {
                StudyDiagFavoritesInfo mSampDSFileInfo = analysisFavoritesFile(item.getAbsolutePath(), item.getName().substring(0, item.getName().length() - FileSuffix.length()));
                // Unreadable files give null and are dropped; an empty or null soft id or language
                // matches every record, while type must always match exactly. Example: soft id ""
                // and langue "EN" keep every record of that type whose "lan" is "EN".
                if (mSampDSFileInfo != null && (TextUtils.isEmpty(strSoftPackageID) || strSoftPackageID.equals(mSampDSFileInfo.getSoftId()))
                        && (TextUtils.isEmpty(langue) || langue.equals(mSampDSFileInfo.getLangue())) && type == mSampDSFileInfo.getType()) {

                    mVector.add(mSampDSFileInfo);
                }
            }
        }
        // newest first
        Collections.sort(mVector, new Comparator<StudyDiagFavoritesInfo>() {
            @Override
            public int compare(StudyDiagFavoritesInfo lhs, StudyDiagFavoritesInfo rhs) {
                try {
                    // The create time is a digit-only string, so a larger number means a later
                    // save.
                    long time = Long.valueOf(lhs.getFileCreateTime());
                    long rtime = Long.valueOf(rhs.getFileCreateTime());
                    // Returning -1 when lhs is larger places it first, which gives descending
                    // order by time.
                    if (time > rtime) {
                        return -1;
                    } else if (time == rtime) {
                        return 0;
                    } else {
                        return 1;
                    }
                } catch (Exception e) {
                    // A create time that is null or not a plain number ends up here and places
                    // that entry after every entry with a valid time.
                    boolean lhsValid = isNumericTime(lhs.getFileCreateTime());
                    boolean rhsValid = isNumericTime(rhs.getFileCreateTime());
                    // Two invalid times compare as equal, and since Collections.sort is stable
                    // they keep the order that listFiles returned.
                    return lhsValid == rhsValid ? 0 : (lhsValid ? -1 : 1);
                }
            }
        });
        return mVector;
    }


    /**
     * True only when Long.valueOf accepts the string; null or any non-digit text throws and gives
     * false.
     */
    private static boolean isNumericTime(String time) {
        try {
            Long.valueOf(time);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 文件实体
     */

    public static class StudyDiagFavoritesInfo implements Serializable {
        private String softId;
        private String langue;
        /**
         * Read by save, load and getCreatetime to decide between baseInfo and videoInfo; only the
         * payload for the current type is written to the file.
         */
        private int type;
        private String sn;
        private DiagnoseBaseInfoListInfo baseInfo;
        private DiagVideo videoInfo;
        /**
         * File name without the .DAT suffix; on load it comes from the name on disk.
         */
        private String mFilename;
        /**
         * Digit-only time string, also embedded in the file name; it is the sort key for the list.
         */
        private String fileCreateTime;

        public String getFileCreateTime() {
            return fileCreateTime;
        }

        public void setFileCreateTime(String fileCreateTime) {
            this.fileCreateTime = fileCreateTime;
        }

        public String getLangue() {
            return langue;
        }

        public void setLangue(String langue) {
            this.langue = langue;
        }

        public String getSoftId() {

            return softId;
        }

        public void setSoftId(String softId) {
            this.softId = softId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public DiagnoseBaseInfoListInfo getBaseInfo() {

            return baseInfo;
        }

        /**
         * Returns the payload's own "create" value, not fileCreateTime, so the payload that
         * matches the type must be set before this is called.
         */
        public String getCreatetime() {
            if (type == StudyDiagFavoritesDataTYPE_Simulate) {
                String result = baseInfo.getCreated();
                return result;
            } else {
                return videoInfo.getCreateTime();
            }
        }

        public void setBaseInfo(DiagnoseBaseInfoListInfo baseInfo) {

            this.baseInfo = baseInfo;
        }

        public DiagVideo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(DiagVideo videoInfo) {

            this.videoInfo = videoInfo;
        }

        public String getmFilename() {
            return mFilename;
        }

        public void setmFilename(String mFilename) {
            this.mFilename = mFilename;
        }
    }


    /**
     * Returns null when reading, Base64 decoding or JSON parsing throws; if the decoded text is
     * empty, a record with no fields set (type 0) is returned instead.
     */
    private static StudyDiagFavoritesInfo analysisFavoritesFile(String strFile, String strFilename) {
        StudyDiagFavoritesInfo mStudyDiagFavoritesInfo = new StudyDiagFavoritesInfo();
        try {
            String mFileText = FileUtils.readFile(strFile);
            String data = Base64decrypt(mFileText);
            if (!TextUtils.isEmpty(data)) {
                // A JSONException from this constructor, or an IllegalArgumentException from
                // decoding, both end in the catch below.
                JSONObject mJsonObject = new JSONObject(data);
                setJsonData2SampDSFileInfo(mJsonObject, mStudyDiagFavoritesInfo, strFilename);
            }
        } catch (Exception e) {
            return null;
        }
        return mStudyDiagFavoritesInfo;
    }


    private static void setJsonData2SampDSFileInfo(JSONObject mJsonObject, StudyDiagFavoritesInfo mStudyDiagFavoritesInfo, String strFilename) {
        try {
            if (mStudyDiagFavoritesInfo == null) {
                mStudyDiagFavoritesInfo = new StudyDiagFavoritesInfo();
            }
            // The name comes from the file on disk; the stored "file_name" key is never read back.
            mStudyDiagFavoritesInfo.setmFilename(strFilename);
            // getInt throws when "type" is absent; the catch below then leaves the record with
            // only its file name set, and it is still returned as non-null.
            int type = mJsonObject.getInt("type");
            if (mJsonObject.has("sn")) {
                mStudyDiagFavoritesInfo.setSn(mJsonObject.getString("sn"));
            }
            if (mJsonObject.has("soft_package_id")) {
                mStudyDiagFavoritesInfo.setSoftId(mJsonObject.getString("soft_package_id"));
            }
            if (mJsonObject.has("type")) {
                mStudyDiagFavoritesInfo.setType(mJsonObject.getInt("type"));
            }
            if (mJsonObject.has("lan")) {
                mStudyDiagFavoritesInfo.setLangue(mJsonObject.getString("lan"));
            }
            if (mJsonObject.has("file_create_time")) {
                mStudyDiagFavoritesInfo.setFileCreateTime(mJsonObject.getString("file_create_time"));
            }
            // The payload is decoded by the type read above; if "data" is missing, both payloads
            // stay null.
            if (mJsonObject.has("data")) {
                if (type == StudyDiagFavoritesDataTYPE_Simulate) {
                    mStudyDiagFavoritesInfo.setBaseInfo(setJson2BaseInfo(mJsonObject.getJSONObject("data")));
                } else {
                    mStudyDiagFavoritesInfo.setVideoInfo(setJson2VideoInfo(mJsonObject.getJSONObject("data")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only keys that are present are copied, so absent keys leave those fields at their defaults;
     * null is returned if a getString throws.
     */
    private static DiagVideo setJson2VideoInfo(JSONObject item) {
        DiagVideo mDiagVideoInfo;
        try {
            mDiagVideoInfo = new DiagVideo();
            if (item.has("id")) {
                mDiagVideoInfo.setBase_id(item.getString("id"));
            }
            if (item.has("brand")) {
                mDiagVideoInfo.setCar_brand(item.getString("brand"));
            }
            if (item.has("year")) {
                mDiagVideoInfo.setCar_year(item.getString("year"));
            }
            if (item.has("url")) {
                mDiagVideoInfo.setBase_url((item.getString("url")));
            }
            if (item.has("model")) {
                mDiagVideoInfo.setCar_mode((item.getString("model")));
            }
            if (item.has("create")) {
                mDiagVideoInfo.setCreateTime((item.getString("create")));
            }
            if (item.has("fun_type")) {
                mDiagVideoInfo.setFunction_type((item.getString("fun_type")));
            }
            if (item.has("sys")) {
                mDiagVideoInfo.setSys_name_index((item.getString("sys")));
            }
            if (item.has("log_type")) {
                mDiagVideoInfo.setLog_type((item.getString("log_type")));
            }
        } catch (JSONException e) {
            return null;
        }
        return mDiagVideoInfo;
    }

    /**
     * Mirrors setBaseInfo2Json key for key; missing keys are skipped, and null is returned on
     * JSONException.
     */
    private static DiagnoseBaseInfoListInfo setJson2BaseInfo(JSONObject item) {
        DiagnoseBaseInfoListInfo mDiagnoseBaseInfoListInfo = null;
        try {
            mDiagnoseBaseInfoListInfo = new DiagnoseBaseInfoListInfo();
            if (item.has("id")) {
                mDiagnoseBaseInfoListInfo.setBase_id(item.getString("id"));
            }
            if (item.has("brand")) {
                mDiagnoseBaseInfoListInfo.setCar_brand(item.getString("brand"));
            }
            if (item.has("model")) {
                mDiagnoseBaseInfoListInfo.setCar_model((item.getString("model")));
            }
            if (item.has("year")) {
                mDiagnoseBaseInfoListInfo.setCar_year(item.getString("year"));
            }
            if (item.has("level")) {
                mDiagnoseBaseInfoListInfo.setLevel((item.getString("level")));
            }
            if (item.has("create")) {
                mDiagnoseBaseInfoListInfo.setCreated((item.getString("create")));
            }
            if (item.has("vin")) {
                mDiagnoseBaseInfoListInfo.setVin((item.getString("vin")));
            }
            if (item.has("path")) {
                mDiagnoseBaseInfoListInfo.setPath((item.getString("path")));
            }
        } catch (JSONException e) {
            return null;
        }
        return mDiagnoseBaseInfoListInfo;
    }

}
