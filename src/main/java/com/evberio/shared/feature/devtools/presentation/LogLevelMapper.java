/*
 * Holds a shared timestamp formatter and maps the ClogLevel constants V, D, I, W and E to the
 * matching UiLogsState.LogLevel.
 */
package com.evberio.shared.feature.devtools.presentation;

import devtools.ui.UiLogsState;
import com.evberio.shared.library.logging.infrastructure.ClogLevel;

import java.time.format.DateTimeFormatter;

import kotlin.NoWhenBranchMatchedException;

public abstract class LogLevelMapper {
  /**
   * Uses 24-hour time with milliseconds after the date, so 3 ms past 09:05:03 prints as
   * 09:05:03.003; uuuu is the proleptic year, not the year of era.
   */
  public static final DateTimeFormatter timestampFormatter;

  static {
    DateTimeFormatter ofPattern = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss.SSS");
    timestampFormatter = ofPattern;
  }

  public static final UiLogsState.LogLevel toUiLogLevel(ClogLevel clogLevel) {
    switch (clogLevel) {
      case V:
        return UiLogsState.LogLevel.Verbose;
      case D:
        return UiLogsState.LogLevel.Debug;
      case I:
        return UiLogsState.LogLevel.Info;
      case W:
        return UiLogsState.LogLevel.Warning;
      case E:
        return UiLogsState.LogLevel.Error;
      default:
        // Any other constant lands here, while a null argument throws NullPointerException at the
        // switch.
        throw new NoWhenBranchMatchedException();
    }
  }
}
