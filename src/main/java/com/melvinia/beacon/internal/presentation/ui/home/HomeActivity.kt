package com.melvinia.beacon.internal.presentation.ui.home

import androidx.appcompat.app.AppCompatActivity

/** The Beacon's home: search the docs and the suggested articles. */
class HomeActivity : AppCompatActivity()
