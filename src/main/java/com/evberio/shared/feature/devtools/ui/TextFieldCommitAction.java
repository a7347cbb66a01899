/*
 * No-argument action with two modes picked by $r8$classId. In mode 0, $value is a Boolean State
 * acting as a gate: only when it reads true is the text of the TextFieldValue held in the
 * MutableState passed to $onSubmit. In any other mode the MutableState is set to false and
 * $onSubmit receives $value itself.
 */
package com.evberio.shared.feature.devtools.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class TextFieldCommitAction implements Function0 {
    public final int $r8$classId;
    public final Function1 $onSubmit;
    public final Object $value;
    public final MutableState $textFieldValue$delegate;

    public TextFieldCommitAction(Function1 onSubmit, Object value, MutableState textFieldValue, int classId) {
        this.$r8$classId = classId;
        this.$onSubmit = onSubmit;
        this.$value = value;
        this.$textFieldValue$delegate = textFieldValue;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // The casts require $value to be a State holding a Boolean and the delegate to
                // hold a TextFieldValue; when the gate reads false, nothing is submitted and only
                // Unit is returned.
                if ((Boolean) ((State) this.$value).getValue()) {
                    String submitted = ((androidx.compose.ui.text.input.TextFieldValue) this.$textFieldValue$delegate.getValue()).getText();
                    this.$onSubmit.invoke(submitted);
                }
                return Unit.INSTANCE;
            default:
                {
                    // With this classId, the MutableState holds a Boolean rather than a text field value.
                    this.$textFieldValue$delegate.setValue(Boolean.FALSE);
                    this.$onSubmit.invoke(this.$value);
                    return Unit.INSTANCE;
                }
        }
    }
}
