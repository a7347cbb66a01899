/*
 * Holds one process-wide AtomicBoolean, initially false, in a static field.
 */
package util.flags;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GlobalFlags {
    public static final AtomicBoolean flag = new AtomicBoolean();
}
