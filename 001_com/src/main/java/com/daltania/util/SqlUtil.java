/*
 * Builds checked ORDER BY strings and maps Java values to and from the column defaults used in the
 * database. The getOrderBy overloads all end in the List form, which checks each requested column
 * for allowed characters, a legal sort direction and membership in the table's columns, and falls
 * back to a default order that passes the same checks. The value helpers swap null or empty input
 * for the "(EmPtY)" marker on strings and zero or epoch values on numeric and date types, and
 * toDatabaseValue also parses text into those types. databaseDefaultValueToEmpty reverses the
 * string marker, and aiBatchResult totals JDBC batch update counts.
 */
package com.daltania.util;


import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 针对空串和null的处理、order by
 *
 */
public class SqlUtil {

    /**
     * 数据库字符串列, 当值等于NULL或者是空时, 使用的默认值
     */
    public static final String DATABASE_COLUMN_STR_DEFAULT_VALUE = "(EmPtY)";

    /**
     * Static helpers only; the private constructor blocks instantiation.
     */
    private SqlUtil() {

    }


    /**
     * @param columnSet       表的列名的集合
     * @param columns         order by列名数组, 可以null: [{column}, {column} DESC]. 例如: String[] columns = {"last_name", "first_name DESC", ...};
     * @param defaultOrderBy  默认的order by(例如: "id DESC")
     * @return order by字符串. 例如: "last_name,first_name DESC"
     */
    public static String getOrderBy(Set<String> columnSet, String[] columns, String defaultOrderBy) {
        final String[] tableColumns;
        // A null or empty set becomes a null array, which the List overload treats as having no
        // table columns, so no requested column is accepted.
        if (columnSet == null || columnSet.size() < 1) {
            tableColumns = null;
        }
        else {
            // The sized array is filled in place by toArray; its order follows the set's iteration
            // order, which does not matter because the names are only used for lookup.
            tableColumns = new String[columnSet.size()];
            columnSet.toArray(tableColumns);
        }

        List<String> columnList = null;
        if (columns != null && columns.length >= 1) {
            // Null or zero-length arrays stay null, so the List overload sees the same
            // nothing-requested case either way; Arrays.asList wraps the array and is only read.
            columnList = Arrays.asList(columns);
        }

        return getOrderBy(tableColumns, columnList, defaultOrderBy);
    }

    /**
     * @param tableColumns    表的列名数组
     * @param orderByColumns  order by列名数组, 可以null: [{column}, {column} DESC]. 例如: String[] orderByColumns = {"last_name", "first_name DESC", ...};
     * @param defaultOrderBy  默认的order by(例如: "id DESC")
     * @return order by字符串. 例如: "last_name,first_name DESC"
     */
    public static String getOrderBy(String[] tableColumns, String[] orderByColumns, String defaultOrderBy) {
        List<String> columnList = null;
        if (orderByColumns != null && orderByColumns.length >= 1) {
            columnList = Arrays.asList(orderByColumns);
        }

        return getOrderBy(tableColumns, columnList, defaultOrderBy);
    }


