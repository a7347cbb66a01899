/*
 * Describes a k1_2 value to Compose animation tooling. Both getAnimationObject and getTransition
 * return the value given to the constructor.
 */
package compose.animation;

import androidx.compose.animation.core.k1_2;
import androidx.compose.animation.tooling.ComposeAnimation;
import androidx.compose.animation.tooling.ComposeAnimationType;

public final class TransitionAnimationInfo implements ComposeAnimation, AnimationInfo {
    public final k1_2 transition;
    /**
     * Set only in the constructor to TRANSITION_ANIMATION, so getType always reports that type.
     */
    private final ComposeAnimationType type;

    public TransitionAnimationInfo(k1_2 transition) {
        this.transition = transition;
        ComposeAnimationType composeAnimationType = ComposeAnimationType.TRANSITION_ANIMATION;
        this.type = composeAnimationType;
    }

    @Override
    public Object getAnimationObject() {
        return this.transition;
    }

    @Override
    public ComposeAnimationType getType() {
        return this.type;
    }

    @Override // compose.animation.AnimationInfo
    public final k1_2 getTransition() {
        return this.transition;
    }
}
