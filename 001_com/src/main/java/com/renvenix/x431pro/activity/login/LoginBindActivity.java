package com.renvenix.x431pro.activity.login;

/**
 * The sign-in screen that LoginTools opens: signs in and binds the account to this tablet's
 * current serial number (LoginActivity's login carries it). The "sim" extra marks the entry
 * from a diagnostic session.
 */
public class LoginBindActivity extends LoginActivity {
}