    /**
     * 获取order by字符串
     *
     * @param tableColumns    表的列名数组
     * @param orderByColumns  order by列名数组, 可以null: [{column}, {column} DESC]. 例如: String[] orderByColumns = {"last_name", "first_name DESC", ...};
     * @param defaultOrderBy  默认的order by(例如: "id DESC")
     * @return order by字符串. 例如: "last_name,first_name DESC"
     */
    @SuppressWarnings("all")
    public static String getOrderBy(String[] tableColumns, List<String> orderByColumns, String defaultOrderBy) {
        // -1 marks a null input, so the single < 1 test below covers both null and empty.
        final int tmpTableColumnsLen = tableColumns == null ? -1 : tableColumns.length;
        final int tmpOrderByColumnsLen = orderByColumns == null ? -1 : orderByColumns.size();
        String result = "";
        if (tmpTableColumnsLen < 1 || tmpOrderByColumnsLen < 1) {
            // = ""
        }
        else {
            // Each candidate is lowercased with Locale.US before it is looked up in this set, so
            // the match is meant to ignore case; Locale.US keeps letters such as 'I' from changing
            // under other default locales.
            final Set<String> tableColumnSet = StrUtil.toLowerCaseSet(tableColumns);
            String tableColumn;
            String[] arr;
            int tmpLen;
            final StringBuilder orderBySB = new StringBuilder(50);
            for (String orderByColumn : orderByColumns) {
                if (StrUtil.isBlank(orderByColumn)) {
                    continue;
                }

                // 校验非法字符
                if (!(RegexUtil.regexMatcher("[0-9A-Za-z\\_ `\"]+", orderByColumn))) {
                    // Only letters, digits, underscore, space, backtick and double quote pass, so
                    // commas and parentheses never reach the output.
                    throw new IllegalArgumentException("getOrderBy: Illegal character. orderByColumn=" + orderByColumn);
                }
                // Limit 2 splits only at the first space: "first_name DESC" gives ["first_name",
                // "DESC"], while "a b c" gives ["a", "b c"] and then fails the direction check.
                arr = orderByColumn.split(" ", 2);
                tmpLen = arr.length;
                if (tmpLen >= 2) {
                    if (!("DESC".equalsIgnoreCase(arr[1]) || "ASC".equalsIgnoreCase(arr[1]))) {
                        throw new IllegalArgumentException("getOrderBy: Illegal Sort Order. orderByColumn=" + orderByColumn
                            + " arr[1]=" + arr[1]);
                    }
                }
                tableColumn = arr[0];
                // A name wrapped in backticks or double quotes is unwrapped only for the lookup;
                // the length check keeps a lone quote from being stripped, and the output below
                // still appends arr[0] with its quotes.
                if (arr[0].length() >= 2 && ((arr[0].startsWith("`") && arr[0].endsWith("`"))
                    || (arr[0].startsWith("\"") && arr[0].endsWith("\"")))) {
                    // 处理"`colName`"情况, 并用于判断orderByColumn是否在tableColumns存在. arr[0] === "`colName`"
                    tableColumn = tableColumn.substring(1, tableColumn.length());
                    tableColumn = tableColumn.substring(0, tableColumn.length() - 1);
                }
                // An entry that is blank after unwrapping, such as "``", is skipped rather than
                // rejected.
                if (StrUtil.isBlank(tableColumn)) {
                    continue;
                }
                if (!tableColumnSet.contains(tableColumn.toLowerCase(Locale.US))) {
                    throw new IllegalArgumentException("getOrderBy: orderByColumn not in tableColumns. orderByColumn=" + orderByColumn + " tableColumn=" + tableColumn);
                }

                // Each entry gets a leading comma and the first comma is removed after the loop.
                // Example: tableColumns {"id", "last_name"} with ["last_name DESC", "`id`"] builds
                // ",last_name DESC,`id`", trimmed to "last_name DESC,`id`".
                orderBySB.append(",");
                orderBySB.append(arr[0]);
                if (tmpLen >= 2) {
                    orderBySB.append(" ").append(arr[1]);
                }
            }
            // Guards the delete when every entry was skipped and nothing was appended.
            if (orderBySB.length() > 0) {
                orderBySB.delete(0, 1);
            }

            result = orderBySB.toString();
        }

        // The default is used only when no requested column survived; it is split on commas and
        // run through this same method, so each of its entries must also pass the character,
        // direction and table-column checks.
        if ("".equals(result.trim())) {
            result = StrUtil.trim(defaultOrderBy);
            if (!"".equals(result)) {
                final List<String> tmpOrderByColumns = new ArrayList<String>();
                final String[] arr = result.split(",");
                for (String columns : arr) {
                    tmpOrderByColumns.add(columns);
                }
                // The recursive call gets "" as its default, so a default that yields nothing does
                // not trigger another round.
                result = getOrderBy(tableColumns, tmpOrderByColumns, "");
            }
        }

        // Guarantees callers a non-null string.
        final String orderBy = (result == null) ? "" : result;
        return orderBy;
    }



    /**
     * Only exact null or "" is replaced; a whitespace-only string is kept as it is.
     */
    public static String nullAndEmptyToDatabaseDefaultValue(String str) {
        if (str == null || "".equals(str)) {
            return SqlUtil.DATABASE_COLUMN_STR_DEFAULT_VALUE;
        }
        else {
            return str;
        }
    }

