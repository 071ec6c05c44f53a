package com.renvenix.x431pro.module.FCAModel;

import com.renvenix.golo3.message.BaseResultV2;
import com.google.common.reflect.TypeToken;

/**
 * The subclass keeps the BaseResultV2<FCAKey> type argument readable at runtime despite erasure.
 */
class FCAPresenter$FCAAction$1$1 extends TypeToken<BaseResultV2<FCAKey>> {
    final FCAPresenter$FCAAction$1 outer;

    FCAPresenter$FCAAction$1$1(final FCAPresenter$FCAAction$1 outer) {
        super();
        this.outer = outer;
    }
}
