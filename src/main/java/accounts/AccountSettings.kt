package accounts

/** Settings kept per account filter (the filtered account id). */
interface AccountSettings
