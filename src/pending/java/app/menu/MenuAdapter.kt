package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ScrollingTabContainerView
import androidx.appcompat.widget.m2_2
import androidx.datastore.preferences.protobuf.x1_2
import androidx.fragment.app.g0_2
import app.keyevent.ResourceUtils
import com.evberio.hey.library.resources.R

/**
 * Serves two owners chosen by kind: 0 expects a MenuPopup, any other value a
 * ScrollingTabContainerView. A mismatched owner fails the cast in every method.
 */
class MenuAdapter(
  val owner: Any,
  val kind: Int,
) : BaseAdapter() {
  override fun getCount(): Int =
    when (kind) {
      0 -> (owner as MenuPopup).items.size
      else -> (owner as ScrollingTabContainerView).b.childCount
    }

  override fun getItem(position: Int): Any? =
    when (kind) {
      0 -> (owner as MenuPopup).items[position]
      else -> {
        // Only the child's type is checked; no item is returned
        (owner as ScrollingTabContainerView).b.getChildAt(position) as m2_2
        null
      }
    }

  override fun getItemId(position: Int): Long =
    when (kind) {
      // Ids are just positions, so they are stable only while the item list does not change.
      0 -> position.toLong()
      else -> position.toLong()
    }

  override fun getView(
    position: Int,
    convertView: View?,
    parent: ViewGroup?,
  ): View =
    when (kind) {
      0 -> {
        val popup = owner as MenuPopup
        @Suppress("UNCHECKED_CAST")
        val items = popup.items as List<MenuItem2>
        // A recycled row is reused as is, so every field set below must be set on every call to
        // avoid showing stale data.
        val view = convertView ?: LayoutInflater.from(popup.context).inflate(R.layout.dropdown_menu_item, parent, false)

        // The icon and title views are optional, so a layout without one of them still binds.
        view.findViewById<ImageView?>(R.id.icon)?.also { iconView ->
          x1_2.E(
            iconView,
            (popup.fragment as g0_2),
            items[position].icon?.url,
            ResourceUtils.getDimensionPixelSize(view.context, R.dimen.menu_default_item_icon_size),
            null,
          )
        }

        view.findViewById<TextView?>(R.id.title)?.also { titleView ->
          titleView.text = items[position].text
        }

        view
      }

      else -> {
        val tabContainer = owner as ScrollingTabContainerView
        if (convertView == null) {
          getItem(position)
          m2_2(tabContainer, tabContainer.context)
          throw NullPointerException()
        }

        convertView as m2_2

        getItem(position)

        throw NullPointerException()
      }
    }
}
