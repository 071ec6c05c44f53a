/*
 * Resolves a relative, root-relative or scheme-relative link against a page or site address, then
 * normalises the result; it also slices absolute addresses into scheme, scheme-plus-authority,
 * host and path-plus-query parts. The three-argument parse only joins strings. All dot-segment and
 * duplicate-slash cleanup happens afterwards in the one-argument parse, which first sets aside the
 * scheme prefix and the query or fragment tail so neither is altered. The class holds no state.
 */
package com.daltania.util;

import java.util.Locale;
import java.util.Stack;

public class UrlUtil {

	private UrlUtil(){}
	
	/**
	 * <p>相对  或者绝对 url 转为绝对url<p>
	 * <p>无效路径会抛出{@link java.lang.IllegalArgumentException}<p>
	 * @param pageUrl
	 * @param relativeUrl
	 */
	public static String parse(String pageUrl, String relativeUrl){
		// Passes no site address, so a plain relative link is resolved against the directory of
		// pageUrl.
		return parse(null, pageUrl, relativeUrl);
	}
    /**
     * <p>相对  或者绝对 url 转为绝对url<p>
     * <p>无效路径会抛出{@link java.lang.IllegalArgumentException}<p>
     * @param siteUrl 网站入口地址,如: http://www.baidu.com/ (该参数可以为null,但必须是绝对路径)
     * @param pageUrl 相对页面路径(该路径可以为任意绝对路径,注意如果是相对路径则它必须为 "/")
     * @param relativeUrl 相对路径,  该路径需要转为绝对路径
     */
    public static String parse(String siteUrl, String pageUrl, String relativeUrl){
        if(relativeUrl == null) relativeUrl = "";
        relativeUrl = relativeUrl.trim();

        // A leading "//" shrinks to a single "/", so "//host/a" is then handled as root-relative
        // against the page's own host, not as a new host.
        while(relativeUrl.startsWith("//")){
            relativeUrl = relativeUrl.substring(1);
        }

        while(relativeUrl.startsWith("./")){
            relativeUrl = relativeUrl.substring(2);
        }

        // Blank input resolves and normalises the page address itself, which gives null when that
        // is blank too.
        if(relativeUrl == null || "".equals(relativeUrl.trim())){
            // 没有相对路径时解析页面地址本身
            relativeUrl = pageUrl;
        }else if(relativeUrl.startsWith(":")){
            // The leading colon is replaced by the page's scheme prefix, or the site's when the
            // page has none; with neither, the link goes on unchanged.
            String sch = getSchemePrefix(pageUrl);
            if("".equals(sch)) sch = getSchemePrefix(siteUrl);
            if(!"".equals(sch)){
                relativeUrl = sch + relativeUrl.substring(1);
            }
        }else if(relativeUrl.startsWith("/")){
            String path = null;
            if(pageUrl == null || "".equals(pageUrl.trim())){
                path = siteUrl == null ? "" : siteUrl.trim();
            }else{
                path = pageUrl.trim();
            }

            String sch = getSchemePrefix(path);

            int ix = "".equals(sch) ? -1 : path.indexOf('/', sch.length()+1);
            if(ix <= -1){
                relativeUrl = path + relativeUrl;
            }else{
                relativeUrl = path.substring(0, ix) + relativeUrl;
            }
        }else{
            // Any colon marks the link as already absolute, so it is only normalised.
            if(relativeUrl.indexOf(':') <= -1){
                // 以siteUrl优先 ,因为pageUrl有可能是相对路径
                if(siteUrl != null && !"".equals(siteUrl.trim())){
                    if(siteUrl.endsWith("/"))
                        relativeUrl = siteUrl + relativeUrl;
                    else
                        relativeUrl = siteUrl + "/" + relativeUrl;
                }else if(pageUrl != null && !"".equals(pageUrl.trim())){
                    int ix = pageUrl.indexOf('?');
                    if(ix <= -1) {
                        ix = pageUrl.indexOf('#');
                        if(ix <= -1) {
                            ix = pageUrl.length();
                        }
                    }
                    ix = pageUrl.lastIndexOf('/', ix);
                    if(ix > -1) relativeUrl = pageUrl.substring(0, ix+1) + relativeUrl;
                }
            }
        }

        return parse(relativeUrl);
    }

