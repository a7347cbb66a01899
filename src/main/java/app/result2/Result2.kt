package app.result2

/** A failed result: the exception that made it fail. */
interface Result2 {
    val exception: Exception
}
