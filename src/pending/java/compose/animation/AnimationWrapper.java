/*
 * Wraps a transition for Compose tooling as an animated-visibility animation; the constructor
 * fixes the type and two labelled states, and each getter returns those fixed values.
 */
package compose.animation;

import androidx.compose.animation.core.k1_2;
import androidx.compose.animation.tooling.ComposeAnimation;
import androidx.compose.animation.tooling.ComposeAnimationType;

import java.util.Set;

import kotlin.collections.q_2;

import states.VisibilityState;

/**
 * Presents the given transition to Compose tooling as a visibility animation whose two states are
 * labelled Enter and Exit.
 */
public final class AnimationWrapper implements ComposeAnimation {
    /**
     * Returned unchanged by getAnimationObject, so tooling sees the same object passed in.
     */
    public final k1_2 animation;
    private final ComposeAnimationType type;
    private final Set<Object> states;

    public AnimationWrapper(k1_2 transition) {
        this.animation = transition;
        ComposeAnimationType composeAnimationType = ComposeAnimationType.ANIMATED_VISIBILITY;
        this.type = composeAnimationType;
        // Only these two labels are reported as states, regardless of the transition's own states.
        VisibilityState[] labels = {new VisibilityState("Enter"), new VisibilityState("Exit")};
        this.states = q_2.a1(labels);
    }

    @Override
    public Object getAnimationObject() {
        return this.animation;
    }

    @Override
    public ComposeAnimationType getType() {
        return this.type;
    }

    @Override
    public Set<Object> getStates() {
        return this.states;
    }
}
