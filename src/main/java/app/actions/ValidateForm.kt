/*
 * Data class carrying one message string; equality compares that string alone.
 */
package app.actions

import injection.LogFactory

data class ValidateForm(val message: String) : LogFactory()
