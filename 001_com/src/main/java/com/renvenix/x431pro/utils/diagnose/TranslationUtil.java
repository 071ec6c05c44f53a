/*
 * Translates text into the device's language in two ways. translate hands the text to
 * TranslateManager, records a usage statistic first, and reports back asynchronously through
 * TranslateCallback. getTranslationString blocks the calling thread while it fetches a translation
 * web page, pulls the text out of the element whose id is "result_box", and unescapes HTML
 * entities with htmlchange. The class itself holds no state beyond its lazily created singleton.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.translate.LanguageSupport;
import com.renvenix.translate.TranslateEntity;
import com.renvenix.translate.TranslateManager;
import com.renvenix.translate.TranslateResult;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.logic.StatisticLogic;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.htmlparser.Node;
import org.htmlparser.Parser;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class TranslationUtil {
    private TranslationUtil() {
    }

    /**
     * The holder class is initialised only when getInstance first touches it, so the single
     * instance is built once under the JVM's class-initialisation locking, with no explicit
     * synchronisation.
     */
    private static class SingletonHolder {
        private static final TranslationUtil INSTANCE;

        static {
            INSTANCE = new TranslationUtil();
        }
    }

    public static TranslationUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * On success the order is onTranslatSuccess then onTranslateComplete; on failure it is
     * onTranslateFail then onTranslateComplete. Complete therefore always fires last and exactly
     * once per outcome.
     */
    public interface TranslateCallback {
        void onTranslatSuccess(String str);

        void onTranslateComplete();

        void onTranslateFail();
    }

    /**
     * str must be non-null, because str.length() is sent to the statistics call before any request
     * is made. The character count logged is the length of the source text, not of the
     * translation.
     */
    public void translate(String str, final TranslateCallback translateCallback) {
        TranslateEntity translateEntity = new TranslateEntity();
        translateEntity.q = str;
        translateEntity.target = LanguageSupport.getTargetLan();
        StatisticLogic.getInstance().translationCount(PreferencesManager.getInstance(GDApplication.getContext()).get("user_id"), str.length(), translateEntity.target);
        TranslateManager.getInstance().translate(translateEntity, false, new com.renvenix.translate.TranslateCallBack() {
            @Override
            public void success(TranslateResult translateResult) {
                NLog.e("TranslationUtil", "result :  " + translateResult.toString());
                // Only the first translation entry in the response is used; any further entries
                // are ignored.
                String translatedText = translateResult.data.translations.get(0).translatedText;
                // A null callback is allowed, in which case the result is simply dropped.
                if (translateCallback != null) {
                    translateCallback.onTranslatSuccess(translatedText);
                    translateCallback.onTranslateComplete();
                }
            }

            @Override
            public void fail(int errorCode, String errorMessage) {
                if (translateCallback != null) {
                    translateCallback.onTranslateFail();
                    translateCallback.onTranslateComplete();
                }
            }
        });
    }

    /**
     * The three %s slots are filled in order with the URL-encoded text, the target language and
     * the interface language; getTranslationString passes the same LangManager language for both.
     */
    public static String translationUrl = "http://translate.google.cn/?text=%s&langpair=auto|%s&hl=%s&newwindow=1&ie=UTF-8&oe=UTF-8";

    /**
     * Parser and encoding errors are only logged. They then fall through to the empty-result
     * check, so every failure surfaces to the caller as HttpException.
     */
    public static String getTranslationString(String text) throws HttpException {
        String result = "";
        String language = LangManager.getLanguage();
        try {
            // Encoding keeps spaces and reserved characters intact in the query string, for
            // example "a b&c" becomes "a+b%26c".
            String encode = URLEncoder.encode(text, "UTF-8");
            String format = String.format(translationUrl, new Object[]{encode, language, language});
            NLog.i("devuser", "url : " + format);
            Parser parser = new Parser(format);
            parser.setEncoding(parser.getEncoding());
            // Collects every element anywhere in the page that carries id="result_box".
            NodeList nodeList = parser.extractAllNodesThatMatch(new HasAttributeFilter("id", "result_box"));
            NLog.i("devuser", "nodeList : " + nodeList.size());
            if (nodeList != null) {
                NLog.i("devuser", "nodeList  size: " + nodeList.size());
                for (int i = 0; i < nodeList.size(); i++) {
                    Node node = nodeList.elementAt(i);
                    NodeList children = node.getChildren();
                    if (children == null) {
                        continue;
                    }
                    // A node with one child replaces result with that child's text, dropping
                    // anything gathered from earlier matches. Otherwise its children's texts are
                    // appended to result.
                    if (children.size() == 1) {
                        result = node.getFirstChild().toPlainTextString();
                    } else {
                        for (int j = 0; j < children.size(); j++) {
                            result = result + children.elementAt(j).toPlainTextString();
                            // separate children by a line break, none after the last one
                            if (j + 1 != children.size()) {
                                result = result + "\n";
                            }
                        }
                    }
                }
            }
        } catch (ParserException e) {
            e.printStackTrace();
            NLog.e("test", "ParserException: " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            NLog.e("test", "UnsupportedEncodingException :" + e.getMessage());
        }
        NLog.i("test", "result: " + result);
        // An empty extraction is treated as a failed request rather than returned as an empty
        // translation.
        if ("".equals(result)) {
            StringBuilder sb = new StringBuilder();
            sb.append("HttpException");
            throw new HttpException(sb.toString());
        }
        return htmlchange(result);
    }

    /**
     * Null yields "" instead of throwing. For example, "a &lt;b&gt; &amp;amp;" becomes "a <b>
     * &amp;".
     */
    private static String htmlchange(String str) {
        if (str == null) {
            return "";
        }
        // &amp; is decoded after the first four, so "&amp;lt;" becomes the literal "&lt;" rather
        // than "<". &nbsp; runs after it, so "&amp;nbsp;" still ends up as a space.
        return str.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"").replaceAll("&#39;", "'").replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");
    }
}
