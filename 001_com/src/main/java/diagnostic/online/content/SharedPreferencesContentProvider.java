/*
 * Exposes the app's SharedPreferences files to other components through ContentResolver calls,
 * with the file name and a value type packed into the first URI path segment. Every entry point
 * splits the path on "/" and takes the text before the last underscore as the file name and the
 * text after it as the type. query reads one typed value, or every entry when the type is "all",
 * into a MatrixCursor, and getType turns the same segment into a MIME type. insert, update and
 * delete all go through put, which gathers the changes on one Editor and commits them once at the
 * end.
 */
package diagnostic.online.content;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import diagnostic.online.util.ApplicationInitUtil;
import diagnostic.online.util.SharedPreferencesUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * @Description <pre>
 *       SharedPreferencesContentProvider's uri format:
 *       content://<application_id>/sharedPreferencesName_valueType/<id>
 *   eg.
 *       1. contains:         content://<application_id>/sharedPreferencesName_contains/<id>
 *       2. boolean:          content://<application_id>/sharedPreferencesName_Boolean/<id>
 *       3. float:            content://<application_id>/sharedPreferencesName_Float/<id>
 *       4. int:              content://<application_id>/sharedPreferencesName_Integer/<id>
 *       5. long:             content://<application_id>/sharedPreferencesName_Long/<id>
 *       6. string:           content://<application_id>/sharedPreferencesName_String/<id>
 *       7. set:              content://<application_id>/sharedPreferencesName_Set/<id>
 *       8. all:              content://<application_id>/sharedPreferencesName_all/
 *       
 *       9. clear all:        delete content://<application_id>/sharedPreferencesName_<valueType>/clear*
 *      10. delete 1 item:    delete content://<application_id>/sharedPreferencesName_<valueType>/<id>
 *
 *      11. update content values: content://<application_id>/sharedPreferencesName_<valueType>/                use content values, keySize>0
 *      12. use identifiers:       content://<application_id>/sharedPreferencesName_<valueType>/<id>            use selectionArgs as newValue, selectionArgsSize>0
 * 
 *      */
public class SharedPreferencesContentProvider extends ContentProvider {
    /**
     * The simple class name tags both the LogFactory logger below and the android.util.Log calls
     * in onCreate.
     */
    private static final String TAG = SharedPreferencesContentProvider.class.getSimpleName();

    private static Log sLogger = LogFactory.getLogger(TAG);

    /**
     * Returning true reports a successful load; nothing is opened here, because each call fetches
     * its SharedPreferences file through getContext() on demand.
     */
    @Override
    public boolean onCreate() {
        android.util.Log.i(TAG, "SharedPreferencesContentProvider.onCreate");
        android.util.Log.i(TAG, "SharedPreferencesContentProvider.onCreate: context=" + getContext());
        return true;
    }

