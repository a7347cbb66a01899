/*
 * ComposeAnimation that also exposes its underlying k1_2 value through getTransition.
 */
package compose.animation;

import androidx.compose.animation.core.k1_2;
import androidx.compose.animation.tooling.ComposeAnimation;

public interface AnimationInfo extends ComposeAnimation {
    k1_2 getTransition();
}
