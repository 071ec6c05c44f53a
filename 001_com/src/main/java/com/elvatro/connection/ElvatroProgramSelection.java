package com.elvatro.connection;

import android.os.Bundle;

import com.renvenix.x431pro.utils.db.CarIcon;

/**
 * The vehicle program chosen on a car list. The car lists bind it to the bundle that starts its
 * diagnosis (directly, or through the remote and web remote handlers) and the choice is traced.
 */
public final class ElvatroProgramSelection {
    /** Bundle key of the chosen program (its soft package id). */
    public static final String PROGRAM = "program";

    private ElvatroProgramSelection() {}

    public static void bind(Bundle bundle, CarIcon icon) {
        bundle.putString(PROGRAM, icon.getSoftPackageId());
        ElvatroTrace.record("program", "selected", "package=" + icon.getSoftPackageId()
                + " serial=" + icon.getSerialNo());
    }
}
