/*
 * Sends every call through the single delegate, casting it to whatever type that call needs. Each
 * instance is therefore usable only for the calls that match how it was built, and any other call
 * throws ClassCastException. The no-argument constructor makes an empty pool for recycle, and the
 * EditText constructor wraps the view in a ResourceHolder. The main constructor takes a
 * DescriptorRendererImpl for the visit methods or a PagerHost for perform. Getter and setter
 * visits share renderAccessor, which applies the renderer's accessor policy.
 */
package app.ui.descriptors

import accessibility.AccessibilityCommand
import accessibility.PerformAction
import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import app.log.PagerHost
import app.log.ResourceHolder
import java.util.ArrayDeque
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererImpl
import kotlin.reflect.jvm.internal.impl.renderer.PropertyAccessorRenderingPolicy
import pool.Recyclable

/**
 * Depending on [delegate], serves as a pool of [Recyclable] items, as the page-forward
 * accessibility command of a [ViewPager2], or as a visitor that renders descriptors through a
 * [DescriptorRendererImpl].
 */
class DescriptorVisitorAdapter(val delegate: Any) :
    DeclarationDescriptorVisitor<Unit, StringBuilder>, AccessibilityCommand {

    // Clears the item and returns it to the pool.
    @Synchronized
    fun recycle(c: Recyclable) {
        // Both fields are cleared before pooling so a reused item carries nothing from its last
        // use. The lock on this instance keeps concurrent recycles from interleaving the clear and
        // the offer.
        c.data = null
        c.state = null
        (delegate as ArrayDeque<Recyclable>).offer(c)
    }

    // Renders a property getter or setter; accessorName is "getter" or "setter".
    fun renderAccessor(
        d: PropertyAccessorDescriptor,
        builder: StringBuilder,
        accessorName: String
    ) {
        val renderer = delegate as DescriptorRendererImpl
        // NONE writes nothing, and DEBUG renders the accessor like any function. PRETTY writes the
        // accessor's modifiers, then for example "getter for " and the owning property.
        when (renderer.propertyAccessorRenderingPolicy) {
            PropertyAccessorRenderingPolicy.NONE -> {
                // do nothing
            }
            PropertyAccessorRenderingPolicy.DEBUG -> renderer.renderFunction(d, builder)
            PropertyAccessorRenderingPolicy.PRETTY -> {
                renderer.renderAccessorModifiers(d, builder)
                builder.append(accessorName).append(" for ")
                renderer.renderProperty(d.correspondingProperty, builder)
            }
        }
    }

    constructor(d: EditText) : this(ResourceHolder(d))
    /**
     * Initial capacity 0; the ArrayDeque grows as items are offered.
     */
    constructor() : this(ArrayDeque<Recyclable>(0))

    override fun perform(v: View, action: PerformAction): Boolean {
        v as ViewPager2
        val pager = (delegate as PagerHost).view as ViewPager2
        // The target is one past v's current item, so current 2 gives 3. The move on pager happens
        // only when r is true, and true is returned either way.
        val item = v.currentItem + 1
        if (pager.r) {
            pager.c(item, true)
        }
        return true
    }

    override fun visitPackageFragmentDescriptor(d: PackageFragmentDescriptor, sb: StringBuilder)
    {
        (delegate as DescriptorRendererImpl).renderPackageFragment(d, sb)
    }

    override fun visitFunctionDescriptor(d: FunctionDescriptor, sb: StringBuilder)  {
        (delegate as DescriptorRendererImpl).renderFunction(d, sb)
    }

    override fun visitValueParameterDescriptor(d: ValueParameterDescriptor, sb: StringBuilder)
    {
        (delegate as DescriptorRendererImpl).A(d,
            true,
            sb,
            true
        )
    }

    override fun visitModuleDeclaration(d: ModuleDescriptor, sb: StringBuilder)  {
        (delegate as DescriptorRendererImpl).o(
            d,
            sb,
            true
        )
    }

    override fun visitPackageViewDescriptor(
        l: PackageViewDescriptor,
        sb: StringBuilder
    ) {
        (delegate as DescriptorRendererImpl).renderPackageView(l, sb)
    }

    override fun visitPropertyGetterDescriptor(
        d: PropertyGetterDescriptor,
        sb: StringBuilder
    ) {
        // Labels the accessor "getter" for the PRETTY policy.
        renderAccessor(d, sb, "getter")
    }

    override fun visitConstructorDescriptor(
        d: ConstructorDescriptor,
        sb: StringBuilder
    ) {
        (delegate as DescriptorRendererImpl).renderConstructor(d, sb)
    }

    override fun visitTypeParameterDescriptor(
        d: TypeParameterDescriptor,
        sb: StringBuilder
    ) {
        (delegate as DescriptorRendererImpl).w(d, sb, true)
    }

    override fun visitReceiverParameterDescriptor(
        d: ReceiverParameterDescriptor,
        sb: StringBuilder
    ) {
        // Writes only the receiver's name, bypassing the renderer.
        sb.append(d.name)
    }

    override fun visitPropertySetterDescriptor(
        d: PropertySetterDescriptor,
        sb: StringBuilder
    ) {
        // Labels the accessor "setter" for the PRETTY policy.
        renderAccessor(
            d,
            sb,
            "setter"
        )
    }

    override fun visitTypeAliasDescriptor(
        d: TypeAliasDescriptor,
        sb: StringBuilder
    ) {
        (delegate as DescriptorRendererImpl).renderTypeAlias(d, sb)
    }

    override fun visitClassDescriptor(d: ClassDescriptor, sb: StringBuilder) {
        (delegate as DescriptorRendererImpl).renderClass(d, sb)
    }

    override fun visitPropertyDescriptor(d: PropertyDescriptor, sb: StringBuilder) {
        (delegate as DescriptorRendererImpl).renderProperty(
            d,
            sb
        )
    }
}
