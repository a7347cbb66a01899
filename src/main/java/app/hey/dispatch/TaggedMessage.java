/*
 * Holds an immutable code, title and detail. The flags constructor always leaves title null and
 * drops detail when the 4 bit is set, so flags 5 gives a null detail and flags 2 keeps it.
 */
package app.hey.dispatch;

public final class TaggedMessage {
    public final int code;

    public final String title;
    public final String detail;
    public TaggedMessage(int code, String detail, int flags) {
        this(code, null, (flags & 4) != 0 ? null : detail);
    }
    public TaggedMessage(int code, String title, String detail) {
        this.code = code;
        this.title = title;
        this.detail = detail;
    }
}
