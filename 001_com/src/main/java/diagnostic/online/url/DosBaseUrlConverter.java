/*
 * Builds the string a URL's sign is computed over and hashes it into the sign.
 * getNameValuesForSign takes a map of parsed URL parts and drops every name in the ignore set,
 * plus further names chosen by whether DosUrlUtil calls the URL restful. It turns each remaining
 * entry into "name=value" pairs, sorts them and joins them with '&'. getNameValuesSign appends the
 * key to that string and hashes it. Subclasses may replace both steps with their own content
 * rules.
 */
package diagnostic.online.url;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;
import com.daltania.util.HashUtil;
import com.daltania.util.StrUtil;

import diagnostic.online.util.DosUrlUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class DosBaseUrlConverter{
    
    //diagnosticOnline算法
    public static final String DIAGNOSTIC_ONLINE_URL_SIGN_ALGORITHM="SHA-256";
    
    private static Log LOG=LogFactory.getLogger(DosBaseUrlConverter.class);
    
    /**
     * Names that never enter the sign content; filled once in the constructor, and the getter
     * hands out this same set, so additions through it change later signing.
     */
    private final Set<String> urlNameIgnoreSignSet=new HashSet<>();
    
    public DosBaseUrlConverter(){
        this.urlNameIgnoreSignSet.add("diagnosticOnlineUrlProtocol");
        this.urlNameIgnoreSignSet.add("diagnosticOnlineUrlHost");
        this.urlNameIgnoreSignSet.add("diagnosticOnlineUrlPort");
        this.urlNameIgnoreSignSet.add("diagnosticOnlineUrlQuery");
        this.urlNameIgnoreSignSet.add("sign");
        this.urlNameIgnoreSignSet.add("diagnosticOnlineUrlOptionParametersSize");
        this.urlNameIgnoreSignSet.add("diagnosticOnlineRestfulUrl");
    }
    
    public Set<String> getUrlNameIgnoreSignSet(){
        return urlNameIgnoreSignSet;
    }
    
    /**
     * 获取参与计算sign的内容，按照规则进行排序
     * @param urlMap           url解析后的内容map
     * @return                 返回按照规则进行排序后的字符串
     */
    public String getNameValuesForSign(final Map<String,Object> urlMap){
        String protocol=(String)urlMap.get("diagnosticOnlineUrlProtocol");
        // Only http or https in any letter case passes; null or any other protocol throws
        // IllegalArgumentException before any entry is read.
        if(protocol==null
           ||(!protocol.equalsIgnoreCase("http")&&!protocol.equalsIgnoreCase("https"))){
            throw new IllegalArgumentException("[http || https] diagnosticOnlineUrlProtocol="
                                               + protocol);
        }
        // The restful flag picks a second drop rule: restful URLs also drop the path, while all
        // others drop the feature, service and biz names instead.
        boolean isRestfulUrl=DosUrlUtil.isRestfulUrl(urlMap);
        List<String> nameValueList=new ArrayList<String>(50);
        for(Entry<String,Object> entry:urlMap.entrySet()){
            String name=entry.getKey();
            if(urlNameIgnoreSignSet.contains(name)){
                if(LOG.isDebugEnabled()){
                    LOG.debug("Ignore: name="+name+" urlNameIgnoreSignSet.contains(name)");
                }
                continue;
            }else if(isRestfulUrl){
                if("diagnosticOnlineUrlPath".equals(name)){
                    if(LOG.isDebugEnabled()){
                        LOG.debug("Ignore: name="+name+" isRestfulUrl="+isRestfulUrl);
                    }
                    continue;
                }
            }else{
                if("diagnosticOnlineUrlFeature".equals(name)
                   ||"serviceCode".equals(name)
                   ||"bizCode".equals(name)
                   ||"serviceVersion".equals(name)){
                    if(LOG.isDebugEnabled()){
                        LOG.debug("Ignore: name="+name+" isRestfulUrl="+isRestfulUrl);
                    }
                    continue;
                }
            }
            
            Object value=entry.getValue();
            // A value must be a String or a List of String; any other type fails with
            // ClassCastException in the loop, and each list item becomes its own "name=value"
            // pair.
            if(value instanceof String){
                nameValueList.add(entry.getKey()+"="+entry.getValue());
            }else{
                for(String valueItem:(List<String>)entry.getValue()){
                    nameValueList.add(entry.getKey()+"="+valueItem);
                }
            }
        }
        
        // Whole "name=value" strings are sorted, so repeated names order by value: b=0, a=2, a=1
        // join as "a=1&a=2&b=0".
        Collections.sort(nameValueList);
        return StrUtil.listToString(nameValueList,"&");
    }
    
    public String getNameValuesSign(final String signKey,final String signAlgorithm,final Map<String,Object> urlMap){
        String sign="";
        // A blank key skips hashing entirely and the result is the empty string.
        if(!StrUtil.isBlank(signKey)){
            String nameValueListStr=getNameValuesForSign(urlMap);
            // The key joins as one more pair placed after the sorted list, e.g.
            // "a=1&b=0&signKey=K".
            String waitSignStr=nameValueListStr+"&signKey="+signKey;
            try{
                // A hash failure is logged and the empty sign is returned; a success is lowercased
                // with Locale.US so the text does not depend on the default locale.
                sign=HashUtil.hash(waitSignStr.getBytes(StrUtil.CHAR_SET),signAlgorithm).toLowerCase(Locale.US);
            }catch(Exception e){
                LOG.error("getNameValuesSign",e);
            }
            if(LOG.isDebugEnabled()){
                LOG.debug("getNameValuesSign: nameValueListStr="+nameValueListStr+" signKey="+StrUtil.mask(signKey,'*',1,signKey.length()-2)+" sign="+sign);
            }
        }
        return sign;
    }
}
