package br.linx.dmscore.util

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import java.util.function.Consumer

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Dialogs shown from a Context. Progress dialogs are kept by requestId, so each request closes
 * its own dialog with dismissProgressDialog(requestId).
 */
object DMSDialogHelper {

    private val progressDialogs = HashMap<String, ProgressDialog>()

    /** A message with a single OK button. A null context shows nothing. */
    @JvmStatic
    @JvmOverloads
    fun showConfirmDialog(context: Context?, message: String?, title: String = "Atenção!") {
        if (context == null) return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK", null)
            .show()
    }

    /** "Sim" calls onYes with true, "Não" calls onNo with false. */
    @JvmStatic
    fun showQuestionDialog(activity: Activity, message: String?, onYes: Consumer<Any>, onNo: Consumer<Any>, title: String?) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Sim") { _, _ -> onYes.accept(true) }
            .setNegativeButton("Não") { _, _ -> onNo.accept(false) }
            .show()
    }

    @JvmStatic
    @JvmOverloads
    fun showProgressDialog(context: Context, message: String? = "Aguarde... Carregando.", requestId: String = "") {
        show(context, null, message, requestId, true)
    }

    /** A progress dialog the user cannot close; only dismissProgressDialog(requestId) does. */
    @JvmStatic
    fun showProgressDialogNotClose(context: Context, title: String?, message: String?, requestId: String) {
        show(context, title, message, requestId, false)
    }

    @JvmStatic
    fun dismissProgressDialog(requestId: String) {
        progressDialogs.remove(requestId)?.let { if (it.isShowing) it.dismiss() }
    }

    private fun show(context: Context, title: String?, message: String?, requestId: String, cancelable: Boolean) {
        dismissProgressDialog(requestId)
        progressDialogs[requestId] = ProgressDialog(context).apply {
            setTitle(title)
            setMessage(message)
            isIndeterminate = true
            setCancelable(cancelable)
            show()
        }
    }
}
