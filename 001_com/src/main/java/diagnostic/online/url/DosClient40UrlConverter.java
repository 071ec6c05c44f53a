/*
 * Singleton converter for zipResponse URLs. Its sign content is reqKey, vciSn and type joined with
 * no separator, and the key is appended directly before hashing. getRestfulUrl writes the path
 * segments and signs them through the same instance. isUrlMatched accepts a request URI that ends
 * in a 32 to 64 digit hex sign or the literal "sign".
 */
package diagnostic.online.url;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.util.HashUtil;
import com.daltania.util.StrUtil;
import com.daltania.util.UrlUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DosClient40UrlConverter extends DosClient40Or41UrlConverter{
    
    private static Log LOG=LogFactory.getLogger(DosClient40UrlConverter.class);
    
    private static volatile DosClient40UrlConverter INSTANCE;
    
    /**
     * A SHA-256 digest in hex is 64 characters, within the 32 to 64 range; the path must begin and
     * end exactly as shown, trailing slash included.
     */
    private final static String URL_REGEX=
            "^/online/kiswb/zipResponse/.+/([0-9a-fA-F]{32,64}|sign)/$";
    
    static{
        // Built eagerly in the static initializer, so getInstance never returns null.
        INSTANCE = new DosClient40UrlConverter();
    }
    
    private DosClient40UrlConverter(){
        
    }
    
    public static DosClient40UrlConverter getInstance() {
        return INSTANCE;
    }
    
    @Override
    public String getNameValuesForSign(Map<String, Object> urlMap){
        String reqKey = (String) urlMap.get("reqKey");
        String vciSn = (String) urlMap.get("vciSn");
        String type = (String) urlMap.get("type");
        StringBuilder sb = new StringBuilder(150);
        // A missing field appends "null"; reqKey "R1", vciSn "S2", type "T" give "R1S2T", and cc
        // is not part of it.
        sb.append(reqKey).append(vciSn).append(type);
        return sb.toString();
    }
    
    @Override
    public String getNameValuesSign(final String signKey, final String signAlgorithm, final Map<String, Object> urlMap) {
        String sign="";
        // When StrUtil.isBlankOrNullStr is true for the key, the sign stays "".
        if(!StrUtil.isBlankOrNullStr(signKey)){
            String nameValueListStr = getNameValuesForSign(urlMap);
            String waitSignStr=nameValueListStr+signKey;
            // There is no catch here, so an exception from hashing reaches the caller.
            sign = HashUtil.hash(waitSignStr.getBytes(StrUtil.CHAR_SET),signAlgorithm).toLowerCase(Locale.US);
            if(LOG.isDebugEnabled()){
                // the sign key is left out of the log
                LOG.debug("getNameValuesSign: signContent="+nameValueListStr+" sign="+sign);
            }
        }
        return sign;
    }
    
    // [prefix/]online/kiswb/zipResponse/vciSn/reqKey/type/cc/[sign]/
    public static String getRestfulUrl(final String signKey,final String prefix,final String vciSn,final String reqKey,final String type,final long cc){
        StringBuilder urlSb=new StringBuilder(200);
        Map<String,Object> urlMap=new HashMap<String,Object>();
        
        if(!StrUtil.isBlankOrNullStr(prefix)){
            urlSb.append(prefix).append('/');
        }
        
        urlSb.append("online/");
        
        urlSb.append("kiswb/");
        
        urlSb.append("zipResponse/");
        
        urlSb.append(vciSn).append('/');
        urlMap.put("vciSn",String.valueOf(vciSn));
        
        urlSb.append(reqKey).append('/');
        // Stored under the inherited "reqKey" name, the same key getNameValuesForSign reads.
        urlMap.put(DosClient41UrlConverter.REQ_KEY,reqKey);
        
        urlSb.append(type).append('/');
        urlMap.put("type",type);
        
        urlSb.append(cc).append('/');
        // cc appears in the path but is never read for signing.
        urlMap.put("cc",String.valueOf(cc));
        
        String sign=getInstance().getNameValuesSign(signKey,DosClient41UrlConverter.DIAGNOSTIC_ONLINE_URL_SIGN_ALGORITHM,urlMap);
        // With no sign, the literal "sign" is written, which URL_REGEX still accepts.
        urlSb.append(StrUtil.isBlankOrNullStr(sign) ? "sign" : sign).append('/');
        return urlSb.toString();
    }
    
    @Override
    public boolean isUrlMatched(final String url){
        // Only the request URI is trimmed and tested, and the regex must match all of it.
        return StrUtil.trim(UrlUtil.getRequestUri(url)).matches(URL_REGEX);
    }
}
