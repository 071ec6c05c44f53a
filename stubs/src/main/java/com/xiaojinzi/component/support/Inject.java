// Stand-in for the component router's Inject (xiaojinzi Component): implemented by the generated *_inject classes.
package com.xiaojinzi.component.support;

import android.os.Bundle;

public interface Inject<T> {
    void injectAttrValue(T target);

    void injectAttrValue(T target, Bundle bundle);

    void injectService(T target);
}
