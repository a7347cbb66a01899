/*
 * Abstract base type with no members, extended by DefaultTimezone.
 */
package com.evberio.hey.library.origin.feature.timezone;

public abstract class Timezone {
}
