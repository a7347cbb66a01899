package navigation

/** Implemented by BaseActivity, which needs none of its members; only its name is given. */
interface ChatAvailabilityChecker
