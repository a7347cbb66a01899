/*
 * Holds integer layout ids for the login package as mutable public static ints; the private
 * constructor leaves no way to instantiate it from outside.
 */
package com.evberio.heyshared.feature.login;

public final class R$layout {

    public static int login_password_fragment = 2131558583;

    public static int login_password_reset_fragment = 2131558584;

    public static int login_recovery_code_fragment = 2131558585;

    public static int login_two_factor_totp_fragment = 2131558586;

    public static int start_activity = 2131558695;

    private R$layout() {}
}
