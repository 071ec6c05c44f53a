/*
 * Serializable wrapper around a single card consumption DTO, printed through its toString.
 */
package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class CardConsumeRecord implements Serializable {

    /**
     * Serializing this wrapper also writes the DTO, so that type must be serializable or writing
     * fails.
     */
    private CardConsumeDTO cardConsumeRecord;

    public CardConsumeDTO getCardConsumeRecord() {
        return cardConsumeRecord;
    }

    public void setCardConsumeRecord(CardConsumeDTO cardConsumeRecord) {
        this.cardConsumeRecord = cardConsumeRecord;
    }

    @Override
    public String toString() {
        return "CardConsumeRecord{" +
                "cardConsumeRecord=" + cardConsumeRecord +
                '}';
    }
}
