/*
 * Opens a full-screen, non-cancellable signature dialog for a given config and remembers the
 * captured bitmap for each signature type. Every openAssinatura overload calls the four-argument
 * version, varying only the layout and the save handler. Saving stores the config and bitmap in
 * the EnumMap before handing off to the save handler. The file, stream, URI, Base64 and byte
 * accessors look that entry up, so they need an earlier save for the same type. clear forgets the
 * entries without touching files on disk.
 */
package br.linx.dmscore.util.assinatura

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AlertDialogLayout

import br.linx.dmscore.R
import br.linx.dmscore.util.Base64Utils
import br.linx.dmscore.util.IOUtilities
import br.linx.dmscore.views.assinatura.SignatureView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.Base64
import java.util.EnumMap

class AssinaturaTools(val context: Context) {
    /**
     * Keyed by each config's idTypeAssinatura, so saving the same type again replaces the earlier
     * pair. The bitmap half may be null.
     */
    private val listAssinatura: EnumMap<TypeAssinatura, Pair<AssinaturaConfig, Bitmap?>> =
        EnumMap(TypeAssinatura::class.java)

    /**
     * Termo de responsabilidade personalizado.
     */
    private var termoDeResponsabilidade = ""

    /**
     * The term is copied into the dialog when it opens, so set it before openAssinatura. Returning
     * this allows chaining.
     */
    fun setTermoDeResponsabilidade(termoDeResponsabilidade: String): AssinaturaTools {
        this.termoDeResponsabilidade = termoDeResponsabilidade
        return this
    }
    fun openAssinatura(
        config: AssinaturaConfig,
        callback: (config: AssinaturaConfig, assinaturaTools: AssinaturaTools, action: AssinaturaClick) -> Unit
    ): AssinaturaTools = openAssinatura(config, SignatureSave(), R.layout.assinatura_core, callback)

    fun openAssinatura(
        config: AssinaturaConfig,
        signatureSave: ISignatureSave,
        callback: (config: AssinaturaConfig, assinaturaTools: AssinaturaTools, action: AssinaturaClick) -> Unit
    ): AssinaturaTools = openAssinatura(config, signatureSave, R.layout.assinatura_core, callback)

    fun openAssinaturaTermoHyundai(
        config: AssinaturaConfig,
        callback: (config: AssinaturaConfig, assinaturaTools: AssinaturaTools, action: AssinaturaClick
        ) -> Unit): AssinaturaTools =
        openAssinatura(config, SignatureSave(), R.layout.assinatura_core_hyundai_termo, callback)

    fun openAssinaturaTermoHyundai(
        config: AssinaturaConfig,
        signatureSave: ISignatureSave,
        callback: (config: AssinaturaConfig, assinaturaTools: AssinaturaTools, action: AssinaturaClick) -> Unit
    ): AssinaturaTools =
        openAssinatura(config, signatureSave, R.layout.assinatura_core_hyundai_termo, callback)

