package model

import java.io.Serializable

/** An agent as the chat screen shows it. */
data class AssignedAgent(private val name: String, private val initials: String, private val photo: String?) : Serializable {
    fun displayName() = name

    fun initials() = initials

    fun avatarUrl() = photo
}
