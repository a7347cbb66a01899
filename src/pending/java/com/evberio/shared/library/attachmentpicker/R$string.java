/*
 * Resource IDs for attachment picker strings: the no-activity error, plus the camera, file and
 * photo item labels. The class is not instantiable.
 */
package com.evberio.shared.library.attachmentpicker;

public final class R$string {
    public static int attachment_picker_no_activity_error = 2131951649;
    public static int trix_attachment_picker_item_camera = 2131952531;
    public static int trix_attachment_picker_item_file = 2131952532;
    public static int trix_attachment_picker_item_photo = 2131952533;

    private R$string() {
    }
}
