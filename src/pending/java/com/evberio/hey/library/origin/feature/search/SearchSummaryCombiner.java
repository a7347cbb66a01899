/*
 * Builds the search settings text from ten filter sources, re-reading all of them on each call. It
 * gathers four option value strings and six texts, counts the non-blank ones, and posts either a
 * plural string with that count or a fixed refine string into the result holder. Resources come
 * from the view model, which is only used inside invoke, and the invoke argument is ignored.
 */
package com.evberio.hey.library.origin.feature.search;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.n0_2;
import androidx.lifecycle.o0_2;

import com.evberio.hey.library.origin.models.AdvancedSearchFilters;
import com.evberio.hey.library.resources.R;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import functions.ActionFunction;

public final class SearchSummaryCombiner implements ActionFunction {

    /**
     * Receives the resulting String through l on every call.
     */
    public final n0_2 result;
    public final j0_2 firstOption;
    public final j0_2 secondOption;
    public final j0_2 firstText;
    public final j0_2 secondText;
    public final j0_2 thirdText;
    public final j0_2 fourthText;
    public final j0_2 fifthText;
    public final j0_2 sixthText;
    public final j0_2 thirdOption;
    public final j0_2 fourthOption;
    /**
     * Supplies the Resources used to look up the plural and refine strings.
     */
    public final SearchViewModel viewModel;

    /**
     * Parameters arrive as o0_2 and are stored as j0_2, which this assignment shows is a
     * supertype. invoke only needs d to read each current value.
     */
    public SearchSummaryCombiner(n0_2 result, o0_2 firstOption, o0_2 secondOption, o0_2 firstText, o0_2 secondText, o0_2 thirdText, o0_2 fourthText, o0_2 fifthText, o0_2 sixthText, o0_2 thirdOption, o0_2 fourthOption, SearchViewModel searchViewModel) {
        this.result = result;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.viewModel = searchViewModel;
    }

    // Publishes the settings summary: the count of non-blank filters, or the refine label when none are set
    @Override // functions.ActionFunction
    public final Object invoke(Object obj) {
        String string;
        Object firstOptionValue = this.firstOption.d();
        Object secondOptionValue = this.secondOption.d();
        Object firstTextValue = this.firstText.d();
        Object secondTextValue = this.secondText.d();
        Object thirdTextValue = this.thirdText.d();
        Object fourthTextValue = this.fourthText.d();
        Object fifthTextValue = this.fifthText.d();
        Object sixthTextValue = this.sixthText.d();
        Object thirdOptionValue = this.thirdOption.d();
        AdvancedSearchFilters.Option option = (AdvancedSearchFilters.Option) this.fourthOption.d();
        AdvancedSearchFilters.Option option2 = (AdvancedSearchFilters.Option) thirdOptionValue;
        String str = (String) sixthTextValue;
        String str2 = (String) fifthTextValue;
        String str3 = (String) fourthTextValue;
        String str4 = (String) thirdTextValue;
        String str5 = (String) secondTextValue;
        String str6 = (String) firstTextValue;
        AdvancedSearchFilters.Option option3 = (AdvancedSearchFilters.Option) secondOptionValue;
        AdvancedSearchFilters.Option option4 = (AdvancedSearchFilters.Option) firstOptionValue;
        // Missing options and texts become null entries, so the list always has ten entries in a
        // fixed order.
        List values = CollectionsKt.listOf((Object[]) new String[]{option4 != null ? option4.value : null, option3 != null ? option3.value : null, str6, str5, str4, str3, str2, str, option2 != null ? option2.value : null, option != null ? option.value : null});
        int count = 0;
        if (values == null || !values.isEmpty()) {
            Iterator it = values.iterator();
            while (it.hasNext()) {
                String text = (String) it.next();
                // The count rises only for non-null, non-blank entries, and the overflow check can
                // never fire with ten entries. Example: "a", " ", null and "b" among the entries
                // give a count of 2.
                if (text != null && !StringsKt.isBlank(text) && (count = count + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        SearchViewModel searchViewModel = this.viewModel;
        if (count > 0) {
            // The count picks the plural form and is also passed as the format argument in String
            // form. For example, 3 chooses the form for three and substitutes "3".
            string = searchViewModel.getResources().getQuantityString(R.plurals.search_settings_summary, count, String.valueOf(count));
        } else {
            // Used when every entry is null or blank, which includes the case where no filter is
            // set.
            string = searchViewModel.getResources().getString(R.string.search_refine);
        }
        // A value is posted on every call, so the text follows the latest filter values.
        this.result.l(string);
        return Unit.INSTANCE;
    }
}
