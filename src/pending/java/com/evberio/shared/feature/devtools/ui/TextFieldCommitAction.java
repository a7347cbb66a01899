package com.evberio.shared.feature.devtools.ui;

import androidx.compose.runtime.a1_2;
import androidx.compose.runtime.r2_2;

import functions.Producer;
import functions.UnaryFunction;

import kotlin.Unit;

/**
 * classId 0 submits the text field's current text only when the boolean state held in value is
 * true. Any other classId sets the state to false, then passes value to onSubmit.
 */
public final class TextFieldCommitAction implements Producer {
    public final int $r8$classId;
    public final UnaryFunction $onSubmit;
    public final Object $value;
    public final a1_2 $textFieldValue$delegate;

    public TextFieldCommitAction(UnaryFunction onSubmit, Object value, a1_2 textFieldValue, int classId) {
        this.$r8$classId = classId;
        this.$onSubmit = onSubmit;
        this.$value = value;
        this.$textFieldValue$delegate = textFieldValue;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                if ((Boolean) ((r2_2) this.$value).getValue()) {
                    String submitted = ((androidx.compose.ui.text.input.a0_2) this.$textFieldValue$delegate.getValue()).a.b;
                    this.$onSubmit.invoke(submitted);
                }
                return Unit.INSTANCE;
            default:
                {
                    // With this classId, the a1_2 holds a Boolean rather than a text field value.
                    this.$textFieldValue$delegate.setValue(Boolean.FALSE);
                    this.$onSubmit.invoke(this.$value);
                    return Unit.INSTANCE;
                }
        }
    }
}
