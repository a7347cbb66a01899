package app.nodes

import keys.NodeKey
import core.AppConfig
import tree.AnimationSet
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the registered node keys and the nodes by id, starting with the root node.
 */
class NodeTree(
    val config: AppConfig,
) {
    companion object {
        val ROOT_KEY = NodeKey("_root_")
    }

    val nodes = Collections.newSetFromMap(ConcurrentHashMap<NodeKey, Boolean>())
    val nodesByKey = ConcurrentHashMap<String, AnimationSet>()
    val rootNode = AnimationSet(ROOT_KEY, "_root_", true, config)

    /**
     * The root is stored under the same "_root_" text in both collections, so it can be looked up
     * before any other node is added.
     */
    init {
        nodes.add(ROOT_KEY)
        nodesByKey.put("_root_", rootNode)
    }
}