	/**
	 * 获取地址的协议部分
	 * @param pageUrl
	 */
	public static String getScheme(String pageUrl){
        if(pageUrl == null || "".equals(pageUrl.trim())) return "";
        
        int ix = pageUrl.indexOf('?');
        if(ix <= -1) {
            ix = pageUrl.indexOf('#');
            if(ix <= -1) {
                ix = pageUrl.length();
            }
        }
        pageUrl = pageUrl.substring(0, ix);

		String r = "";
        ix = pageUrl.indexOf(':');
		if(ix > -1) r = pageUrl.substring(0, ix);
		r = r.toLowerCase(Locale.US);
		return r;
	}
	
	/**
	 * 获取网址协议部分的字符串(包括冒号和当前可以所有的slash)<br />
	 * @param pageUrl
	 */
	public static String getSchemePrefix(String pageUrl){
		// The longest slash run is tested first, since ":///" also starts with "://" and ":/";
		// when no slash follows the colon, the scheme comes back without its colon, e.g.
		// "mailto:x" gives "mailto".
		String sch = getScheme(pageUrl);
		if(pageUrl != null && !"".equals(pageUrl.trim())){
			String left = pageUrl.substring(sch.length());
			if(left.startsWith(":///")){
				return sch + ":///";
			}else if(left.startsWith("://")){
				return sch + "://";
			}else if(left.startsWith(":/")){
				return sch + ":/";
			}
		}
		return sch;
	}
	
	/**
	 * <p>1. 把所有的"\"变成"/"<p>
	 * <p>2. 把所有的多个"/"变成一个<p>
	 * <p>3. 把所有的"./"消除</p>
	 * <p>4. 把所有的"../"向前合并</p>
	 * <font color="red">如果路径为空则返回null, 无效路径会抛出{@link java.lang.IllegalArgumentException}</font>
	 * @param pageUrl 绝对路径(带协议部分的绝对路径)
	 * @return 一个网址或者null(路径为空时)
	 */
	public static String parse(String pageUrl){
		String newPath = PathUtil.backSlashToSlash(pageUrl == null ? "" : pageUrl.trim());
		
		while(newPath.startsWith("//")){
			newPath = newPath.substring(1);
		}
		
		while(newPath.startsWith("./")){
			newPath = newPath.substring(2);
		}

		// Empty input after trimming and stripping yields null; a leading "../" has no segment to
		// climb out of and is rejected.
		if("".equals(newPath)) return null;
		
		if(newPath.startsWith("../")){
			throw new IllegalArgumentException("newPath.startsWith(\"../\") pathStr=" + pageUrl + " newPath=" + newPath);
		}
		
		int ix = newPath.indexOf('?');
		if(ix <= -1) {
			ix = newPath.indexOf('#');
			if(ix <= -1) {
				ix = newPath.length();
			}
		}
		
		// The scheme prefix and the query or fragment tail are cut away before cleanup so their
		// slashes and dots are not touched, and they are put back unchanged at the end.
		String sch = getSchemePrefix(newPath);
		// 查询字符串及锚点部分
		String strEnd = newPath.substring(ix);
		newPath = newPath.substring(sch.length(), ix);

		// Each pass rescans from the start, so overlapping runs shrink fully, e.g. "a/././b"
		// becomes "a/b".
		int dotIx = newPath.indexOf("/./");
		while(dotIx > -1){
			newPath = newPath.substring(0, dotIx+1) + newPath.substring(dotIx+3);
			dotIx = newPath.indexOf("/./");
		}
		
		// The same rescan turns "a///b" into "a/b".
		int slashIx = newPath.indexOf("//");
		while(slashIx > -1){
			newPath = newPath.substring(0, slashIx+1) + newPath.substring(slashIx+2);
			slashIx = newPath.indexOf("//");
		}

		// Segments go on a stack and each ".." pops the one before; e.g. "/a/b/../c" splits to "",
		// "a", "b", "..", "c" and leaves "", "a", "c". A ".." with nothing to pop throws, except a
		// final ".." in a path ending "/..", which is kept.
		if(newPath.indexOf("/../") > -1){
			String[] pcs = newPath.split("\\/");
			int len = pcs.length;
			Stack<String> st = new Stack<String>();
			for(int i=0; i < len; i++){
				String val = pcs[i];
				if(val.equals("..")){
					if(newPath.endsWith("/..") && i >= len - 1) st.push(val);
					else{
						if(st.isEmpty()) throw new IllegalArgumentException("stack.isEmpty() 1 pathStr=" + pageUrl);
						st.pop();
					}
				}else{
					st.push(val);
				}
			}
			if(st.isEmpty()) throw new IllegalArgumentException("stack.isEmpty() 2 pathStr=" + pageUrl);
			String joined = "";
			// Popping builds the path right to left; the slash after the last segment is added
			// only when the path ended in "/", because split drops that trailing empty segment,
			// while the leading empty segment restores the first slash, giving "/a/c".
			while(!st.isEmpty()){
				joined = st.pop() + ("".equals(joined) && !newPath.endsWith("/") ? "" : "/") + joined;
			}
			newPath = joined;
		}
		
		return sch + newPath + strEnd;
	}

