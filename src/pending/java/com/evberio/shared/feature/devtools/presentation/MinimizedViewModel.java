/*
 * Starts from UiMinimizedState(true, false, null) and, once dataSource is assigned, hands
 * MinimizedViewModel$1 to y_2.y with m_2.m(this), so that work begins as soon as the view model is
 * built.
 */
package com.evberio.shared.feature.devtools.presentation;

import androidx.lifecycle.m_2;

import com.evberio.shared.feature.devtools.data.DevToolsSettingsRepository;

import kotlinx.coroutines.y_2;

import devtools.ui.UiMinimizedState;

import viewmodel.BaseViewModel;

public final class MinimizedViewModel extends BaseViewModel {
  public final DevToolsSettingsRepository dataSource;

  public MinimizedViewModel(DevToolsSettingsRepository dataSource) {
    super(new UiMinimizedState(true, false, null));
    this.dataSource = dataSource;
    y_2.y(m_2.m(this), null, null, new MinimizedViewModel$1(this, null), 3);
  }
}
