/*
 * Runnable that holds an exception together with the FCAADRequestCallback it was built from and,
 * when run, passes that exception to the failure handler of the callback's parent presenter.
 */
package com.renvenix.x431pro.module.FCAModel;

class FCAADRequestErrorReport implements Runnable {
    final FCAADRequestCallback outer;
    final Exception e;

    FCAADRequestErrorReport(final FCAADRequestCallback outer, final Exception e) {
        super();
        this.outer = outer;
        this.e = e;
    }

    @Override
    public void run() {
        // Reports any exception as code -1 with its text.
        outer.parent.presenter.ifcaCallBack.onFailed(-1, e.toString());
    }
}
