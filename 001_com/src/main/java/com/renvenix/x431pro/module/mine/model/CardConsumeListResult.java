/*
 * Base response holding the list of card consumption records, with a toString that prints the
 * whole list.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class CardConsumeListResult extends BaseResponse {
    /**
     * Fixed so Java serialization accepts stored instances after the class changes; altering it
     * breaks reading them back.
     */
    private static final long serialVersionUID = -2407217813289095599L;

    private List<CardConsumeDTO> cardConsumeRecordList;

    public List<CardConsumeDTO> getCardConsumeRecordList() {
        return cardConsumeRecordList;
    }

    public void setCardConsumeRecordList(List<CardConsumeDTO> cardConsumeRecordList) {
        this.cardConsumeRecordList = cardConsumeRecordList;
    }

    @Override
    public String toString() {
        return "CardConsumeListResult{" +
                "cardConsumeRecordList=" + cardConsumeRecordList +
                '}';
    }
}
