/*
 * Measures a set of children with a constraint solver and reports the solved size. The incoming
 * constraints become width and height DimensionSpecs on the parent reference. All references and
 * helper state are then reset, constraintHelper.a refills the layout state, each measurable is
 * bound to its reference by layout id, and the root widget tree is rebuilt with helper groups.
 * Once every reference is applied, the root is measured. The result carries the solved size and a
 * placement object that receives the same measurer, child list and LinkedHashMap that this pass
 * stored in measurer.b.
 */
package com.evberio.shared.library.seti.component;

import androidx.compose.runtime.a1_2;
import androidx.compose.ui.layout.i0_2;
import androidx.compose.ui.layout.j0_2;
import androidx.compose.ui.layout.k0_2;
import androidx.compose.ui.layout.l0_2;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import refhelpers.GuidelineRef;
import refs.ConstraintRef;
import refs.DimensionSpec;
import refs.HelperRef;
import refs.StateReference;
import sizing.ConstraintValues;
import solver.SolverFlags;
import widgets.GroupWidget;
import widgets.RootWidget;
import widgets.Widget;

public final class ConstraintMeasurePolicy implements j0_2 {

    public final androidx.constraintlayout.compose.o_2 constraintState;
    public final androidx.constraintlayout.compose.k_2 constraintHelper;
    public final a1_2 state;

    public ConstraintMeasurePolicy(a1_2 state, androidx.constraintlayout.compose.o_2 constraintState, androidx.constraintlayout.compose.k_2 constraintHelper) {
        this.state = state;
        this.constraintState = constraintState;
        this.constraintHelper = constraintHelper;
    }

