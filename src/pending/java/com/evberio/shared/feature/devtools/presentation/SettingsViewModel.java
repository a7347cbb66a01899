/*
 * Follows the same construction order as the overview model: UiSettingsState starts with an empty
 * list, dataSource is stored, then SettingsViewModel$1 goes to y_2.y with m_2.m(this).
 */
package com.evberio.shared.feature.devtools.presentation;

import androidx.lifecycle.m_2;

import com.evberio.shared.feature.devtools.data.DevToolsSettingsRepository;

import kotlinx.coroutines.y_2;

import devtools.ui.UiSettingsState;

import viewmodel.BaseViewModel;

public final class SettingsViewModel extends BaseViewModel {
  public final DevToolsSettingsRepository dataSource;

  public SettingsViewModel(DevToolsSettingsRepository dataSource) {
    super(new UiSettingsState(kotlin.collections.CollectionsKt.emptyList(), false, null));
    this.dataSource = dataSource;
    y_2.y(m_2.m(this), null, null, new SettingsViewModel$1(this, null), 3);
  }
}
