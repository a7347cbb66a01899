/*
 * Starts from UiLogsState(false, null, null, 15), hands LogsViewModel$1 to y_2.y during
 * construction, and hands LogsViewModel$onExportAll$1 to it on each onExportAll call.
 */
package com.evberio.shared.feature.devtools.presentation;

import androidx.lifecycle.m_2;

import com.evberio.shared.library.logging.data.PublicLogRepository;

import kotlinx.coroutines.y_2;

import devtools.ui.UiLogsState;

import viewmodel.BaseViewModel;

public final class LogsViewModel extends BaseViewModel {
  public final PublicLogRepository logRepository;

  public LogsViewModel(PublicLogRepository logRepository) {
    super(new UiLogsState(false, null, null, 15));
    // Assigned before the call below, so the work that call starts already sees the repository.
    this.logRepository = logRepository;
    y_2.y(m_2.m(this), null, null, new LogsViewModel$1(this, null), 3);
  }

  public final void onExportAll() {
    y_2.y(m_2.m(this), null, null, new LogsViewModel$onExportAll$1(this, null), 3);
  }
}
