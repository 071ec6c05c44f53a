/*
 * Implements AdverInterface by passing start and showAda straight to one AdverLogic instance
 * created in the constructor.
 */
package com.evtavo.service;

import com.evtavo.thinkAdv.AdverLogic;
import com.evtavo.thinkbase.service.AdverInterface;

public class AdverImpl implements AdverInterface {


    private AdverLogic adverLogic;

    public AdverImpl() {
        adverLogic = new AdverLogic();
    }

    @Override
    public void start() {
        adverLogic.start();
    }

    @Override
    public void showAda() {
        adverLogic.showAda();
    }

}
