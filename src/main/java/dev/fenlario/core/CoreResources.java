package dev.fenlario.core;

/**
 * Holds integer resource ids, grouped by resource type. The fields are non-final statics, so
 * assigning one changes the id for every reader.
 */
public final class CoreResources {
    /**
     * The private constructors here and in each nested holder stop instantiation, so only the
     * static fields are used.
     */
    private CoreResources() {}

    public static final class string {
        /* Resource Value: 0x7f130136 */
        public static int fenlario_dialog_cancel = 0x7f130136;
        /* Resource Value: 0x7f130137 */
        public static int fenlario_dialog_ok = 0x7f130137;
        /* Resource Value: 0x7f130138 */
        public static int fenlario_error_message = 0x7f130138;
        /* Resource Value: 0x7f130139 */
        public static int fenlario_file_chooser_select = 0x7f130139;
        /* Resource Value: 0x7f13013a */
        public static int fenlario_file_chooser_select_multiple = 0x7f13013a;
        /* Resource Value: 0x7f1303bf */
        public static int webview_error_chrome_description = 0x7f1303bf;
        /* Resource Value: 0x7f1303c0 */
        public static int webview_error_store_unavailable = 0x7f1303c0;
        /* Resource Value: 0x7f1303c1 */
        public static int webview_error_system_description = 0x7f1303c1;
        /* Resource Value: 0x7f1303c2 */
        public static int webview_error_title = 0x7f1303c2;
        /* Resource Value: 0x7f1303c3 */
        public static int webview_error_update = 0x7f1303c3;

        private string() {}
    }

    public static final class xml {
        /* Resource Value: 0x7f160000 */
        public static int file_provider_paths = 0x7f160000;

        private xml() {}
    }
}