    /**
     * @param propValue 属性值
     * @param fieldClazz 属性类型
     */
    public static Object nullAndEmptyToDatabaseDefaultValue(Object propValue, Class<?> fieldClazz) {
        final Object result;
        // Classes are compared by identity, so a subclass or any unlisted type falls to the last
        // branch and comes back unchanged; for String both null and "" become the marker, for the
        // numeric and date types only null is replaced.
        if (fieldClazz == String.class) {
            result = (propValue == null || "".equals(propValue)) ? SqlUtil.DATABASE_COLUMN_STR_DEFAULT_VALUE : propValue;
        }
        else if (fieldClazz == Integer.class || fieldClazz == int.class) {
            result = (propValue == null) ? Integer.valueOf(0) : propValue;
        }
        else if (fieldClazz == Long.class || fieldClazz == long.class) {
            result = (propValue == null) ? Long.valueOf(0L) : propValue;
        }
        else if (fieldClazz == Short.class || fieldClazz == short.class) {
            result = (propValue == null) ? Short.valueOf((short) 0) : propValue;
        }
        else if (fieldClazz == Byte.class || fieldClazz == byte.class) {
            result = (propValue == null) ? Byte.valueOf((byte) 0) : propValue;
        }
        else if (fieldClazz == Float.class || fieldClazz == float.class) {
            result = (propValue == null) ? Float.valueOf(0) : propValue;
        }
        else if (fieldClazz == Double.class || fieldClazz == double.class) {
            result = (propValue == null) ? Double.valueOf(0) : propValue;
        }
        else if (fieldClazz == BigInteger.class) {
            result = (propValue == null) ? new BigInteger("0") : propValue;
        }
        else if (fieldClazz == BigDecimal.class) {
            result = (propValue == null) ? new BigDecimal("0.0") : propValue;
        }
        else if (fieldClazz == Date.class) {
            // Null dates become millisecond 0, the epoch instant.
            result = (propValue == null) ? new Date(0) : propValue;
        }
        else if (fieldClazz == java.sql.Date.class) {
            result = (propValue == null) ? new java.sql.Date(0) : propValue;
        }
        else {
            result = propValue;
        }
        return result;
    }

    /**
     * @param propValue 属性值
     * @param fieldClazz 属性类型
     */
    public static Object toDatabaseValue(String propValue, Class<?> fieldClazz) {
        // Null or empty text takes the same defaults as nullAndEmptyToDatabaseDefaultValue, so the
        // parsers below never see an empty string.
        if (propValue == null || "".equals(propValue)) {
            return SqlUtil.nullAndEmptyToDatabaseDefaultValue(propValue, fieldClazz);
        }

        final Object result;
        if (fieldClazz == String.class) {
            result = (propValue == null || "".equals(propValue)) ? SqlUtil.DATABASE_COLUMN_STR_DEFAULT_VALUE : propValue;
        }
        else if (fieldClazz == Integer.class || fieldClazz == int.class) {
            // Non-empty text for the primitive-style types is converted through MathUtil.
            result = (propValue == null) ? Integer.valueOf(0) : Integer.valueOf(MathUtil.toInt(propValue));
        }
        else if (fieldClazz == Long.class || fieldClazz == long.class) {
            result = (propValue == null) ? Long.valueOf(0L) : Long.valueOf(MathUtil.toLong(propValue));
        }
        else if (fieldClazz == Short.class || fieldClazz == short.class) {
            result = (propValue == null) ? Short.valueOf((short) 0) : Short.valueOf(MathUtil.toShort(propValue));
        }
        else if (fieldClazz == Byte.class || fieldClazz == byte.class) {
            result = (propValue == null) ? Byte.valueOf((byte) 0) : Byte.valueOf(MathUtil.toByte(propValue));
        }
        else if (fieldClazz == Float.class || fieldClazz == float.class) {
            result = (propValue == null) ? Float.valueOf(0) : Float.valueOf(MathUtil.toFloat(propValue));
        }
        else if (fieldClazz == Double.class || fieldClazz == double.class) {
            result = (propValue == null) ? Double.valueOf(0) : Double.valueOf(MathUtil.toDouble(propValue));
        }
        else if (fieldClazz == BigInteger.class) {
            // The BigInteger and BigDecimal string constructors throw NumberFormatException on
            // text they cannot parse.
            result = (propValue == null) ? new BigInteger("0") : new BigInteger(propValue);
        }
        else if (fieldClazz == BigDecimal.class) {
            result = (propValue == null) ? new BigDecimal("0.0") : new BigDecimal(propValue);
        }
        else if (fieldClazz == Date.class || fieldClazz == java.sql.Date.class) {
            Date date = new Date(0L);
            // Starts from the epoch and keeps it when the text is blank or matches none of the
            // shapes below.
            if (!StrUtil.isBlank(propValue)) {
                // 按字符串格式选择日期格式, 无法识别时保持new Date(0L)
                String fmt = null;
                // Shapes tried in order: date only, date with seconds, with milliseconds, and the
                // ISO form with T, milliseconds and a numeric +hhmm or -hhmm offset; the chosen
                // pattern is parsed with a null zone and the epoch as fallback.
                if (propValue.matches("^[0-9]{4}\\-[0-9]{2}\\-[0-9]{2}$")) {
                    fmt = "yyyy-MM-dd";
                }
                else if (propValue.matches("^[0-9]{4}\\-[0-9]{2}\\-[0-9]{2}\\ [0-9]{2}\\:[0-9]{2}\\:[0-9]{2}$")) {
                    fmt = "yyyy-MM-dd HH:mm:ss";
                }
                else if (propValue.matches("^[0-9]{4}\\-[0-9]{2}\\-[0-9]{2}\\ [0-9]{2}\\:[0-9]{2}\\:[0-9]{2}\\.[0-9]{3}$")) {
                    fmt = "yyyy-MM-dd HH:mm:ss.SSS";
                }
                else if (propValue.matches("^[0-9]{4}\\-[0-9]{2}\\-[0-9]{2}T[0-9]{2}\\:[0-9]{2}\\:[0-9]{2}\\.[0-9]{3}[\\+\\-]{1}[0-9]{4}$")) {
                    fmt = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
                }
                if (!StrUtil.isBlank(fmt)) {
                    date = DateUtil.toDate(propValue, fmt, null, date);
                }
                else if (propValue.matches("^[0-9]{4}\\-[0-9]{2}\\-[0-9]{2}T[0-9]{2}\\:[0-9]{2}\\:[0-9]{2}\\.[0-9]{3}Z$")) {
                    fmt = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
                    date = DateUtil.toDate(propValue, fmt, DateUtil.UTC_TIME_ZONE, date);
                }
            }

            if (fieldClazz == Date.class) {
                result = date;
            }
            else {
                // java.sql.Date is built from the parsed milliseconds, so any time-of-day part
                // stays in the value.
                result = new java.sql.Date(date.getTime());
            }
        }
        else {
            // Any other type gets the raw string back.
            result = propValue;
        }
        return result;
    }

