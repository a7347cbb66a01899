/*
 * Groups the inbox screen's views into three nested holders and its list. bind casts the view to
 * its LinearLayout root, and the constructor hands that root to Header, LaterNav and Cards. Each
 * holder finds its views by id under the root. All lookups run once, when bind is called, and a
 * view whose id is missing is left null rather than reported.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evberio.hey.library.resources.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/** The view binding of layout/inbox_fragment: its header, its later cards and its list. */
public final class InboxFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Header header;
    public final LaterNav laterNav;
    public final Cards cards;
    public final RecyclerView list;

    private InboxFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each holder searches the whole root, not only its own include, so an id used twice gives
        // whichever match is found first.
        this.header = new Header(rootView);
        this.laterNav = new LaterNav(rootView);
        this.cards = new Cards(rootView);
        // The list is the view with id recycler_view, named list here.
        this.list = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InboxFragmentBinding bind(View view) {
        return new InboxFragmentBinding((LinearLayout) view);
    }

    /** The app bar: the toolbar, the header links, the offline button, the screener's count, search and a new message. */
    public static final class Header {
        public final AppBarLayout appBar;
        public final MaterialToolbar toolbar;
        public final View later;
        public final View parked;
        public final View attic;
        public final View offline;
        public final View screenerLayout;
        public final TextView screenerText;
        public final View searchBar;
        public final View newMessage;

        /**
         * The app bar is found by the include's id, as AppBarBinding does. Only screenerText is
         * typed beyond View; the other header items are plain Views.
         */
        Header(View view) {
            appBar = view.findViewById(R.id.app_bar_include);
            toolbar = view.findViewById(R.id.toolbar);
            later = view.findViewById(R.id.later);
            parked = view.findViewById(R.id.parked);
            attic = view.findViewById(R.id.attic);
            offline = view.findViewById(R.id.offline_indicator);
            screenerLayout = view.findViewById(R.id.screener_layout);
            screenerText = view.findViewById(R.id.screener_text);
            searchBar = view.findViewById(R.id.search_bar);
            newMessage = view.findViewById(R.id.new_message);
        }
    }

    /** The Reply Later and Set Aside cards under the list. */
    public static final class LaterNav {
        public final LinearLayout root;
        public final LinearLayout laterCards;

        /**
         * root is found by the include's id and laterCards inside it. Both must be LinearLayouts,
         * or the assignment throws ClassCastException.
         */
        LaterNav(View view) {
            root = view.findViewById(R.id.later_cards_include);
            laterCards = view.findViewById(R.id.later_cards);
        }
    }

    /** The later card (Reply Later's newest posting) and the parked card (Set Aside's), each with a stack behind it when it holds more. */
    public static final class Cards {
        public final View laterCard;
        public final View laterMoreCard;
        public final TextView laterKind;
        public final TextView laterName;
        public final View parkedCard;
        public final View parkedMoreCard;
        public final TextView parkedKind;
        public final TextView parkedName;

        /**
         * Each card has a plain View for itself and one for its stack, plus text views for its
         * kind and name. The later and parked sets mirror each other.
         */
        Cards(View view) {
            laterCard = view.findViewById(R.id.later_card);
            laterMoreCard = view.findViewById(R.id.later_more_card);
            laterKind = view.findViewById(R.id.later_kind);
            laterName = view.findViewById(R.id.later_name);
            parkedCard = view.findViewById(R.id.parked_card);
            parkedMoreCard = view.findViewById(R.id.parked_more_card);
            parkedKind = view.findViewById(R.id.parked_kind);
            parkedName = view.findViewById(R.id.parked_name);
        }
    }
}
