package app.config2;

import app.chat2.ChatSession;
import app.dispatch2.LambdaDispatcher;

/** Holds a default {@link ChatSession}, configured once at class load. */
public abstract class SharedDefaults {

    public static final ChatSession DEFAULTS;

    static {
        // The session is configured by the dispatcher before it is published as DEFAULTS.
        LambdaDispatcher p = new LambdaDispatcher(12);
        ChatSession defaults = new ChatSession(false);
        p.invoke(defaults);
        DEFAULTS = defaults;
    }
}
