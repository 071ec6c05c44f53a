/*
 * Turns a speech-dictation JSON result into a SpeakerCmdParseBean that holds one command entry
 * plus an ordered list of attribute entries. parseSpeechJson2Bean reads the "ws" array. If its
 * first element has a "slot" field, each element becomes an entry placed by its slot. Otherwise
 * the words are joined into one sentence, which is tried against a fixed chain of
 * regular-expression rules and then against the patterns registered in mapCmd2ID. A sentence that
 * no rule matches is returned whole under the undefined ID. The singleton owns mapCmd2ID, which
 * addCMDsForRecognize2Dictate and addCmd fill and clearMapCMD empties, so registrations last
 * across parses until cleared.
 */
package com.renvenix.x431pro.activity.speech.util;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.speech.SpeechDiagManager;
import com.evtavo.thinkbase.bean.base.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音诊断听写获得的结果解析类
 */
public class SpeechDiagUtil {
    // 1. 选择  2.选择按钮
    public static final int SPEECHDIAG_ID_USER_DEFINE_SELECT = -1;//自定义ID
    public static final int SPEECHDIAG_ID_USER_DEFINE_SELECT_BTN = -2;
    // 3. 返回 4. 退出诊断
    public static final int SPEECHDIAG_ID_USER_DEFINE_BACK_UP = -3;
    public static final int SPEECHDIAG_ID_USER_DEFINE_EXIT_DIAG = -4;
    // 5 对话框选择
    public static final int SPEECHDIAG_ID_USER_DEFINE_DIAG_BTN = -5;
    // 6 底部选择
    public static final int SPEECHDIAG_ID_USER_DEFINE_BOTTOM_DIAG_BTN = -6;
    // 7 故障码
    public static final int SPEECHDIAG_ID_USER_DEFINE_FAULT_CODE_BTN = -7;

    /**
     * Same value as the literal Integer.MIN_VALUE that returnSpeechWordsWithoutParse gives to
     * sentences it could not parse.
     */
    public static final int SPEECHDIAG_ID_USER_UNDEFINE = Integer.MIN_VALUE;

    /**
     * Prefix used by addRegData2AllMatcherWithEnd for the built-in rules, together with
     * strRegcommandAction and strRegcommandDetail2.
     */
    public static final String strRegcommandPre2 = "^(?:我要|我想|我想要)?";
    /**
     * Prefix used only for dynamically registered commands in addCMDsForRecognize2Dictate, paired
     * with strRegcommandDetail.
     */
    public static final String strRegcommandPre = "^[[我要|我想|我想要]?";

    /**
     * Non-capturing, so the command alternatives wrapped around it stay capture group 1.
     */
    public static final String strRegcommandAction = "(?:启动|打开|运行|开始|进行|马上|执行)?";
    public static final String strRegcommandDetail2 = "[命令]?$";
    public static final String strRegcommandDetail = "[命令]?]*$";

    /**
     * Maps each command regex to its command ID. Registering the same regex again replaces the
     * earlier ID, and HashMap iteration order is not defined.
     */
    private HashMap<String, Integer> mapCmd2ID = new HashMap<>();

    private static SpeechDiagUtil instance;

    public static SpeechDiagUtil getInstance() {
        // Created on the first call, so every caller shares one mapCmd2ID.
        if (instance == null)
            instance = new SpeechDiagUtil();
        return instance;
    }

