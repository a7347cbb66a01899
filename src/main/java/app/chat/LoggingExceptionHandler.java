/*
 * Logs uncaught coroutine exceptions through Timber, with kind, fixed at construction, choosing
 * the message. Kind 0 and any unlisted kind log the throwable's message after a fixed prefix,
 * while kinds 1 and 2 append the throwable itself. Kinds 3 and 4 log nothing. The key given to the
 * constructor becomes this element's key in the coroutine context.
 */
package app.chat;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import timber.log.Timber;

public final class LoggingExceptionHandler extends
        AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int kind;

    public LoggingExceptionHandler(CoroutineContext.Key<?> key, int i) {
        super(key);
        this.kind = i;
    }

    @Override
    public final void handleException(
            CoroutineContext context, Throwable throwable) {
        int id = this.kind;
        // Example: kind 7 falls to the default branch and logs with the AgentTypingUseCase prefix,
        // while kind 3 returns without logging.
        switch (id) {
            case 0:
                Timber.e(throwable, " ChatPushHelper CoroutineExceptionHandler Caught " +
                        throwable.getMessage());
                return;
            case 1:
                Timber.e(throwable, "ChatNotificationReplyHandler CoroutineExceptionHandler caught: " + throwable);
                return;
            case 2:
                Timber.e(throwable, "ConversationNotificationReplyHandler CoroutineExceptionHandler caught " + throwable);
                return;
            case 3:
                break;
            case 4:
                break;
            default:
                Timber.e(throwable, " AgentTypingUseCase CoroutineExceptionHandler Caught " +
                        throwable.getMessage());
                break;
        }
    }

    private void onInitError(CoroutineContext context, Throwable throwable) {
    }

    private void onMainError(CoroutineContext context, Throwable throwable) {
    }
}
