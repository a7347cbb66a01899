/*
 * Pairs an optional NodeKey declaration with a required ChatSession.
 */
package app.types.modules

import nodes.NodeKey
import app.chat2.ChatSession

internal class ModuleDeclaration(
    val declaration: NodeKey?,
    val module: ChatSession,
)
