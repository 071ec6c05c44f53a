/*
 * Singleton converter for xmlRequest URLs, with the same signing shape as the zipResponse
 * converter but seven fields. The sign content joins carBrand, param1, param2, reqKey, vciSn,
 * subSystem and system in that fixed order, and the key is appended before hashing. getRestfulUrl
 * writes the path in a different order and signs through the same instance. isUrlMatched checks
 * the trimmed request URI against URL_REGEX.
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

public class DosClient41UrlConverter extends DosClient40Or41UrlConverter{
    
    private static Log LOG=LogFactory.getLogger(DosClient41UrlConverter.class);
    
    private static volatile DosClient41UrlConverter INSTANCE;
    
    private final static String URL_REGEX=
            "^/online/kiswb/xmlRequest/.+/([0-9a-fA-F]{32,64}|sign)/$";
    
    static{
        INSTANCE = new DosClient41UrlConverter();
    }
    
    private DosClient41UrlConverter(){
        
    }
    
    public static DosClient41UrlConverter getInstance() {
        return INSTANCE;
    }
    
    @Override
    public String getNameValuesForSign(Map<String, Object> urlMap){
        String param1 = (String) urlMap.get("param1");
        String param2 = (String) urlMap.get("param2");
        String vciSn = (String) urlMap.get("vciSn");
        String reqKey = (String) urlMap.get("reqKey");
        String carBrand = (String) urlMap.get("carBrand");
        String systemCode = (String) urlMap.get("system");
        String subSystem = (String) urlMap.get("subSystem");
        StringBuilder sb = new StringBuilder(150);
        // The order differs from the path order: carBrand "C", param1 "P1", param2 "P2", reqKey
        // "R", vciSn "V", subSystem "SS", system "S" give "CP1P2RVSSS", and a missing field
        // appends "null".
        sb.append(carBrand).append(param1).append(param2).append(reqKey).append(vciSn).append(subSystem).append(systemCode);
        return sb.toString();
    }
    
    @Override
    public String getNameValuesSign(final String signKey, final String signAlgorithm, final Map<String, Object> urlMap) {
        String sign="";
        // Uses StrUtil.isBlank for the key, and a hash failure is caught, logged, and leaves the
        // empty sign.
        if(!StrUtil.isBlank(signKey)){
            String nameValueListStr = getNameValuesForSign(urlMap);
            // The key follows the content with no separator, so the same fields with the same key
            // always give the same hash.
            String waitSignStr=nameValueListStr+signKey;
            try{
                sign=HashUtil.hash(waitSignStr.getBytes(StrUtil.CHAR_SET),signAlgorithm).toLowerCase(Locale.US);
            }catch(Exception e){
                LOG.error("getNameValuesSign",e);
            }
            if(LOG.isDebugEnabled()){
                // the sign key is left out of the log
                LOG.debug("getNameValuesSign: signContent="+nameValueListStr+" sign="+sign);
            }
        }
        return sign;
    }
    
    // [prefix/]online/kiswb/xmlRequest/param1/param2/vciSn/reqKey/carBrand/system/subSystem/cc/[sign]/
    public static String getRestfulUrl(final String signKey,final String prefix,final String param1,final String param2,final String vciSn,final String bizCode,final String carBrand,final String system,final String subSystem,final long cc){
        StringBuilder urlSb=new StringBuilder(200);
        Map<String,Object> urlMap=new HashMap<String,Object>();
        
        if(!StrUtil.isBlankOrNullStr(prefix)){
            urlSb.append(prefix).append('/');
        }
        
        urlSb.append("online/");
        
        urlSb.append("kiswb/");
        urlSb.append("xmlRequest/");
        
        urlSb.append(param1).append('/');
        urlMap.put("param1",param1);
        
        urlSb.append(param2).append('/');
        urlMap.put("param2",param2);
        
        urlSb.append(vciSn).append('/');
        urlMap.put("vciSn",String.valueOf(vciSn));
        
        urlSb.append(bizCode).append('/');
        // Putting bizCode under REQ_KEY lets getNameValuesForSign find it as reqKey.
        urlMap.put(DosClient41UrlConverter.REQ_KEY,bizCode);
        
        urlSb.append(carBrand).append('/');
        urlMap.put("carBrand",carBrand);
        
        urlSb.append(system).append('/');
        urlMap.put("system",system);
        
        urlSb.append(subSystem).append('/');
        urlMap.put("subSystem",subSystem);
        
        urlSb.append(cc).append('/');
        // cc is written into the path but is not part of the signed content.
        urlMap.put("cc",String.valueOf(cc));
        
        String sign=getInstance().getNameValuesSign(signKey,DosClient41UrlConverter.DIAGNOSTIC_ONLINE_URL_SIGN_ALGORITHM,urlMap);
        
        // The literal "sign" stands in the sign segment when hashing gave nothing, and it still
        // matches URL_REGEX.
        urlSb.append(StrUtil.isBlankOrNullStr(sign) ? "sign" : sign).append('/');
        return urlSb.toString();
    }
    
    @Override
    public boolean isUrlMatched(final String url){
        // A sign segment of 32 to 64 hex digits or the literal "sign" is accepted; the hash itself
        // is not checked here.
        return StrUtil.trim(UrlUtil.getRequestUri(url)).matches(URL_REGEX);
    }
}
