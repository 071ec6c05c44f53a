package com.renvenix.x431pro.module.FCAModel;

class FCAPresenter$FCAAction$3$2 implements Runnable {
    final FCAPresenter$FCAAction$3 outer;

    FCAPresenter$FCAAction$3$2(final FCAPresenter$FCAAction$3 outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        // Passes on the presenter's errorCode and errorDesc as they are when this runs.
        outer.parent.presenter.ifcaCallBack.onFailed(outer.parent.presenter.errorCode, outer.parent.presenter.errorDesc);
    }
}
