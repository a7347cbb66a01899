/*
 * Exposes a Compose snapshot mutable state through the read-only State interface, seeded at
 * construction. Under structuralEqualityPolicy, a write of a value equal by equals counts as no
 * change.
 */
package compose.animation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

public final class MutableStateValue implements State<Object> {
    public final MutableState<Object> state;

    public MutableStateValue(Object value) {
        this.state = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final Object getValue() {
        return this.state.getValue();
    }
}
