/*
 * Maps one input to one output, with the conversion picked by caseId, which is fixed at
 * construction; any caseId other than 0 or 1 takes the last branch.
 */
package app.dispatch3

import androidx.compose.runtime.a1_2
import androidx.compose.runtime.i1_2
import androidx.compose.runtime.snapshots.m_2
import androidx.compose.ui.text.input.a0_2

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

import app.functions.ActionFunction
import app.members.MemberSource

class DispatchMapper(@JvmField val caseId: Int) : ActionFunction<Any?, Any?> {
    override fun invoke(value: Any?): Any? = when (caseId) {
        0 -> (value as TypeParameterDescriptor).run { !isCapturedFromOuterDeclaration }
        1 -> (value as MemberSource).run { producer.invoke() }
        else -> (value as a1_2).let { if (it is m_2<*>) it else throw IllegalArgumentException("Failed requirement.")}.let {
            i1_2(if (it.value != null) (a0_2.d.b as ActionFunction<Any?, Any?>).invoke(it.value) else null, it.e())
        }
    }
}
