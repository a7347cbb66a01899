/*
 * Exposes three view tag resource ids as static int fields, all assigned together when the class
 * initializes.
 */
package androidx.fragment;

public final class R$id {
   public static int fragment_container_view_tag;
   public static int special_effects_controller_view_tag;
   public static int visible_removing_fragment_view_tag;

   static {
      fragment_container_view_tag = 2131362302;
      special_effects_controller_view_tag = 2131362826;
      visible_removing_fragment_view_tag = 2131363012;
   }

   /**
    * Private, so callers read the fields statically.
    */
   private R$id() {
   }
}
