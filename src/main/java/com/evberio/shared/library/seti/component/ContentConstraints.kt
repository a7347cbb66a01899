/*
 * Builds a ConstraintLayout constraint set that places leading, inner and trailing content in one
 * horizontal chain across the parent, with error content under the inner content's start. The
 * outer pieces wrap their width, and the inner piece has a chain weight of 1. spreadContent
 * decides whether the outer pieces line up with the inner content's top or are centred vertically
 * on it.
 */
package com.evberio.shared.library.seti.component

import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

class ContentConstraints(val spreadContent: Boolean) : (ConstraintSetScope) -> Unit {

  override fun invoke(scope: ConstraintSetScope) {
    val leadingOuterContent = scope.createRefFor(LayoutId.LeadingOuterContent)
    val innerContent = scope.createRefFor(LayoutId.InnerContent)
    val trailingOuterContent = scope.createRefFor(LayoutId.TrailingOuterContent)
    val errorContent = scope.createRefFor(LayoutId.ErrorContent)

    val chain = scope.createHorizontalChain(leadingOuterContent, innerContent, trailingOuterContent)

    scope.constrain(chain) {
      start.linkTo(parent.start)
      end.linkTo(parent.end)
    }

    // Leading Outer
    scope.constrain(leadingOuterContent) {
      width = Dimension.wrapContent

      // When true, the outer content keeps to the inner content's top edge instead of its vertical
      // centre.
      if (spreadContent) {
        top.linkTo(innerContent.top)
      } else {
        centerVerticallyTo(innerContent)
      }
    }

    // Inner
    scope.constrain(innerContent) {
      horizontalChainWeight = 1F
    }

    // Error
    scope.constrain(errorContent) {
      top.linkTo(innerContent.bottom)
      start.linkTo(innerContent.start)
    }

    // Trailing Outer
    scope.constrain(trailingOuterContent) {
      width = Dimension.wrapContent

      if (spreadContent) {
        top.linkTo(innerContent.top)
      } else {
        centerVerticallyTo(innerContent)
      }
    }
  }
}
