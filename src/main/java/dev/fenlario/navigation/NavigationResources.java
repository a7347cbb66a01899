package dev.fenlario.navigation;

/**
 * Holds resource ids for the navigation screens, grouped by resource type. The fields are
 * non-final statics, so assigning one changes the id every reader sees. Each nested holder has a
 * private constructor, so it cannot be created.
 */
public final class NavigationResources {
    private NavigationResources() {}

    /**
     * The slide animations come in enter and exit pairs for bottom, left and right, along with one
     * accelerate and one decelerate interpolator.
     */
    public static final class anim {
        /* Resource Value: 0x7f01000c */
        public static int accelerate_interpolator = 0x7f01000c;
        /* Resource Value: 0x7f01001d */
        public static int decelerate_interpolator = 0x7f01001d;
        /* Resource Value: 0x7f010022 */
        public static int enter_slide_in_bottom = 0x7f010022;
        /* Resource Value: 0x7f010023 */
        public static int enter_slide_in_left = 0x7f010023;
        /* Resource Value: 0x7f010024 */
        public static int enter_slide_in_right = 0x7f010024;
        /* Resource Value: 0x7f010025 */
        public static int exit_slide_out_bottom = 0x7f010025;
        /* Resource Value: 0x7f010026 */
        public static int exit_slide_out_left = 0x7f010026;
        /* Resource Value: 0x7f010027 */
        public static int exit_slide_out_right = 0x7f010027;

        private anim() {}
    }

    public static final class color {
        /* Resource Value: 0x7f060416 */
        public static int transparent = 0x7f060416;

        private color() {}
    }

    public static final class drawable {
        /* Resource Value: 0x7f080181 */
        public static int ic_back = 0x7f080181;
        /* Resource Value: 0x7f080195 */
        public static int ic_close = 0x7f080195;

        private drawable() {}
    }

    /**
     * The view id fenlario_view has the same name as a layout id, but the two values differ, so use
     * the holder that matches the lookup.
     */
    public static final class id {
        /* Resource Value: 0x7f0a006b */
        public static int app_bar = 0x7f0a006b;
        /* Resource Value: 0x7f0a0247 */
        public static int fenlario_error_container = 0x7f0a0247;
        /* Resource Value: 0x7f0a0248 */
        public static int fenlario_error_description = 0x7f0a0248;
        /* Resource Value: 0x7f0a0249 */
        public static int fenlario_error_refresh = 0x7f0a0249;
        /* Resource Value: 0x7f0a024a */
        public static int fenlario_error_title = 0x7f0a024a;
        /* Resource Value: 0x7f0a024b */
        public static int fenlario_progress_container = 0x7f0a024b;
        /* Resource Value: 0x7f0a024c */
        public static int fenlario_screenshot = 0x7f0a024c;
        /* Resource Value: 0x7f0a024d */
        public static int fenlario_view = 0x7f0a024d;
        /* Resource Value: 0x7f0a024e */
        public static int fenlario_webView_container = 0x7f0a024e;
        /* Resource Value: 0x7f0a0475 */
        public static int toolbar = 0x7f0a0475;

        private id() {}
    }

    /**
     * Three of these layouts have a bottom_sheet counterpart listed directly after them.
     */
    public static final class layout {
        /* Resource Value: 0x7f0d0069 */
        public static int fenlario_error = 0x7f0d0069;
        /* Resource Value: 0x7f0d006a */
        public static int fenlario_fragment_web = 0x7f0d006a;
        /* Resource Value: 0x7f0d006b */
        public static int fenlario_fragment_web_bottom_sheet = 0x7f0d006b;
        /* Resource Value: 0x7f0d006c */
        public static int fenlario_progress = 0x7f0d006c;
        /* Resource Value: 0x7f0d006d */
        public static int fenlario_progress_bottom_sheet = 0x7f0d006d;
        /* Resource Value: 0x7f0d006e */
        public static int fenlario_view = 0x7f0d006e;
        /* Resource Value: 0x7f0d006f */
        public static int fenlario_view_bottom_sheet = 0x7f0d006f;

        private layout() {}
    }
}
