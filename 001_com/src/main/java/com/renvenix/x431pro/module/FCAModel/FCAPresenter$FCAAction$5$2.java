package com.renvenix.x431pro.module.FCAModel;

class FCAPresenter$FCAAction$5$2 implements Runnable {
    final FCAPresenter$FCAAction$5 outer;
    final Exception e;

    FCAPresenter$FCAAction$5$2(final FCAPresenter$FCAAction$5 outer, final Exception e) {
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
