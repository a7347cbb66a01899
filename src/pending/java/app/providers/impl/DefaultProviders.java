/*
 * Holds a shared factory singleton and one shared DefaultProvider as static fields.
 */
package app.providers.impl;

public final class DefaultProviders implements ProviderFactory {
    public static final DefaultProviders INSTANCE = new DefaultProviders();
    public static final DefaultProvider instance = new DefaultProvider();
}
