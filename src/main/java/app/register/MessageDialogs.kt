package app.register

import tw.com.prinevia.bikonnect2.utils.view.AlertDialogFragment
import app.misc.DialogFactory

/** A one-button message dialog: [DialogFactory.createSimpleDialog] with no click listener. */
fun DialogFactory.createMessageDialog(title: String?, message: String?, okText: String?): AlertDialogFragment =
    createSimpleDialog(title, message, okText)
