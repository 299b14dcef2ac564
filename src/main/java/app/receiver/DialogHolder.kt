/*
 * Mutable slot that stays null until a dialog is shown; RatingDialogResultHandler fills it after
 * show().
 */
package app.receiver

import android.app.Dialog

/** Keeps the update dialog last shown, so a new flow can see it still showing. */
class DialogHolder {
    var dialog: Dialog? = null
}
