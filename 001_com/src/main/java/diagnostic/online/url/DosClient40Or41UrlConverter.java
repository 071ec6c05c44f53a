/*
 * Parses an http or https URL that contains "/online/kiswb/" into a map of name to value, for its
 * subclasses to sign and match. Generic parts come from BaseUrlInfo. The rest is read by position
 * from the URL split on '/', and segment counts 11 and 15 pick between two path shapes. With any
 * other count only the generic parts, protocol, hostname and port are returned.
 */
package diagnostic.online.url;

import diagnostic.online.bean.BaseUrlInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class DosClient40Or41UrlConverter extends DosBaseUrlConverter implements
        DosUrlConverter{
    
    public static final String REQ_KEY="reqKey";
    
    @Override
    public Map<String,Object> parseUrlToMap(final String url){
        return parseUrlToMap(url,null);
    }
    
    @Override
    public Map<String,Object> parseUrlToMap(final String url,final String key){
        if(url==null
           ||!(url.toLowerCase(Locale.US).startsWith("http://")||url.toLowerCase(Locale.US)
                   .startsWith("https://"))){
            throw new IllegalArgumentException("[http || https] url="
                                               + url);
        }
        
        // URLs without the marker return an empty immutable map, not an exception.
        if(url.indexOf("/online/kiswb/")<=-1){
            return Collections.emptyMap();
        }
        
        BaseUrlInfo urlInfo=new BaseUrlInfo(url);
        
        Map<String,Object> nameValueMap=new HashMap<>();
        
        nameValueMap.put("diagnosticOnlineUrlProtocol",urlInfo.getUrlProtocol());
        nameValueMap.put("diagnosticOnlineUrlHost",urlInfo.getUrlHost());
        nameValueMap.put("diagnosticOnlineUrlPort",String.valueOf(urlInfo.getUrlPort()));
        nameValueMap.put("diagnosticOnlineUrlPath",urlInfo.getUrlPath());
        nameValueMap.put("diagnosticOnlineUrlQuery",urlInfo.getUrlQuery());
        
        final String[] urlItems=url.split("\\/");
        
        // 0~2
        final String[] urlDomainItems=urlItems[2].split("\\:");
        // Item 0 still ends with the ':' of "://", so the last character is cut off.
        nameValueMap.put("protocol",urlItems[0].substring(0,urlItems[0].length()-1));
        nameValueMap.put("hostname",urlDomainItems[0]);
        // A port entry exists only when the host item has an explicit ":port".
        if(urlDomainItems.length==2){
            nameValueMap.put("port",urlDomainItems[1]);
        }
        if(urlDomainItems.length==2){
            nameValueMap.put("port",urlDomainItems[1]);
        }
        
        // Any other count, such as an extra prefix segment, leaves out reqOrResp, reqKey and sign.
        if(urlItems.length!=11&&urlItems.length!=15){
            return nameValueMap;
        }
        
        // urlItems.length == 11 || urlItems.length == 15 情况下面
        nameValueMap.put("reqOrResp",urlItems[5]);
        if(urlItems.length==11){
            nameValueMap.put("vciSn",urlItems[6]);
            // reqKey
            nameValueMap.put(REQ_KEY,urlItems[7]);
            nameValueMap.put("type",urlItems[8]);
            nameValueMap.put("accessId",urlItems[9]);
        }else if(urlItems.length==15){
            nameValueMap.put("param1",urlItems[6]);
            nameValueMap.put("param2",urlItems[7]);
            nameValueMap.put("vciSn",urlItems[8]);
            // reqKey
            nameValueMap.put(REQ_KEY,urlItems[9]);
            nameValueMap.put("carBrand",urlItems[10]);
            nameValueMap.put("system",urlItems[11]);
            nameValueMap.put("subSystem",urlItems[12]);
            nameValueMap.put("accessId",urlItems[13]);
        }
        // The last item, index 10 or 14, is always read as the sign.
        nameValueMap.put("sign",urlItems[urlItems.length-1]);
        return nameValueMap;
    }
    
}
