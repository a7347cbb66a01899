package compose.animation;

import androidx.compose.animation.core.k1_2;
import androidx.compose.animation.tooling.ComposeAnimation;
import androidx.compose.animation.tooling.ComposeAnimationType;

import kotlin.collections.q_2;

import states.VisibilityState;

/**
 * Presents the given transition to Compose tooling as a visibility animation whose two states are
 * labelled Enter and Exit.
 */
public final class AnimationWrapper implements ComposeAnimation {
    public final k1_2 animation;

    public AnimationWrapper(k1_2 transition) {
        this.animation = transition;
        ComposeAnimationType composeAnimationType = ComposeAnimationType.ANIMATED_VISIBILITY;
        VisibilityState[] labels = {new VisibilityState("Enter"), new VisibilityState("Exit")};
        q_2.a1(labels);
    }
}
