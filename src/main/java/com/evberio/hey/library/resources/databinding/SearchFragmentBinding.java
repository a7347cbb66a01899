/*
 * Collects the search screen's views from one bound root: the search bar's back button, text field
 * and clear button; a settings header with its icon, title and clear button; a ScrollView; ten
 * TextInputLayout filter fields; and a FragmentContainerView, searchNavHost. Every lookup runs
 * once in the constructor, so the fields stay fixed for the life of the binding.
 */
package com.evberio.hey.library.resources.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.evberio.hey.library.resources.R;
import com.google.android.material.textfield.TextInputLayout;

/** The view binding of layout/search_fragment. */
public final class SearchFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button searchBack;
    public final EditText searchField;
    public final Button searchClear;
    public final LinearLayout settingsHeader;
    public final ImageView settingsIcon;
    public final TextView settingsTitle;
    public final Button settingsClear;
    /**
     * findViewById is generic, so the cast to ScrollView happens at this assignment and throws
     * ClassCastException at bind time if the view with this id has another type; the same holds
     * for every typed field here.
     */
    public final ScrollView settingsConfiguration;
    public final TextInputLayout settingsBox;
    public final TextInputLayout settingsHasAttachment;
    public final TextInputLayout settingsIncludedWords;
    public final TextInputLayout settingsExcludedWords;
    public final TextInputLayout settingsExactPhrase;
    public final TextInputLayout settingsFrom;
    public final TextInputLayout settingsTo;
    public final TextInputLayout settingsSubject;
    public final TextInputLayout settingsDate;
    public final TextInputLayout settingsLabel;
    public final FragmentContainerView searchNavHost;

    private SearchFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree under rootView, so ids need to be unique within the
        // layout; with a duplicate, only one of the matching views is returned.
        this.searchBack = rootView.findViewById(R.id.search_back);
        this.searchField = rootView.findViewById(R.id.search_field);
        this.searchClear = rootView.findViewById(R.id.search_clear);
        this.settingsHeader = rootView.findViewById(R.id.settings_header);
        this.settingsIcon = rootView.findViewById(R.id.settings_icon);
        this.settingsTitle = rootView.findViewById(R.id.settings_title);
        this.settingsClear = rootView.findViewById(R.id.settings_clear);
        this.settingsConfiguration = rootView.findViewById(R.id.settings_configuration);
        this.settingsBox = rootView.findViewById(R.id.settings_box);
        this.settingsHasAttachment = rootView.findViewById(R.id.settings_has_attachment);
        this.settingsIncludedWords = rootView.findViewById(R.id.settings_included_words);
        this.settingsExcludedWords = rootView.findViewById(R.id.settings_excluded_words);
        this.settingsExactPhrase = rootView.findViewById(R.id.settings_exact_phrase);
        this.settingsFrom = rootView.findViewById(R.id.settings_from);
        this.settingsTo = rootView.findViewById(R.id.settings_to);
        this.settingsSubject = rootView.findViewById(R.id.settings_subject);
        this.settingsDate = rootView.findViewById(R.id.settings_date);
        this.settingsLabel = rootView.findViewById(R.id.settings_label);
        // Holds the container view; the fragment placed inside it is not reached through this
        // binding.
        this.searchNavHost = rootView.findViewById(R.id.search_nav_host);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Takes an already-inflated root and casts it; a root that is not a LinearLayout throws before
     * any field is looked up.
     */
    public static SearchFragmentBinding bind(View rootView) {
        return new SearchFragmentBinding((LinearLayout) rootView);
    }
}
