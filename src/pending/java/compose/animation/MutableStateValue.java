package compose.animation;

import androidx.compose.runtime.i1_2;
import androidx.compose.runtime.r2_2;
import androidx.compose.runtime.y_2;

public final class MutableStateValue implements r2_2 {
    public final i1_2 state;

    /**
     * Wraps the initial value in a Compose state holder, and getValue reads through it on every
     * call.
     */
    public MutableStateValue(Object value) {
        this.state = y_2.t(value);
    }

    @Override  // androidx.compose.runtime.r2_2
    public final Object getValue() {
        return this.state.getValue();
    }
}
