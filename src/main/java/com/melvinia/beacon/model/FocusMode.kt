package com.melvinia.beacon.model

/** What the home leads with: the answers beside the Ask in tabs, or the Ask alone where the Beacon has no docs. */
enum class FocusMode { NEUTRAL, ASK_FIRST }
