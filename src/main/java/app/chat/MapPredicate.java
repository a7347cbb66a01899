package app.chat;

import java.util.Map;

/**
 * Takes a raw Map, so implementations cast keys and values themselves.
 */
public interface MapPredicate {
    boolean test(Map map);
}
