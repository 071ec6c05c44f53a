package com.renvenix.x431pro.module.FCAModel;

import java.io.IOException;

class FCAADRequestFailureReport implements Runnable {
    final FCAADRequestCallback outer;
    final IOException e;

    FCAADRequestFailureReport(final FCAADRequestCallback outer, final IOException e) {
        super();
        this.outer = outer;
        this.e = e;
    }

    @Override
    public void run() {
        // Reports the IOException to the presenter callback as code -1 with its text.
        outer.parent.presenter.ifcaCallBack.onFailed(-1, e.toString());
    }
}
