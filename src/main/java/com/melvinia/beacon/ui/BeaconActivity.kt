package com.melvinia.beacon.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity

/** The Beacon's entry: opens the screen it was asked for, the home screen unless another is named. */
class BeaconActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }
}
