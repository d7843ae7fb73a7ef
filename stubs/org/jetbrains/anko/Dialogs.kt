// Stand-in for Anko Commons 0.10 (not served): alert(message, title) { positiveButton/negativeButton }
// builds a platform AlertDialog with those texts and buttons; show() shows it and returns it.
package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Real Anko's AlertBuilder has many more members, such as title, message and items; this stub has
 * only two buttons and show.
 */
interface AlertBuilder<out D : DialogInterface> {
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun show(): D
}

class AndroidAlertBuilder(ctx: Context) : AlertBuilder<AlertDialog> {
    private val builder = AlertDialog.Builder(ctx)

    fun setTitle(titleResource: Int) { builder.setTitle(titleResource) }

    fun setMessage(messageResource: Int) { builder.setMessage(messageResource) }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun show(): AlertDialog = builder.show()
}

/**
 * Real Anko also offers alert overloads taking CharSequence texts; this stub takes only resource
 * ids.
 */
fun Context.alert(
    message: Int,
    title: Int? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> {
    return AndroidAlertBuilder(this).apply {
        if (title != null) setTitle(title)
        setMessage(message)
        if (init != null) init()
    }
}
