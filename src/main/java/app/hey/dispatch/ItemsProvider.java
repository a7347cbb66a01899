/*
 * Declares a single-method contract that exposes a raw, untyped Iterable of items.
 */
package app.hey.dispatch;

public interface ItemsProvider {
    Iterable items();
}
