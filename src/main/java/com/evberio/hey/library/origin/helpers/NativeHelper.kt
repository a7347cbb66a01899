/*
 * Builds and shows a bottom sheet menu for a URL on a web fragment. Both public entry points go
 * through showSheet, and only a non-null downloads URL adds the Download row at the top. The
 * chosen row's type string picks the action: enqueue a download and navigate to the downloads URL,
 * navigate to the URL, copy it through CopyLinkClickListener, or share it with a chooser. Rows are
 * numbered by position after the optional row is dropped.
 */
package com.evberio.hey.library.origin.helpers

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import app.menu.MenuSpacingDecoration
import app.menulist.MenuListAdapter
import binding.MenuBottomSheetBinding
import com.evberio.hey.library.origin.feature.boxes.setup
import com.evberio.hey.library.origin.feature.bridge.Item
import com.evberio.hey.library.origin.feature.menus.MenuLayoutManager
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.library.resources.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The web screens' sheets for a long-pressed link, address or image: open, copy and share it, and
 * download it where its path is downloadable.
 */
class NativeHelper {

    fun showLinkBottomSheet(fragment: WebFragment, url: String) = showSheet(fragment, url, null)

    fun showDownloadBottomSheet(fragment: WebFragment, downloadsUrl: String, url: String) = showSheet(fragment, url, downloadsUrl)

    private fun showSheet(fragment: WebFragment, url: String, downloadsUrl: String?) {
        // A detached fragment shows nothing.
        val context = fragment.context ?: return
        val anchor = fragment.view ?: return
        val dialog = BottomSheetDialog(context, R.style.ThemeOverlay_EmailTheme_BottomSheetDialog_Menu)
        val binding = MenuBottomSheetBinding.inflate(LayoutInflater.from(context))
        // listOfNotNull drops the Download item when downloadsUrl is null, and indexes are set
        // afterwards. With Download the rows are 0 to 3; without it Open is 0, Copy 1 and Share 2.
        val items = listOfNotNull(
            downloadsUrl?.let { Item(context.getString(R.string.link_download), type = "DOWNLOAD") },
            Item(context.getString(R.string.link_open), type = "OPEN"),
            Item(context.getString(R.string.link_copy), type = "COPY"),
            Item(context.getString(R.string.link_share), type = "SHARE"),
        ).mapIndexed { index, item -> item.copy(index = index) }
        val adapter = MenuListAdapter(context, fragment, false)
        adapter.setMenu(items)
        adapter.listener = { item ->
            when (item.type) {
                // The file is fetched by the system's download manager; the downloads screen follows.
                "DOWNLOAD" -> {
                    dialog.dismiss()
                    context.getSystemService(DownloadManager::class.java).enqueue(DownloadManager.Request(Uri.parse(url)))
                    // The DOWNLOAD row is only built when downloadsUrl is non-null, so the
                    // assertion holds here.
                    fragment.navigate(downloadsUrl!!)
                }
                "OPEN" -> {
                    dialog.dismiss()
                    fragment.navigate(url)
                }
                "COPY" -> CopyLinkClickListener(dialog, context, url, anchor, 0).onClick(anchor)
                else -> {
                    dialog.dismiss()
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
                    context.startActivity(Intent.createChooser(send, null))
                }
            }
        }
        binding.recyclerView.setup(adapter, MenuLayoutManager(context, adapter, items))
        binding.recyclerView.addItemDecoration(MenuSpacingDecoration())
        binding.title.visibility = View.VISIBLE
        binding.title.text = url
        dialog.setContentView(binding.root)
        dialog.show()
    }
}
