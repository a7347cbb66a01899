/*
 * Wraps one AppConfigHolder in a public final field, fixed at construction.
 */
package app.holders;

import appconfig.AppConfigHolder;

public final class ValueHolder {

	public final AppConfigHolder delegate;

	public ValueHolder(AppConfigHolder holder) {
		this.delegate = holder;
	}
}
