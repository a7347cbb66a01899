package com.evberio.shared.feature.devtools.ui

import androidx.compose.ui.text.AnnotatedString

/** A log line as the logs panel shows it, its prefix styled apart from the message. */
data class LogMessageUiState(val text: AnnotatedString)
