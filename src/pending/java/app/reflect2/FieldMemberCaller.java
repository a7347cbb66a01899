/*
 * Adapts a Field for calling by handing it and the getter flag to BoxSyncRunner.
 */
package app.reflect2;

import java.lang.reflect.Field;

public final class FieldMemberCaller extends BoxSyncRunner implements PendingAttachmentsEnable {
    public FieldMemberCaller(Field field, boolean isGetter) {
        super(field, isGetter);
    }
}
