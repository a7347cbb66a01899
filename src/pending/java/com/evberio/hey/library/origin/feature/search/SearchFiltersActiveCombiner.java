/*
 * Derives one true-or-false flag from ten filter sources each time it is invoked. Four option
 * sources add their option's value string and six text sources add their text. It posts whether at
 * least one of these is non-blank into the result holder. The invoke argument is ignored, so one
 * instance can be registered on every source and still re-read all ten each time.
 */
package com.evberio.hey.library.origin.feature.search;

import androidx.lifecycle.n0_2;
import androidx.lifecycle.o0_2;

import com.evberio.hey.library.origin.models.AdvancedSearchFilters;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import functions.ActionFunction;

public final class SearchFiltersActiveCombiner implements ActionFunction {

    /**
     * Receives the computed Boolean through l on every call.
     */
    public final n0_2 result;
    public final o0_2 firstOption;
    public final o0_2 secondOption;
    public final o0_2 firstText;
    public final o0_2 secondText;
    public final o0_2 thirdText;
    public final o0_2 fourthText;
    public final o0_2 fifthText;
    public final o0_2 sixthText;
    public final o0_2 thirdOption;
    public final o0_2 fourthOption;

    public SearchFiltersActiveCombiner(n0_2 result, o0_2 firstOption, o0_2 secondOption, o0_2 firstText, o0_2 secondText, o0_2 thirdText, o0_2 fourthText, o0_2 fifthText, o0_2 sixthText, o0_2 thirdOption, o0_2 fourthOption) {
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
    }

    // Publishes whether any of the filters holds a non-blank value
    @Override // functions.ActionFunction
    public final Object invoke(Object obj) {
        // Values are read at call time, so the flag reflects each source's latest value and not
        // only the one that triggered the call.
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
        // A missing option or text becomes a null entry instead of being skipped, so the list
        // always holds ten entries in a fixed order.
        List values = CollectionsKt.listOf((Object[]) new String[]{option4 != null ? option4.value : null, option3 != null ? option3.value : null, str6, str5, str4, str3, str2, str, option2 != null ? option2.value : null, option != null ? option.value : null});
        boolean anyActive = false;
        // With ten entries the list is never empty, so the scan always runs.
        if (values == null || !values.isEmpty()) {
            Iterator it = values.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String text = (String) it.next();
                // Null, empty and whitespace-only strings count as inactive, and the scan stops at
                // the first other string. Example: options all null and texts "", "  ", "abc" give
                // true when "abc" is reached.
                if (text != null && !StringsKt.isBlank(text)) {
                    anyActive = true;
                    break;
                }
            }
        }
        // false is posted too, so clearing every filter resets the flag.
        this.result.l(Boolean.valueOf(anyActive));
        return Unit.INSTANCE;
    }
}
