/*
 * Extends the items contract with untyped label, value, extra, data and key accessors.
 */
package app.hey.dispatch;

public interface SectionData extends ItemsProvider {
    String label();
    Object value();
    Object extra();
    Iterable getData();
    Object getKey();
}
