/*
 * Builds the rows of an identity switcher list, where each view type is also the layout resource
 * to inflate. onCreateViewHolder inflates that layout, finds the child views the row needs by ID,
 * wraps them in a binding and picks the holder. ActionBarItemViewHolder serves identity, user,
 * settings and autoresponder rows, MenuViewHolder the group start and end markers, and
 * TextViewHolder the title. A row missing a required child fails with a NullPointerException
 * naming that ID. The fragment is kept public so IdentitySwitcherClickListener can navigate
 * through it.
 */
package app.identity2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ButtonLayoutBinding
import app.binding.HeyButtonBinding
import app.binding.IconButtonBinding
import app.binding.TextRowBinding
import com.evberio.hey.library.origin.base.ActionBarItemAdapter
import com.evberio.hey.library.origin.feature.boxes.ActionBarItemViewHolder
import com.evberio.hey.library.origin.feature.renvonix.MenuViewHolder
import com.evberio.hey.library.origin.feature.identity.IdentitySwitcherFragment
import com.evberio.hey.library.resources.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class IdentitySwitcherAdapter(
  val context: Context,
  val fragment: IdentitySwitcherFragment
) : ActionBarItemAdapter(), KoinComponent {

  /**
   * onCreateViewHolder reads each view type as one of these seven layout IDs; any other layout
   * reaches the else branch and throws IllegalArgumentException.
   */
  val identityRowLayout = R.layout.identity_switcher_row
  val userRowLayout = R.layout.identity_switcher_user_row
  val menuGroupStartLayout = R.layout.menu_list_group_start
  val menuGroupEndLayout = R.layout.menu_list_group_end
  val titleLayout = R.layout.identity_switcher_title
  val settingsLayout = R.layout.identity_switcher_settings
  val autoresponderLayout = R.layout.identity_switcher_autoresponder

  /**
   * Holds an identity id, or null; it starts as null.
   */
  var lastIdentityId: Long? = null

  /**
   * Returns the global Koin context, so Koin must be started before anything in this adapter is
   * resolved through it.
   */
  override fun getKoin(): Koin {
    return GlobalContext.get()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // The view type is itself the layout ID, so inflation comes before the when; attachToRoot is
    // false because RecyclerView attaches the row itself.
    val root = inflater.inflate(viewType, parent, false)

    return when (viewType) {
      identityRowLayout -> {
        // missingId is updated before each lookup, so the exception names the first view not
        // found: with identity_button present but identity_selected absent, the message names
        // identity_selected.
        var missingId = R.id.identity_button
        val button = ViewBindings.findChildViewById<View>(root, missingId) as MaterialButton?
        if (button != null) {
          missingId = R.id.identity_selected
          val selected = ViewBindings.findChildViewById<View>(root, missingId) as AppCompatImageView?
          if (selected != null) {
            // The identity row passes 0 as the binding's last argument, and the user row below
            // passes 1.
            return ActionBarItemViewHolder(this, IconButtonBinding(root as ConstraintLayout, button, selected, 0))
          }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
      }
      userRowLayout -> {
        var missingId = R.id.user_button
        val button = ViewBindings.findChildViewById<View>(root, missingId) as MaterialButton?
        if (button != null) {
          missingId = R.id.user_selected
          val selected = ViewBindings.findChildViewById<View>(root, missingId) as AppCompatImageView?
          if (selected != null) {
            // The extra 0.toByte() selects a different ActionBarItemViewHolder constructor from
            // the identity row.
            return ActionBarItemViewHolder(
              this,
              IconButtonBinding(root as ConstraintLayout, button, selected, 1),
              0.toByte()
            )
          }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
      }
      // Group start and end markers share one holder type and need no child lookups.
      menuGroupStartLayout, menuGroupEndLayout -> MenuViewHolder(root, 2)
      titleLayout -> {
        val titleId = R.id.identity_switcher_title
        val title = ViewBindings.findChildViewById<View>(root, titleId) as TextView?
          ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(titleId))
        // The one-argument TextViewHolder constructor sets its TITLE type, so this row must later
        // be bound with a String.
        TextViewHolder(TextRowBinding(root as ConstraintLayout, title, 0))
      }
      settingsLayout -> {
        val buttonId = R.id.settings_button
        val button = ViewBindings.findChildViewById<View>(root, buttonId) as MaterialButton?
          ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(buttonId))
        ActionBarItemViewHolder(this, ButtonLayoutBinding(root as ConstraintLayout, button, 1))
      }
      autoresponderLayout -> {
        var missingId = R.id.autoresponder_icon
        // The icon is only checked for presence; HeyButtonBinding receives just the summary and
        // the root.
        if (ViewBindings.findChildViewById<View>(root, missingId) as AppCompatImageView? != null) {
          missingId = R.id.autoresponder_summary
          val summary = ViewBindings.findChildViewById<View>(root, missingId) as MaterialTextView?
          if (summary != null) {
            return ActionBarItemViewHolder(this, HeyButtonBinding(1, summary, root as ConstraintLayout))
          }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
      }
      else -> throw IllegalArgumentException("Unknown view type")
    }
  }

}
