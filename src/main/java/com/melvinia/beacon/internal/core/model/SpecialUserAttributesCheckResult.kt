/*
 * Holds the company, job title and avatar URL, each nullable, and prints all three in toString.
 */
package com.melvinia.beacon.internal.core.model

data class SpecialUserAttributesCheckResult(
    val validCompany: String?,
    val validJobTitle: String?,
    val validAvatarURL: String?
) {
    override fun toString(): String {
        return "SpecialUserAttributesCheckResult" +
            "(validCompany=$validCompany, " +
            "validJobTitle=$validJobTitle, " +
            "validAvatarURL=$validAvatarURL)"
    }
}
