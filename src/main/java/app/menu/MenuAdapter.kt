/*
 * Supplies the list rows of a MenuPopup from its items, with each row showing the item's icon and
 * text. getView inflates the dropdown row layout only when no reusable view is passed in. It then
 * fills whichever of the icon and title views the layout contains.
 */
package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.keyevent.ResourceUtils
import com.bumptech.glide.Glide
import com.evberio.hey.library.resources.R

/**
 * The rows of a [MenuPopup] ([owner]); kind 0 is the popup's rows, the only kind the app creates.
 */
class MenuAdapter(
  val owner: Any,
  val kind: Int,
) : BaseAdapter() {
  override fun getCount(): Int = (owner as MenuPopup).items.size

  /**
   * Positions index straight into items, so an out-of-range position throws.
   */
  override fun getItem(position: Int): Any? = (owner as MenuPopup).items[position]

  override fun getItemId(position: Int): Long = position.toLong()

  override fun getView(
    position: Int,
    convertView: View?,
    parent: ViewGroup?,
  ): View {
    val popup = owner as MenuPopup
    val items = popup.items
    // Inflating with the parent but without attaching gives the row the parent's layout params
    // without adding it to the parent.
    val view = convertView ?: LayoutInflater.from(popup.context).inflate(R.layout.dropdown_menu_item, parent, false)

    // Glide loads the icon URL at the menu icon size, bound to the popup's fragment lifecycle; a
    // row without an icon passes a null URL.
    view.findViewById<ImageView?>(R.id.icon)?.also { iconView ->
      Glide.with(popup.fragment).load(items[position].icon?.url)
        .override(ResourceUtils.dimenPixels(view.context, R.dimen.menu_default_item_icon_size)).into(iconView)
    }

    view.findViewById<TextView?>(R.id.title)?.also { titleView ->
      titleView.text = items[position].text
    }

    return view
  }
}
