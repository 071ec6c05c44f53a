package com.renvenix.x431pro.activity.setting;

/**
 * The About pane of the settings: version information, the disclaimer and the app-update check
 * (AboutFragmentForMatcoNew's pages and update button).
 */
public class AboutFragment extends AboutFragmentForMatcoNew {
}
