package com.evberio.hey.library.origin.extensions.views;

import android.support.v4.media.session.b_2;
import android.view.View;

    // onAnimationEnd
        case 0:
        
            View view = (View) target;
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden view takes up no layout space.
            view.setVisibility(this.visible ? 0 : 8);
            b_2.M(view, null);
            return;
