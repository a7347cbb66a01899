package com.melvinia.beacon.internal.presentation.common.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import app.agents.AgentsUi

/**
 * A row of agent avatars, each a round badge with the agent's initials.
 */
class AgentsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    sealed class Config {
        /** Avatars of one size, each overlapping the one before by [overlap] of its width. */
        class SimpleMode(@DimenRes val sizeRes: Int, val overlap: Float) : Config()

        /** Avatars sized for the chat header. */
        enum class AdaptiveMode { HEADER }
    }

    private var sizePx = (40 * resources.displayMetrics.density).toInt()
    private var overlap = 0f

    fun setConfig(config: Config) {
        if (config is Config.SimpleMode) {
            sizePx = resources.getDimensionPixelSize(config.sizeRes)
            overlap = config.overlap
        }
    }

    fun setConfig(mode: Config.AdaptiveMode) {
        sizePx = (48 * resources.displayMetrics.density).toInt()
    }

    /** Shows one badge per agent, in order; an empty list leaves the row empty. */
    @JvmOverloads
    fun renderAgents(agents: AgentsUi, onRendered: (() -> Unit)? = null, animate: Boolean = false, compact: Boolean = false) {
        removeAllViews()
        agents.items.forEachIndexed { index, agent ->
            addView(TextView(context).apply {
                text = agent.initials
                contentDescription = agent.name
                gravity = Gravity.CENTER
                setTextColor(0xFFFFFFFF.toInt())
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFF1292EE.toInt()) }
                layoutParams = LayoutParams(sizePx, sizePx).apply {
                    if (index > 0) marginStart = -(sizePx * overlap).toInt()
                }
            })
        }
        onRendered?.invoke()
    }
}
