package com.renvenix.x431pro.widget.sortlistview;

import com.renvenix.x431pro.utils.PinYinUtils;

/** Spells Chinese text in pinyin (other characters stay as they are), for filing names under a letter. */
public class CharacterParser {
    private static final CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    public String getSelling(String chs) {
        return chs == null ? "" : PinYinUtils.getPingYin(chs);
    }
}
