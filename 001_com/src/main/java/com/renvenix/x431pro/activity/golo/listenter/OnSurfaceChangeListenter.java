package com.renvenix.x431pro.activity.golo.listenter;

/**
 * Listener that a golo fragment registers with its host (onGoloDataListenter) for changes of the
 * shown surface. No caller invokes a callback on it, so it declares none.
 */
public interface OnSurfaceChangeListenter {
}
