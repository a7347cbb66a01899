/*
 * Starts with an empty list in UiOverviewState, stores dataSource, then hands OverviewViewModel$1
 * to y_2.y; that call during construction is the only work this class starts.
 */
package com.evberio.shared.feature.devtools.presentation;

import androidx.lifecycle.m_2;

import com.evberio.shared.feature.devtools.data.DevToolsSettingsRepository;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.y_2;

import devtools.ui.UiOverviewState;

import viewmodel.BaseViewModel;

public final class OverviewViewModel extends BaseViewModel {
  public final DevToolsSettingsRepository dataSource;

  public OverviewViewModel(DevToolsSettingsRepository dataSource) {
    super(new UiOverviewState(CollectionsKt.emptyList(), false, null));
    this.dataSource = dataSource;
    y_2.y(m_2.m(this), null, null, new OverviewViewModel$1(this, null), 3);
  }
}
