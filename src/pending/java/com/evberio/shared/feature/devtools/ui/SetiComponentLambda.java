/*
 * Two-argument composable body that shows a captured TextRepresentation through TextContent,
 * leaving every other parameter null or zero. invoke reads an Integer of changed bits from its
 * second argument and passes two values derived from it to composerImpl.N; when N returns true it
 * calls TextContent, and otherwise it calls composerImpl.Q. The id stored in $$skip picks one of
 * two branches that run the same steps.
 */
package com.evberio.shared.feature.devtools.ui;

import com.evberio.shared.library.seti.component.SetiComponentKt;

import functions.BinaryFunction;

import kotlin.Unit;

import text.TextRepresentation;

public final class SetiComponentLambda implements BinaryFunction {
    public final int $$skip;
    public final TextRepresentation $suppliedDatas1$delegate;

    public SetiComponentLambda(TextRepresentation text, int classId) {
        this.$$skip = classId;
        this.$suppliedDatas1$delegate = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.$$skip;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        int intValue = (Integer) changedArg;
        switch (classId) {
            case 0:
                {
                    // Skip composing when the parameters are unchanged
                    boolean shouldCompose = (intValue & 3) != 2;
                    // Worked values: a changed argument of 2 gives shouldCompose false and
                    // forceFlag 0, 3 gives true and 1, and 0 gives true and 0.
                    int forceFlag = intValue & 1;
                    androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
                    if (composerImpl.N(forceFlag, shouldCompose)) {
                        // The nulls, zeros and the final 0 and 510 after the text are passed by
                        // position, so they must track the order of TextContent's parameters.
                        SetiComponentKt.TextContent(this.$suppliedDatas1$delegate, null, null, null, 0, 0, 0, 0, null, composerImpl, 0,
                                510);
                    } else {
                        composerImpl.Q();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    boolean shouldCompose = (intValue & 3) != 2;
                    int forceFlag = intValue & 1;
                    androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
                    if (composerImpl.N(forceFlag, shouldCompose)) {
                        SetiComponentKt.TextContent(this.$suppliedDatas1$delegate, null, null, null, 0, 0, 0, 0, null, composerImpl, 0,
                                510);
                    } else {
                        composerImpl.Q();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
