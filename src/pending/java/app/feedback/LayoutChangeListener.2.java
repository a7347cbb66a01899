/*
 * Forwards layout-change events, with the view's new and old bounds, to CarouselLayoutManager.e.
 */
package app.feedback;

import com.google.android.material.carousel.CarouselLayoutManager;

            default:
                // All nine bounds are forwarded unchanged.
                CarouselLayoutManager.e((CarouselLayoutManager) this.target, view, left,
                        top,
                        right,
                        bottom,
                        oldLeft,
                        oldTop,
                        oldRight, oldBottom);
                return;
