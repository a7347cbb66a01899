package app.chat;

import java.util.Map;

/**
 * Takes a push message's data: its keys and values.
 */
public interface MapPredicate {
    boolean test(Map<String, String> map);
}
