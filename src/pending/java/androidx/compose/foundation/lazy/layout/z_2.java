/*
 * Packs the arguments of one composable call so it can be made again later. invoke casts the
 * stored objects back to the types its variant expects and calls that composable with the composer
 * it receives. The general constructor takes changed, variant and three objects, as y0_2 does with
 * z_2(changed, 1, this, key, content), while the typed constructors fix the variant themselves.
 * The second invoke argument is only checked to be a non-null Integer, and the flags passed on
 * come from c or a fixed y_2.C value instead.
 */
package androidx.compose.foundation.lazy.layout;

import androidx.compose.foundation.text.f2_2;
import androidx.compose.material.q2_2;
import androidx.compose.material3.c2_2;
import androidx.compose.material3.g7_2;
import androidx.compose.runtime.r1_2;

import java.util.List;

import kotlin.Unit;

import com.evberio.shared.feature.devtools.ui.LogsPanelKt;
import com.evberio.shared.library.seti.component.SetiComponentKt;
import com.evberio.shared.library.trix.presentation.TrixUiState;
import com.evberio.shared.library.trix.ui.TrixToolbarComposableKt;

// Recompose callback shared by several composables; the variant in a selects which one is invoked again.
public final class z_2 implements oe.PairFunction {
    /**
     * a picks the case in invoke, and d, b and e hold the first, second and third object in that
     * order. c holds a changed mask, except in variants 0, 7, 9 and 12, where it is an int
     * argument of the call.
     */
    public final int a;
    public final Object d;
    public final Object b;
    public final Object e;
    public final int c;

