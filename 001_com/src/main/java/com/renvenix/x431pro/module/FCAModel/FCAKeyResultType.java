/*
 * A Guava TypeToken subclass that captures the generic type BaseResultV2 of FCAKey and keeps a
 * reference to the FCAKeyCallback that created it.
 */
package com.renvenix.x431pro.module.FCAModel;

import com.renvenix.golo3.message.BaseResultV2;
import com.google.common.reflect.TypeToken;

class FCAKeyResultType extends TypeToken<BaseResultV2<FCAKey>> {
    final FCAKeyCallback outer;

    FCAKeyResultType(final FCAKeyCallback outer) {
        super();
        this.outer = outer;
    }
}
