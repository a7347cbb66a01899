/*
 * Exposes a one-element list holding "undo"; singletonList rejects any change to it.
 */
package com.evberio.hey.library.origin.helpers;

import java.util.List;

public final class UndoCommands {

    public final List<String> actions = java.util.Collections.singletonList("undo");
}
