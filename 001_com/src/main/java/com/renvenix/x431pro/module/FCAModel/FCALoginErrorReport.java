package com.renvenix.x431pro.module.FCAModel;

class FCALoginErrorReport implements Runnable {
    final FCALoginCallback outer;

    FCALoginErrorReport(final FCALoginCallback outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        // Passes on the presenter's errorCode and errorDesc as they are when this runs.
        outer.parent.presenter.ifcaCallBack.onFailed(outer.parent.presenter.errorCode, outer.parent.presenter.errorDesc);
    }
}
