/*
 * Wraps an AppConfigHolder in a final public field set once at construction.
 */
package app.holder;

import appconfig.AppConfigHolder;

public final class ContentHolder {
    public final AppConfigHolder delegate;

    public ContentHolder(AppConfigHolder appConfigHolder) {
        this.delegate = appConfigHolder;
    }
}
