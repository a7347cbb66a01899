/*
 * Fills a table once, at class load, from SettingsUiState ordinals to case numbers: COLLAPSED is
 * 1, SUMMARY is 2, EXPANDED is 3, and any other ordinal stays 0.
 */
package com.evberio.hey.library.origin.feature.search;

public abstract class SearchSettingsStateSwitchMap {
    public static final int[] $SwitchMap$com$basecamp$hey$library$origin$feature$search$SearchViewModel$SettingsUiState;

    static {
        // Sizing by values().length gives each ordinal a slot.
        int[] map = new int[SearchViewModel.SettingsUiState.values().length];
        try {
            map[SearchViewModel.SettingsUiState.COLLAPSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SearchViewModel.SettingsUiState.SUMMARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SearchViewModel.SettingsUiState.EXPANDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$basecamp$hey$library$origin$feature$search$SearchViewModel$SettingsUiState = map;
    }
}
