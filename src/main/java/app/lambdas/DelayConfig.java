package app.lambdas;

public final class DelayConfig {
    public final long initialDelay;
    public long lastTime;

    public DelayConfig() {
        // The default initial delay is 1000. lastTime starts at 0 until set.
        this(1000);
    }

    public DelayConfig(final long initialDelay) {
        this.initialDelay = initialDelay;
    }

    /** Takes a click at [now] unless it comes within the delay of the last one taken. */
    public boolean take(final long now) {
        if (lastTime == 0L || now - lastTime > initialDelay) {
            lastTime = now;
            return true;
        }
        return false;
    }
}
