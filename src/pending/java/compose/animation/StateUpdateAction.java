/*
 * Registers an animation object with an ActionBarComponent, choosing the handling by a type code
 * fixed at construction. Each call gets the component from the owner's componentFactory. Under the
 * component's lock it checks the tracked collection: if the object is already there it returns at
 * once, otherwise it adds it and, after leaving the lock, calls the matching track or notify
 * method. Types 0 to 2 take a k1_2, 3 any object, 4 a z0_2, 5 an s_2, 6 a LogFormatter, and every
 * other code a ListUpdateAction. Every path returns Unit.INSTANCE.
 */
package compose.animation;

import androidx.compose.animation.core.b_2;
import androidx.compose.animation.core.g0_2;
import androidx.compose.animation.core.k1_2;
import androidx.compose.animation.core.s_2;
import androidx.compose.animation.core.z0_2;

import kotlin.Unit;

import functions.ActionFunction;
import functions.Producer;

public final class StateUpdateAction implements ActionFunction {
    /**
     * Selects the branch in invoke: 0 to 6 each have their own handling, and any other value,
     * negative ones included, goes to the default ListUpdateAction branch.
     */
    public final int type;
    /**
     * Supplies the componentFactory called on every invoke and, for type 2, the callback passed on
     * to trackVisibility.
     */
    public final ArticleFeedbackRating owner;

    public StateUpdateAction(ArticleFeedbackRating articleFeedbackRating, int i10) {
        this.type = i10;
        this.owner = articleFeedbackRating;
    }

    /**
     * Type 6: the key stored in tracked is the wrapper's animation field, not the LogFormatter
     * itself, while trackAnimatedValue receives the whole wrapper, so two wrappers that share one
     * animation are tracked only once.
     */
    private final Object handleAnimatedValue(Object obj) {
        ArticleFeedbackRating articleFeedbackRating = this.owner;
        LogFormatter logFormatter = (LogFormatter) obj;
        ActionBarComponent actionBarComponent = (ActionBarComponent) articleFeedbackRating.componentFactory.invoke();
        actionBarComponent.getClass();
        b_2 animation = logFormatter.animation;
        synchronized (actionBarComponent.lock) {
            if (actionBarComponent.tracked.contains(animation)) {
                return Unit.INSTANCE;
            }
            actionBarComponent.tracked.add(animation);
        }
        ActionBarComponent.trackAnimatedValue(logFormatter, actionBarComponent);
        return Unit.INSTANCE;
    }

    /**
     * Type 3: obj is stored without a cast, so any value is accepted, and the component is told
     * only through notifyTracked rather than a dedicated track call.
     */
    private final Object handleEnterExit(Object obj) {
        ArticleFeedbackRating articleFeedbackRating = this.owner;
        ActionBarComponent actionBarComponent = (ActionBarComponent) articleFeedbackRating.componentFactory.invoke();
        synchronized (actionBarComponent.lock) {
            if (actionBarComponent.tracked.contains(obj)) {
                return Unit.INSTANCE;
            }
            actionBarComponent.tracked.add(obj);
        }
        actionBarComponent.notifyTracked();
        return Unit.INSTANCE;
    }

    /**
     * Type 5: the cast to s_2 comes before the factory call, so an object of another type throws
     * ClassCastException before any component is fetched.
     */
    private final Object handleStateValue(Object obj) {
        ArticleFeedbackRating articleFeedbackRating = this.owner;
        s_2 stateAnimation = (s_2) obj;
        ActionBarComponent actionBarComponent = (ActionBarComponent) articleFeedbackRating.componentFactory.invoke();
        synchronized (actionBarComponent.lock) {
            if (actionBarComponent.tracked.contains(stateAnimation)) {
                return Unit.INSTANCE;
            }
            actionBarComponent.tracked.add(stateAnimation);
        }
        actionBarComponent.notifyTracked();
        return Unit.INSTANCE;
    }

