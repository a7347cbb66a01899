package attachmentpicker

import android.content.Context
import androidx.activity.compose.h_2
import androidx.compose.runtime.a1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import androidx.compose.runtime.y_2
import androidx.compose.ui.n_2
import app.attachmentpicker.AttachmentItem
import attachmentmodel.AttachmentType
import com.evberio.shared.library.seti.component.SetiListItem
import g1.t_2
import listitem.ListItemBackground
import themes.Dimensions
import themes.ThemeProviders

/**
 * Sheet body: a column with one fixed-height list item per entry in items, in list order. Tapping
 * an item calls launchAttachment with the launchers and pendingCameraUri passed in here. An empty
 * items list gives an empty column.
 */
@Suppress("LongParameterList", "UNCHECKED_CAST")
class AttachmentSheetContent(
    private val items: List<AttachmentItem>,
    private val context: Context,
    private val cameraLauncher: h_2,
    private val documentLauncher: h_2,
    private val attachmentType: AttachmentType,
    private val visualMediaLauncher: h_2,
    private val pendingCameraUri: a1_2,
) : (t_2, m_2, Int) -> Unit {
    override fun invoke(paramVariantIcon: t_2, composer: m_2, paramVariantList: Int) {
        val composerImpl = composer as r_2
        // Same check as the menu item slots: it is false only when bit 4 of the flags is set and
        // bit 0 is clear.
        if (composerImpl.N(paramVariantList and 1, paramVariantList and 0x11 != 16)) {
            // Column holding one list item per menu entry
            val measurePolicy = g1.r_2.a(g1.i_2.c, androidx.compose.ui.c_2.m, composerImpl, 0)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap = composerImpl.l()
            val columnModifier = androidx.compose.ui.a_2.c(composerImpl, n_2.a)
            val nodeFactory = androidx.compose.ui.node.f_2.b
            composerImpl.a0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.k0()
            }
            y_2.z(composerImpl, measurePolicy, androidx.compose.ui.node.f_2.e)
            y_2.z(composerImpl, localMap, androidx.compose.ui.node.f_2.d)
            val setCompositeKeyHash = androidx.compose.ui.node.f_2.f
            if (composerImpl.S || composerImpl.K() != compositeKeyHash) {
                B.a_2.x(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            y_2.z(composerImpl, columnModifier, androidx.compose.ui.node.f_2.c)
            composerImpl.W(2103042466)
            // Each row's height comes from the theme's listItemHeight, so all rows are the same
            // height.
            items.forEach { item ->
                val itemModifier = androidx.compose.foundation.layout.c_2.f(
                    n_2.a,
                    b3.h_2.a((composerImpl.j(ThemeProviders.LocalElevationsProvider) as Dimensions).listItemHeight()),
                    0f,
                    2
                )
                // Kotlin's Boolean `or` evaluates both sides, so every one of these checks runs on
                // each pass instead of stopping at the first true one.
                val invalid = composerImpl.h(context) or
                    composerImpl.h(cameraLauncher) or
                    composerImpl.h(documentLauncher) or
                    composerImpl.h(attachmentType) or
                    composerImpl.h(visualMediaLauncher) or
                    composerImpl.f(item)
                var onClick = composerImpl.K()
                // The click lambda is rebuilt when any checked input reports true or when the
                // stored value is l_2.a. Otherwise the stored lambda is reused.
                if (invalid || onClick == l_2.a) {
                    onClick = {
                        context.launchAttachment(
                            documentLauncher,
                            visualMediaLauncher,
                            cameraLauncher,
                            pendingCameraUri,
                            item,
                            attachmentType,
                        )
                    }
                    composerImpl.h0(onClick)
                }
                // The theme's horizontal padding is added to the modifier that already carries
                // onClick.
                val listItemModifier = androidx.compose.foundation.layout.b_2.l(
                    androidx.compose.foundation.h_2.h(itemModifier, null, null, onClick as () -> Unit, 15),
                    (composerImpl.j(ThemeProviders.LocalElevationsProvider) as Dimensions).horizontalPadding(),
                    0f,
                    2
                )
                SetiListItem(
                    listItemModifier,
                    ListItemBackground(androidx.compose.ui.graphics.r_2.f),
                    null,
                    null,
                    androidx.compose.ui.c_2.k,
                    null,
                    y1.a_2.d(-1083971623, MenuItemIcon(item), composerImpl),
                    false,
                    y1.a_2.d(76345585, MenuItemLabel(item), composerImpl),
                    composerImpl,
                    12779520
                )
            }
            composerImpl.p(false)
            composerImpl.p(true)
        } else {
            composerImpl.Q()
        }
    }
}