	/**
	 * 获取网址的 协议以及域名和端口表示,如:http://www.baidu.com<br />
	 * 如果不成功或不正确则返回""
	 * @param pageUrl
	 * @return 协议以及域名和端口表示,如:http://www.baidu.com
	 */
	public static String getProtocolDomainPort(String pageUrl){
		if(pageUrl == null || "".equals(pageUrl)) return pageUrl;
		
		int ix1 = pageUrl.indexOf("://");
		if(ix1 <= -1){
			return "";
		}
		int ix2 = pageUrl.indexOf('/', ix1+3);
		return pageUrl.substring(0, ix2 <= -1 ? pageUrl.length() : ix2);
	}
	
	/**
	 * 获取网址的 主机名或域名 ,如果不正常则返回""
	 * @param pageUrl
	 * @return 主机名或网站域名
	 */
	public static String getHost(String pageUrl){
		if(pageUrl == null || "".equals(pageUrl)) return pageUrl;
		
		int ix1 = pageUrl.indexOf("://");
		if(ix1 <= -1){
			return "";
		}
		int ix2 = pageUrl.indexOf('/', ix1+3);
		pageUrl = pageUrl.substring(ix1+3, ix2 <= -1 ? pageUrl.length() : ix2);
		ix1 = pageUrl.indexOf('@');
		if(ix1 >= 0) pageUrl = pageUrl.substring(ix1+1);
		ix2 = pageUrl.indexOf(':');
		if(ix2 >= 0) pageUrl = pageUrl.substring(0, ix2);
		return pageUrl;
	}
	
	/**
	 * 获取网址的 资源定位符表示+查询字符串表示,或者最后的url中的传参,<br />
	 * 如: http://www.baidu.com/blog/abc/s?wd=http%3A%2F%2Fwww%2E11%2Ecom%2F
	 * @param pageUrl
	 */
	public static String getRequestUriAndQuery(String pageUrl){
		// Input without "://" is returned whole as if it were already a path; otherwise the result
		// runs from the first slash after the host, with query and fragment included, and is ""
		// when there is no such slash.
		if(pageUrl == null || "".equals(pageUrl)) return pageUrl;
		
		int ix1 = pageUrl.indexOf("://");
		if(ix1 <= -1){
			return pageUrl;
		}
		int ix2 = pageUrl.indexOf('/', ix1+3);
		return ix2 > -1 ? pageUrl.substring(ix2) : "";
	}
	
	/**
	 * 获取网址的 资源定位符表示,或者最后的url中的传参,<br />
	 * 如: http://www.baidu.com/blog/abc/s?wd=http%3A%2F%2Fwww%2E11%2Ecom%2F
	 * @param pageUrl
	 */
	public static String getRequestUri(String pageUrl){
		// Only the part from the first '?' is removed, so a fragment without a query stays
		// attached.
		pageUrl = getRequestUriAndQuery(pageUrl);
		int ix = pageUrl.indexOf("?");
		return ix >= 0 ? pageUrl.substring(0, ix) : pageUrl;
	}
}