    //整句转化为指令集合
    public SpeakerCmdParseBean parseSpeechJson2Bean(String strData) {
        SpeakerCmdParseBean ret = new SpeakerCmdParseBean();
        try {
            // Malformed JSON, a missing "ws" key or an empty "ws" array all throw here or on the
            // next lines, and the method then returns null rather than an empty bean.
            JSONObject jsonObject = new JSONObject(strData);
            JSONArray arrayWs = jsonObject.getJSONArray("ws");
            JSONObject jo2 = arrayWs.getJSONObject(0);
            // Only the first ws element decides which parser handles the whole result.
            if (jo2.has("slot")) {//带语义
                parseSpeechJson2BeanWithSlot(jsonObject, ret);
            } else {//不带语义的
                parseSpeechJson2BeanWithoutSlot(jsonObject, ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return ret;
    }

    //整句转化为指令集合：有语义的场景
    private void parseSpeechJson2BeanWithSlot(JSONObject jsonData, SpeakerCmdParseBean ret) {
        try {
            // Each ws element becomes one SpeakOrderBean, and only the first candidate cw[0] of
            // each element is read.
            JSONArray arrayWs = jsonData.getJSONArray("ws");
            for (int i = 0; i < arrayWs.length(); i++) {
                JSONObject jo = arrayWs.getJSONObject(i);
                SpeakOrderBean cmdBean = new SpeakOrderBean();
                if (jo.has("slot")) {//带语义
                    cmdBean.setSlotName(jo.getString("slot"));
                }
                if (jo.has("cw")) {
                    JSONArray arrayCw = jo.getJSONArray("cw");
                    JSONObject joCw = arrayCw.getJSONObject(0);

                    if (joCw.has("w")) {
                        cmdBean.setOrderWord(joCw.getString("w"));
                    }
                    if (joCw.has("id")) {
                        cmdBean.setOrderId(joCw.getInt("id"));
                    }
                }
                // An element without a slot keeps a null slot name and goes to the attribute list.
                // If several elements are "<command>", the last one wins. An exception partway
                // through leaves a partly filled bean, which the caller still returns.
                if ("<command>".equals(cmdBean.getSlotName())) {
                    ret.setCmdSpeakOrderBean(cmdBean);
                } else {
                    ret.getArrCmdAtt().add(cmdBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //整句转化为指令集合：无语义的场景，从后台找匹配的指令
    private void parseSpeechJson2BeanWithoutSlot(JSONObject jsonData, SpeakerCmdParseBean ret) {
        //先整句拼接
        String strWords = collectNoSlotData(jsonData);
        //然后根据规则，拆分命令
        if (parseWords2Bean(strWords, ret))
            return;
        //根据拼接的整句，通过代码解析，最终还是没有解析出来，就返回全部
        returnSpeechWordsWithoutParse(strWords, ret);
    }

    //语音的原始内容回调给其它类自行处理
    private void returnSpeechWordsWithoutParse(String strWords, SpeakerCmdParseBean retBean) {
        // The command is the placeholder, and the whole sentence is the single attribute, even
        // when the sentence is empty.
        SpeakOrderBean cmdBean4Name = new SpeakOrderBean();//先包一层叫 未定定义的 命令ID
        cmdBean4Name.setOrderWord("未定义");//直接写 命令名字
        cmdBean4Name.setOrderId(Integer.MIN_VALUE);
        retBean.setCmdSpeakOrderBean(cmdBean4Name);
        SpeakOrderBean cmdBean = new SpeakOrderBean();
        cmdBean.setOrderWord(strWords);
        retBean.getArrCmdAtt().add(cmdBean);
    }

    //将语音识别的完整语句拼接到一起
    private String collectNoSlotData(JSONObject jsonData) {
        String strWords = "";
        try {
            // Concatenates cw[0].w of every element with no separator. For example, "打开", "第",
            // "三", "项" become "打开第三项". On an exception it returns whatever text was collected so
            // far.
            JSONArray arrayWs = jsonData.getJSONArray("ws");
            for (int i = 0; i < arrayWs.length(); i++) {
                JSONObject jo = arrayWs.getJSONObject(i);
                if (jo.has("cw")) {
                    JSONArray arrayCw = jo.getJSONArray("cw");
                    JSONObject joCw = arrayCw.getJSONObject(0);
                    if (joCw.has("w")) {
                        strWords += joCw.getString("w");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strWords;
    }

    //真正将语音转化为指令的方法,拆分成指令集合：若可以拆分命令，则返回true
    private boolean parseWords2Bean(String strWords, SpeakerCmdParseBean ret) {
        // An empty sentence makes the caller fall back to the undefined-command result.
        if (TextUtils.isEmpty(strWords))
            return false;
        //0-0 先针对所有的解析
        if (parseWordsIsForCloseAssistant(strWords, ret)) {
            return true;
        }
        //0-1 再针对对话框语音解析
        if (SpeechDiagManager.getInstance().getIsDialogShowing()) {
            return parseWordsOnlyForDiagBtnSelect(strWords, ret);
        }

        //0-2 再按照优先级进行解析
        //第一优先级，数字转化为数组，进入到普通逻辑
        if (parseWordsIsForSelect(strWords, ret))
            return true;

        //第二优先级，返回或退出诊断的命令
        if (parseWordsIsBackUp(strWords, ret))
            return true;
        //第三优先级，放在底部按钮关键字中的命令
        if (parseWordsIsForBottomBtnText(strWords, ret))
            return true;
        //第四优先级，放在底部按钮数组中的命令
        if (parseWordsIsForBottomBtn(strWords, ret))
            return true;
        //第五优先级，返回解析故障码
        if (parseWordsIsForFaultCodeBtnSelect(strWords, ret))
            return true;
        //最后，动态添加的命令集合
        if (parsWordsForSetCmds(strWords, ret))
            return true;
        return false;
    }


    //*******************动态的命令集合start******************************//

    public void addCMDsForRecognize2Dictate(ArrayList<String> arrCmds, int cmdID) {

        // Joins the non-empty phrases with RexUtils.AddOR. An empty list, or one with only empty
        // phrases, registers nothing. Registering the same phrase list again with a new ID
        // replaces the ID, because the built regex is the map key.
        String useRegex = "";
        for (int i = 0; i < arrCmds.size(); i++) {
            if (TextUtils.isEmpty(arrCmds.get(i)))
                continue;
            useRegex = RexUtils.AddOR(useRegex, arrCmds.get(i));
        }
        if (!TextUtils.isEmpty(useRegex)) {
            mapCmd2ID.put(strRegcommandPre + strRegcommandAction + "(" + useRegex + ")" + strRegcommandDetail, cmdID);
        }
    }

    /**
     * @param strRegexCMD 指令的正则表达式，为空时不添加
     * @param cmdID       指令ID
     */
    public void addCmd(String strRegexCMD, int cmdID) {
        // An existing identical regex keeps its key but gets the new ID.
        if (TextUtils.isEmpty(strRegexCMD))
            return;
        mapCmd2ID.put(strRegexCMD, cmdID);
    }

    public void clearMapCMD() {
        mapCmd2ID.clear();
    }

    //匹配到第一个符合的指令即返回，注意规避正则互相覆盖的问题
    private boolean parsWordsForSetCmds(String strWords, SpeakerCmdParseBean retBean) {
        boolean isFound = false;
        // Compiles every pattern on each call. The first entry whose find() succeeds wins, and no
        // attributes are added.
        Iterator iterator = mapCmd2ID.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> cmdEntry = (Map.Entry<String, Integer>) iterator.next();
            String curRegex = cmdEntry.getKey();
            int curCmdID = cmdEntry.getValue();
            Pattern pattern = Pattern.compile(curRegex);
            Matcher matcher = pattern.matcher(strWords);
            boolean isFinded = matcher.find();
            if (!isFinded)
                continue;
            SpeakOrderBean cmdBean = new SpeakOrderBean();
            // The command word is built from the ID, for example "cmdid=12" for ID 12.
            cmdBean.setOrderWord("cmdid=" + curCmdID);//直接写 命令名字
            cmdBean.setOrderId(curCmdID);
            retBean.setCmdSpeakOrderBean(cmdBean);
            isFound = true;
            break;
        }
        return isFound;
    }

    private String addRegData2AllMatcherWithEnd(String useRegex, String strEnd) {
        // For example, useRegex "返回|退出" gives "^(?:我要|我想|我想要)?(?:启动|打开|运行|开始|进行|马上|执行)?(返回|退出)"
        // followed by strEnd. The command text is capture group 1.
        return strRegcommandPre2 + strRegcommandAction + "(" + useRegex + ")" + strEnd;
    }

    private String addRegData2AllMatcherForStatic(String useRegex) {
        return addRegData2AllMatcherWithEnd(useRegex, strRegcommandDetail2);
    }

    //*******************动态的命令集合end******************************//

    //选择第几项，关键字 数字，转化为数组
    private boolean parseWordsIsForSelect(String strWords, SpeakerCmdParseBean retBean) {
        boolean isFind = false;

        // Group 1 is the verb phrase, and group 2 is the text between it and the last "项", because
        // the group is greedy. For "选择第三项", group 2 is "三".
        String useRegex = "[我要|我想|我想要]?(打开第|选择第|选择按钮，第|选择按钮第)([\\s\\S]*)(项)";
        Pattern pattern = Pattern.compile(useRegex);
        Matcher matcher = pattern.matcher(strWords);
        isFind = matcher.find();
        if (isFind) {
            SpeakOrderBean cmdBean = new SpeakOrderBean();
            cmdBean.setOrderWord("选择");//直接写 命令名字
            cmdBean.setOrderId(SPEECHDIAG_ID_USER_DEFINE_SELECT);
            // A verb phrase containing "按钮" switches the ID from -1 to -2.
            if (matcher.group(1).contains("按钮"))
            {
                cmdBean.setOrderWord("选择按钮");//直接写 命令名字
                cmdBean.setOrderId(SPEECHDIAG_ID_USER_DEFINE_SELECT_BTN);
            }
            retBean.setCmdSpeakOrderBean(cmdBean);

            SpeakOrderBean cmdBean2 = new SpeakOrderBean();
            cmdBean2.setOrderWord(matcher.group(2));
            // The attribute keeps the raw number text as its word and the converted value, cast
            // from long to int, as its order ID.
            cmdBean2.setOrderId((int) ChineseNumberUtil.getInstance().getNumber(matcher.group(2)));
            retBean.getArrCmdAtt().add(cmdBean2);
        }
        return isFind;
    }

    //是否是“底部……按钮”形式的底部按钮选择
    private boolean parseWordsIsForBottomBtn(String strWords, SpeakerCmdParseBean retBean) {
        boolean isFind = false;
        // Group 2 is the button text. For "底部保存按钮" it is "保存". This rule runs after
        // parseWordsIsForBottomBtnText, so exact button phrases are handled there first.
        String useRegex = "[我要|我想|我想要]?(底部|选择底部)([\\s\\S]*)(按钮)";
        Pattern pattern = Pattern.compile(useRegex);
        Matcher matcher = pattern.matcher(strWords);
        isFind = matcher.find();
        if (isFind) {
            SpeakOrderBean cmdBean = new SpeakOrderBean();
            cmdBean.setOrderWord("底部按钮");//直接写 命令名字
            cmdBean.setOrderId(SPEECHDIAG_ID_USER_DEFINE_BOTTOM_DIAG_BTN);
            retBean.setCmdSpeakOrderBean(cmdBean);

            SpeakOrderBean cmdBean2 = new SpeakOrderBean();
            cmdBean2.setOrderWord(matcher.group(2));
            retBean.getArrCmdAtt().add(cmdBean2);
        }
        return isFind;
    }

    //是否是底部功能按钮的文字
    private boolean parseWordsIsForBottomBtnText(String strWords, SpeakerCmdParseBean retBean) {
        boolean isFind = false;
        // Builds an anchored pattern from SpeechRecognizeUtil.arrBottomFunBtnTexts, so the whole
        // sentence must be one of those phrases, with only the optional prefixes around it.
        String useRegex = RexUtils.AddOR("", SpeechRecognizeUtil.arrBottomFunBtnTexts);
        useRegex = addRegData2AllMatcherForStatic(useRegex);
        Pattern pattern = Pattern.compile(useRegex);
        Matcher matcher = pattern.matcher(strWords);
        isFind = matcher.find();
        if (isFind) {
            SpeakOrderBean cmdBean = new SpeakOrderBean();
            cmdBean.setOrderWord("底部按钮");//直接写 命令名字
            cmdBean.setOrderId(SPEECHDIAG_ID_USER_DEFINE_BOTTOM_DIAG_BTN);
            retBean.setCmdSpeakOrderBean(cmdBean);

            SpeakOrderBean cmdBean2 = new SpeakOrderBean();
            // The attribute is the full sentence, except that any sentence containing "下限" is
            // replaced by the fixed text "上限/下限". It uses the same ID, -6, as
            // parseWordsIsForBottomBtn, so callers handle both the same way.
            cmdBean2.setOrderWord(strWords.contains("下限")?"上限/下限":strWords);
            retBean.getArrCmdAtt().add(cmdBean2);
        }
        return isFind;
    }

    //是否是关闭语音助手的命令
    private boolean parseWordsIsForCloseAssistant(String strWords, SpeakerCmdParseBean retBean) {
        boolean isFind = false;
        String useRegex = "关闭语音助手|关闭小征|结束语音助手|结束小征|收起语音助手";
        useRegex = addRegData2AllMatcherForStatic(useRegex);
        Pattern pattern = Pattern.compile(useRegex);
        Matcher matcher = pattern.matcher(strWords);
        isFind = matcher.find();
        if (isFind) {
            SpeakOrderBean cmdBean = new SpeakOrderBean();
            cmdBean.setOrderWord("关闭语音助手");//直接写 命令名字
            // Uses the literal 6, which differs from every SPEECHDIAG_ID constant in this class.
            cmdBean.setOrderId(6);
            retBean.setCmdSpeakOrderBean(cmdBean);
        }
        return isFind;
    }

    //是否仅是对话框的按钮选择
    private boolean parseWordsOnlyForDiagBtnSelect(String strWords, SpeakerCmdParseBean retBean) {
        boolean isFind = false;
        // The alternation covers both arrays, arrCMD_DIALOG_BTN_ALPHA and arrCMD_DIALOG_BTN_BETA,
        // and the pattern is unanchored, so a button text anywhere in the sentence matches.
        String useRegex = "[我要|我想|我想要]?[对话框|对话框按钮|选择对话框按钮]?("+RexUtils.AddOR(RexUtils.AddOR("", SpeechRecognizeUtil.arrCMD_DIALOG_BTN_ALPHA), SpeechRecognizeUtil.arrCMD_DIALOG_BTN_BETA)+")[按钮]?";
        Pattern pattern = Pattern.compile(useRegex);
        // Matched against the upper-cased sentence, so the letter case of the dictated text does
        // not matter for upper-case entries. Group 1 is taken from this upper-cased copy.
        Matcher matcher = pattern.matcher(strWords.toUpperCase());
        isFind = matcher.find();
        if (isFind) {
            SpeakOrderBean cmdBean = new SpeakOrderBean();
            cmdBean.setOrderWord("对话框按钮");//直接写 命令名字
            cmdBean.setOrderId(SPEECHDIAG_ID_USER_DEFINE_DIAG_BTN);
            retBean.setCmdSpeakOrderBean(cmdBean);

            SpeakOrderBean cmdBean2 = new SpeakOrderBean();
            cmdBean2.setOrderWord(matcher.group(1));
            retBean.getArrCmdAtt().add(cmdBean2);
        }
        return isFind;
    }


    //是否是对话框的按钮选择
    private boolean parseWordsIsForDiagBtnSelect(String strWords, SpeakerCmdParseBean retBean) {
        boolean isFind = false;
        // Unlike parseWordsOnlyForDiagBtnSelect, one of the dialog prefixes is required (group 1),
        // the button text is group 2, and the sentence is not upper-cased.
        String useRegex = "[我要|我想|我想要]?(对话框|对话框按钮|选择对话框按钮)("+RexUtils.AddOR(RexUtils.AddOR("", SpeechRecognizeUtil.arrCMD_DIALOG_BTN_ALPHA), SpeechRecognizeUtil.arrCMD_DIALOG_BTN_BETA)+")[按钮]?";
        Pattern pattern = Pattern.compile(useRegex);
        Matcher matcher = pattern.matcher(strWords);
        isFind = matcher.find();
        if (isFind) {
            SpeakOrderBean cmdBean = new SpeakOrderBean();
            cmdBean.setOrderWord("对话框按钮");//直接写 命令名字
            cmdBean.setOrderId(SPEECHDIAG_ID_USER_DEFINE_DIAG_BTN);
            retBean.setCmdSpeakOrderBean(cmdBean);

            SpeakOrderBean cmdBean2 = new SpeakOrderBean();
            cmdBean2.setOrderWord(matcher.group(2));
            retBean.getArrCmdAtt().add(cmdBean2);
        }
        return isFind;
    }

    //是否是故障码的按钮选择
    private boolean parseWordsIsForFaultCodeBtnSelect(String strWords, SpeakerCmdParseBean retBean) {
        boolean isFind = false;
        //内部规则：故障码按钮的第一项，这么说，只需要在故障码按钮里面选择第一个对话框按钮激活就可以了
        String useRegex = "(?:我要|我想|我想要)?(?:故障码第|故障码)([\\s\\S]*)项([\\s\\S]*)[按钮]?";

        Pattern pattern = Pattern.compile(useRegex);
        Matcher matcher = pattern.matcher(strWords);
        isFind = matcher.find();
        if (isFind) {
            SpeakOrderBean cmdBean = new SpeakOrderBean();
            cmdBean.setOrderWord("故障码按钮");//直接写 命令名字
            cmdBean.setOrderId(SPEECHDIAG_ID_USER_DEFINE_FAULT_CODE_BTN);
            retBean.setCmdSpeakOrderBean(cmdBean);

            SpeakOrderBean cmdBean2 = new SpeakOrderBean();
            // The first attribute carries only the number as its order ID, for example 2. The
            // second carries only the text, so callers rely on that index order.
            long number = ChineseNumberUtil.getInstance().getNumber(matcher.group(1));
            cmdBean2.setOrderId((int)number);
            SpeakOrderBean cmdBean3 = new SpeakOrderBean();
            String strLast = matcher.group(2);
            {
                if (strLast.endsWith("按钮"))
                {
                    // Because of endsWith, this index is the length minus two, so exactly one
                    // trailing "按钮" is removed. "清除按钮" becomes "清除".
                    int ndxBtnPart = strLast.lastIndexOf("按钮");
                    strLast = strLast.substring(0,ndxBtnPart);
                }
            }
            cmdBean3.setOrderWord(strLast);
            retBean.getArrCmdAtt().add(cmdBean2);
            retBean.getArrCmdAtt().add(cmdBean3);
        }
        return isFind;
    }

    //是否是 返回 或 退出诊断
    private boolean parseWordsIsBackUp(String strWords, SpeakerCmdParseBean retBean) {
        boolean isFind = false;
        String useRegex = "返回|返回上一界面|退出诊断|退出";
        // Anchored at both ends, so the full match in group 0 is the whole sentence.
        useRegex = addRegData2AllMatcherWithEnd(useRegex, strRegcommandDetail2);
        Pattern pattern = Pattern.compile(useRegex);
        Matcher matcher = pattern.matcher(strWords);
        isFind = matcher.find();
        if (isFind) {
            SpeakOrderBean cmdBean = new SpeakOrderBean();
            cmdBean.setOrderWord("返回");//直接写 命令名字
            cmdBean.setOrderId(SPEECHDIAG_ID_USER_DEFINE_BACK_UP);
            // Any match containing "退出" becomes exit-diagnosis (-4), for example "退出诊断". Otherwise
            // it is back-up (-3). No attributes are added.
            if (matcher.group(0).contains("退出")) {
                cmdBean.setOrderWord("退出诊断");//直接写 命令名字
                cmdBean.setOrderId(SPEECHDIAG_ID_USER_DEFINE_EXIT_DIAG);
            }
            retBean.setCmdSpeakOrderBean(cmdBean);
        }
        return isFind;
    }

    /**
     * An inner, non-static class, so each instance is tied to a SpeechDiagUtil instance. An unset
     * order ID reads as 0.
     */
    public class SpeakOrderBean extends BaseModel {
        private int orderid;
        private int slotId;
        private String orderword;
        private String slotName;

        public int getOrderId() {
            return orderid;
        }

        public void setOrderId(int orderId) {
            this.orderid = orderId;
        }

        public int getSlotId() {
            return slotId;
        }

        public void setSlotId(int slotId) {
            this.slotId = slotId;
        }

        public String getOrderWord() {
            return orderword;
        }

        public void setOrderWord(String orderWord) {
            this.orderword = orderWord;
        }

        public String getSlotName() {
            return slotName;
        }

        public void setSlotName(String slotName) {
            this.slotName = slotName;
        }

        @Override
        public String toString() {
            // The slotName line is left out when no slot was set, which is the case for all
            // non-semantic results.
            if (slotName == null)
                return "  " + SpeakOrderBean.class.getSimpleName() + "[\n" +
                        "    \"orderid\" : " + orderid + ",\n" +
                        "    \"orderword\" : " + orderword + ",\n" +
                        "    \"slotId\" : " + slotId + "\n" +
                        "  ]\n";
            return "  " + SpeakOrderBean.class.getSimpleName() + "[\n" +
                    "    \"orderid\" : " + orderid + ",\n" +
                    "    \"orderword\" : " + orderword + ",\n" +
                    "    \"slotId\" : " + slotId + ",\n" +
                    "    \"slotName\" : " + slotName + "\n" +
                    "  ]\n";
        }
    }

    /**
     * The result of one parse: an optional command entry plus an ordered attribute list. The list
     * is created in the constructor, so it is never null.
     */
    public class SpeakerCmdParseBean extends BaseModel {
        private SpeakOrderBean cmdSpeakOrderBean;
        private ArrayList<SpeakOrderBean> arrCmdAtt;

        public SpeakerCmdParseBean() {
            arrCmdAtt = new ArrayList<>();
        }

        public void setCmdSpeakOrderBean(SpeakOrderBean cmdSpeakOrderBean) {
            this.cmdSpeakOrderBean = cmdSpeakOrderBean;
        }

        public boolean hasCmdOrder() {
            return cmdSpeakOrderBean != null;
        }

        public SpeakOrderBean getCmdSpeakOrderBean() {
            return cmdSpeakOrderBean;
        }

        /**
         * Returns the live list that the parsers append to directly.
         */
        public ArrayList<SpeakOrderBean> getArrCmdAtt() {
            return arrCmdAtt;
        }

        public boolean checkCmdOrderIdIsMark(int markID)
        {
            // Without a command entry it returns false for any markID instead of throwing.
            if (cmdSpeakOrderBean==null)
                return false;
            return cmdSpeakOrderBean.getOrderId() == markID;
        }

        @Override
        public String toString() {
            // Returns an empty string when there is no command, even if attributes exist.
            // Attributes are printed only when the list is non-empty.
            if (hasCmdOrder()) {
                String strStart = cmdSpeakOrderBean.toString();
                if (arrCmdAtt.size() == 0)
                    return strStart;
                String strAll = strStart + "\n" + "arrCmdAtt{\n";
                for (int i = 0; i < arrCmdAtt.size(); i++)
                    strAll += arrCmdAtt.get(i).toString();
                strAll += "}";
                return strAll;
            }
            return "";
        }
    }
}
