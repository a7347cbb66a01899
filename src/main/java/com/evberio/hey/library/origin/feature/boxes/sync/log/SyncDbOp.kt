/*
 * Lists three database operations: insert, upsert (insert or update), and delete.
 */
package com.evberio.hey.library.origin.feature.boxes.sync.log

enum class SyncDbOp { Insert, Upsert, Delete }
