/*
 * Exposes one drawable resource id, assigned when the class initializes.
 */
package androidx.appcompat.resources;

public final class R$drawable {
   public static int abc_vector_test;

   static {
      abc_vector_test = 2131230861;
   }

   private R$drawable() {
   }
}
