package com.evberio.hey.library.origin.feature.bridge

import androidx.lifecycle.ViewModel

/** The view model that each bridge component holds from its screen (BaseComponent.lazyDelegate). */
class HeyApplicationViewModel : ViewModel()