    fun openAssinatura(
        config: AssinaturaConfig,
        signatureSave: ISignatureSave = SignatureSave(),
        @LayoutRes layout: Int,
        callback: (config: AssinaturaConfig, assinaturaTools: AssinaturaTools, action: AssinaturaClick) -> Unit
    ): AssinaturaTools {

        // Inflated with no parent, so all views below are looked up on this view rather than on
        // the dialog.
        val view = AlertDialogLayout.inflate(context, layout, null)

        val dialog = AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
            .setCancelable(false)
        dialog.setTitle(config.title)
        dialog.setView(view)

        val alertDialog = dialog.create()
        // The size is applied once the window is shown, making the dialog fill the screen instead
        // of using the default alert width.
        alertDialog.setOnShowListener {
            alertDialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        alertDialog.show()

        val signatureView: SignatureView = view.findViewById(R.id.signatureView)

        // btn_fechar, btn_gravar and btn_limpar are dereferenced directly, so any layout passed
        // here must contain them. The term views are optional. FECHAR reaches the callback before
        // the dialog is dismissed.
        view.findViewById<Button>(R.id.btn_fechar).setOnClickListener {
            callback(config, this@AssinaturaTools, AssinaturaClick.FECHAR)
            alertDialog.dismiss()
        }

        // Only layouts that contain termo_assinatura show the term. If nothing was set, the text
        // is empty.
        view.findViewById<TextView>(R.id.termo_assinatura)?.let {
            view.findViewById<TextView>(R.id.termo_assinatura_title)?.visibility = View.VISIBLE
            it.visibility = View.VISIBLE
            it.text = termoDeResponsabilidade
        }

        view.findViewById<Button>(R.id.btn_gravar).setOnClickListener {
            alertDialog.dismiss()
            val bitmap = signatureView.signatureBitmap
            // The bitmap is stored before the save handler runs, so accessors such as getBitmap
            // already work inside it and inside the callback.
            this.setAssinaturas(config, bitmap)
            // The GRAVA callback is passed as the handler's completion lambda. It runs only if and
            // when signatureSave invokes it.
            signatureSave(AssinaturaClick.GRAVA, signatureView, config) {
                callback(config, this@AssinaturaTools, AssinaturaClick.GRAVA)
            }
        }

        view.findViewById<Button>(R.id.btn_limpar).setOnClickListener {
            // Clearing keeps the dialog open. Only the drawing is wiped.
            callback(config, this@AssinaturaTools, AssinaturaClick.LIMPA)
            signatureView.clear()
        }
        return this
    }

    internal fun setAssinaturas(config: AssinaturaConfig, bitmap: Bitmap?) {
        listAssinatura[config.idTypeAssinatura] = config to bitmap
    }

    fun assinaturaConfig(typeAssinatura: TypeAssinatura) = listAssinatura[typeAssinatura]
    /**
     * Deletes each stored file but keeps the map entries. Call clear to forget them.
     */
    fun deleteAllFile() {
        listAssinatura.forEach {
            deleteFile(it.value.first.idTypeAssinatura)
        }
    }

    /**
     * Throws when no entry exists for the type or when its stored bitmap is null.
     */
    fun getBitmap(typeAssinatura: TypeAssinatura) = assinaturaConfig(typeAssinatura)!!.second as Bitmap

    fun deleteFile(typeAssinatura: TypeAssinatura) {
        // Casting a null lookup to AssinaturaConfig throws, so this, uriFromPath, fileInputSteam
        // and file all fail for a type that was never saved.
        val config = assinaturaConfig(typeAssinatura)?.first as AssinaturaConfig
        IOUtilities.toFile(config.pathFile)?.let { IOUtilities.deleteIfCan(it) }
    }

    /**
     * Parses pathFile as is. A bare path such as "/x/a.png" yields a Uri with no scheme.
     */
    fun uriFromPath(typeAssinatura: TypeAssinatura): Uri =
        Uri.parse((assinaturaConfig(typeAssinatura)?.first as AssinaturaConfig).pathFile)

    fun fileInputSteam(typeAssinatura: TypeAssinatura) =
        FileInputStream((assinaturaConfig(typeAssinatura)?.first as AssinaturaConfig).pathFile)

    fun file(typeAssinatura: TypeAssinatura) =
        File((assinaturaConfig(typeAssinatura)?.first as AssinaturaConfig).pathFile)

    /**
     * Reads the file at pathFile, not the in-memory bitmap. On API 26 and above the output has no
     * line breaks, while android.util.Base64.DEFAULT wraps lines, so the two strings differ for
     * the same bytes.
     */
    fun fileToBase64(typeAssinatura: TypeAssinatura): String {
        val file = file(typeAssinatura)
        var return64 = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val bytes = file.readBytes()
            return64 = Base64.getEncoder().encodeToString(bytes)
        } else {
            val buffer = FileInputStream(file).use { inputStream -> inputStream.readBytes() }
            return64 = android.util.Base64.encodeToString(buffer, android.util.Base64.DEFAULT)
        }
        return return64
    }

    /**
     * Encodes the stored bitmap rather than the file. It throws if there is no entry or the bitmap
     * is null.
     */
    fun bitmapToBase64(typeAssinatura: TypeAssinatura): String =
        Base64Utils.encodeBitmap(assinaturaConfig(typeAssinatura)!!.second!!)
    fun bitmapToByteArray(typeAssinatura: TypeAssinatura): ByteArray =
        ByteArrayOutputStream().apply {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            getBitmap(typeAssinatura).compress(Bitmap.CompressFormat.PNG, 100, this)
        }.toByteArray()

/**
 * Empties the map only. Files on disk stay, and later lookups for any type throw until it is saved
 * again.
 */
fun clear(){
    listAssinatura.clear()
}
}