    /**
     * Example: path /settings_Long/count splits into ["", "settings_Long", "count"], so the
     * name-and-type segment is always pathArr[1] and the key is pathArr[2].
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String applicationId = ApplicationInitUtil.getApplicationId();
        String pathStr = uri.getPath();
        String[] pathArr = pathStr.split("/");
        String sharedPreferencesNameAndType = null;
        String sharedPreferencesName = null;
        String valueType = null;
        if (sLogger.isDebugEnabled()) {
            sLogger.d("SharedPreferencesContentProvider.query: uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr));
        }

        sharedPreferencesNameAndType = pathArr[1];
        // lastIndexOf lets file names contain underscores: "my_prefs_Long" gives name "my_prefs"
        // and type "Long"; index -1 (no underscore) and 0 (leading underscore) are both rejected.
        int index = sharedPreferencesNameAndType.lastIndexOf("_");
        if (index <= 0) {
            //invalid sharedPreferencesNameAndType
            throw new IllegalArgumentException(
                    "SharedPreferencesContentProvider.query: uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>[/<id>] uri=" + uri);
        }

        sharedPreferencesName = sharedPreferencesNameAndType.substring(0, index);
        if (sharedPreferencesName == null || "".equals(sharedPreferencesName)) {
            //invalid sharedPreferencesName
            throw new IllegalArgumentException("SharedPreferencesContentProvider.query: uri format error: content://" + applicationId
                    + "/<sharedPreferencesName>_<valueType>[/<id>] sharedPreferencesName=" + sharedPreferencesName);
        }

        // A trailing underscore, as in "prefs_", leaves an empty type, which is rejected.
        valueType = sharedPreferencesNameAndType.substring(index + 1);
        if ("".equals(valueType)) {
            //invalid valueType
            throw new IllegalArgumentException("SharedPreferencesContentProvider.query: uri format error: content://" + applicationId
                    + "/<sharedPreferencesName>_<valueType>[/<id>] valueType=" + valueType);
        }

        // A file name that was never written yields an empty SharedPreferences instead of an
        // error, so "all" then returns null and a single read returns a null row.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // "all" is matched case-insensitively, but the single-value types below are matched
        // case-sensitively.
        if ("all".equalsIgnoreCase(valueType)) {
            Map<String, ?> mapResult = sharedPreferences.getAll();
            int mapSize = mapResult == null ? -1 : mapResult.size();
            // An empty or missing file gives a null cursor, not an empty one, so callers must
            // check for null.
            if (mapSize <= 0) {
                return null;
            }

            // One row per stored entry, in whatever order getAll's map iterates.
            MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
            Set<? extends Entry<String, ?>> entrySet = mapResult.entrySet();
            Entry<String, ?> currentEntry = null;
            String key = null;
            Object value = null;
            for (Entry<String, ?> entry : entrySet) {
                currentEntry = entry;
                key = currentEntry.getKey();
                value = currentEntry.getValue();

                // String sets are flattened into one string by
                // SharedPreferencesUtil.toSetStrUrlEncoded; Boolean, Float, Integer, Long and
                // String values go into the cell as their own objects.
                if (value instanceof Set) {
                    value = SharedPreferencesUtil.toSetStrUrlEncoded((Set<String>) value);
                }
                cursor.addRow(new Object[] {key, value});
            }

            return cursor;
        }

        String id = null;
        Object resultObj = null;

        // A single "value" column with exactly one row is returned for every non-"all" type.
        MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
        {
            // The key is always the third split entry; extra segments are ignored (/p_String/a/b
            // reads key "a"), and a path ending after the name segment, such as /p_String/, makes
            // pathArr[2] throw ArrayIndexOutOfBoundsException.
            int pathSize = 3;
            id = pathArr[pathSize - 1];

            // a missing id still yields one row holding null
            if (sharedPreferences.contains(id)) {
                // The defaults are never used because contains was checked first; the stored value
                // must match the requested type, since a SharedPreferences getter throws
                // ClassCastException on a mismatch.
                if ("Boolean".equals(valueType)) {
                    resultObj = sharedPreferences.getBoolean(id, false);
                } else if ("Float".equals(valueType)) {
                    resultObj = sharedPreferences.getFloat(id, 0);
                } else if ("Integer".equals(valueType)) {
                    //int
                    resultObj = sharedPreferences.getInt(id, 0);
                } else if ("Long".equals(valueType)) {
                    resultObj = sharedPreferences.getLong(id, 0);
                } else if ("String".equals(valueType)) {
                    resultObj = sharedPreferences.getString(id, null);
                } else if ("contains".equals(valueType)) {
                    // This branch runs only when the key exists, so "contains" yields true here; a
                    // missing key ends up as the null row instead.
                    resultObj = sharedPreferences.contains(id);
                } else if ("Set".equals(valueType)) {
                    // Sets use the same URL-encoded string form as the "all" listing.
                    resultObj = SharedPreferencesUtil.toSetStrUrlEncoded(sharedPreferences.getStringSet(id, null));
                }
            }
        }
        // resultObj is still null for a missing key or an unrecognised type such as lower-case
        // "boolean".
        cursor.addRow(new Object[] {resultObj});

        return cursor;
    }

    /**
     * Parses the path the same way query does, but only the type half is checked; the file name is
     * never opened.
     */
    @Override
    public String getType(Uri uri) {
        String applicationId = ApplicationInitUtil.getApplicationId();
        String pathStr = uri.getPath();
        String[] pathArr = pathStr.split("/");
        String sharedPreferencesNameAndType = null;
        String valueType = null;
        if (sLogger.isDebugEnabled()) {
            sLogger.d("SharedPreferencesContentProvider.getType: uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr));
        }

        sharedPreferencesNameAndType = pathArr[1];
        int index = sharedPreferencesNameAndType.lastIndexOf("_");
        if (index <= 0) {
            //invalid sharedPreferencesNameAndType
            throw new IllegalArgumentException(
                    "SharedPreferencesContentProvider.getType: uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>[/<id>] uri=" + uri);
        }

        valueType = sharedPreferencesNameAndType.substring(index + 1);
        if ("".equals(valueType)) {
            //invalid valueType
            throw new IllegalArgumentException("SharedPreferencesContentProvider.getType: uri format error: content://" + applicationId
                    + "/<sharedPreferencesName>_<valueType>[/<id>] valueType=" + valueType);
        }

        // Example: /prefs_Long/count gives "vnd.android.cursor.item/Long", while /prefs_ALL/ gives
        // the dir base type followed by the type text exactly as written.
        return "all".equalsIgnoreCase(valueType) ? ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + valueType :
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + valueType;
    }

    /**
     * The URI passed in is returned whatever put wrote, and put's count is dropped.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        put("insert", uri, values, null, null);
        return uri;
    }

    /**
     * The count comes from put: the number of entries cleared, 1 for a single key, or the number
     * of ContentValues keys.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return put("delete", uri, null, selection, selectionArgs);
    }

    /**
     * Returns put's count, which is -1 when selectionArgs set a key's value.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return put("update", uri, values, selection, selectionArgs);
    }

    /**
     * opFrom only decides between deleting and writing; just the file-name half of the path
     * segment is used, and the text after the underscore is never read here.
     */
    private int put(String opFrom, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String applicationId = ApplicationInitUtil.getApplicationId();
        String pathStr = uri.getPath();
        String[] pathArr = pathStr.split("/");
        if (sLogger.isDebugEnabled()) {
            sLogger.d("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr));
        }

        // Only a path of exactly three split entries supplies a key below.
        int pathSize = pathArr == null ? -1 : pathArr.length;
        String sharedPreferencesNameAndType = pathArr[1];
        int index = sharedPreferencesNameAndType.lastIndexOf("_");
        if (index <= 0) {
            //invalid sharedPreferencesNameAndType
            throw new IllegalArgumentException(
                    "SharedPreferencesContentProvider.uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>[/<id>] uri=" + uri);
        }
        String sharedPreferencesName = sharedPreferencesNameAndType.substring(0, index);
        if (sharedPreferencesName == null || "".equals(sharedPreferencesName)) {
            //invalid sharedPreferencesName
            throw new IllegalArgumentException("SharedPreferencesContentProvider.uri format error: content://" + applicationId
                    + "/<sharedPreferencesName>_<valueType>[/<id>] sharedPreferencesName=" + sharedPreferencesName);
        }

        SharedPreferences sharedPreferences = getContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // All changes gather on this one editor and reach the file only at the commit at the end,
        // so an exception thrown before then leaves the file unchanged.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Null or empty ContentValues select the URI-key path; non-empty ContentValues ignore the
        // URI key and selectionArgs entirely.
        int valuesSize = values == null ? -1 : values.size();
        if (sLogger.isDebugEnabled()) {
            sLogger.d("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) +
                    " sharedPreferencesName=" + sharedPreferencesName + " valuesSize=" + valuesSize);
        }
        String id = null;
        int result = -1;
        if (valuesSize <= 0) {
            // /p_String/ splits to only two entries and /p_String/a/b to four, so both leave id
            // null and end in the IllegalArgumentException below; the key is trimmed of
            // surrounding spaces.
            id = pathSize == 3 ? pathArr[pathSize - 1].trim() : null;
            // "clear*" is special only for delete; insert and update treat it as an ordinary key
            // name.
            if ("delete".equalsIgnoreCase(opFrom) && "clear*".equals(id)) {
                //清空
                Map<String, ?> map = sharedPreferences.getAll();
                // The count is taken before clearing, so a file holding 5 entries returns 5.
                result = map == null ? 0 : map.size();
                editor.clear();
                if (sLogger.isDebugEnabled()) {
                    sLogger.d("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " 1 id=" + id + " result=" + result);
                }
            } else if (id == null || "".equals(id)) {
                //invalid id
                if (sLogger.isDebugEnabled()) {
                    sLogger.d("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " id=" + id);
                }
                throw new IllegalArgumentException("uri format error: content://" + applicationId + "/<sharedPreferencesName>_<valueType>/<id> id=" + id);
            } else {
                //set the value of id to selectionArgs, or remove id when deleting or without selectionArgs
                int selectionArgsLength = selectionArgs == null ? -1 : selectionArgs.length;
                // delete ignores any selectionArgs, and insert or update without selectionArgs
                // also pass null as the new value.
                if ("delete".equalsIgnoreCase(opFrom) || selectionArgsLength < 1) {
                    SharedPreferencesUtil.updateSharedPreferences(editor, id, null);
                    // 1 is reported whether or not the key existed.
                    result = 1;
                    if (sLogger.isDebugEnabled()) {
                        sLogger.d("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " 2 id=" + id + " result=" + result);
                    }
                } else {
                    if (sLogger.isDebugEnabled()) {
                        sLogger.d("SharedPreferencesContentProvider.put: opFrom=" + opFrom + " uri=" + uri + " pathArr=" + Arrays.deepToString(pathArr) + " selectionArgsLength=" + selectionArgsLength);
                    }
                    // All selectionArgs become one set value under the key, e.g. update
                    // /p_Set/tags with {"a","b"} stores them as a set under "tags".
                    SharedPreferencesUtil.updateSharedPreferences(editor, id, SharedPreferencesUtil.strArrToSet(selectionArgs));
                    // This path returns -1 to update, unlike the other paths.
                    result = -1;
                }
            }
        } else {
            StringBuilder logs = new StringBuilder(200);
            if (sLogger.isDebugEnabled()) {
                logs.append("SharedPreferencesContentProvider.put: opFrom=").append(opFrom)
                        .append(" uri=").append(uri).append(" pathArr=").append(Arrays.deepToString(pathArr));
            }
            Set<String> keys;
            keys = values.keySet();
            // The count equals the number of ContentValues keys, e.g. {"a"=1, "b"="x"} returns 2,
            // and each key is written with its own value through updateSharedPreferences.
            result = keys == null ? -1 : keys.size();
            logs.append(" keysSize=").append(result);
            int i = -1;
            Object newValue = null;
            for (String key : keys) {
                i++;
                newValue = values.get(key);
                if (sLogger.isDebugEnabled()) {
                    logs.append(" id[").append(i).append("]=").append(key)
                            .append(" newValue[").append(i).append("]=").append(newValue);
                }
                SharedPreferencesUtil.updateSharedPreferences(editor, key, newValue);
            }
            if (sLogger.isDebugEnabled()) {
                logs.append(" result=").append(result);
                sLogger.d(logs.toString());
            }
        }
        // commit writes synchronously before returning; its boolean outcome is not checked, so
        // result reports what was requested.
        editor.commit();
        return result;
    }
}
