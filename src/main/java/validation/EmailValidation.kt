package validation

import org.apache.commons.validator.routines.EmailValidator

/** Whether the text is one whole email address (local addresses allowed, top-level domains too). */
val String.isValidEmail: Boolean
    get() = EmailValidator.getInstance(false, true).isValid(this)
