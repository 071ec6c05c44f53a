/*
 * Resolves a language code to a localized file in a given directory by trying, in order, the file
 * named for the code, any alternate codes for the same language, the device default locale's
 * language, and finally English. getLanINIFile reads and returns the text of the chosen INI_ file,
 * using the caller's charset or a per-language one, while getLanHINIFile returns only the path of
 * the chosen HINI_ .html file. Both methods share the HTML suffix constant and keep no state
 * between calls.
 */
package com.renvenix.x431pro.utils.conversion;

import com.renvenix.framework.utils.NLog;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * 支持动态升级语言的INI
 * 
 * 
 */
public class INIFileBulider {
    // 语言缩写放在最前面，如果该文件不存在使用次级替换
    
    // INI_ZH  ====  INI_CN
    // INI_JA  ====  INI_JP
    // INI_HK  ====  INI_TW 
    // INI_SV  ====  INI_SE ==== 瑞典
    // INI_CS  ====  INI_CZ ==== 捷克
    // INI_SR  ====  INI_RS ==== 塞尔维亚
    // INI_EL  ====  INI_GR ==== 希腊
    // INI_FA  ====  INI_IR ==== 伊朗
    // INI_PT  ====  INI_BR ==== 巴西  
    // INI_DA  ====  INI_DK ==== 丹麦 
    // INI_KR ||INI_KO||INI_KOREAN 都是韩国
	// INI_AR ||INI_EG||INI_ARABIC 都是阿拉伯

    private static final String HTML = ".html";

