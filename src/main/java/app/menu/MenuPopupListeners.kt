package app.menu

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow
import android.widget.PopupWindow

/** A pick in [menuPopup]'s list: the popup's handler gets the row's position, then [popup] closes. */
class MenuPopupListener(
  val menuPopup: MenuPopup,
  val popup: ListPopupWindow,
  val kind: Int,
) : AdapterView.OnItemClickListener {
  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    menuPopup.bridge.invoke(position)
    popup.dismiss()
  }
}

/** [menuPopup] closed: its connection hears that it is no longer showing. */
class MenuPopupDismissListener(val menuPopup: MenuPopup) : PopupWindow.OnDismissListener {
  override fun onDismiss() = menuPopup.connection.invoke(false)
}
