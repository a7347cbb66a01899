/*
 * Lets a settings screen choose which backend stage the app uses and records that stage's base URL
 * in the shared StageStore. updateStage copies the store's current stage and switches
 * currentStage. It replaces only the chosen type's URL, with one built from user input by
 * buildBaseUrl or a fixed default, and writes the copy back. normalizeScheme does the opposite of
 * buildBaseUrl by removing a leading scheme.
 */
package com.evberio.hey.library.origin.feature.settings

import com.evberio.hey.library.origin.base.BaseViewModel
import com.evberio.hey.library.origin.helpers.StageStore
import com.evberio.heyshared.library.models.stage.Stage

import org.koin.core.component.inject

class SettingsStageViewModel : BaseViewModel() {

    /**
     * Injected by Koin on first access; its stage property is both read and overwritten by
     * updateStage.
     */
    val helper: StageStore by inject()

    companion object {
        fun buildBaseUrl(input: String, type: Stage.Type): String {
            return when (type) {
                Stage.Type.PROD, Stage.Type.STAGING, Stage.Type.ALPHA, Stage.Type.BETA -> "https://$input"
                Stage.Type.LOCAL_DEV -> "http://$input"
            }
        }

        fun normalizeScheme(input: String): String {
            return input
                .removePrefix("https://")
                .removePrefix("http://")
        }
    }

    // Stores the stage for the given type and returns true when it differs from the current one.
    fun updateStage(input: String?, type: Stage.Type): Boolean {
        val newStage =
            when (type) {
                // In each branch, null or blank input falls back to that type's fixed URL, and the
                // other types' URLs are kept from the copied stage.
                Stage.Type.PROD ->
                    helper.stage.copy(
                        currentStage = Stage.Type.PROD,
                        prodUrl = if (!input.isNullOrBlank()) buildBaseUrl(input, Stage.Type.PROD) else "https://app.mailservice.example"
                    )
                Stage.Type.STAGING ->
                    helper.stage.copy(
                        currentStage = Stage.Type.STAGING,
                        stagingUrl = if (!input.isNullOrBlank()) buildBaseUrl(input, Stage.Type.STAGING) else "https://app.mailservice-staging.example"
                    )
                Stage.Type.ALPHA ->
                    helper.stage.copy(
                        currentStage = Stage.Type.ALPHA,
                        alphaUrl = if (!input.isNullOrBlank()) buildBaseUrl(input, Stage.Type.ALPHA) else "https://my-branch.mailservice-alpha.example"
                    )
                Stage.Type.BETA ->
                    helper.stage.copy(
                        currentStage = Stage.Type.BETA,
                        betaUrl = if (!input.isNullOrBlank()) buildBaseUrl(input, Stage.Type.BETA) else "https://my-branch.mailservice-beta.example"
                    )
                Stage.Type.LOCAL_DEV ->
                    helper.stage.copy(
                        currentStage = Stage.Type.LOCAL_DEV,
                        localDevUrl = if (!input.isNullOrBlank()) buildBaseUrl(input, Stage.Type.LOCAL_DEV) else "http://app.mailservice.local.example"
                    )
            }
        // Compared before the assignment below replaces the old value. Repeating a call with the
        // same input and type returns false.
        val stageChanged = helper.stage != newStage
        helper.stage = newStage
        return stageChanged
    }
}
