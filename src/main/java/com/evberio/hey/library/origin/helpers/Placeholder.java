/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.evberio.hey.library.origin.helpers;

public final class Placeholder {}
