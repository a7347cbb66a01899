package com.evberio.hey.library.origin.extensions.views;

import android.support.v4.media.session.b_2;

    // onAnimationEnd, case 0, after the view's visibility is set
            b_2.M(view, null);
