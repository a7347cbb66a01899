/*
 * Runs one of three jobs chosen by the operation value, with argument holding that job's input.
 * Operation 0 reads a single box of a given kind, or null if none is found. Operation 1 reads
 * every box and pairs each with its update channels through PostingRelationsDaoImpl. Any other
 * value passes o as an Item to a BoxMenuCallback and returns Unit.
 */
package com.evberio.hey.library.origin.feature.boxes

import androidx.collection.s_2
import androidx.room.util.a_2
import com.evberio.hey.library.origin.feature.bridge.Item
import model.Box
import app.model.BoxWithUpdatesChannels
import oe.k_2

class BoxQuery(
    val argument : Any?,
    val operation : Int,
) : k_2 {

  /**
   * Each branch casts argument and o to the types it needs, so a mismatch with operation fails
   * with ClassCastException.
   */
  override fun invoke(o : Any) : Any? {
    return when (operation) {
      0 -> {
        val kind = argument as String
        val sqliteStatement : n5.c_2 = (o as n5.a_2).z0("\n        SELECT * FROM boxes\n        WHERE kind = ?\n        ")
        try {
          sqliteStatement.x(1, kind)
          val boxId = a_2.k(sqliteStatement, "id")
          val boxKind = a_2.k(sqliteStatement, "kind")
          val boxName = a_2.k(sqliteStatement, "name")
          val boxAppUrl = a_2.k(sqliteStatement, "app_url")
          val boxUrl = a_2.k(sqliteStatement, "url")
          // A single w0 call decides the result: true builds a Box from that row and false gives
          // null, so at most one box is returned even when several share the kind.
          if (sqliteStatement.w0()) {
            Box(sqliteStatement.getLong(boxId), sqliteStatement.k0(boxKind),
                sqliteStatement.k0(boxName), sqliteStatement.k0(boxAppUrl),
                sqliteStatement.k0(boxUrl))
          } else {
            null
          }
        } finally {
          sqliteStatement.close()
        }
      }

      1 -> {
        val postingRelationsDaoImpl = argument as PostingRelationsDaoImpl
        val sqliteStatement2 : n5.c_2 = (o as n5.a_2).z0("\n        SELECT * FROM boxes\n        ")
        try {
          val boxId2 = a_2.k(sqliteStatement2, "id")
          val boxKind2 = a_2.k(sqliteStatement2, "kind")
          val boxName2 = a_2.k(sqliteStatement2, "name")
          val boxAppUrl2 = a_2.k(sqliteStatement2, "app_url")
          val boxUrl2 = a_2.k(sqliteStatement2, "url")
          // Collect every box id first so the related channels can be loaded in one pass.
          val updatesChannels : s_2<List<Any?>> = s_2(null)
          while (sqliteStatement2.w0()) {
            val tmpKey = sqliteStatement2.getLong(boxId2)
            // A repeated id keeps the list created for its first occurrence.
            if (!updatesChannels.b(tmpKey)) {
              updatesChannels.h(tmpKey, ArrayList())
            }
          }
          // reset lets the second loop read the same rows again after loadUpdateChannels has been
          // given the map keyed by every id.
          sqliteStatement2.reset()
          postingRelationsDaoImpl.loadUpdateChannels(o, updatesChannels)
          val list = ArrayList<BoxWithUpdatesChannels>()
          while (sqliteStatement2.w0()) {
            val box = Box(sqliteStatement2.getLong(boxId2), sqliteStatement2.k0(boxKind2),
                sqliteStatement2.k0(boxName2), sqliteStatement2.k0(boxAppUrl2),
                sqliteStatement2.k0(boxUrl2))
            // A box id with no value in the map ends the query with IllegalStateException rather
            // than pairing the box with nothing.
            list.add(BoxWithUpdatesChannels(updatesChannels.c(sqliteStatement2.getLong(boxId2)) ?: throw IllegalStateException("Required value was null."),
                box))
          }
          list
        } finally {
          sqliteStatement2.close()
        }
      }

      else -> {
        (argument as BoxMenuCallback).invoke(o as Item)
        Unit
      }
    }
  }
}
