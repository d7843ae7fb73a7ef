/*
 * Sets a view's dimension ratio, such as "16:9", by copying the layout's constraints, changing
 * that one ratio and applying them back.
 */
package fr.melrolia.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun ConstraintLayout.applyRatioToView(target: View, ratio: String) {
    ConstraintSet().apply {
        clone(this@applyRatioToView)
        setDimensionRatio(target.id, ratio)
    }.applyTo(this)
}