    /**
     * 根据目录读取语言
     * @param Lang
     * @param DIR
     * @return
     */
    public static String getLanINIFile(String Lang, String DIR, String chaset) {
        // First candidate is DIR/INI_<Lang> with Lang exactly as passed, so Lang "cn" and DIR "/x"
        // give "/x/INI_cn"; the checks below ignore case, but the file name keeps the caller's
        // case. Lang must not be null, since equalsIgnoreCase is called on it.
        String LangPath = DIR + File.separator + "INI_" + Lang;
        String result = null;
        // Each paired branch tries the direct file first, then the other code of the pair; if
        // neither exists, LangPath becomes null so that the locale fallback below runs. Example:
        // Lang "CN" with no INI_CN but an existing INI_ZH resolves to DIR/INI_ZH.
        if (Lang.equalsIgnoreCase("CN") || Lang.equalsIgnoreCase("ZH")) {
            if (!FileUtils.isFileExits(LangPath)) {
                LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("CN") ? "INI_ZH" : "INI_CN");
                if (!FileUtils.isFileExits(LangPath))
                    LangPath = null;
            }
        } else if (Lang.equalsIgnoreCase("JP") || Lang.equalsIgnoreCase("JA")) {
            if (!FileUtils.isFileExits(LangPath)) {
                LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("JP") ? "INI_JA" : "INI_JP");
                if (!FileUtils.isFileExits(LangPath))
                    LangPath = null;
            }
        } else if (Lang.equalsIgnoreCase("HK") || Lang.equalsIgnoreCase("TW")) {
            if (!FileUtils.isFileExits(LangPath)) {
                LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("HK") ? "INI_TW" : "INI_HK");
                if (!FileUtils.isFileExits(LangPath))
                    LangPath = null;
            }
        } else if (Lang.equalsIgnoreCase("PT") || Lang.equalsIgnoreCase("BR")) {
            if (!FileUtils.isFileExits(LangPath)){
                LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("BR") ? "INI_PT" : "INI_BR");
                if (!FileUtils.isFileExits(LangPath))
                    LangPath = null;
            }       	
       } else if (Lang.equalsIgnoreCase("AR") || Lang.equalsIgnoreCase("EG")|| Lang.equalsIgnoreCase("ARABIC")) {
            if (!FileUtils.isFileExits(LangPath)){
                LangPath = DIR + File.separator + "INI_AR";
                if (!FileUtils.isFileExits(LangPath)){
                	LangPath = DIR + File.separator + "INI_EG";
                	 if (!FileUtils.isFileExits(LangPath)){
                     	LangPath = DIR + File.separator + "INI_ARABIC";
                     	 if (!FileUtils.isFileExits(LangPath))  
                     		LangPath = null;
                   } 
               } 
           } 
       }  else if (Lang.equalsIgnoreCase("DA") || Lang.equalsIgnoreCase("DK")) {
           if (!FileUtils.isFileExits(LangPath)){
               LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("DA") ? "INI_DK" : "INI_DA");
               if (!FileUtils.isFileExits(LangPath))
                   LangPath = null;
           }       	
      } else if (Lang.equalsIgnoreCase("FA") || Lang.equalsIgnoreCase("IR")) {
           if (!FileUtils.isFileExits(LangPath)){
               LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("FA") ? "INI_IR" : "INI_FA");
               if (!FileUtils.isFileExits(LangPath))
                   LangPath = null;
           }       	
      } else if (Lang.equalsIgnoreCase("KR") || Lang.equalsIgnoreCase("KO")|| Lang.equalsIgnoreCase("KOREAN")) {
          if (!FileUtils.isFileExits(LangPath)){
              LangPath = DIR + File.separator + "INI_KO";
              if (!FileUtils.isFileExits(LangPath)){
            	  LangPath = DIR + File.separator + "INI_KR";
            	 if (!FileUtils.isFileExits(LangPath))  {
            		 LangPath = DIR + File.separator + "INI_KOREAN";  
                     	 if (!FileUtils.isFileExits(LangPath))  
                     		LangPath = null;  
            	 }
              } 
          } 
       } else if (Lang.equalsIgnoreCase("SV") || Lang.equalsIgnoreCase("SE")) {
           if (!FileUtils.isFileExits(LangPath)){
               LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("SV") ? "INI_SE" : "INI_SV");
               if (!FileUtils.isFileExits(LangPath))
                   LangPath = null;
           }       	
      } else if (Lang.equalsIgnoreCase("CS") || Lang.equalsIgnoreCase("CZ")) {
           if (!FileUtils.isFileExits(LangPath)){
               LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("CS") ? "INI_CZ" : "INI_CS");
               if (!FileUtils.isFileExits(LangPath))
                   LangPath = null;
           }       	
      } else if (Lang.equalsIgnoreCase("SR") || Lang.equalsIgnoreCase("RS")) {
           if (!FileUtils.isFileExits(LangPath)){
               LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("SR") ? "INI_RS" : "INI_SR");
               if (!FileUtils.isFileExits(LangPath))
                   LangPath = null;
           }       	
      } else if (Lang.equalsIgnoreCase("GR") || Lang.equalsIgnoreCase("EL")) {
           if (!FileUtils.isFileExits(LangPath)){
               LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("GR") ? "INI_EL" : "INI_GR");
               if (!FileUtils.isFileExits(LangPath))
                   LangPath = null;
           }       	
      } else if(!FileUtils.isFileExits(LangPath))
    	   LangPath = null;
        // Charset for the read is the caller's chaset when given; otherwise it is whatever
        // LanChaset maps the requested Lang to.
        if (LangPath != null)
            result = FileUtils.readFileAddNewLine(LangPath, (chaset != null ? chaset : LanChaset.getChaset(Lang)));
         // result is still null here either when no file was found or when readFileAddNewLine
         // returned null, and both cases fall back to the device default locale's language,
         // upper-cased, so "en" becomes "EN". This step does no alternate-code lookup, and Lang is
         // overwritten, so LanChaset is asked about the locale code rather than the original one.
         if(result == null) {
            NLog.e("Sanda", "Error: null get Second lan");
            Lang = Locale.getDefault().getLanguage().toUpperCase(Locale.getDefault());
            LangPath = DIR + File.separator + "INI_" + Lang;
            if (FileUtils.isFileExits(LangPath))
                result = FileUtils.readFileAddNewLine(LangPath, (chaset != null ? chaset : LanChaset.getChaset(Lang)));
        }
        // Last resort is INI_EN, read as GB2312 when no charset is given. If INI_EN is absent, the
        // method returns a single space instead of null, so callers cannot tell a missing file
        // from real text by a null check alone.
        if(result == null){
            NLog.e("Sanda", "Error: null");
            LangPath = DIR + File.separator + "INI_EN";
            if (FileUtils.isFileExits(LangPath))
                result = FileUtils.readFileAddNewLine(LangPath, (chaset != null ? chaset : "GB2312"));
            else
            	result = " ";
        }
        
        return result;
    }

    /**
     * 根据目录读取HTML语言文件路径
     * 
     * @param Lang
     * @param DIR
     * @return
     */
    public static String getLanHINIFile(String Lang, String DIR) {
        // Same lookup order as getLanINIFile, but for HINI_<Lang>.html, and the result is a path,
        // not file contents; for example, Lang "TW" and DIR "/x" start at "/x/HINI_TW.html".
        String LangPath =  DIR + File.separator + "HINI_" + Lang + HTML;
        // Paired codes try the direct file, then the partner code's file, and leave LangPath null
        // when both are missing; for example, Lang "JA" with only HINI_JP.html present resolves to
        // DIR/HINI_JP.html.
        if (Lang.equalsIgnoreCase("CN") || Lang.equalsIgnoreCase("ZH")) {
            if (!FileUtils.isFileExits(LangPath)) {
                LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("CN") ? "HINI_ZH" : "HINI_CN") + HTML;
                if (FileUtils.isFileExits(LangPath) == false)
                	LangPath = null;
            }
        } else if (Lang.equalsIgnoreCase("JP") || Lang.equalsIgnoreCase("JA")) {
            if (!FileUtils.isFileExits(LangPath)) {
                LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("JP") ? "HINI_JA" : "HINI_JP") + HTML;
                if (FileUtils.isFileExits(LangPath) == false)
                	LangPath = null;
            }
        } else if (Lang.equalsIgnoreCase("HK") || Lang.equalsIgnoreCase("TW")) {
            if (!FileUtils.isFileExits(LangPath)) {
                LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("HK") ? "HINI_TW" : "HINI_HK") + HTML;
                if (FileUtils.isFileExits(LangPath) == false)
                	LangPath = null;
            }
        } else if (Lang.equalsIgnoreCase("PT") || Lang.equalsIgnoreCase("BR")) {
            if (!FileUtils.isFileExits(LangPath)){
                LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("BR") ? "HINI_PT" : "HINI_BR") + HTML;
                if (FileUtils.isFileExits(LangPath) == false)
                	LangPath = null;
            }
       } else if (Lang.equalsIgnoreCase("AR") || Lang.equalsIgnoreCase("EG")|| Lang.equalsIgnoreCase("ARABIC")) {
            if (!FileUtils.isFileExits(LangPath)){
            	LangPath = DIR + File.separator + "HINI_AR" + HTML;
            	 if (FileUtils.isFileExits(LangPath) == false){
                 	LangPath = DIR + File.separator + "HINI_EG" + HTML;
                 	 if (FileUtils.isFileExits(LangPath) == false){
                     	LangPath = DIR + File.separator + "HINI_ARABIC" + HTML;
                         if (!FileUtils.isFileExits(LangPath))
                         	LangPath = null;
                     } 
           } 
       } 
     } else if (Lang.equalsIgnoreCase("DA") || Lang.equalsIgnoreCase("DK")) {
         if (!FileUtils.isFileExits(LangPath)){
             LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("DA") ? "HINI_DK" : "HINI_DA") + HTML;
             if (!FileUtils.isFileExits(LangPath))
             	LangPath = null;
         }       	
    } else if (Lang.equalsIgnoreCase("FA") || Lang.equalsIgnoreCase("IR")) {
         if (!FileUtils.isFileExits(LangPath)){
             LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("FA") ? "HINI_IR" : "HINI_FA") + HTML;
             if (!FileUtils.isFileExits(LangPath))
            	 LangPath = null;
         }       	
    } else if (Lang.equalsIgnoreCase("KR") || Lang.equalsIgnoreCase("KO")|| Lang.equalsIgnoreCase("KOREAN")) {
        if (!FileUtils.isFileExits(LangPath)){
        	LangPath = DIR + File.separator + "HINI_KO" + HTML;
            if (!FileUtils.isFileExits(LangPath)){
           	  LangPath = DIR + File.separator + "HINI_KR" + HTML;
           	 if (!FileUtils.isFileExits(LangPath))  {
           		LangPath  = DIR + File.separator + "HINI_KOREAN"  + HTML;  
                 	 if (!FileUtils.isFileExits(LangPath))  
                 		LangPath = null; 
           	 }
            } 
        } 
     } else if (Lang.equalsIgnoreCase("SV") || Lang.equalsIgnoreCase("SE") ) {
         if (!FileUtils.isFileExits(LangPath)){
        	 LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("SV") ? "HINI_SE" : "HINI_SV")+ HTML;
             if (!FileUtils.isFileExits(LangPath))
             	LangPath = null;
         }       	
    } else if (Lang.equalsIgnoreCase("CS") || Lang.equalsIgnoreCase("CZ")) {
         if (!FileUtils.isFileExits(LangPath)){
        	 LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("CS") ? "HINI_CZ" : "HINI_CS")+ HTML;
             if (!FileUtils.isFileExits(LangPath))
             	LangPath = null;
         }       	
    } else if (Lang.equalsIgnoreCase("SR") || Lang.equalsIgnoreCase("RS")) {
         if (!FileUtils.isFileExits(LangPath)){
        	 LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("SR") ? "HINI_RS" : "HINI_SR")+ HTML;
             if (!FileUtils.isFileExits(LangPath))
             	LangPath = null;
         }       	
    } else if (Lang.equalsIgnoreCase("GR") || Lang.equalsIgnoreCase("EL")) {
         if (!FileUtils.isFileExits(LangPath)){
        	 LangPath = DIR + File.separator + (Lang.equalsIgnoreCase("GR") ? "HINI_EL" : "HINI_GR")+ HTML;
             if (!FileUtils.isFileExits(LangPath))
             	LangPath = null;
         }       	
    } else if(!FileUtils.isFileExits(LangPath))
    	LangPath = null;
        // Unlike getLanINIFile, the locale fallback runs only when no file was found, because
        // nothing is read here. secondPath is held in its own variable so that LangPath stays null
        // when the locale file is also missing.
        if(LangPath  == null) {
            NLog.e("Sanda", "Error: null get Second lan");
            Lang = Locale.getDefault().getLanguage().toUpperCase(Locale.getDefault());
            String secondPath = DIR + File.separator + "HINI_" + Lang + HTML;
            if (FileUtils.isFileExits(secondPath))
            	LangPath = secondPath;
        }
        // If HINI_EN.html is absent too, the method returns null, so callers must handle a null
        // path.
        if(LangPath  == null){
            NLog.e("Sanda", "Error: null");
            String enPath = DIR + File.separator + "HINI_EN" + HTML;
            if (FileUtils.isFileExits(enPath))
            	LangPath = enPath;
        }
       
        return LangPath;

    }
}
