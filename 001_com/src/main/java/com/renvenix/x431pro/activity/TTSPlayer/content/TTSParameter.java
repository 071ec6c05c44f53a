/*
 * A serializable value object describing one voice request: the action, the text to speak, a
 * priority, an optional raw media resource id, a play status, a play type and an attached object.
 * compareTo orders instances by descending priority, so sorting a list or polling a PriorityQueue
 * yields the highest priority first. Each constructor sets a different subset of fields, and unset
 * fields keep their defaults: rawMediaId -1, playStatus NO_INTERRUPT and index -1.
 */
package com.renvenix.x431pro.activity.TTSPlayer.content;

import java.io.Serializable;

public class TTSParameter implements Serializable, Comparable<TTSParameter> {
    /**
     * A fixed serialVersionUID lets instances serialized by one build be read by another, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 294001614023411305L;
    public int index = -1;
    /**
     * NO_INTERRUPT (0) and CAN_INTERRUPT (-1) are the values used for playStatus, which starts at
     * NO_INTERRUPT.
     */
    public final static int NO_INTERRUPT = 0;
    public final static int CAN_INTERRUPT = -1;

    private String eventContent;

    private int eventType;

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Returns the same value as getRawMediaId, which is -1 unless a constructor or setter supplied
     * an id.
     */
    public int getResId() {
        return rawMediaId;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * 播放内容
     */
    private String word;
    /**
     * 优先级 数字越大优先级越高 0为低
     */
    private int priority;
    /**
     * action中可以插放对象时
     */
    private Object obj;

    private String playType;

    // R.raw.sound -> local
    private int rawMediaId = -1;

    // R.raw.sound 是否播放过
    private int playStatus = TTSParameter.NO_INTERRUPT;

    private String action;

    public TTSParameter() {
    }

    /**
     * Leaves playStatus at NO_INTERRUPT, and leaves obj and playType null.
     */
    public TTSParameter(String action, String word, int priority, int rawMediaId) {
        this.action = action;
        this.word = word;
        this.priority = priority;
        this.rawMediaId = rawMediaId;
    }

    /**
     * Same as the four-argument form, but also sets playStatus, for example to CAN_INTERRUPT.
     */
    public TTSParameter(String action, String word, int priority, int rawMediaId, int playStatus) {
        this.action = action;
        this.word = word;
        this.priority = priority;
        this.rawMediaId = rawMediaId;
        this.playStatus = playStatus;
    }

    /**
     * Same as the four-argument form, but also attaches an object for the action to use.
     */
    public TTSParameter(String action, String word, int priority, int rawMediaId, Object obj) {
        this.action = action;
        this.word = word;
        this.priority = priority;
        this.rawMediaId = rawMediaId;
        this.obj = obj;
    }

    /**
     * Same as the four-argument form, but also sets playType.
     */
    public TTSParameter(String action, String word, int priority, String playType, int rawMediaId) {
        this.action = action;
        this.word = word;
        this.priority = priority;
        this.playType = playType;
        this.rawMediaId = rawMediaId;
    }

    public static int getResId(int playType) {
        return -1;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public int getRawMediaId() {
        return rawMediaId;
    }

    public void setRawMediaId(int rawMediaId) {
        this.rawMediaId = rawMediaId;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    // Higher priority sorts first
    @Override
    public int compareTo(TTSParameter ttsObject) {
        // Compares the two values directly rather than subtracting them, so extreme priorities
        // cannot overflow. For example, priority 5 against 2 returns -1, so 5 sorts first, and
        // equal priorities return 0, so a stable sort keeps their insertion order.
        if (getPriority() > ttsObject.getPriority()) {
            return -1;
        } else if (getPriority() < ttsObject.getPriority()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        // A null obj prints as "null" instead of throwing. playType, playStatus and index are not
        // included in the output.
        String str = String.format("action =%s,word =%s,priority =%d,rawMediaId =%d, obj =%s",
                action, word, priority, rawMediaId, obj == null ? "null" : obj.toString());
        return str;
    }
}
