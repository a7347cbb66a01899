/*
 * Holds one text row and sets its text from the bound item.
 */
package app.identity2

import app.binding.TextRowBinding
import com.evberio.hey.library.origin.base.ItemViewHolder
import com.evberio.hey.library.origin.feature.bridge.BridgeMenuItem
import androidx.viewbinding.ViewBinding

/**
 * Shows one line of text. The constructor used decides how [bind] reads its item: a title
 * string, a label string, or a [BridgeMenuItem].
 */
class TextViewHolder : ItemViewHolder {
    val viewType: Int
    val binding: ViewBinding

    /**
     * Used by IdentitySwitcherAdapter for the title row, so bind then expects a String.
     */
    constructor(binding: TextRowBinding) : super(binding.root) {
        viewType = TITLE
        this.binding = binding
    }

    /**
     * The marker's value is ignored; only its type, Byte here and Char below, selects the
     * constructor.
     */
    constructor(binding: TextRowBinding, marker: Byte) : super(binding.root) {
        viewType = LABEL
        this.binding = binding
    }

    constructor(binding: TextRowBinding, marker: Char) : super(binding.root) {
        viewType = MENU_ITEM
        this.binding = binding
    }

    /**
     * Casts by viewType, so an item of another type throws ClassCastException; TITLE and LABEL
     * both take a String.
     */
    override fun bind(item: Any) {
        when (viewType) {
            TITLE -> bindLabel(item as String)
            LABEL -> bindLabel(item as String)
            else -> bindLabel((item as BridgeMenuItem).title)
        }
    }

    private fun bindLabel(label: CharSequence) {
        (binding as TextRowBinding).text.text = label
    }

    companion object {
        private const val TITLE = 0
        private const val LABEL = 1
        private const val MENU_ITEM = 2
    }
}
