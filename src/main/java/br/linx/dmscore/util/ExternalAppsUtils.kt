package br.linx.dmscore.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File
import java.net.URLEncoder

object ExternalAppsUtils {

    /**
     * A missing package throws NameNotFoundException, which becomes false. On Android 11 and later
     * an app this one cannot see also counts as missing.
     */
    fun possuiApp(context: Context, app: AppsEnum) : Boolean{
        return try {
            context.packageManager.getPackageInfo(getAppPackageName(app), 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
             false
        }
    }

    private fun getAppPackageName(app: AppsEnum) : String{
        return when(app){
            AppsEnum.WHATSAPP -> "com.whatsapp"
        }
    }

    // Monta a Intent para enviar uma mensagem de texto pelo WhatsApp.
    //- phone: numero do contato. Formato: DDD + Numero. EX: (11) 90000-0000 ou 1190000-0000
    //- text: texto da mensagem
    //
    //- Sem caracteres especiais.
    //- Sem DDI. Somente DDD + número
    //- Sem espaço ou traços.
    fun enviaMsgWhatsapp(context: Context, numero: String, msg: String): Intent {
        val url = StringBuilder()
        // Country code 55 is added here, so numero carries only the area code and number.
        url.append("https://api.whatsapp.com/send?phone=55").append(numero)
        // Encoding as UTF-8 keeps spaces, accents and symbols from breaking the query string.
        url.append("&text=").append(URLEncoder.encode(msg, "UTF-8"))
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url.toString())
        }

    }

    fun enviaArquivoWhatsapp(context: Context, vararg msg: String): Intent{
        // With more than one item, text goes to EXTRA_TEXT and everything else becomes a content
        // URI of the app's FileProvider; several text items overwrite each other, so only the last
        // is sent.
        val envioMultiplo = msg.size > 1
        val intentWhatsapp: Intent
        if(envioMultiplo){
            intentWhatsapp = Intent(Intent.ACTION_SEND_MULTIPLE)
            val uriList: ArrayList<Uri> = ArrayList()
            msg.forEach {
                when(MediaUtil.getTipoArquivo(it)){
                    "text/plain" -> intentWhatsapp.putExtra(Intent.EXTRA_TEXT, it)
                    else -> uriList.add(FileProvider.getUriForFile(context, "${context.packageName}.provider", File(it)))
                }
            }
            intentWhatsapp.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
        }else {
            intentWhatsapp = Intent(Intent.ACTION_SEND)
            // An empty call makes first() throw NoSuchElementException.
            when(MediaUtil.getTipoArquivo(msg.first())){
                "text/plain" -> intentWhatsapp.putExtra(Intent.EXTRA_TEXT, msg.first())
                else -> intentWhatsapp.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "${context.packageName}.provider", File(msg.first())))
            }
        }

        // Pinning the package sends the intent straight to WhatsApp with no app chooser.
        intentWhatsapp.setPackage(getAppPackageName(AppsEnum.WHATSAPP))
        // A wildcard type lets text and files share one intent.
        intentWhatsapp.type = "*/*"
        intentWhatsapp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intentWhatsapp
    }

    enum class AppsEnum {
        WHATSAPP
    }
}