    /**
     * Type 4 follows the same pattern with a z0_2 and ends in notifyTracked.
     */
    private final Object handleTransitionValue(Object obj) {
        ArticleFeedbackRating articleFeedbackRating = this.owner;
        z0_2 transitionAnimation = (z0_2) obj;
        ActionBarComponent actionBarComponent = (ActionBarComponent) articleFeedbackRating.componentFactory.invoke();
        synchronized (actionBarComponent.lock) {
            if (actionBarComponent.tracked.contains(transitionAnimation)) {
                return Unit.INSTANCE;
            }
            actionBarComponent.tracked.add(transitionAnimation);
        }
        actionBarComponent.notifyTracked();
        return Unit.INSTANCE;
    }

    @Override // functions.ActionFunction
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ArticleFeedbackRating articleFeedbackRating = this.owner;
                k1_2 transition = (k1_2) obj;
                ActionBarComponent actionBarComponent = (ActionBarComponent) articleFeedbackRating.componentFactory.invoke();
                // getClass() makes a null component fail here with NullPointerException before the
                // lock is taken.
                actionBarComponent.getClass();
                // The check and the add happen under one hold of lock, so of two calls here with
                // the same transition only one goes on to trackTransition.
                synchronized (actionBarComponent.lock) {
                    if (actionBarComponent.tracked.contains(transition)) {
                        return Unit.INSTANCE;
                    }
                    actionBarComponent.tracked.add(transition);
                }
                // Runs after the lock is released; a repeat call with the same transition returns
                // above and never reaches this line.
                ActionBarComponent.trackTransition(transition, actionBarComponent);
                return Unit.INSTANCE;
            case 1:
                ArticleFeedbackRating articleFeedbackRating2 = this.owner;
                k1_2 transition2 = (k1_2) obj;
                ActionBarComponent actionBarComponent2 = (ActionBarComponent) articleFeedbackRating2.componentFactory.invoke();
                actionBarComponent2.getClass();
                synchronized (actionBarComponent2.lock) {
                    if (actionBarComponent2.tracked.contains(transition2)) {
                        return Unit.INSTANCE;
                    }
                    actionBarComponent2.tracked.add(transition2);
                }
                // Type 1 differs from type 0 only in calling trackContentTransition.
                ActionBarComponent.trackContentTransition(transition2, actionBarComponent2);
                return Unit.INSTANCE;
            case 2:
                ArticleFeedbackRating articleFeedbackRating3 = this.owner;
                k1_2 transition3 = (k1_2) obj;
                ActionBarComponent actionBarComponent3 = (ActionBarComponent) articleFeedbackRating3.componentFactory.invoke();
                // The callback is read before the Boolean check and is passed to trackVisibility
                // together with the transition.
                Producer producer = articleFeedbackRating3.callback;
                actionBarComponent3.getClass();
                // Only transitions over Boolean states are tracked as visibility animations.
                if (transition3.c() instanceof Boolean) {
                    // A non-Boolean transition is never added to tracked, so every later call with
                    // it repeats the check and returns Unit.
                    synchronized (actionBarComponent3.lock) {
                        if (actionBarComponent3.tracked.contains(transition3)) {
                            return Unit.INSTANCE;
                        }
                        actionBarComponent3.tracked.add(transition3);
                    }
                    ActionBarComponent.trackVisibility(transition3, producer, actionBarComponent3);
                }
                return Unit.INSTANCE;
            case 3:
                return handleEnterExit(obj);
            case 4:
                return handleTransitionValue(obj);
            case 5:
                return handleStateValue(obj);
            case 6:
                return handleAnimatedValue(obj);
            // Default: as with type 6, the tracked key is the wrapper's g0_2 animation, while
            // trackListUpdate gets the whole ListUpdateAction.
            default:
                ArticleFeedbackRating articleFeedbackRating4 = this.owner;
                ListUpdateAction listUpdateAction = (ListUpdateAction) obj;
                ActionBarComponent actionBarComponent4 = (ActionBarComponent) articleFeedbackRating4.componentFactory.invoke();
                actionBarComponent4.getClass();
                g0_2 animation = listUpdateAction.animation;
                synchronized (actionBarComponent4.lock) {
                    if (actionBarComponent4.tracked.contains(animation)) {
                        return Unit.INSTANCE;
                    }
                    actionBarComponent4.tracked.add(animation);
                }
                ActionBarComponent.trackListUpdate(listUpdateAction, actionBarComponent4);
                return Unit.INSTANCE;
        }
    }
}