    @Override
    public final k0_2 b(l0_2 measureScope, List list, long constraints) {
        // This map is installed as measurer.b below and also handed to the placement object, so
        // both see the same instance.
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        this.state.getValue();
        LayoutDirection layoutDirection = measureScope.getLayoutDirection();
        androidx.constraintlayout.compose.o_2 measurer = this.constraintState;
        RootWidget root = measurer.a;
        androidx.constraintlayout.compose.p_2 layoutState = measurer.e;
        measurer.b = linkedHashMap;
        // Width in the high 32 bits, height in the low 32 bits.
        long size;
        // With no children, no solver runs. Min width 40 and min height 20 give a size of 40 and
        // 20.
        if (list.isEmpty()) {
            size = (long) ConstraintValues.minWidth(constraints) << 32 | ConstraintValues.minHeight(constraints) & 0xffffffffL;
        } else {
            // A fixed width pins the parent to the maximum width. Otherwise the parent wraps its
            // content, with a floor at the minimum width when that minimum is non-negative.
            boolean hasFixedWidth = ConstraintValues.hasFixedWidth(constraints);
            String wrap = DimensionSpec.WRAP;
            DimensionSpec width;
            if (hasFixedWidth) {
                width = DimensionSpec.fixed(ConstraintValues.maxWidth(constraints));
            } else {
                width = new DimensionSpec(wrap);
                int minWidth = ConstraintValues.minWidth(constraints);
                if (minWidth >= 0) {
                    width.min = minWidth;
                }
            }
            ConstraintRef parent = layoutState.f;
            HashMap helpers = layoutState.d;
            HashMap references = layoutState.c;
            parent.horizontalDimension = width;
            DimensionSpec height;
            if (ConstraintValues.hasFixedHeight(constraints)) {
                height = DimensionSpec.fixed(ConstraintValues.maxHeight(constraints));
            } else {
                height = new DimensionSpec(wrap);
                int minHeight = ConstraintValues.minHeight(constraints);
                if (minHeight >= 0) {
                    height.min = minHeight;
                }
            }
            parent.verticalDimension = height;
            parent.horizontalDimension.applyTo(root, 0);
            parent.verticalDimension.applyTo(root, 1);
            layoutState.l = constraints;
            // The flag is true for left-to-right and false only for LayoutDirection.Rtl.
            layoutState.b = !(layoutDirection == LayoutDirection.Rtl);
            measurer.b.clear();
            measurer.c.clear();
            measurer.d.clear();
            // Every widget from the previous pass is reset before its reference is dropped, so no
            // stale solver state carries into this measurement.
            for (Object key : references.keySet()) {
                ((StateReference) references.get(key)).getWidget().reset();
            }
            references.clear();
            // The parent is re-registered under key 0 because the clear above removed it. This
            // must happen before constraintHelper.a fills the state.
            references.put(0, parent);
            helpers.clear();
            layoutState.e.clear();
            layoutState.h.clear();
            layoutState.j = true;
            // Called only after every map is cleared, so the references and helpers it creates are
            // the only ones this pass sees.
            this.constraintHelper.a(layoutState);
            int count = list.size();
            for (int index = 0; index < count; index++) {
                i0_2 measurable = (i0_2) list.get(index);
                Object layoutId = androidx.compose.ui.layout.s_2.j(measurable);
                if (layoutId == null) {
                    // Children without a layout id get a fresh unique key.
                    measurable.l();
                    layoutId = new io.sentry.hints.h_2(12);
                }
                // When no reference exists for the id, the measurable stays unbound to any widget.
                ConstraintRef reference = layoutState.b(layoutId.toString());
                if (reference != null) {
                    reference.view = measurable;
                    Widget widget = reference.widget;
                    if (widget != null) {
                        widget.companionWidget = measurable;
                    }
                }
                measurable.l();
            }
            // The root is emptied and its dimensions reapplied before the widget tree is rebuilt
            // from the references.
            root.children.clear();
            parent.horizontalDimension.applyTo(root, 0);
            parent.verticalDimension.applyTo(root, 1);
            // Each helper that owns a group widget hands it to the reference with the same key,
            // creating that reference if absent, so the group is added to the root later.
            for (Object key : helpers.keySet()) {
                GroupWidget helperWidget = ((HelperRef) helpers.get(key)).getHelperWidget();
                if (helperWidget != null) {
                    StateReference reference = (StateReference) references.get(key);
                    if (reference == null) {
                        reference = layoutState.b(key);
                    }
                    reference.setWidget(helperWidget);
                }
            }
            // References whose facade is a HelperRef get its group widget the same way. This must
            // happen before the loop below adds widgets to the root.
            for (Object key : references.keySet()) {
                StateReference reference = (StateReference) references.get(key);
                if (reference != parent && reference.getFacade() instanceof HelperRef) {
                    GroupWidget helperWidget = ((HelperRef) reference.getFacade()).getHelperWidget();
                    if (helperWidget != null) {
                        StateReference target = (StateReference) references.get(key);
                        if (target == null) {
                            target = layoutState.b(key);
                        }
                        target.setWidget(helperWidget);
                    }
                }
            }
            // Each non-parent widget takes its key as stringId and is detached before being added
            // to the root. Guidelines are applied at once, and the parent reference is mapped onto
            // the root itself.
            for (Object key : references.keySet()) {
                StateReference reference = (StateReference) references.get(key);
                if (reference != parent) {
                    Widget widget = reference.getWidget();
                    widget.stringId = reference.getKey().toString();
                    widget.parent = null;
                    if (reference.getFacade() instanceof GuidelineRef) {
                        reference.apply();
                    }
                    root.add(widget);
                } else {
                    reference.setWidget(root);
                }
            }
            // Each helper collects the widgets of the ids it lists into its group, then applies.
            // Helpers without a group widget only apply.
            for (Object key : helpers.keySet()) {
                HelperRef helperRef = (HelperRef) helpers.get(key);
                if (helperRef.getHelperWidget() != null) {
                    for (Object id : helperRef.references) {
                        StateReference reference = (StateReference) references.get(id);
                        helperRef.getHelperWidget().add(reference.getWidget());
                    }
                    helperRef.apply();
                } else {
                    helperRef.apply();
                }
            }
            // A listed id missing from the map is used directly when it is itself a
            // StateReference. Otherwise it is logged and skipped, and the group is still applied.
            for (Object key : references.keySet()) {
                StateReference reference = (StateReference) references.get(key);
                if (reference != parent && reference.getFacade() instanceof HelperRef) {
                    HelperRef helperRef = (HelperRef) reference.getFacade();
                    GroupWidget helperWidget = helperRef.getHelperWidget();
                    if (helperWidget != null) {
                        for (Object id : helperRef.references) {
                            StateReference child = (StateReference) references.get(id);
                            if (child != null) {
                                helperWidget.add(child.getWidget());
                            } else if (id instanceof StateReference) {
                                helperWidget.add(((StateReference) id).getWidget());
                            } else {
                                System.out.println("couldn't find reference for " + id);
                            }
                        }
                        reference.apply();
                    }
                }
            }
            // Every reference is applied last, after all groups are filled, and each widget gets
            // its key as debugName.
            for (Object key : references.keySet()) {
                StateReference reference = (StateReference) references.get(key);
                reference.apply();
                Widget widget = reference.getWidget();
                if (widget != null && key != null) {
                    widget.debugName = key.toString();
                }
            }
            // The root starts at the maximum constraints before the solver measures it.
            root.setWidth(ConstraintValues.maxWidth(constraints));
            root.setHeight(ConstraintValues.maxHeight(constraints));
            measurer.h = Float.NaN;
            root.measureSolver.updateHierarchy(root);
            root.optimizationLevel = 257;
            SolverFlags.useDependencyOrdering = root.optimizeFor(512);
            RootWidget container = measurer.a;
            // Container is the same RootWidget read from measurer.a at the start, so this measures
            // the tree built above.
            container.measure(container.optimizationLevel, 0, 0, 0, 0, 0, 0);
            // Width goes in the high 32 bits and height in the low bits. A width of 300 and height
            // of 200 pack so that a shift of 32 recovers 300 and the mask recovers 200.
            size = (long) root.getWidth() << 32 | root.getHeight() & 0xffffffffL;
        }
        return l0_2.Q(measureScope, (int) (size >> 32), (int) (size & 0xffffffffL),
                new TextInputKt$InnerTextField$$inlined$ConstraintLayout$4$1(measurer, list, linkedHashMap));
    }
}