    public z_2(int changed, int variant, Object first, Object second, Object third) {
        a = variant;
        d = first;
        b = second;
        e = third;
        c = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = a;
        int changed = this.c;
        Object third = this.e;
        Object second = this.b;
        Object first = this.d;
        // Every typed constructor fixes a variant of 12 or less, so default is reached only
        // through the general constructor. Where a case passes y_2.C(changed | 1), or-ing 1 sets
        // the stored mask's low bit: 0 gives 1 and 6 gives 7.
        switch (variant) {
            // c is an index placed between the key in b and the value in e for k_2.d, so flags are
            // fixed at y_2.C(1).
            case 0:
                {
                    b0_2 itemProvider = (b0_2) first;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    int flags = androidx.compose.runtime.y_2.C(1);
                    k_2.d(itemProvider, this.b, this.c, this.e, composer, flags);
                    return Unit.INSTANCE;
                }
            // Re-runs y0_2.SaveableStateProvider with the holder in d, the key in b and the
            // content in e, the slots y0_2 filled when it built this object.
            case 1:
                {
                    y0_2 holder = (y0_2) first;
                    androidx.compose.runtime.internal.a_2 content = (androidx.compose.runtime.internal.a_2) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    holder.SaveableStateProvider(second, content, composer, androidx.compose.runtime.y_2.C(changed | 1));
                    return Unit.INSTANCE;
                }
            // The Object[] in b and the action in e go to f2_2.b unchanged. A wrong type in any
            // slot fails at these casts, not at construction.
            case 2:
                {
                    f2_2 proxyActivationComponent = (f2_2) first;
                    Object[] rangeArr = (Object[]) second;
                    oe.ActionFunction action = (oe.ActionFunction) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).intValue();
                    proxyActivationComponent.b(rangeArr, action, composer, androidx.compose.runtime.y_2.C(changed | 1));
                    return Unit.INSTANCE;
                }
            // The slot order is anchor in d, data provider in b and producer in e, matching the
            // parameter order of o_2.c.
            case 3:
                {
                    m1.MenuAnchor anchor = (m1.MenuAnchor) first;
                    androidx.compose.foundation.text.contextmenu.provider.e_2 dataProvider = (androidx.compose.foundation.text.contextmenu.provider.e_2) second;
                    oe.Producer producer = (oe.Producer) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).intValue();
                    androidx.compose.foundation.text.contextmenu.internal.o_2.c(anchor, dataProvider, producer, composer,
                            androidx.compose.runtime.y_2.C(changed | 1));
                    return Unit.INSTANCE;
                }
            // The modifier is in d, the r1_2 state in b and the content in e, as the variant-4
            // constructor stores them.
            case 4:
                {
                    androidx.compose.ui.q_2 modifier = (androidx.compose.ui.q_2) first;
                    r1_2 state = (r1_2) second;
                    androidx.compose.runtime.internal.a_2 menuContent = androidx.compose.foundation.text.contextmenu.internal.k_2.a;
                    androidx.compose.runtime.internal.a_2 content = (androidx.compose.runtime.internal.a_2) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    androidx.constraintlayout.compose.a_2.a(modifier, state, content, composer, androidx.compose.runtime.y_2.C(changed | 1));
                    return Unit.INSTANCE;
                }
            // The selection is in d, the element in b and the content in e, passed to selection
            // y_2.a in that order.
            case 5:
                {
                    androidx.compose.foundation.text.selection.n_2 selection = (androidx.compose.foundation.text.selection.n_2) first;
                    androidx.compose.ui.f_2 element = (androidx.compose.ui.f_2) second;
                    androidx.compose.runtime.internal.a_2 content = (androidx.compose.runtime.internal.a_2) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    androidx.compose.foundation.text.selection.y_2.a(selection, element, content, composer,
                            androidx.compose.runtime.y_2.C(changed | 1));
                    return Unit.INSTANCE;
                }
            // The material state is in d, the modifier in b and a three-argument content function
            // in e.
            case 6:
                {
                    q2_2 materialState = (q2_2) first;
                    androidx.compose.ui.q_2 modifier = (androidx.compose.ui.q_2) second;
                    oe.TripleFunction content = (oe.TripleFunction) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    androidx.compose.material.m_2.g(materialState, modifier, content, composer, androidx.compose.runtime.y_2.C(changed | 1));
                    return Unit.INSTANCE;
                }
            // c is the int passed between modifier and action, not a mask, so flags are fixed at
            // y_2.C(7).
            case 7:
                {
                    androidx.compose.ui.q_2 modifier = (androidx.compose.ui.q_2) first;
                    oe.ActionFunction action = (oe.ActionFunction) second;
                    androidx.compose.material3.p0_2 settings = (androidx.compose.material3.p0_2) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    int flags = androidx.compose.runtime.y_2.C(7);
                    c2_2.f(modifier, this.c, action, settings, composer, flags);
                    return Unit.INSTANCE;
                }
            // The state is in d, the a1_2 mutable state in b and the content in e, with the mask
            // in c.
            case 8:
                {
                    g7_2 state = (g7_2) first;
                    androidx.compose.runtime.a1_2 mutableState = (androidx.compose.runtime.a1_2) second;
                    androidx.compose.runtime.internal.a_2 content = (androidx.compose.runtime.internal.a_2) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    androidx.compose.material3.internal.i_2.e(state, mutableState, content, composer, androidx.compose.runtime.y_2.C(changed | 1));
                    return Unit.INSTANCE;
                }
            // LogItems takes the int in c first, then the list, action and modifier, with flags
            // fixed at y_2.C(49).
            case 9:
                {
                    List list = (List) first;
                    oe.ActionFunction action = (oe.ActionFunction) second;
                    androidx.compose.ui.q_2 modifier = (androidx.compose.ui.q_2) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    int flags = androidx.compose.runtime.y_2.C(49);
                    LogsPanelKt.LogItems(this.c, list, action, modifier, composer, flags);
                    return Unit.INSTANCE;
                }
            // The width and height dimensions sit in d and b and the style in e.
            case 10:
                {
                    xa.Dimension width = (xa.Dimension) first;
                    xa.Dimension height = (xa.Dimension) second;
                    n2.Style style = (n2.Style) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).intValue();
                    SetiComponentKt.Placeholder(width, height, style, composer,
                            androidx.compose.runtime.y_2.C(changed | 1));
                    return Unit.INSTANCE;
                }
            // The state, producer and action keep the order in which TrixAttachmentsSheet takes
            // them.
            case 11:
                {
                    TrixUiState trixUiState = (TrixUiState) first;
                    oe.Producer producer = (oe.Producer) second;
                    oe.ActionFunction actionFunction = (oe.ActionFunction) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    TrixToolbarComposableKt.TrixAttachmentsSheet(trixUiState, producer, actionFunction, composer, androidx.compose.runtime.y_2.C(changed | 1));
                    return Unit.INSTANCE;
                }
            // HostContent takes y_2.C(1) before the int in c, so these two arguments keep that
            // order.
            case 12:
                {
                    androidx.compose.ui.q_2 modifier = (androidx.compose.ui.q_2) first;
                    e1.HostState state = (e1.HostState) second;
                    oe.ActionFunction action = (oe.ActionFunction) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    e1.HostComposables.HostContent(modifier, state, action, composer, androidx.compose.runtime.y_2.C(1), this.c);
                    return Unit.INSTANCE;
                }
            // The state is in d and the modifier in b, the reverse of case 12, with the content in
            // e and the mask from c.
            case 13:
                {
                    e1.HostState state = (e1.HostState) first;
                    androidx.compose.ui.q_2 modifier = (androidx.compose.ui.q_2) second;
                    androidx.compose.runtime.internal.a_2 content = (androidx.compose.runtime.internal.a_2) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    e1.HostComposables.Host(state, modifier, content, composer, androidx.compose.runtime.y_2.C(changed | 1));
                    return Unit.INSTANCE;
                }
            // The content itself sits in d and gets b and e as its two arguments. Here 1 is or-ed
            // onto y_2.C(changed) rather than into changed, so changed 6 gives y_2.C(6) | 1, not
            // y_2.C(7).
            case 14:
                {
                    androidx.compose.runtime.internal.a_2 content = (androidx.compose.runtime.internal.a_2) first;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).intValue();
                    content.c(second, third, composer, androidx.compose.runtime.y_2.C(changed) | 1);
                    return Unit.INSTANCE;
                }
            // This works like case 1 but for a z1.StateHolderImpl, whose SaveableStateProvider
            // gets the key in b and the content in e.
            default:
                {
                    z1.StateHolderImpl holder = (z1.StateHolderImpl) first;
                    androidx.compose.runtime.internal.a_2 content = (androidx.compose.runtime.internal.a_2) third;
                    androidx.compose.runtime.m_2 composer = (androidx.compose.runtime.m_2) composerObject;
                    ((Integer) changedObject).getClass();
                    holder.SaveableStateProvider(second, content, composer, androidx.compose.runtime.y_2.C(changed | 1));
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The changed mask goes in c, and the state, producer and action go in d, b and e, the slots
     * case 11 reads.
     */
    public z_2(int changed, TrixUiState trixUiState, oe.Producer producer, oe.ActionFunction actionFunction) {
        a = 11;
        this.d = trixUiState;
        this.b = producer;
        this.e = actionFunction;
        this.c = changed;
    }

    /**
     * c takes the leading int of LogItems, not a mask.
     */
    public z_2(int value, List list, oe.ActionFunction action, androidx.compose.ui.q_2 modifier, int ignored) {
        a = 9;
        this.c = value;
        this.d = list;
        this.b = action;
        this.e = modifier;
    }

    /**
     * The index goes to c, and the key and extra value go to b and e.
     */
    public z_2(b0_2 itemProvider, Object key, int index, Object extra, int ignored) {
        a = 0;
        this.d = itemProvider;
        this.b = key;
        this.c = index;
        this.e = extra;
    }

    /**
     * The mask is kept in c, and the three objects fill d, b and e in order.
     */
    public z_2(g7_2 state, androidx.compose.runtime.a1_2 mutableState, androidx.compose.runtime.internal.a_2 content, int changed) {
        a = 8;
        this.d = state;
        this.b = mutableState;
        this.e = content;
        this.c = changed;
    }

    /**
     * c holds the int argument, so case 7 never treats it as a mask.
     */
    public z_2(androidx.compose.ui.q_2 modifier, int value, oe.ActionFunction action, androidx.compose.material3.p0_2 settings, int ignored) {
        a = 7;
        this.d = modifier;
        this.c = value;
        this.b = action;
        this.e = settings;
    }

    /**
     * The changed mask goes in c, and the objects fill d, b and e in the general constructor's
     * order.
     */
    public z_2(androidx.compose.ui.q_2 modifier, r1_2 state, androidx.compose.runtime.internal.a_2 content, int changed) {
        a = 4;
        androidx.compose.runtime.internal.a_2 menuContent = androidx.compose.foundation.text.contextmenu.internal.k_2.a;
        this.d = modifier;
        this.b = state;
        this.e = content;
        this.c = changed;
    }

    /**
     * defaults goes in c, which case 12 passes last to HostContent.
     */
    public z_2(androidx.compose.ui.q_2 modifier, e1.HostState state, oe.ActionFunction action, int ignored, int defaults) {
        a = 12;
        this.d = modifier;
        this.b = state;
        this.e = action;
        this.c = defaults;
    }
}
