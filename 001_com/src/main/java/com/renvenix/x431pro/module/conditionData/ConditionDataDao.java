/*
 * Stores and looks up condition records in the SQLite table CONDITION_DATA, keyed by package ID
 * and function type, with up to eight condition columns. One helper is shared by all callers
 * through the lazily created singleton; its DBContext places the database file under DB_PATH. Each
 * query method opens the database, runs its queries, then closes both cursor and database in a
 * finally block, so no connection stays open between calls. Reads match condition columns with
 * LIKE substring patterns. insertConditionData first looks for a row with the same package ID and
 * create time, then for a row with identical fields, and inserts only when neither exists.
 */
package com.renvenix.x431pro.module.conditionData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.renvenix.common.tools.MyTools;
import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class ConditionDataDao {
    private static final String DBNAME = "condition_data.db";
    private static final int DBVERSION = 1;
    private SQLiteOpenHelper mHelper;
    private static ConditionDataDao instance;
    /**
     * Directory that holds the database file and both condition file folders; the trailing
     * separator lets names be appended directly.
     */
    private static final String DB_PATH = PathUtils.getPackageDIAGNOSTICPath() + File.separator
            + "SAVE_DATA" + File.separator;
    public static final String CONDITION_FILE_PATH = DB_PATH + "ConditionFile" + File.separator;
    public static final String CONDITION_FILE_PATH_ONLINE = DB_PATH + "ConditionFileOnline" + File.separator;

    /**
     * For example, packageID "P1" with isLocal true gives CONDITION_FILE_PATH + "P1" + separator,
     * so the result also ends with a separator.
     */
    public static String getConditionFilePath(String packageID, boolean isLocal) {
        return (isLocal ? CONDITION_FILE_PATH : CONDITION_FILE_PATH_ONLINE) + packageID + File.separator;
    }

    /**
     * Only the Context passed on the first call is used to build the helper; later calls return
     * the same object whatever they pass.
     */
    public static ConditionDataDao getInstance(Context context) {
        if (instance == null) {
            synchronized (ConditionDataDao.class) {
                if (instance == null) {
                    instance = new ConditionDataDao(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each instance made through this public constructor builds its own helper; getInstance is
     * what shares one.
     */
    public ConditionDataDao(Context context) {
        this.mHelper = new ConditionDataOpenHelper(getContext(context), DBNAME, null, DBVERSION);
    }

    public Context getContext(Context context) {
        DBContext dbContext = new DBContext(context, DB_PATH);   // 将在数据库文件所在的路径上进行创建数据库文件
        return dbContext;
    }


    /**
     * 关闭数据库
     *
     * @param db
     */
    private void disconnectDatabase(SQLiteDatabase db) {
        // The null and isOpen checks let finally blocks call this even when getWritableDatabase
        // threw before db was assigned; an exception from close is logged, not rethrown.
        if (db != null && db.isOpen()) {
            try {
                db.close();
            } catch (Exception e) {
                NLog.e(e);
            }
        }
    }

    /**
     * Prefix joined with a column number to name the columns CONDITION1 to CONDITION8.
     */
    private final String CONDITION = "CONDITION";

    /**
     * 查询指定条件列中包含dataInfo的不重复取值
     */
    public ArrayList<String> getDataInfoByPackageID(String packageID, int functionType, int conditon_index
            , String dataInfo) {
        // Wrapping in % turns the LIKE into a substring match, so "AB" matches a stored "XABY".
        dataInfo = "%" + dataInfo + "%";
        // The column name is placed into the SQL text rather than bound, because placeholders can
        // only stand for values; index 3 gives CONDITION3.
        String conditionKey = CONDITION + conditon_index;
        ArrayList<String> result = new ArrayList<>();
        SQLiteOpenHelper helper = mHelper;
        // Without a helper the caller gets an empty list rather than null.
        if (helper == null) {
            return result;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            // Rows come newest first by ID, so the list built below holds distinct values in order
            // of their most recent row.
            cursor = db.rawQuery("select * from CONDITION_DATA where PACKAGE_ID=? and FUNCTION_TYPE=? and " + conditionKey + " like ? order by ID desc"
                    , new String[]{packageID, "" + functionType, dataInfo});

            while (cursor.moveToNext()) {
                String conditionValue = cursor.getString(cursor.getColumnIndex(conditionKey));
                // contains keeps only the first, newest occurrence of each value; a linear scan
                // per row.
                if (!result.contains(conditionValue)) {
                    result.add(conditionValue);
                }
            }
        } catch (Exception e) {
            // On failure the values gathered before the exception are still returned.
            NLog.e("haizhi", "查询失败：" + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            disconnectDatabase(db);
        }
        return result;
    }

    /**
     * 根据套餐ID及conditionValues找到指定的数据信息,条件顺序以conditionValues为准
     */
    public ArrayList<ConditionDataInfo> getDataInfoByPackageID(String package_id
            , int functionType, ArrayList<ConditionDataBean> conditionValues) {
        ArrayList<ConditionDataInfo> dataInfos = new ArrayList<>();
        // A null list counts as zero conditions, leaving only the package and function type
        // filter.
        int conditionSize = conditionValues == null ? 0 : conditionValues.size();
        // Slot order must follow the placeholders: package ID, function type, then one per bean in
        // list order. For beans (id 2, "A") and (id 5, "B") the SQL gets "and CONDITION2 like ?
        // and CONDITION5 like ?" with values [pkg, type, "%A%", "%B%"].
        String[] values = new String[2 + conditionSize];
        String whereSql = " PACKAGE_ID=? and FUNCTION_TYPE=?";
        values[0] = package_id;
        values[1] = "" + functionType;
        if (conditionValues != null && conditionSize > 0) {
            for (int i = 0; i < conditionSize; i++) {
                ConditionDataBean conditionDataBean = conditionValues.get(i);
                values[i + 2] = "%" + conditionDataBean.getValue() + "%";
                whereSql += " and " + CONDITION + conditionDataBean.getId() + " like ?";
            }
        }
        // whereSql starts with a space, so joining it right after "where" still yields valid SQL.
        whereSql = "select * from CONDITION_DATA where" + whereSql + " order by ID desc";
        SQLiteOpenHelper helper = mHelper;
        if (helper == null) {
            return dataInfos;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            cursor = db.rawQuery(whereSql, values);
            while (cursor.moveToNext()) {
                // Copies one row into a new object; VIN, CAR_BRAND, MODEL, YEAR and ONLINE are
                // stored by the insert method but not read back here.
                ConditionDataInfo dataInfo = new ConditionDataInfo();
                dataInfo.setData_type(cursor.getString(cursor.getColumnIndex("DATA_TYPE")));
                dataInfo.setData_info(cursor.getString(cursor.getColumnIndex("DATA_INFO")));
                dataInfo.setRemark(cursor.getString(cursor.getColumnIndex("REMARK")));
                dataInfo.setCreate_time(cursor.getString(cursor.getColumnIndex("CREATE_TIME")));
                dataInfo.setPackage_id(cursor.getString(cursor.getColumnIndex("PACKAGE_ID")));
                dataInfo.setFunction_type(cursor.getString(cursor.getColumnIndex("FUNCTION_TYPE")));
                dataInfo.setTimes(cursor.getInt(cursor.getColumnIndex("TIMES")));
                dataInfo.setCondition1(cursor.getString(cursor.getColumnIndex("CONDITION1")));
                dataInfo.setCondition2(cursor.getString(cursor.getColumnIndex("CONDITION2")));
                dataInfo.setCondition3(cursor.getString(cursor.getColumnIndex("CONDITION3")));
                dataInfo.setCondition4(cursor.getString(cursor.getColumnIndex("CONDITION4")));
                dataInfo.setCondition5(cursor.getString(cursor.getColumnIndex("CONDITION5")));
                dataInfo.setCondition6(cursor.getString(cursor.getColumnIndex("CONDITION6")));
                dataInfo.setCondition7(cursor.getString(cursor.getColumnIndex("CONDITION7")));
                dataInfo.setCondition8(cursor.getString(cursor.getColumnIndex("CONDITION8")));

                // continue drops only this row; the loop keeps reading the rest of the cursor.
                if (dataInfo.isCmdFile()) {
                    //如果是脚本文件,要检测文件是否存在,不存在的记录无效,不返回
                    String mConditionFilePath = dataInfo.getDataInfoFilePath(true);
                    if (!new File(mConditionFilePath).exists()) {
                        NLog.e("haizhi", "err：当前文件路径的文件已经不存在,不返回此记录:" + mConditionFilePath);
                        continue;
                    }
                }
                dataInfos.add(dataInfo);
            }
        } catch (Exception e) {
            // As in the value lookup, rows collected before the exception are still returned.
            NLog.e("haizhi", "查询失败：" + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            disconnectDatabase(db);
        }
        return dataInfos;
    }

    /**
     * 插入或更新一条Condition记录
     *
     * @return 插入的行ID或更新的行数, 失败时为-1
     */
    public synchronized long insertConditionData(ConditionDataInfo dataInfo) {
        // -1 is also the result when the lookup below matches more than one row or an exception
        // occurs before ret is set.
        if (dataInfo == null) {
            return -1;
        }
        //VIN格式不合法时清空
        if (!isVINLetter(dataInfo.getVin())) {
            // Clearing the VIN means the empty-string check below leaves the VIN column out of
            // allValues.
            dataInfo.setVin("");
        }
        SQLiteOpenHelper helper = mHelper;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        long ret = -1;
        try {
            /*** ！不把VIN作为可选项之一！ **/
            String whereSql = " PACKAGE_ID=? and FUNCTION_TYPE=?";
            // whereSql and whereValue describe an identical-record match built alongside
            // allValues; VIN, brand, model and year go into allValues only, never into the match.
            ArrayList<String> whereValue = new ArrayList<>();
            whereValue.add("" + dataInfo.getPackage_id());
            whereValue.add("" + dataInfo.getFunction_type());
            ContentValues allValues = new ContentValues();  // 可以代替Map来创建ContentValues对象
            allValues.put("PACKAGE_ID", dataInfo.getPackage_id());
            if (!TextUtils.isEmpty(dataInfo.getVin())) {
                allValues.put("VIN", dataInfo.getVin());
            }
            if (!TextUtils.isEmpty(dataInfo.getBrand())) {
                allValues.put("CAR_BRAND", dataInfo.getBrand());
            }
            if (!TextUtils.isEmpty(dataInfo.getModel())) {
                allValues.put("MODEL", dataInfo.getModel());
            }
            if (!TextUtils.isEmpty(dataInfo.getYear())) {
                allValues.put("YEAR", dataInfo.getYear());
            }
            // An empty condition is neither stored nor matched, so an existing row with that
            // column set still counts as identical when the new record leaves it empty.
            if (!TextUtils.isEmpty(dataInfo.getCondition1())) {
                allValues.put("CONDITION1", dataInfo.getCondition1());
                whereValue.add(dataInfo.getCondition1());
                whereSql += " and CONDITION1=?";
            }
            if (!TextUtils.isEmpty(dataInfo.getCondition2())) {
                allValues.put("CONDITION2", dataInfo.getCondition2());
                whereValue.add(dataInfo.getCondition2());
                whereSql += " and CONDITION2=?";
            }
            if (!TextUtils.isEmpty(dataInfo.getCondition3())) {
                allValues.put("CONDITION3", dataInfo.getCondition3());
                whereValue.add(dataInfo.getCondition3());
                whereSql += " and CONDITION3=?";
            }
            if (!TextUtils.isEmpty(dataInfo.getCondition4())) {
                allValues.put("CONDITION4", dataInfo.getCondition4());
                whereValue.add(dataInfo.getCondition4());
                whereSql += " and CONDITION4=?";
            }
            if (!TextUtils.isEmpty(dataInfo.getCondition5())) {
                allValues.put("CONDITION5", dataInfo.getCondition5());
                whereValue.add(dataInfo.getCondition5());
                whereSql += " and CONDITION5=?";
            }
            if (!TextUtils.isEmpty(dataInfo.getCondition6())) {
                allValues.put("CONDITION6", dataInfo.getCondition6());
                whereValue.add(dataInfo.getCondition6());
                whereSql += " and CONDITION6=?";
            }
            if (!TextUtils.isEmpty(dataInfo.getCondition7())) {
                allValues.put("CONDITION7", dataInfo.getCondition7());
                whereValue.add(dataInfo.getCondition7());
                whereSql += " and CONDITION7=?";
            }
            if (!TextUtils.isEmpty(dataInfo.getCondition8())) {
                allValues.put("CONDITION8", dataInfo.getCondition8());
                whereValue.add(dataInfo.getCondition8());
                whereSql += " and CONDITION8=?";
            }
            allValues.put("FUNCTION_TYPE", dataInfo.getFunction_type());
            allValues.put("DATA_TYPE", dataInfo.getData_type());
            allValues.put("DATA_INFO", dataInfo.getData_info());
            allValues.put("CREATE_TIME", dataInfo.getCreate_time());
            // DATA_TYPE and DATA_INFO are always part of the match, unlike the optional columns
            // above.
            whereValue.add("" + dataInfo.getData_type());
            whereValue.add("" + dataInfo.getData_info());
            whereSql += " and DATA_TYPE=? and DATA_INFO=?";
            if (!TextUtils.isEmpty(dataInfo.getRemark())) {
                allValues.put("REMARK", dataInfo.getRemark());
                whereSql += " and REMARK=?";
                whereValue.add(dataInfo.getRemark());
            }
            // ONLINE is stored as 1 or 0 but is not part of the identical-record match.
            allValues.put("ONLINE", dataInfo.isUpload() ? 1 : 0);
            db = helper.getWritableDatabase();
            // First lookup identifies a record by package ID and create time alone.
            cursor = db.rawQuery("select * from CONDITION_DATA where PACKAGE_ID=? and CREATE_TIME=?"
                    , new String[]{dataInfo.getPackage_id(), dataInfo.getCreate_time()});
            // Exactly one row means this record was saved before, so it is updated and TIMES
            // becomes the passed object's count plus one; with two or more rows neither branch
            // runs and -1 is returned.
            if (cursor.getCount() == 1) {
                NLog.e("haizhi", "更新Condition数据库:" + dataInfo.getPackage_id() + "time:" + dataInfo.getCreate_time() + " 对应的数据:" + dataInfo.toString());
                // 不一定受影响的行数，这里只需要知道有无受影响的行
                allValues.put("TIMES", dataInfo.getTimes() + 1);
                // ret here is the number of rows updated.
                ret = db.update("CONDITION_DATA", allValues, "PACKAGE_ID=? and CREATE_TIME=?"
                        , new String[]{dataInfo.getPackage_id(), dataInfo.getCreate_time()});
            } else if (cursor.getCount() == 0) {
                // TIMES 0 applies to both paths below, so an update of an identical row also
                // resets its count.
                allValues.put("TIMES", 0);
                String sql = "select * from CONDITION_DATA where" + whereSql;
                NLog.e("haizhi", "数据库sql:" + sql);
                // The first cursor is closed before the variable is reassigned; the finally block
                // only sees the second cursor.
                cursor.close();
                // The bound arguments come from the whereValue list, so they must stay
                // in the same order as the placeholders appended to whereSql.
                cursor = db.rawQuery(sql, whereValue.toArray(new String[0]));
                if (cursor.getCount() > 0) {// 数据库中存在相同的，仅仅更新数据
                    // Every row matching all the given fields is overwritten, including its
                    // CREATE_TIME, which is set to the new record's time.
                    ret = db.update("CONDITION_DATA", allValues, whereSql, whereValue.toArray(new String[0]));
                    NLog.e("haizhi", "更新Condition数据库:" + dataInfo.getPackage_id() + " 对应的数据:" + dataInfo.toString());
                } else {
                    NLog.i("haizhi", "插入Condition数据库:" + dataInfo.getPackage_id() + " 对应的数据:" + dataInfo.toString());
                    // insert returns the new row ID, or -1 if the insert fails.
                    ret = db.insert("CONDITION_DATA", null, allValues);

                }
            }
        } catch (Exception e) {
            // If the exception comes after ret was set by update or insert, that value is
            // returned; otherwise -1.
            NLog.e("haizhi", "插入失败：" + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            disconnectDatabase(db);
        }
        return ret;
    }

    /**
     * Spaces are stripped only for checking; the caller stores the VIN as given, spaces included.
     * For example "ABC 123" becomes "ABC123", which fails the 17-character test.
     */
    private boolean isVINLetter(String vin) {
        if (!MyTools.isEmpty(vin)) {
            vin = vin.replace(" ", "");
        }
        //对VIN格式进行限制
        if (MyTools.isEmpty(vin)) {
            return false;
        }
        //字符串仅仅为 英文/数字
        if (!StringUtils.isLetterDigit(vin)) {
            return false;
        }
        // 字符串仅仅为 17位
        if (vin.length() != 17) {
            return false;
        }
        // 字符串不能纯数字
        if (TextUtils.isDigitsOnly(vin)) {
            NLog.e("haizhi", "VIN为 纯数字，不处理:" + vin);
            return false;
        }
        return true;
    }

}
