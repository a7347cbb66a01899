/*
 * Static integer resource ID constants; the private constructor blocks instantiation.
 */
package androidx.activity;

public final class R$id {
    public static int report_drawn = 2131362712;
    public static int view_tree_on_back_pressed_dispatcher_owner = 2131363008;

    private R$id() {
    }
}
