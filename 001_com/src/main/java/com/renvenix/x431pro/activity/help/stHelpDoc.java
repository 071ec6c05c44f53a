package com.renvenix.x431pro.activity.help;

/** The lock HelpOperatInfo takes while it builds its one instance. */
final class stHelpDoc {
    private stHelpDoc() {
    }
}
