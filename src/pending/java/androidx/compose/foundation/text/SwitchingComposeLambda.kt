/*
 * Runs one of two composable bodies chosen by kind, each called with a composer and a
 * changed-flags Int. Both first pass the lowest bit, and whether the low two bits differ from 2,
 * to composer.N; when N returns false they call Q instead of running the body. Kind 0 wraps
 * content in a box sized from packedSize when the size is specified, and otherwise passes content
 * straight to f_2.b. Any other kind hands packedSize and the content lambda to a material3 helper.
 */
package androidx.compose.foundation.text

import boxes.BoxPolicies
import app.lambdas.BeaconStrings
import functions.BinaryFunction
import units.PackedSize

// Composable content lambdas sharing one class; [kind] selects which body runs.
class SwitchingComposeLambda(
    val kind: Int,
    val packedSize: Long,
    val content: Any?
) : BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when(kind) {
            0 -> {
                val composer = p1 as androidx.compose.runtime.r_2
                val changed = (p2 as Number).toInt()
                // For example, changed 2 gives N(0, false) and changed 1 gives N(1, true).
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val `this` = this
                    // 9205357640488583168L is the packed "unspecified" size
                    if (`this`.packedSize != 9205357640488583168L) {
                        // Each branch opens its own group with W and ends with p(false). The
                        // specified and unspecified paths therefore use different groups while
                        // each stays paired.
                        composer.W(-1244013944)
                        // Width and height are unpacked from packedSize and applied to the content
                        // modifier; the two zeros and 12 are passed through unchanged.
                        val passwordModifier = androidx.compose.foundation.layout.c_2.j(
                            `this`.content as androidx.compose.ui.q_2, PackedSize.width(`this`.packedSize),
                            PackedSize.height(`this`.packedSize), 0f,
                            0f, 12
                        )
                        val box = BoxPolicies.policyFor(
                            androidx.compose.ui.c_2.b, false
                        )
                        // y is compared with K() below to decide whether the composite key hash
                        // needs setting.
                        val y = composer.T.hashCode()
                        val localMap = composer.l()
                        val materializedModifier =
                            androidx.compose.ui.a_2.c(
                                composer, passwordModifier
                            )
                        val nodeFactory = androidx.compose.ui.node.f_2.b
                        composer.a0()
                        // When S is set, the node factory is passed to k; otherwise k0 runs.
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.k0()
                        }

                        androidx.compose.runtime.y_2.z(composer, box, androidx.compose.ui.node.f_2.e)
                        androidx.compose.runtime.y_2.z(
                            composer,
                            localMap, androidx.compose.ui.node.f_2.d
                        )
                        val keyHashSetter = androidx.compose.ui.node.f_2.f
                        // The key hash is set only when S is set or when K() differs from y.
                        if (composer.S || composer.K() != y) {
                            BeaconStrings.setCompositeKeyHash(
                                y, composer, y, keyHashSetter
                            )
                        }

                        androidx.compose.runtime.y_2.z(
                            composer, materializedModifier,
                            androidx.compose.ui.node.f_2.c
                        )
                        // f_2.b receives null inside the box, because content already went into
                        // the box's modifier.
                        androidx.compose.foundation.text.f_2.b(null, composer, 0, 1)
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.W(-1243644858)
                        // With an unspecified size no box is built, and content goes straight to
                        // f_2.b.
                        androidx.compose.foundation.text.f_2.b(`this`.content as androidx.compose.ui.q_2, composer, 0, 0)
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                return Unit
            }
            else -> {
                val composer = p1 as androidx.compose.runtime.r_2
                val changed = (p2 as Number).toInt()
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val `this` = this
                    // In this branch content must be a BinaryFunction, whereas kind 0 casts it to
                    // q_2.
                    androidx.compose.material3.internal.g1_2.c(
                        `this`.packedSize,
                        `this`.content as BinaryFunction, composer, 0
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }

}
