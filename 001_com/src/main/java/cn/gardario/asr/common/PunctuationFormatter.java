/*
 * Joins successive speech-recognition pieces into one punctuated text, keeping state across calls.
 * outputText holds everything emitted so far, and pendingPunct holds a separator owed before the
 * next piece. addPunctuation normalizes each piece by stripping sentence tags and, when
 * punctuation is on, turning end tags into commas. It withholds a trailing comma as pending and
 * returns only the newly added segment. finish appends the last piece plus, when punctuation is
 * on, a period or question mark that getTerminator picks from the whole outputText. Subclasses
 * change the marks and regexes in initDefaults.
 */
package cn.gardario.asr.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PunctuationFormatter {

    /**
     * Separator owed before the next piece: empty, commaMark after a piece that ended in a comma,
     * or a space after one ending in a lowercase ASCII letter.
     */
    protected String pendingPunct = "";

    protected String outputText = "";

    /**
     * Removes a space after any character except a lowercase ASCII letter, which keeps spaces
     * between English words: "你 好 ok go" becomes "你好ok go".
     */
    protected final Pattern spacePattern = Pattern.compile("([^a-z]) ");
    protected final Pattern endLetterPattern = Pattern.compile("([a-z])$");

    protected String commaMark = "，";

    protected String doubleCommaMark = "，，";

    protected String questionMark = "？";

    protected String periodMark = "。";

    protected String questionRegex = "([吗呢]$)|(^(请问)|(为(什么|啥))|(怎么))";

    protected String leadingCommaRegex = "^" + commaMark;
    protected String trailingCommaRegex = commaMark + "$";
    protected boolean punctuationEnabled = true;

    protected Pattern cachedPattern = null;
    protected Pattern leadingCommaPattern = Pattern
            .compile(leadingCommaRegex);
    protected Pattern trailingCommaPattern = Pattern
            .compile(trailingCommaRegex);

    public PunctuationFormatter() {
    }

    protected void initDefaults() {
    }

    public void setPunctuationEnabled(boolean enable) {
        punctuationEnabled = enable;
    }

    public PunctuationFormatter createInstance() {
        return new PunctuationFormatter();
    }

    /**
     * 把一个识别结果拼接到之前的识别结果后面，返回拼接后的识别结果
     *
     * @param newTexts 新的识别结果
     * @return 拼接后的识别结果
     */
    public String addPunctuation(String newTexts) {
        if (newTexts == null) {
            return "";
        }

        if ("".equals(newTexts)) {
            return "";
        }

        String newText = normalize(newTexts);

        // On the first piece, or when a comma is already pending, a leading comma is dropped, so
        // it neither opens the text nor stacks on the pending one.
        if (("".equals(outputText)) || (!"".equals(pendingPunct)))
            newText = this.leadingCommaPattern.matcher(newText)
                    .replaceAll("");

        // With punctuation off, only a pending space is still applied, which keeps English words
        // apart while a pending comma is dropped.
        if (punctuationEnabled || " ".equals(pendingPunct)) {
            newText = pendingPunct + newText;
        }
        pendingPunct = "";

        // With punctuation on, "你好</s>" normalizes to "你好，", returns "你好" and leaves "，" pending.
        // A following "世界" returns "，世界", making outputText "你好，世界", and finish("") then returns
        // "。".
        if (endsWithComma(newText)) {
            newText = this.trailingCommaPattern.matcher(newText)
                    .replaceAll("");
            pendingPunct = this.commaMark;
        } else if (endsWithLetter(newText)) {
            pendingPunct = " ";
        }

        outputText = (outputText + newText);

        return newText;
    }

    /**
     * 规范化识别结果，去掉<s>、</s>等符号
     *
     * @param text 新的识别结果
     * @return 规范化后的识别结果
     */
    public String normalize(String text) {
        if ((text == null) || ("".equals(text))) {
            return "";
        }

        Pattern startIndicator = Pattern.compile("<s>|<unk>"); // 去掉每句的<s>和<unk>
        Pattern endIndicator = Pattern.compile("(</s>)+|<SIL>"); // 去掉每句的</s>和<SIL>
        Pattern sync_pattern = Pattern.compile(doubleCommaMark); // 把两个"，"替换成"，"

        String newText = startIndicator.matcher(text).replaceAll("");

        if (punctuationEnabled) {
            newText = endIndicator.matcher(newText).replaceAll(commaMark);// 把每句的</s>替换成"，"
            newText = sync_pattern.matcher(newText).replaceAll(commaMark);//把两个"，"替换成一个"，"
        } else {
            newText = endIndicator.matcher(newText).replaceAll("");// 去掉每句的</s>
            newText = sync_pattern.matcher(newText).replaceAll("");//去掉两个"，"
        }
        newText = spacePattern.matcher(newText).replaceAll("$1").trim();

        if (endsWithComma(outputText)) {
            newText = this.trailingCommaPattern.matcher(newText)
                    .replaceAll("");
        }

        return newText;
    }

    public boolean isPunctuationEnabled(boolean enable) {
        return punctuationEnabled;
    }

    /**
     * Clears only the text state; punctuationEnabled and the marks stay. finish leaves outputText
     * as it is, so only this call clears it.
     */
    public void reset() {
        outputText = "";
        pendingPunct = "";
    }

    public boolean startsWithComma(String Text) {
        boolean bComma = false;

        if ("".equals(Text)) {
            bComma = false;
        } else {
            Matcher m = leadingCommaPattern.matcher(Text);

            bComma = m.find();
        }

        return bComma;
    }

    /**
     * Returns a fresh instance from createInstance rather than a copy, so the text state and the
     * enable flag start over.
     */
    @Override
    public Object clone() {
        return createInstance();
    }

    public boolean endsWithLetter(String Text) {
        boolean bLetter = false;

        if (Text != null && !"".equals(Text)) {
            Matcher m = endLetterPattern.matcher(Text);

            bLetter = m.find();
        }
        return bLetter;
    }

    /**
     * 判断字符串是否以逗号结尾
     *
     * @param Text String
     * @return boolean
     */
    public boolean endsWithComma(String Text) {
        boolean bComma = false;

        if (Text != null && !"".equals(Text)) {
            Matcher m = trailingCommaPattern.matcher(Text);

            bComma = m.find();
        }
        return bComma;
    }

    /**
     * 结束拼接，补上句末标点
     *
     * @param inputText 需要处理的文本
     * @return 尾端处理后的结果文本
     */
    public String finish(String inputText) {
        if (inputText == null) {
            inputText = "";
        }
        Pattern trailingCommaPattern = Pattern.compile("(" + trailingCommaRegex
                + ")");

        String trimmedText = normalize(inputText);

        trimmedText = trailingCommaPattern.matcher(trimmedText).replaceAll(
                "");

        String addText = "";

        if ("".equals(trimmedText) && "".equals(outputText)) {
            return trimmedText;
        }

        outputText += trimmedText;

        if (("".equals(outputText)) || (!"".equals(pendingPunct)))
            addText = this.leadingCommaPattern.matcher(trimmedText)
                    .replaceAll("");
        else {
            addText = trimmedText;
        }

        // The pending separator is applied only when there is earlier output and a last piece, so
        // no comma comes before the terminator. It is then cleared.
        if (!"".equals(outputText)) {
            if ((punctuationEnabled || " ".equals(pendingPunct)) && !"".equals(addText))
                addText = pendingPunct + addText;

            pendingPunct = "";
        }

        if (punctuationEnabled) {
            // The terminator is chosen from all accumulated text, so "请问" followed by finish("几点")
            // matches the leading-请问 branch and returns "几点？".
            return addText + getTerminator(outputText);
        }

        return addText;
    }

    /**
     * Compiles questionRegex on each call and searches anywhere in the text, so position rules
     * come only from the regex's own ^ and $.
     */
    protected String getTerminator(String text) {
        Matcher m = Pattern.compile(questionRegex).matcher(text);

        String terminator = m.find() ? questionMark : periodMark;
        return terminator;
    }

}
