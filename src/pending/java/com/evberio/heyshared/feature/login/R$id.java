/*
 * Holds integer view ids for the login package, one public static field per view name, with a
 * private constructor so no code outside the class can create instances. Every field is a mutable
 * static int shared across the process, and nothing in the class reads or writes them.
 */
package com.evberio.heyshared.feature.login;

public final class R$id {

    /**
     * These fields are not final, so they are not compile-time constants: they can't be switch
     * case labels, and readers get whatever value the field holds at run time.
     */
    public static int email_address = 2131362187;

    public static int input_layout_email = 2131362424;

    public static int input_layout_password = 2131362425;

    public static int input_layout_password_reset_email_address = 2131362426;

    public static int input_layout_recovery_code = 2131362427;

    public static int input_layout_two_factor_code = 2131362428;

    public static int login_button = 2131362463;

    public static int login_progress = 2131362466;

    public static int login_title = 2131362467;

    public static int password = 2131362647;

    public static int password_reset_email_address = 2131362648;

    public static int password_reset_info_message = 2131362649;

    public static int password_reset_link = 2131362650;

    public static int password_reset_progress = 2131362651;

    public static int password_reset_submit_button = 2131362652;

    public static int recovery_code = 2131362692;

    public static int recovery_code_button = 2131362693;

    public static int recovery_code_help_link = 2131362694;

    public static int recovery_code_help_message = 2131362695;

    public static int recovery_code_help_title = 2131362696;

    public static int recovery_code_link = 2131362697;

    public static int recovery_code_link_title = 2131362698;

    public static int recovery_code_progress = 2131362699;

    /**
     * Fields are listed alphabetically by name, and their values rise in the same order.
     */
    public static int start_activity_root = 2131362847;

    public static int start_nav_host = 2131362849;

    public static int textView = 2131362913;

    public static int top_guideline = 2131362945;

    public static int two_factor_alternative_link = 2131362983;

    public static int two_factor_alternative_link_title = 2131362984;

    public static int two_factor_code = 2131362985;

    public static int two_factor_help_message = 2131362986;

    public static int two_factor_progress = 2131362987;

    public static int two_factor_submit_button = 2131362988;

    private R$id() {}
}