    /**
     * @param propValue  属性值, null时返回null
     * @param fieldClazz 属性类型
     */
    public static Object emptyToDatabaseDefaultValue(Object propValue, Class<?> fieldClazz) {
        // Unlike nullAndEmptyToDatabaseDefaultValue, null stays null; for a non-null value the
        // delegate only turns an empty String into the marker, and other values pass through.
        if (propValue == null) {
            return null;
        }

        return SqlUtil.nullAndEmptyToDatabaseDefaultValue(propValue, fieldClazz);
    }

    public static String databaseDefaultValueToEmpty(String str) {
        // Any value other than the marker, null included, is returned unchanged.
        return SqlUtil.DATABASE_COLUMN_STR_DEFAULT_VALUE.equals(str) ? "" : str;
    }

    public static String trimDatabaseDefaultValueToEmpty(String str) {
        // Unmarking runs before trimming, so " (EmPtY) " is not seen as the marker and comes back
        // as "(EmPtY)".
        return StrUtil.trim(databaseDefaultValueToEmpty(str));
    }

    public static boolean isDatabaseDefaultValue(String str) {
        return SqlUtil.DATABASE_COLUMN_STR_DEFAULT_VALUE.equals(str);
    }

    /**
     * 用于Jdbc的addBatch/executeBatch中, 返回的数组结果, 计算更新总数
     * @param executeResults executeBatch的返回值, SUCCESS_NO_INFO计为1
     * @return 更新总数, 数组为null或空时返回-1
     */
    public static int aiBatchResult(int[] executeResults) {
        // -1 for null or empty input separates having no batch results from a batch that updated
        // zero rows.
        final int tmpLen = executeResults == null ? -1 : executeResults.length;
        if (tmpLen <= 0) {
            return -1;
        }
        int result = 0;
        for (int subResult : executeResults) {
            // Example: {3, SUCCESS_NO_INFO, 0, EXECUTE_FAILED} gives 3 + 1 = 4; zero counts and
            // EXECUTE_FAILED add nothing.
            if (subResult > 0) {
                result = result + subResult;
            }
            else if (subResult == Statement.SUCCESS_NO_INFO) {
                ++result;
            }
        }

        return result;
    }
}
