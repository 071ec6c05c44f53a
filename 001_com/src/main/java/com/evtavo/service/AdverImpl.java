package com.evtavo.service;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.evtavo.thinkAdv.AdverLogic;
import com.evtavo.thinkbase.service.AdverInterface;

/**
 * Implements AdverInterface by forwarding every call to one AdverLogic, which is created in the
 * constructor and never replaced.
 */
public class AdverImpl implements AdverInterface {


    private AdverLogic adverLogic;

    public AdverImpl() {
        AppMethodBeat.i(34925);
        adverLogic = new AdverLogic();
        AppMethodBeat.o(34925);
    }

    @Override
    public void start() {
        AppMethodBeat.i(34926);
        adverLogic.start();
        AppMethodBeat.o(34926);
    }

    @Override
    public void showAda() {
        AppMethodBeat.i(34927);
        adverLogic.showAda();
        AppMethodBeat.o(34927);
    }

}
