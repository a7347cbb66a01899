/*
 * Supplies an AnimationSet through its single getter.
 */
package ui.animation;

import animations.AnimationSet;

public interface AnimationProvider {
    AnimationSet getAnimationSet();
}
