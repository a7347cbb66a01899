package synclog

import com.evberio.hey.library.origin.feature.boxes.sync.log.SyncDbOp
import com.evberio.shared.library.logging.infrastructure.ClogLogger
import kotlin.reflect.KClass

/** Logs, verbosely, the ids of the rows of [type] that the box sync is about to write. */
fun debugLogIds(op: SyncDbOp, type: KClass<*>, ids: List<Long>) =
    ClogLogger.v("Sync", "${op.name.uppercase()} ${type.simpleName} IDs: $ids")

/** Logs, verbosely, the row ids that a write of [type] returned. */
fun debugLogRecords(op: SyncDbOp, type: KClass<*>, rowIds: List<Long>) =
    ClogLogger.v("Sync", "${op.name.uppercase()} ${type.simpleName} rows written: $rowIds")
