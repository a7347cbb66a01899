package app.beacon

/** What identifying the customer to the support service came to. */
enum class ReplyStatus { NotIdentified, AlreadyIdentified, Error }
