/*
 * Wraps a content provider as a typed key-value store, so callers can read and write
 * preference-style values through the ContentResolver and not open the preference files
 * themselves. Each call builds a content URI from the provider authority, the file name with a
 * type suffix, and usually the key. It then issues one update, query or delete and closes any
 * cursor it gets. A single static read-write lock lets reads in this process run together while
 * put, remove and clear run alone. Every failure is caught and logged, so getters fall back to
 * their default value and put returns -1.
 */
package diagnostic.online.content;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.util.StrUtil;

import diagnostic.online.util.ApplicationInitUtil;
import diagnostic.online.util.SharedPreferencesUtil;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * <p/>
 * <pre>
 *     1.处过程捕获异常和fail-safe。对于get类方法，如果取不到值就返回defaultValue。对于put类方法，返回写数据库时的修改行数，出错时返回-1。
 *     2.提供get、put的多种形式的重载方法，类似于{@link android.content.SharedPreferences#getString(String, String)}的各种不同形式
 * </pre>
 */
public class SharedPreferencesContentProviderUtil {

    /**
     * Private so the class is used only through its static methods.
     */
    private SharedPreferencesContentProviderUtil() {
    }

    /**
     * The simple class name, used as the logger tag and so as the prefix of every log line below.
     */
    private static final String TAG = SharedPreferencesContentProviderUtil.class.getSimpleName();
    private static final Log LOG = LogFactory.getLogger(TAG);

    /**
     * Shared by every method in this class and held for the whole resolver call: the getters take
     * the read lock, and put, remove and clear take the write lock. As a JVM object it only orders
     * calls made inside this process.
     */
    private static final ReadWriteLock DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK = new ReentrantReadWriteLock();

    /**
     * Joins the application id and the provider's fully qualified class name with an underscore,
     * for example app.id plus "_" plus diagnostic.online.content.SharedPreferencesContentProvider.
     * Every URI built below starts with this authority.
     */
    public static String getSharedPreferencesContentProviderAuthority() {
        return ApplicationInitUtil.getApplicationId() + "_" + SharedPreferencesContentProvider.class.getName();
    }

    /**
     * put
     * <p/>
     * 处过程捕获异常和fail-safe，如果put出错就返回-1
     *
     * @return Return the number of rows updated. -1 on error. 如果没有获取到ContentProvider，也算作失败
     */
    public static <T> int put(String sharedPreferencesFileName, String sharedPreferencesKey,
                              T sharedPreferencesValue) {
        // Stays -1 unless the update call returns, so an exception at any earlier step, including
        // the unsupported-type throw, reports failure.
        int result = -1;
        try {
            // Exclusive lock: no getter in this process can read while this write is in flight.
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.writeLock().lock();
            final Context applicationContext = ApplicationInitUtil.getGlobalApplicationContext();

            // Stays null for every type except Set, which is carried here and not in the
            // ContentValues.
            String[] selectionArgs = null;

            // The type name chosen here picks the ContentValues branch below and also becomes the
            // URI type suffix, so both must agree with the names the branches test for.
            String sharedPreferencesValueType = SharedPreferencesUtil.getSharedPreferencesValueType(sharedPreferencesValue);
            ContentValues contentValues = new ContentValues();
            if (sharedPreferencesValue == null) {
                // A null value is stored as a null String under the key, whatever type name the
                // helper returned for null.
                contentValues.put(sharedPreferencesKey, (String) null);
            } else if ("Boolean".equals(sharedPreferencesValueType)) {
                contentValues.put(sharedPreferencesKey, (Boolean) sharedPreferencesValue);
            } else if ("Float".equals(sharedPreferencesValueType)) {
                contentValues.put(sharedPreferencesKey, (Float) sharedPreferencesValue);
            } else if ("Integer".equals(sharedPreferencesValueType)) {
                contentValues.put(sharedPreferencesKey, (Integer) sharedPreferencesValue);
            } else if ("Long".equals(sharedPreferencesValueType)) {
                contentValues.put(sharedPreferencesKey, (Long) sharedPreferencesValue);
            } else if ("String".equals(sharedPreferencesValueType)) {
                contentValues.put(sharedPreferencesKey, (String) sharedPreferencesValue);
            } else if ("Set".equals(sharedPreferencesValueType)) {
                // For a Set the ContentValues stay empty, and the strings go to the provider as
                // the update's selection arguments. The cast is unchecked, so the elements are
                // assumed to be Strings.
                selectionArgs = SharedPreferencesUtil.setToStrArr((Set<String>) sharedPreferencesValue);
            } else {
                // Any type outside the six names lands here, and the catch below turns it into a
                // logged error with a result of -1.
                throw new IllegalArgumentException("SharedPreferencesContentProviderUtil.update: Unsupported valueType=" + sharedPreferencesValueType);
            }

            final String sharedPreferencesContentProviderAuthority = getSharedPreferencesContentProviderAuthority();
            final Uri uri = Uri.parse("content://" + sharedPreferencesContentProviderAuthority + "/" + sharedPreferencesFileName + "_" + sharedPreferencesValueType + "/" + sharedPreferencesKey);
            // The resolver's row count becomes the result. A failure to reach the provider throws
            // and is caught, so the result stays -1.
            result = applicationContext.getContentResolver().update(uri, contentValues, null, selectionArgs);
        } catch (Throwable e) {
            // Throwable is caught, so errors as well as exceptions are logged and swallowed.
            LOG.e("SharedPreferencesContentProviderUtil.put: sharedPreferencesName=" + sharedPreferencesFileName + " key=" + sharedPreferencesKey, e);
        } finally {
            // Runs on every path, including the early throw for an unsupported type, so the write
            // lock is always released.
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.writeLock().unlock();
        }

        return result;
    }

    /**
     * Same as the three-argument form with false as the default.
     */
    public static boolean getBoolean(String sharedPreferencesName, String sharedPreferencesKey) {
        return getBoolean(sharedPreferencesName, sharedPreferencesKey, false);
    }

    public static boolean getBoolean(String sharedPreferencesName, String sharedPreferencesKey,
                                     boolean sharedPreferencesDefaultValue) {
        // Returned unchanged when the cursor is null, has no row, holds null in column 0, or
        // anything throws.
        boolean result = sharedPreferencesDefaultValue;
        Cursor cursor = null;

        try {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().lock();
            final Context applicationContext = ApplicationInitUtil.getGlobalApplicationContext();

            // The _Boolean suffix must match the type name put uses for Boolean values, or the
            // lookup will not address the stored entry.
            final Uri uri = Uri.parse("content://" + getSharedPreferencesContentProviderAuthority() + "/" + sharedPreferencesName + "_Boolean/" + sharedPreferencesKey);

            final ContentResolver contentResolver = applicationContext.getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);

            if ((cursor != null) && cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    // Read as a String and not as an int, so the text form the provider returns is
                    // parsed by StrUtil.
                    String valueStr = cursor.getString(0);

                    // The string building is skipped unless debug logging is on.
                    if (LOG.isDebugEnabled()) {
                        LOG.d("getBoolean: uri=" + uri + " valueStr=" + valueStr + " defaultValue=" + sharedPreferencesDefaultValue);
                    }

                    // The default goes in again so that text StrUtil cannot parse as a boolean
                    // still yields the caller's default.
                    result = StrUtil.toBoolean(valueStr, sharedPreferencesDefaultValue);
                }
            }
        } catch (Throwable e) {
            LOG.e("SharedPreferencesContentProviderUtil.getBoolean: sharedPreferencesName=" + sharedPreferencesName + " key=" + sharedPreferencesKey + " defaultValue=" + sharedPreferencesDefaultValue, e);
        } finally {
            // The read lock is released before the cursor is closed, and both happen whether or
            // not the query succeeded.
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().unlock();
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Same as the three-argument form with 0.0F as the default.
     */
    public static float getFloat(String sharedPreferencesName, String sharedPreferencesKey) {
        return getFloat(sharedPreferencesName, sharedPreferencesKey, 0.0F);
    }

    public static float getFloat(String sharedPreferencesName, String sharedPreferencesKey,
                                 float sharedPreferencesDefaultValue) {
        float result = sharedPreferencesDefaultValue;
        Cursor cursor = null;

        try {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().lock();
            final Context applicationContext = ApplicationInitUtil.getGlobalApplicationContext();

            final Uri uri = Uri.parse("content://" + getSharedPreferencesContentProviderAuthority() + "/" + sharedPreferencesName + "_Float/" + sharedPreferencesKey);

            final ContentResolver contentResolver = applicationContext.getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);

            // Only the first row is read, and only column 0 of it.
            if ((cursor != null) && cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    // Unlike getBoolean, the column is read straight as a float, so how a
                    // non-numeric value converts is up to the Cursor implementation.
                    result = cursor.getFloat(0);
                }
            }
        } catch (Throwable e) {
            LOG.e("SharedPreferencesContentProviderUtil.getFloat: sharedPreferencesName=" + sharedPreferencesName + " key=" + sharedPreferencesKey + " defaultValue=" + sharedPreferencesDefaultValue, e);
        } finally {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().unlock();
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Same as the three-argument form with 0 as the default.
     */
    public static int getInt(String sharedPreferencesName, String sharedPreferencesKey) {
        return getInt(sharedPreferencesName, sharedPreferencesKey, 0);
    }

    public static int getInt(String sharedPreferencesName, String sharedPreferencesKey,
                             int sharedPreferencesDefaultValue) {
        int result = sharedPreferencesDefaultValue;
        Cursor cursor = null;
        try {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().lock();
            final Context applicationContext = ApplicationInitUtil.getGlobalApplicationContext();

            // The _Integer suffix matches the type name put tests for Integer values.
            final Uri uri = Uri.parse("content://" + getSharedPreferencesContentProviderAuthority() + "/" + sharedPreferencesName + "_Integer/" + sharedPreferencesKey);

            final ContentResolver contentResolver = applicationContext.getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);

            if ((cursor != null) && cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    result = cursor.getInt(0);
                }
            }
        } catch (Throwable e) {
            LOG.e("SharedPreferencesContentProviderUtil.getInt: sharedPreferencesName=" + sharedPreferencesName + " key=" + sharedPreferencesKey + " defaultValue=" + sharedPreferencesDefaultValue, e);
        } finally {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().unlock();
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * The int literal 0 widens to a long default of 0L.
     */
    public static long getLong(String sharedPreferencesName, String sharedPreferencesKey) {
        return getLong(sharedPreferencesName, sharedPreferencesKey, 0);
    }

    /**
     * Follows the same pattern as getInt, reading column 0 as a long under the _Long suffix.
     */
    public static long getLong(String sharedPreferencesName, String sharedPreferencesKey, long sharedPreferencesDefaultValue) {
        long result = sharedPreferencesDefaultValue;
        Cursor cursor = null;

        try {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().lock();
            final Context applicationContext = ApplicationInitUtil.getGlobalApplicationContext();

            final Uri uri = Uri.parse("content://" + getSharedPreferencesContentProviderAuthority() + "/" + sharedPreferencesName + "_Long/" + sharedPreferencesKey);

            final ContentResolver contentResolver = applicationContext.getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);

            if ((cursor != null) && cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    result = cursor.getLong(0);
                }
            }
        } catch (Throwable e) {
            LOG.e("SharedPreferencesContentProviderUtil.getLong: sharedPreferencesName=" + sharedPreferencesName + " key=" + sharedPreferencesKey + " defaultValue=" + sharedPreferencesDefaultValue, e);
        } finally {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().unlock();
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Here the default is null, so a missing key returns null and not an empty string.
     */
    public static String getString(String sharedPreferencesName, String sharedPreferencesKey) {
        return getString(sharedPreferencesName, sharedPreferencesKey, null);
    }

    public static String getString(String sharedPreferencesName, String sharedPreferencesKey,
                                   String sharedPreferencesDefaultValue) {
        String result = sharedPreferencesDefaultValue;
        Cursor cursor = null;

        try {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().lock();
            final Context applicationContext = ApplicationInitUtil.getGlobalApplicationContext();

            final Uri uri = Uri.parse("content://" + getSharedPreferencesContentProviderAuthority() + "/" + sharedPreferencesName + "_String/" + sharedPreferencesKey);

            final ContentResolver contentResolver = applicationContext.getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);

            if ((cursor != null) && cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    // Reached only when column 0 is not null, so a stored null also returns the
                    // caller's default.
                    result = cursor.getString(0);
                }
            }
        } catch (Throwable e) {
            LOG.e("SharedPreferencesContentProviderUtil.getString: sharedPreferencesName=" + sharedPreferencesName + " key=" + sharedPreferencesKey + " defaultValue=" + sharedPreferencesDefaultValue, e);
        } finally {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().unlock();
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * A missing key returns null, not an empty set.
     */
    public static Set<String> getSet(String sharedPreferencesName, String sharedPreferencesKey) {
        return getSet(sharedPreferencesName, sharedPreferencesKey, null);
    }

    /**
     * The provider sends the set back as one string in column 0, which is parsed back into a set.
     */
    public static Set<String> getSet(String sharedPreferencesName, String sharedPreferencesKey,
                                     Set<String> sharedPreferencesDefaultValue) {
        Set<String> result = sharedPreferencesDefaultValue;
        Cursor cursor = null;

        try {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().lock();
            final Context applicationContext = ApplicationInitUtil.getGlobalApplicationContext();

            final Uri uri = Uri.parse("content://" + getSharedPreferencesContentProviderAuthority() + "/" + sharedPreferencesName + "_Set/" + sharedPreferencesKey);

            final ContentResolver contentResolver = applicationContext.getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);

            if ((cursor != null) && cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    String str = cursor.getString(0);
                    Set<String> set = SharedPreferencesUtil.toSharedPreferencesSet(str);
                    // A string the helper cannot turn into a set leaves the caller's default in
                    // place.
                    if (set != null) {
                        result = set;
                    }
                }
            }
        } catch (Throwable e) {
            LOG.e("SharedPreferencesContentProviderUtil.getSet: sharedPreferencesName=" + sharedPreferencesName + " key=" + sharedPreferencesKey + " defaultValue=" + sharedPreferencesDefaultValue, e);
        } finally {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().unlock();
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Answers presence with a query to the _contains suffix, not by reading the value. The result
     * is false whenever the provider gives no row, a null cell or an error.
     */
    public static boolean contains(String sharedPreferencesName, String sharedPreferencesKey) {
        boolean result = false;
        Cursor cursor = null;

        try {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().lock();
            final Context applicationContext = ApplicationInitUtil.getGlobalApplicationContext();

            final Uri uri = Uri.parse("content://" + getSharedPreferencesContentProviderAuthority() + "/" + sharedPreferencesName + "_contains/" + sharedPreferencesKey);

            final ContentResolver contentResolver = applicationContext.getContentResolver();
            cursor = contentResolver.query(uri, null, null, null, null);

            if ((cursor != null) && cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    String valueStr = cursor.getString(0);
                    // The one-argument toBoolean is used here, so there is no caller default.
                    // Unparseable text gives whatever StrUtil's fallback is.
                    result = StrUtil.toBoolean(valueStr);
                }
            }
        } catch (Throwable e) {
            LOG.e("SharedPreferencesContentProviderUtil.contains: sharedPreferencesName=" + sharedPreferencesName + " key=" + sharedPreferencesKey, e);
        } finally {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().unlock();
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Lists a whole file with a query to the _all suffix and no key segment. Each row holds the
     * key in column 0 and the value as text in column 1.
     */
    public static Map<String, ?> getAll(String sharedPreferencesName) {
        // An immutable empty map is returned if the query throws before any row is read.
        Map<String, Object> result = Collections.emptyMap();
        Cursor cursor = null;

        try {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().lock();
            final Context applicationContext = ApplicationInitUtil.getGlobalApplicationContext();

            final Uri uri = Uri.parse("content://" + getSharedPreferencesContentProviderAuthority() + "/" + sharedPreferencesName + "_all");

            final ContentResolver contentResolver = applicationContext.getContentResolver();


            cursor = contentResolver.query(uri, null, null, null, null);

            if (cursor == null) {
                // The finally block still runs on this early return, so the read lock is released
                // here too.
                return Collections.emptyMap();
            }

            // Filled row by row. Only values that look like a bracketed list are converted, so
            // numbers and booleans come back as their String text, not their original types.
            result = new ConcurrentHashMap<String, Object>();

            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                String valueStr = cursor.getString(1);

                // 和SharedPreferencesContentProvider.query()配套，处理valueStr是HashSet的转型
                if ((valueStr != null) && (valueStr.startsWith("[")) && (valueStr.endsWith("]"))) {
                    // A value such as "[a, b]" is taken as a serialized set and parsed. Any other
                    // text, including a single "[" or "]", is kept as a String.
                    result.put(key, SharedPreferencesUtil.toSharedPreferencesSet(valueStr));
                } else {
                    result.put(key, valueStr);
                }
            }
        } catch (Throwable e) {
            LOG.e("SharedPreferencesContentProviderUtil.getAll: sharedPreferencesName=" + sharedPreferencesName, e);
        } finally {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.readLock().unlock();
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Deletes one key. The _unknown segment fills the type position of the URI, because a delete
     * carries no value whose type could be named.
     */
    public static void remove(String sharedPreferencesName, String sharedPreferencesKey) {
        try {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.writeLock().lock();
            final Context applicationContext = ApplicationInitUtil.getGlobalApplicationContext();

            final Uri uri = Uri.parse("content://" + getSharedPreferencesContentProviderAuthority() + "/" + sharedPreferencesName + "_unknown/" + sharedPreferencesKey);

            // The deleted row count is ignored, so the caller cannot tell a removed key from one
            // that was absent or from a logged failure.
            applicationContext.getContentResolver().delete(uri, null, null);
        } catch (Throwable e) {
            LOG.e("SharedPreferencesContentProviderUtil.remove: sharedPreferencesName=" + sharedPreferencesName + " key=" + sharedPreferencesKey, e);
        } finally {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.writeLock().unlock();
        }
    }

    /**
     * Holds the write lock like remove, and like remove it returns nothing and swallows any
     * failure after logging it.
     */
    public static void clear(String sharedPreferencesName) {
        try {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.writeLock().lock();
            final Context applicationContext = ApplicationInitUtil.getGlobalApplicationContext();

            final Uri uri = Uri.parse("content://" + getSharedPreferencesContentProviderAuthority() + "/" + sharedPreferencesName + "_unknown/clear*");

            applicationContext.getContentResolver().delete(uri, null, null);
        } catch (Throwable e) {
            LOG.e("SharedPreferencesContentProviderUtil.clear: sharedPreferencesName=" + sharedPreferencesName, e);
        } finally {
            DIAGNOSTIC_ONLINE_SHARED_DATA_READ_WRITE_LOCK.writeLock().unlock();
        }
    }
}
