package com.renvenix.x431pro.widget.sortlistview;

/** Orders customers by the pinyin of their names: the comparator of com.renvenix.x431pro.module.golo.model. */
public class PinyinComparator extends com.renvenix.x431pro.module.golo.model.PinyinComparator {
}
