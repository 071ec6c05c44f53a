package diagnostic.online.business;

import com.daltania.bean.KeyValue;
import com.daltania.bean.TypeNameValue;
import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.net.HttpFormItemTypeEnum;
import com.daltania.net.HttpRequest;
import com.daltania.net.HttpReturnTypeEnum;
import com.daltania.util.Base64Util;
import com.daltania.util.MathUtil;
import com.daltania.util.StrUtil;

import diagnostic.online.bean.DosHttpRequest;
import diagnostic.online.enums.DosRequestTypeEnum;
import diagnostic.online.util.HttpRequestAndDosHttpRequestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DosHttpBusiness {

    private static final String TAG = DosHttpBusiness.class.getName();
    private static Log LOG = LogFactory.getLogger(TAG);


    /**
     * Regex patterns for String.split. '^' is escaped because it is a regex anchor; '^' separates
     * the items of a record and ':' separates the parts inside one item.
     */
    private static final String ITEM_SPLIT = "\\^";
    private static final String ITEM_INNER_SPLIT = "\\:";

    public static List<DosHttpRequest> toDosHttpRequest(byte[] dosHttpRequestByteArr) {
        try {
            return toDosHttpRequest(toDosHttpRequestBufferStr(dosHttpRequestByteArr));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Picks the input shape from its first and last characters after trimming. "{...}" is one JSON
     * object. "[{...}]" is a JSON array. "[a,b]" with non-object content is split on commas.
     * Anything else is one caret record. Null results from the core parser are dropped, so the
     * list may be shorter than the number of pieces.
     */
    public static List<DosHttpRequest> toDosHttpRequest(String dosHttpRequestBufferStr) {
        List<DosHttpRequest> resultList = new ArrayList<DosHttpRequest>();
        // The untrimmed input is kept so that the JSON array parser and the error message both
        // work on exactly what the caller passed.
        String originalBufferStr = dosHttpRequestBufferStr;
        dosHttpRequestBufferStr = StrUtil.trim(dosHttpRequestBufferStr);
        if (dosHttpRequestBufferStr.startsWith("{") && dosHttpRequestBufferStr.endsWith("}")) {

            DosHttpRequest dosHttpRequest = toDosHttpRequestCore(dosHttpRequestBufferStr);
            if (dosHttpRequest != null) {
                resultList.add(dosHttpRequest);
            }
            return resultList;
        }

        // Only a bracketed string continues past this test; every other shape is parsed as a
        // single record and returned right away.
        if (dosHttpRequestBufferStr.startsWith("[") && dosHttpRequestBufferStr.endsWith("]")) {
            // pass
        } else {
            //不是json数组，则当成单个DosHttpRequest解析
            DosHttpRequest dosHttpRequest = toDosHttpRequestCore(dosHttpRequestBufferStr);
            if (dosHttpRequest != null) {
                resultList.add(dosHttpRequest);
            }
            return resultList;
        }


        //是json数组

        //按[]中的字符串split
        String dosHttpRequestBufferStrInSquperBrackets = dosHttpRequestBufferStr.substring(1, dosHttpRequestBufferStr.length() - 1);
        dosHttpRequestBufferStrInSquperBrackets = dosHttpRequestBufferStrInSquperBrackets.trim();

        // The inner text starting with '{' and ending with '}' is taken to mean a JSON array of
        // objects, which must be parsed with JSONArray rather than split on commas, because the
        // objects themselves contain commas.
        if (dosHttpRequestBufferStrInSquperBrackets.startsWith("{") && dosHttpRequestBufferStrInSquperBrackets.endsWith("}")) {
            // json数组转成 list
            try {
                JSONArray dosHttpRequestJsonArr = new JSONArray(originalBufferStr.trim());
                for (int i = 0, size = dosHttpRequestJsonArr.length(); i < size; i++) {
                    // Each element is turned back into JSON text and re-parsed by the String core,
                    // so non-object elements such as plain strings also go through the
                    // caret-record parser.
                    DosHttpRequest dosHttpRequest = toDosHttpRequestCore(dosHttpRequestJsonArr.get(i).toString());
                    if (dosHttpRequest != null) {
                        resultList.add(dosHttpRequest);
                    }
                }
                return resultList;
            } catch (Exception e) {
                // Any failure while parsing the array or one of its elements rejects the whole
                // input, so no partial list is returned.
                throw new IllegalArgumentException("toDosHttpRequest: dosHttpRequestBufferStr=" + originalBufferStr, e);
            }
        }

        // A plain comma split, so "[method:GET^vin:A,method:POST]" gives two records. A raw comma
        // anywhere inside a record splits that record as well.
        String[] dosHttpRequestBufferStrArr = dosHttpRequestBufferStrInSquperBrackets.split(",");

        DosHttpRequest dosHttpRequest = null;
        for (String dosHttpRequestBufferStrTemp : dosHttpRequestBufferStrArr) {
            // Pieces may keep leading spaces after the split; the core parser trims each item
            // type, so " method:GET" is still recognised.
            dosHttpRequest = toDosHttpRequestCore(dosHttpRequestBufferStrTemp);
            if (dosHttpRequest != null) {
                resultList.add(dosHttpRequest);
            }
        }

        return resultList;
    }

    /**
     * Parses one caret record, or delegates to the JSON overload when the trimmed text is an
     * object. Items are handled in order, so for scalar fields a later item of the same type
     * overwrites an earlier one. Returns null only for null or empty input.
     */
    private static DosHttpRequest toDosHttpRequestCore(String dosHttpRequestBufferStr) {
        if (dosHttpRequestBufferStr == null || dosHttpRequestBufferStr.length() <= 0) {
            return null;
        }
        DosHttpRequest dosHttpRequest = new DosHttpRequest();

        String trimmedBufferStr = dosHttpRequestBufferStr.trim();
        // JSON detection uses the trimmed text. Parse errors, and ClassCastException from a JSON
        // field of the wrong type, are rethrown as IllegalArgumentException carrying the input.
        if (trimmedBufferStr.startsWith("{") && trimmedBufferStr.endsWith("}")) {
            // 按json对象解析
            try {
                JSONObject dosHttpRequestJsonObj = new JSONObject(trimmedBufferStr);
                dosHttpRequest = toDosHttpRequestCore(dosHttpRequestJsonObj);
                return dosHttpRequest;
            } catch (Exception e) {
                throw new IllegalArgumentException("toDosHttpRequestCore: dosHttpRequestBufferStr=" + dosHttpRequestBufferStr, e);
            }
        }

        // String.split drops trailing empty strings, so a final '^' is harmless. Empty items in
        // the middle ("a:1^^b:2") have no ':' and are skipped by the check below.
        String[] dosHttpRequestItems = dosHttpRequestBufferStr.split(ITEM_SPLIT);

        String[] itemArr = null;
        String itemType = null;
        for (int i = 0, size = dosHttpRequestItems.length; i < size; i++) {
            String dosHttpRequestItem = dosHttpRequestItems[i];

            // The item type is everything before the first ':'. In "vin:ABC" the index is 3, so
            // the type is "vin". Items with no ':' (-1) or with nothing before it (0) are skipped.
            int INDEX_ITEM_SPLIT = dosHttpRequestItem.indexOf(":");
            if (INDEX_ITEM_SPLIT <= 0) {
                continue;
            }
            itemType = dosHttpRequestItem.substring(0, INDEX_ITEM_SPLIT);
            itemType = StrUtil.trim(itemType);

            if (LOG.isDebugEnabled()) {
                LOG.debug("toDosHttpRequestCore: itemType=" + itemType + " item=" + dosHttpRequestItem);
            }


            // Type names match ignoring case. Scalar items split with limit 2, so the value may
            // itself contain ':'. For example "urlRelatviePath:a:b" sets the path to "a:b".
            if ("method".equalsIgnoreCase(itemType)) {
                dosHttpRequest.setMethod(StrUtil.trim(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1]));
            } else if ("serviceCode".equalsIgnoreCase(itemType)) {
                dosHttpRequest.setServiceCode(StrUtil.trim(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1]));
            } else if ("bizCode".equalsIgnoreCase(itemType)) {
                dosHttpRequest.setBizCode(StrUtil.trim(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1]));
            } else if ("serviceVersion".equalsIgnoreCase(itemType)) {
                dosHttpRequest.setServiceVersion(StrUtil.trim(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1]));
            } else if ("urlRelatviePath".equalsIgnoreCase(itemType)) {
                // This field and the three after it go through StrUtil.urlDecoder, matching the
                // StrUtil.urlEncoder calls the writer applies to the same fields. method,
                // serviceCode, bizCode, serviceVersion and timestamp are only trimmed.
                dosHttpRequest.setUrlRelatviePath(StrUtil.urlDecoder(StrUtil.trim(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1])));
            } else if ("diagnosticSoftCodes".equalsIgnoreCase(itemType)) {
                dosHttpRequest.setDiagnosticSoftCodes(StrUtil.urlDecoder(StrUtil.trim(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1])));
            } else if ("diagnosticSoftVersions".equalsIgnoreCase(itemType)) {
                dosHttpRequest.setDiagnosticSoftVersions(StrUtil.urlDecoder(StrUtil.trim(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1])));
            } else if ("vin".equalsIgnoreCase(itemType)) {
                dosHttpRequest.setVin(StrUtil.urlDecoder(StrUtil.trim(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1])));
            } else if ("timestamp".equalsIgnoreCase(itemType)) {
                dosHttpRequest.setTimestamp(StrUtil.trim(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1]));
            } else if ("config".equalsIgnoreCase(itemType) || "c".equalsIgnoreCase(itemType)) {
                // config:configKey:configValue^
                if (true) {
                    // Limit 3 keeps any further ':' in the value. "config:k:v:w" gives key "k" and
                    // value "v:w". An item with only "config:k" has two parts, so reading
                    // itemArr[2] throws ArrayIndexOutOfBoundsException.
                    itemArr = dosHttpRequestItem.split(ITEM_INNER_SPLIT, 3);
                    // Configs form a map, so a repeated key keeps the last value seen.
                    dosHttpRequest.getConfigs().put(StrUtil.urlDecoder(itemArr[1]), StrUtil.urlDecoder(itemArr[2]));
                }
            } else if ("urlParameter".equalsIgnoreCase(itemType) || "u".equalsIgnoreCase(itemType)) {
                //urlParameter:key:value^
                if (true) {
                    itemArr = dosHttpRequestItem.split(ITEM_INNER_SPLIT, 3);
                    // URL parameters form a list, so repeated keys are all kept in input order.
                    dosHttpRequest.getUrlParameters().add(new KeyValue<String, String>(StrUtil.urlDecoder(itemArr[1]), StrUtil.urlDecoder(itemArr[2])));
                }
            } else if ("header".equalsIgnoreCase(itemType) || "h".equalsIgnoreCase(itemType)) {
                //header:key:value^
                if (true) {
                    itemArr = dosHttpRequestItem.split(ITEM_INNER_SPLIT, 3);
                    // Headers form a multimap. The first value for a key creates its list, and an
                    // exact duplicate value for the same key is not added again.
                    Map<String, List<String>> headers = dosHttpRequest.getHeaders();
                    String headerKey = StrUtil.urlDecoder(itemArr[1]);
                    List<String> headerValues = headers.get(headerKey);
                    if (headerValues == null) {
                        headerValues = new ArrayList<String>();
                        headers.put(headerKey, headerValues);
                    }

                    String headerValue = StrUtil.urlDecoder(itemArr[2]);
                    if (!headerValues.contains(headerValue)) {
                        headerValues.add(headerValue);
                    }

                }
            } else if ("connectTimeout".equalsIgnoreCase(itemType)) {
                // The raw value, untrimmed, goes to MathUtil.toInt with -1 as the fallback
                // argument. This is the same -1 the JSON path uses when the key is absent.
                dosHttpRequest.setConnectTimeout(MathUtil.toInt(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1], -1));
            } else if ("readTimeout".equalsIgnoreCase(itemType)) {
                dosHttpRequest.setReadTimeout(MathUtil.toInt(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1], -1));
            } else if ("requestType".equalsIgnoreCase(itemType)) {
                dosHttpRequest.setRequestType(StrUtil.trim(dosHttpRequestItem.split(ITEM_INNER_SPLIT, 2)[1]));
            } else if ("form".equalsIgnoreCase(itemType) || "f".equalsIgnoreCase(itemType)) {
                // form:type:name:value^
                if (true) {
                    // Limit 4 splits "form:type:name:value" into four parts, so the value may
                    // contain ':'. For example "f:t:a:b:c" gives name "a" and value "b:c". Fewer
                    // than four parts makes the index reads fail.
                    itemArr = dosHttpRequestItem.split(ITEM_INNER_SPLIT, 4);
                    TypeNameValue formItem = null;

                    // Accepted text aliases are the TEXT enum string, "String" and "t", compared
                    // ignoring case; the stored type is always the enum's TEXT string.
                    if (HttpFormItemTypeEnum.TEXT.getHttpFormItemType().equalsIgnoreCase(itemArr[1]) || "String".equalsIgnoreCase(itemArr[1]) || "t".equalsIgnoreCase(itemArr[1])) {
                        formItem = new TypeNameValue(HttpFormItemTypeEnum.TEXT.getHttpFormItemType(), StrUtil.urlDecoder(itemArr[2]), StrUtil.urlDecoder(itemArr[3]));
                        dosHttpRequest.getFormItems().add(formItem);
                    } else if (HttpFormItemTypeEnum.FILE.getHttpFormItemType().equalsIgnoreCase(itemArr[1]) || "f".equalsIgnoreCase(itemArr[1])) {
                        // A file form item holds a File built from the decoded path. Nothing here
                        // checks that the file exists.
                        formItem = new TypeNameValue(HttpFormItemTypeEnum.FILE.getHttpFormItemType(), StrUtil.urlDecoder(itemArr[2]), new File(StrUtil.urlDecoder(itemArr[3])));
                        dosHttpRequest.getFormItems().add(formItem);
                    } else {
                        // An unknown form type aborts the whole record. When the record is part of
                        // a list, it aborts the whole list as well.
                        throw new IllegalArgumentException("form type must in [text,t,file,f], itemArr[1]=" + itemArr[1]);
                    }
                }
            } else if ("body".equalsIgnoreCase(itemType) || "requestBody".equalsIgnoreCase(itemType) || "b".equalsIgnoreCase(itemType)) {
                // body:type:value^
                if (true) {
                    // Body items use the form "body:type:value", with aliases "body",
                    // "requestBody" and "b" for the item type. The stored name is always
                    // "requestBody", and a later body item replaces an earlier one.
                    itemArr = dosHttpRequestItem.split(ITEM_INNER_SPLIT, 3);
                    TypeNameValue requestBody = null;

                    if (HttpFormItemTypeEnum.TEXT.getHttpFormItemType().equalsIgnoreCase(itemArr[1]) || "String".equalsIgnoreCase(itemArr[1]) || "t".equalsIgnoreCase(itemArr[1])) {
                        requestBody = new TypeNameValue(HttpFormItemTypeEnum.TEXT.getHttpFormItemType(), "requestBody", StrUtil.urlDecoder(itemArr[2]));
                        dosHttpRequest.setRequestBody(requestBody);
                    } else if (HttpFormItemTypeEnum.FILE.getHttpFormItemType().equalsIgnoreCase(itemArr[1]) || "f".equalsIgnoreCase(itemArr[1])) {
                        // The value becomes a File built from the decoded path. The writer turns a
                        // File body back into its absolute path.
                        requestBody = new TypeNameValue(HttpFormItemTypeEnum.TEXT.getHttpFormItemType(), "requestBody", new File(StrUtil.urlDecoder(itemArr[2])));
                        dosHttpRequest.setRequestBody(requestBody);
                    } else if ("base64Url".equalsIgnoreCase(itemArr[1]) || HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(itemArr[1]) || "b".equalsIgnoreCase(itemArr[1])) {
                        // byte[]
                        requestBody = new TypeNameValue(HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType(), "requestBody", Base64Util.decode(itemArr[2]));
                        dosHttpRequest.setRequestBody(requestBody);
                    } else {
                        throw new IllegalArgumentException("form type must in [text,t,String,file,f,base64Url,byte[],Byte[],b], itemArr[1]=" + itemArr[1]);
                    }
                }
            } else if ("expectReturnType".equalsIgnoreCase(itemType) || "r".equalsIgnoreCase(itemType)) {
                // Limit 3 splits "r:type:path". The third part is only read when the type equals
                // the FILE return type, so "r:string" with no path works, while "r:file" with no
                // path throws on itemArr[2].
                itemArr = dosHttpRequestItem.split(ITEM_INNER_SPLIT, 3);

                dosHttpRequest.setExpectReturnType(StrUtil.trim(itemArr[1]));

                /**
                 *  如果返回值是文件，那么路径保存到 returnFilePath
                 */
                if (HttpReturnTypeEnum.FILE.getHttpReturnType().equalsIgnoreCase(dosHttpRequest.getExpectReturnType())) {
                    // The path is stored as written, neither trimmed nor decoded. Because of the
                    // limit, it may contain ':'.
                    dosHttpRequest.setReturnFilePath(itemArr[2]);
                }
            } else {
                // Any unrecognised item type rejects the whole record. The message carries the
                // item index and the full input.
                throw new IllegalArgumentException("toDosHttpRequestCore: i=" + i + " itemType=" + itemType + " not in[url,u,header,h,requestType,form,f,body,b,expectReturnType,r] dosHttpRequestBufferStr=" + dosHttpRequestBufferStr);
            }
        }

        // Validation runs only for caret records. The JSON branch above returns without calling
        // it.
        HttpRequestAndDosHttpRequestUtil.checkDosHttpRequest(dosHttpRequest);

        return dosHttpRequest;
    }

    /**
     * Maps JSON fields onto a new DosHttpRequest. Scalar fields are cast to String, so a number
     * where a string is expected throws ClassCastException, which the String overload wraps.
     * Collections replace the request's defaults only when they have at least one entry.
     */
    private static DosHttpRequest toDosHttpRequestCore(JSONObject dosHttpRequestJsonObj) {
        DosHttpRequest dosHttpRequest = new DosHttpRequest();

        dosHttpRequest.setMethod((String) getObjectValue(dosHttpRequestJsonObj, "method", null));
        dosHttpRequest.setServiceCode((String) getObjectValue(dosHttpRequestJsonObj, "serviceCode", null));
        dosHttpRequest.setBizCode((String) getObjectValue(dosHttpRequestJsonObj, "bizCode", null));
        dosHttpRequest.setServiceVersion((String) getObjectValue(dosHttpRequestJsonObj, "serviceVersion", null));
        dosHttpRequest.setUrlRelatviePath((String) getObjectValue(dosHttpRequestJsonObj, "urlRelatviePath", null));
        dosHttpRequest.setDiagnosticSoftCodes((String) getObjectValue(dosHttpRequestJsonObj, "diagnosticSoftCodes", null));
        dosHttpRequest.setDiagnosticSoftVersions((String) getObjectValue(dosHttpRequestJsonObj, "diagnosticSoftVersions", null));
        dosHttpRequest.setVin((String) getObjectValue(dosHttpRequestJsonObj, "vin", null));

        // timestamp is read with getStringValue instead of a cast, so a JSON number such as 12345
        // becomes "12345" rather than failing.
        dosHttpRequest.setTimestamp(getStringValue(dosHttpRequestJsonObj, "timestamp", null));

        //configs
        JSONObject configsJsonObj = dosHttpRequestJsonObj.optJSONObject("configs");
        // An absent or empty "configs" object leaves whatever configs map DosHttpRequest already
        // holds.
        if (configsJsonObj != null && configsJsonObj.length() >= 1) {
            Map<String, String> configsMap = new HashMap<String, String>();
            Iterator<String> configsIter = configsJsonObj.keys();

            String configItemKey = null;
            String configItemValue = null;
            while (configsIter.hasNext()) {
                configItemKey = configsIter.next();
                // Each config value must be a JSON string. JSON null and missing values are stored
                // as null under their key.
                configItemValue = (String) getObjectValue(configsJsonObj, configItemKey, null);
                configsMap.put(configItemKey, configItemValue);
            }

            dosHttpRequest.setConfigs(configsMap);
        }

        //urlParameters
        JSONArray urlParametersJsonArr = dosHttpRequestJsonObj.optJSONArray("urlParameters");
        // -1 marks a missing array so that the single ">= 1" test covers both the missing and the
        // empty case. The same counts variable is reused for headers, requestBody and formItems
        // below.
        int counts = urlParametersJsonArr == null ? -1 : urlParametersJsonArr.length();
        if (counts >= 1) {
            JSONObject keyValueJsonObj = null;

            List<KeyValue<String, String>> urlParametersList = new ArrayList<KeyValue<String, String>>();

            KeyValue<String, String> keyValue = null;
            String key = null;
            String value = null;
            for (int i = 0, size = counts; i < size; i++) {
                keyValueJsonObj = urlParametersJsonArr.optJSONObject(i);
                if (keyValueJsonObj == null || keyValueJsonObj.length() <= 0) {
                    continue;
                }
                key = (String) getObjectValue(keyValueJsonObj, "key", null);
                value = (String) getObjectValue(keyValueJsonObj, "value", null);
                // Entries with a blank key or blank value are dropped silently, as are non-object
                // or empty array elements.
                if (StrUtil.isBlank(key) || StrUtil.isBlank(value)) {
                    continue;
                }

                keyValue = new KeyValue<String, String>(key, value);
                urlParametersList.add(keyValue);
            }

            dosHttpRequest.setUrlParameters(urlParametersList);
        }

        //headers
        JSONObject headersJsonObj = null;
        // Headers are an object mapping each name to an array of values, for example
        // {"Accept":["a","b"]}. A name whose value is not an array, or is an empty array, is
        // skipped.
        headersJsonObj = dosHttpRequestJsonObj.optJSONObject("headers");
        if (headersJsonObj != null && headersJsonObj.length() >= 1) {
            Map<String, List<String>> headersMap = new HashMap<String, List<String>>();
            JSONArray headerValueJsonArr = null;
            List<String> headerValueListTemp = null;
            Iterator<String> headersIter = headersJsonObj.keys();

            String headerItemKey = null;
            String headerItemValue = null;
            while (headersIter.hasNext()) {
                headerItemKey = headersIter.next();

                headerValueJsonArr = headersJsonObj.optJSONArray(headerItemKey);
                counts = headerValueJsonArr == null ? -1 : headerValueJsonArr.length();
                if (counts <= 0) {
                    continue;
                }

                headerValueListTemp = headersMap.get(headerItemKey);
                if (headerValueListTemp == null) {
                    headerValueListTemp = new ArrayList<String>();
                    headersMap.put(headerItemKey, headerValueListTemp);
                }

                for (int i = 0, size = counts; i < size; i++) {
                    // Null elements are skipped. Unlike the caret parser, duplicate values are
                    // kept here.
                    headerItemValue = (String) getObjectValue(headerValueJsonArr, i, null);
                    if (headerItemValue == null) {
                        continue;
                    }
                    headerValueListTemp.add(headerItemValue);
                }
            }

            dosHttpRequest.setHeaders(headersMap);
        }

        //connectTimeout
        dosHttpRequest.setConnectTimeout(getIntValue(dosHttpRequestJsonObj, "connectTimeout", -1));

        //readTimeout
        dosHttpRequest.setReadTimeout(getIntValue(dosHttpRequestJsonObj, "readTimeout", -1));

        dosHttpRequest.setRequestType((String) getObjectValue(dosHttpRequestJsonObj, "requestType", null));

        //requestBody
        JSONObject requestBodyJsonObj = dosHttpRequestJsonObj.optJSONObject("requestBody");
        counts = requestBodyJsonObj == null ? -1 : requestBodyJsonObj.length();
        if (counts >= 1) {
            // The body is set only when type is non-blank and value is present. name may be null,
            // and value must be a JSON string.
            String requestBodyType = (String) getObjectValue(requestBodyJsonObj, "type", null);
            String requestBodyName = (String) getObjectValue(requestBodyJsonObj, "name", null);
            String requestBodyValue = (String) getObjectValue(requestBodyJsonObj, "value", null);
            if (!StrUtil.isBlank(requestBodyType) && requestBodyValue != null) {
                dosHttpRequest.setRequestBody(new TypeNameValue(requestBodyType, requestBodyName, requestBodyValue));
            }
        }


        //formItems
        JSONArray formItemsJsonArr = dosHttpRequestJsonObj.optJSONArray("formItems");
        counts = formItemsJsonArr == null ? -1 : formItemsJsonArr.length();
        if (counts >= 1) {
            JSONObject formItemJsonObj = null;

            List<TypeNameValue> formItems = new ArrayList<TypeNameValue>();

            TypeNameValue formItem = null;
            String formItemType = null;
            String formItemName = null;
            String formItemValue = null;
            for (int i = 0, size = counts; i < size; i++) {
                formItemJsonObj = formItemsJsonArr.optJSONObject(i);
                if (formItemJsonObj == null || formItemJsonObj.length() <= 0) {
                    continue;
                }

                // Items missing a type, a name or a value are skipped rather than rejected, so
                // formItems may end up empty.
                formItemType = (String) getObjectValue(formItemJsonObj, "type", null);
                formItemName = (String) getObjectValue(formItemJsonObj, "name", null);
                formItemValue = (String) getObjectValue(formItemJsonObj, "value", null);
                if (StrUtil.isBlank(formItemType) || StrUtil.isBlank(formItemName) || formItemValue == null) {
                    continue;
                }

                formItem = new TypeNameValue(formItemType, formItemName, formItemValue);
                formItems.add(formItem);
            }

            dosHttpRequest.setFormItems(formItems);
        }

        dosHttpRequest.setExpectReturnType((String) getObjectValue(dosHttpRequestJsonObj, "expectReturnType", null));
        dosHttpRequest.setReturnFilePath((String) getObjectValue(dosHttpRequestJsonObj, "returnFilePath", null));

        return dosHttpRequest;
    }

    /**
     * Null or zero-length input gives "". Otherwise the bytes are decoded as UTF-8, and the
     * checked encoding exception is wrapped in a RuntimeException.
     */
    public static String toDosHttpRequestBufferStr(byte[] dosHttpRequestByteArr) {
        try {
            int length = dosHttpRequestByteArr == null ? -1 : dosHttpRequestByteArr.length;
            return length <= 0 ? "" : new String(dosHttpRequestByteArr, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the caret form that the parser reads back. Each item ends in '^' except the final
     * expectReturnType item. Fields are appended unconditionally apart from method, so a null
     * timestamp, requestType or expectReturnType is appended by StringBuilder as the text "null".
     */
    public static String toDosHttpRequestBufferStr(DosHttpRequest dosHttpRequest) {
        if (dosHttpRequest == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(500);

        if (dosHttpRequest.getMethod() != null) {
            sb.append("method:").append(dosHttpRequest.getMethod()).append("^");
        }
        // These fields go through StrUtil.urlEncoder, matching the urlDecoder calls on parse for
        // urlRelatviePath, diagnosticSoftCodes, diagnosticSoftVersions and vin.
        sb.append("serviceCode:").append(StrUtil.urlEncoder(dosHttpRequest.getServiceCode())).append("^");
        sb.append("bizCode:").append(StrUtil.urlEncoder(dosHttpRequest.getBizCode())).append("^");
        sb.append("serviceVersion:").append(StrUtil.urlEncoder(dosHttpRequest.getServiceVersion())).append("^");
        sb.append("urlRelatviePath:").append(StrUtil.urlEncoder(dosHttpRequest.getUrlRelatviePath())).append("^");
        sb.append("diagnosticSoftCodes:").append(StrUtil.urlEncoder(dosHttpRequest.getDiagnosticSoftCodes())).append("^");
        sb.append("diagnosticSoftVersions:").append(StrUtil.urlEncoder(dosHttpRequest.getDiagnosticSoftVersions())).append("^");
        sb.append("vin:").append(StrUtil.urlEncoder(dosHttpRequest.getVin())).append("^");
        sb.append("timestamp:").append(dosHttpRequest.getTimestamp()).append("^");


        int counts = -1;

        counts = dosHttpRequest.getConfigs() == null ? -1 : dosHttpRequest.getConfigs().size();
        if (counts >= 1) {
            // Each config entry becomes "config:key:value^". Map iteration order decides the item
            // order.
            for (Map.Entry<String, String> configItem : dosHttpRequest.getConfigs().entrySet()) {
                sb.append("config:").append(StrUtil.urlEncoder(configItem.getKey())).append(":")
                        .append(StrUtil.urlEncoder(configItem.getValue())).append("^");
            }
        }

        counts = dosHttpRequest.getUrlParameters() == null ? -1 : dosHttpRequest.getUrlParameters().size();
        if (counts >= 1) {
            // URL parameters are written in list order, one "urlParameter:key:value^" item per
            // entry, with duplicates preserved.
            for (int i = 0, size = counts; i < size; i++) {
                KeyValue<String, String> keyValue = dosHttpRequest.getUrlParameters().get(i);

                sb.append("urlParameter:").append(StrUtil.urlEncoder(keyValue.getKey())).append(":")
                        .append(StrUtil.urlEncoder(keyValue.getValue())).append("^");
            }
        }

        counts = dosHttpRequest.getHeaders() == null ? -1 : dosHttpRequest.getHeaders().size();
        if (counts >= 1) {
            for (Map.Entry<String, List<String>> headerItem : dosHttpRequest.getHeaders().entrySet()) {
                List<String> headerValueList = headerItem.getValue();

                // One "header:name:value^" item is written per value. A null value list gives -1,
                // so its loop does not run and the header name is not written at all.
                int valueCounts = headerValueList == null ? -1 : headerValueList.size();
                for (int i = 0, j = valueCounts; i < j; i++) {
                    String headerValueItem = headerValueList.get(i);

                    sb.append("header:").append(StrUtil.urlEncoder(headerItem.getKey())).append(":")
                            .append(StrUtil.urlEncoder(headerValueItem)).append("^");
                }
            }
        }

        // Timeouts are always written, -1 included, and the parser reads them back through
        // MathUtil.toInt.
        sb.append("connectTimeout:").append(dosHttpRequest.getConnectTimeout()).append("^");
        sb.append("readTimeout:").append(dosHttpRequest.getReadTimeout()).append("^");

        sb.append("requestType:").append(dosHttpRequest.getRequestType()).append("^");


        TypeNameValue requestBody = dosHttpRequest.getRequestBody();
        // A body with a null value is left out entirely.
        if (requestBody != null && requestBody.getValue() != null) {

            String requestBodyType = requestBody.getType();
            String requestBodyName = requestBody.getName();
            Object requestBodyValue = requestBody.getValue();

            // String bodies keep their own type. File and byte array bodies have their type
            // replaced so that the value can be written as text.
            if (requestBodyValue instanceof String) {
                // pass
            } else if (requestBodyValue instanceof File) {
                // file
                requestBodyType = HttpFormItemTypeEnum.FILE.getHttpFormItemType();
                // A File body is written as its absolute path and typed with the FILE string,
                // which the parser's file branch turns back into a File.
                requestBodyValue = ((File) requestBody.getValue()).getAbsolutePath();
            } else if (requestBodyValue instanceof byte[]) {
                // byte[]
                requestBodyType = HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType();
                // byte[] and Byte[] bodies are Base64-encoded with the URL-safe variant and typed
                // with the BYTE_ARR string.
                requestBodyValue = Base64Util.encodeUrlSafe((byte[]) requestBody.getValue());
            } else if (requestBodyValue instanceof Byte[]) {
                // Byte[]
                requestBodyType = HttpReturnTypeEnum.BYTE_ARR.getHttpReturnType();
                requestBodyValue = Base64Util.encodeUrlSafe((Byte[]) requestBody.getValue());
            } else {
                // Any other value class, for example Integer, rejects the whole request.
                throw new IllegalArgumentException("requestBody Type Unsupported: " + requestBodyValue.getClass().getName() + ". The Supported List: [String,byte[],Byte[],File]");
            }
            // The item label is the body's name, not a fixed "body". A body read by the parser
            // carries the name "requestBody", which the parser accepts again as a body alias.
            sb.append(requestBodyName).append(":")
                    .append(requestBodyType).append(":").append(StrUtil.urlEncoder((String) requestBodyValue)).append("^");
        }


        List<TypeNameValue> formItems = dosHttpRequest.getFormItems();
        counts = formItems == null ? -1 : formItems.size();
        // Null or missing formItems gives -1, so the loop does not run. Items with a null value
        // are skipped.
        for (int i = 0, size = counts; i < size; i++) {
            TypeNameValue formItem = formItems.get(i);

            String formItemType = formItem.getType();
            String formItemName = formItem.getName();
            Object formItemValue = formItem.getValue();

            if (formItemValue == null) {
                continue;
            }
            // File values become their absolute path and FILE type. Any other value is cast to
            // String when appended, so a value of another class throws ClassCastException.
            if (formItemValue instanceof File) {
                // file
                formItemType = HttpFormItemTypeEnum.FILE.getHttpFormItemType();
                formItemValue = ((File) formItem.getValue()).getAbsolutePath();
            }

            // The form type is written as is, without encoding; name and value go through
            // StrUtil.urlEncoder.
            sb.append("form:").append(formItemType).append(":").append(StrUtil.urlEncoder(formItemName))
                    .append(":").append(StrUtil.urlEncoder((String) formItemValue)).append("^");
        }

        // expectReturnType is the last item and has no trailing '^'. For the FILE type the raw
        // path follows one ':', which the parser's limit-3 split keeps whole even if it contains
        // ':'.
        sb.append("expectReturnType:").append(dosHttpRequest.getExpectReturnType());
        if (HttpReturnTypeEnum.FILE.getHttpReturnType().equalsIgnoreCase(dosHttpRequest.getExpectReturnType())) {
            sb.append(":").append(dosHttpRequest.getReturnFilePath());
        }

        return sb.toString();
    }

    /**
     * Returns null when the request is null or its caret form is empty; otherwise returns the
     * UTF-8 bytes, with the checked encoding exception wrapped.
     */
    public static byte[] dosHttpRequestToBufferByteArr(DosHttpRequest dosHttpRequest) {
        String dosHttpRequestBufferStr = toDosHttpRequestBufferStr(dosHttpRequest);
        if (dosHttpRequestBufferStr == null || dosHttpRequestBufferStr.length() <= 0) {
            return null;
        }

        try {
            return dosHttpRequestBufferStr.getBytes("UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds an HttpRequest from a JSON object string. Null, empty or non-object input returns
     * null, while text that looks like an object but fails to parse throws
     * IllegalArgumentException. Missing fields get fixed defaults: -1 for timeouts, 0 for the
     * streaming modes, true for doInput and redirects, false for doOutput, caching and
     * interaction.
     */
    public static HttpRequest toHttpRequest(String httpRequestJsonStr) {
        if (httpRequestJsonStr == null || httpRequestJsonStr.length() <= 0) {
            return null;
        }

        String trimmedJsonStr = httpRequestJsonStr.trim();

        // Only the first and last characters are checked here; JSONObject does the real parsing
        // below.
        if (trimmedJsonStr.startsWith("{") && trimmedJsonStr.endsWith("}")) {
            // pass
        } else {
            return null;
        }


        HttpRequest httpRequest = new HttpRequest();


        JSONObject httpRequestJsonObj = null;
        try {
            httpRequestJsonObj = new JSONObject(trimmedJsonStr);
        } catch (Exception e) {
            throw new IllegalArgumentException("toHttpRequest: httpRequestJsonStr=" + httpRequestJsonStr, e);
        }

        // url
        httpRequest.setUrl((String) getObjectValue(httpRequestJsonObj, "url", null));

        // method
        httpRequest.setMethod((String) getObjectValue(httpRequestJsonObj, "method", null));

        // connectTimeout
        httpRequest.setConnectTimeout(getIntValue(httpRequestJsonObj, "connectTimeout", -1));

        // readTimeout
        httpRequest.setReadTimeout(getIntValue(httpRequestJsonObj, "readTimeout", -1));


        // writeTimeout
        httpRequest.setWriteTimeout(getIntValue(httpRequestJsonObj, "writeTimeout", -1));


        // 0 is the default for both streaming modes whenever the key is absent or not an integer,
        // long or numeric string.
        httpRequest.setChunkedStreamingMode(getIntValue(httpRequestJsonObj, "chunkedStreamingMode", 0));
        httpRequest.setFixedLengthStreamingMode(getIntValue(httpRequestJsonObj, "fixedLengthStreamingMode", 0));

        httpRequest.setRedirectsEnabled(getBooleanValue(httpRequestJsonObj, "redirectsEnabled", true));
        httpRequest.setCircularRedirectsAllowed(getBooleanValue(httpRequestJsonObj, "circularRedirectsAllowed", true));

        httpRequest.setDoInput(getBooleanValue(httpRequestJsonObj, "doInput", true));
        httpRequest.setDoOutput(getBooleanValue(httpRequestJsonObj, "doOutput", false));
        httpRequest.setUseCaches(getBooleanValue(httpRequestJsonObj, "useCaches", false));
        httpRequest.setAllowUserInteraction(getBooleanValue(httpRequestJsonObj, "allowUserInteraction", false));

        //headers
        JSONObject headersJsonObj = httpRequestJsonObj.optJSONObject("headers");
        // counts is shared by the headers, requestBody and formItems sections that follow.
        int counts = -1;
        if (headersJsonObj != null && headersJsonObj.length() >= 1) {
            Map<String, List<String>> headersMap = new HashMap<String, List<String>>();
            JSONArray headerValueJsonArr = null;
            List<String> headerValueListTemp = null;
            Iterator<String> headersIter = headersJsonObj.keys();

            String headerItemKey = null;
            String headerItemValue = null;
            while (headersIter.hasNext()) {
                headerItemKey = headersIter.next();

                // As in the DosHttpRequest path, each header name must map to a non-empty array,
                // or it is skipped.
                headerValueJsonArr = headersJsonObj.optJSONArray(headerItemKey);
                counts = headerValueJsonArr == null ? -1 : headerValueJsonArr.length();
                if (counts <= 0) {
                    continue;
                }

                headerValueListTemp = headersMap.get(headerItemKey);
                if (headerValueListTemp == null) {
                    headerValueListTemp = new ArrayList<String>();
                    headersMap.put(headerItemKey, headerValueListTemp);
                }

                for (int i = 0, size = counts; i < size; i++) {
                    // optString turns non-string elements such as numbers into text, unlike the
                    // String cast used for header values in the DosHttpRequest JSON path.
                    headerItemValue = headerValueJsonArr.optString(i);
                    if (headerItemValue == null) {
                        continue;
                    }
                    headerValueListTemp.add(headerItemValue);
                }
            }

            httpRequest.setHeaders(headersMap);
        }

        //requestBody
        JSONObject requestBodyJsonObj = httpRequestJsonObj.optJSONObject("requestBody");
        // The requestBody and formItems rules match the DosHttpRequest JSON path: blank types or
        // names and missing values are skipped, and values must be JSON strings.
        counts = requestBodyJsonObj == null ? -1 : requestBodyJsonObj.length();
        if (counts >= 1) {
            String requestBodyType = (String) getObjectValue(requestBodyJsonObj, "type", null);
            String requestBodyName = (String) getObjectValue(requestBodyJsonObj, "name", null);
            String requestBodyValue = (String) getObjectValue(requestBodyJsonObj, "value", null);
            if (!StrUtil.isBlank(requestBodyType) && requestBodyValue != null) {
                httpRequest.setRequestBody(new TypeNameValue(requestBodyType, requestBodyName, requestBodyValue));
            }
        }

        //formItems
        JSONArray formItemsJsonArr = httpRequestJsonObj.optJSONArray("formItems");
        counts = formItemsJsonArr == null ? -1 : formItemsJsonArr.length();
        if (counts >= 1) {
            JSONObject formItemJsonObj = null;

            List<TypeNameValue> formItems = new ArrayList<TypeNameValue>();

            TypeNameValue formItem = null;
            String formItemType = null;
            String formItemName = null;
            String formItemValue = null;
            for (int i = 0, size = counts; i < size; i++) {
                formItemJsonObj = formItemsJsonArr.optJSONObject(i);
                if (formItemJsonObj == null || formItemJsonObj.length() <= 0) {
                    continue;
                }

                formItemType = (String) getObjectValue(formItemJsonObj, "type", null);
                formItemName = (String) getObjectValue(formItemJsonObj, "name", null);
                formItemValue = (String) getObjectValue(formItemJsonObj, "value", null);
                if (StrUtil.isBlank(formItemType) || StrUtil.isBlank(formItemName) || formItemValue == null) {
                    continue;
                }

                formItem = new TypeNameValue(formItemType, formItemName, formItemValue);
                formItems.add(formItem);
            }

            httpRequest.setFormItems(formItems);
        }

        httpRequest.setExpectReturnType((String) getObjectValue(httpRequestJsonObj, "expectReturnType", null));
        httpRequest.setReturnFilePath((String) getObjectValue(httpRequestJsonObj, "returnFilePath", null));

        return httpRequest;
    }

    /**
     * Returns any present value as text via String.valueOf, so 42 gives "42" and true gives
     * "true". Missing keys, JSON null and any exception, including a null jsonObject, give
     * defaultValue.
     */
    public static String getStringValue(JSONObject jsonObject, String key,
                                        String defaultValue) {
        try {
            Object value = jsonObject.opt(key);
            if (value == null || JSONObject.NULL.equals(value)) {
                return defaultValue;
            }

            return String.valueOf(value);
        } catch (Exception e) {
            // pass
        }

        return defaultValue;
    }

    /**
     * Returns the raw stored object, for example a String, Integer, JSONObject or JSONArray, and
     * leaves casting to the caller. JSON null is treated as missing.
     */
    public static Object getObjectValue(JSONObject jsonObject, String key,
                                        Object defaultValue) {
        try {
            Object value = jsonObject.opt(key);
            if (value == null || JSONObject.NULL.equals(value)) {
                return defaultValue;
            }

            return value;
        } catch (Exception e) {
            // pass
        }

        return defaultValue;
    }

    /**
     * opt returns null for an out-of-range index, so an index past the end gives defaultValue
     * instead of throwing.
     */
    public static Object getObjectValue(JSONArray jsonArray, int index,
                                        Object defaultValue) {
        try {
            Object value = jsonArray.opt(index);
            if (value == null || JSONObject.NULL.equals(value)) {
                return defaultValue;
            }

            return value;
        } catch (Exception e) {
            // pass
        }

        return defaultValue;
    }

    /**
     * Integer is returned as is, a Long is truncated by intValue (4294967297L gives 1), and a
     * String goes to MathUtil.toInt with the same default. Any other type, such as a fractional
     * number or a boolean, falls through to defaultValue.
     */
    public static int getIntValue(JSONObject jsonObject, String key,
                                  int defaultValue) {
        try {
            Object value = jsonObject.opt(key);
            if (value == null || JSONObject.NULL.equals(value)) {
                return defaultValue;

            }

            if (value instanceof Integer) {
                return (Integer) value;
            } else if (value instanceof Long) {
                return ((Long) value).intValue();
            } else if (value instanceof String) {
                return MathUtil.toInt(value.toString(), defaultValue);
            }
        } catch (Exception e) {
            // pass
        }

        return defaultValue;
    }

    /**
     * Same rules as getIntValue, but an Integer is widened to long, a Long is returned as is, and
     * Strings go through MathUtil.toLong.
     */
    public static long getLongValue(JSONObject jsonObject, String key,
                                    long defaultValue) {
        try {
            Object value = jsonObject.opt(key);
            if (value == null || JSONObject.NULL.equals(value)) {
                return defaultValue;
            }

            if (value instanceof Integer) {
                return (int) value;
            } else if (value instanceof Long) {
                return (long) value;
            } else if (value instanceof String) {
                return MathUtil.toLong(value.toString(), defaultValue);
            }
        } catch (Exception e) {
            // pass
        }

        return defaultValue;
    }

    /**
     * Numbers count as true only when they are at least 1, so 0 and negative numbers give false.
     * Strings go to StrUtil.toBoolean with the same default, real Booleans are returned directly,
     * and any other type gives defaultValue.
     */
    public static boolean getBooleanValue(JSONObject jsonObject, String key,
                                          boolean defaultValue) {
        try {
            Object value = jsonObject.opt(key);
            if (value == null || JSONObject.NULL.equals(value)) {
                return defaultValue;
            }

            if (value instanceof Integer) {
                return ((int) value >= 1);
            } else if (value instanceof Long) {
                return ((long) value) >= 1;
            } else if (value instanceof String) {
                return com.daltania.util.StrUtil.toBoolean((String) value, defaultValue);
            } else if (value instanceof Boolean) {
                return (boolean) value;
            }
        } catch (Exception e) {
            // pass
        }

        return defaultValue;
    }

    /**
     * Returns true only when the list is non-empty and each request's type equals the URL_ONLY
     * type ignoring case. A null or empty list gives false, and a null requestType fails the
     * comparison.
     */
    public static boolean isAllUrlOnly(List<DosHttpRequest> dosHttpRequests) {
        if (dosHttpRequests == null || dosHttpRequests.isEmpty()) {
            return false;
        }

        for (DosHttpRequest dosHttpRequest : dosHttpRequests) {
            if (!DosRequestTypeEnum.URL_ONLY.getRequestType().equalsIgnoreCase(dosHttpRequest.getRequestType())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same check as isAllUrlOnly against the URL_WEB_VIEW type; a null or empty list also gives
     * false.
     */
    public static boolean isAllUrlWebView(List<DosHttpRequest> dosHttpRequests) {
        if (dosHttpRequests == null || dosHttpRequests.isEmpty()) {
            return false;
        }

        for (DosHttpRequest dosHttpRequest : dosHttpRequests) {
            if (!DosRequestTypeEnum.URL_WEB_VIEW.getRequestType().equalsIgnoreCase(dosHttpRequest.getRequestType())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only checks that the path is not blank. It does not check whether the path exists or can be
     * written.
     */
    public static boolean isReturnFilePathOk(String returnFilePath) {
        return !StrUtil.isBlank(returnFilePath);
    }
}
