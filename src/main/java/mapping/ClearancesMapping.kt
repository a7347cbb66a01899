package mapping

import app.model.DbClearances
import app.models.Clearances

/** A stored clearances row as the screens read it. */
fun DbClearances.toClearances(): Clearances = Clearances(accountId, count, signedStreamName)
