package br.linx.dmscore.updater

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import br.linx.dmscore.util.DMSErrorHandler
import br.linx.dmscore.views.geral.AtualizarAplicativoPopup
import br.linx.dmscore.views.geral.AtualizarAplicativoProgressoPopup
import java.io.File
import java.io.FileNotFoundException
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Classe responsável por verificar e realizar as atualizações do aplicativo.
 * Caso exista alguma nova versão do aplicativo, o cliente será avisado.
 * Caso contrário, o usuário recebe um mensagem definida.
 *
 * @param context Contexto componente para utilização.
 * @param appName Nome do aplicativo.
 * @param apkName Nome do arquivo apk.
 * @param versionName Nome da versão.
 */
class AppUpdater(private val context: Activity,
                 private val appName: String,
                 private val apkName: String,
                 versionName: String
) {

    /**
     * Nome completo do Aplicativo.
     */
    private val appNameComplete: String = this.getAppName()

    /**
     * Hash do aplicativo atual.
     */
    private val appHash: String = getHash(versionName)

    /**
     * Branch do aplicativo atual.
     */
    private val appBranch: String = getBranch(versionName)

    /**
     * Gerenciado de pacotes da aplicação.
     */
    private val packageManager = context.packageManager

    /**
     * Realiza as verificações necessárias para as atualizações do aplicativo.
     *
     * @param showMessage Notifica o cliente caso não existam atualizações.
     * @param callback Recebe a mensagem de retorno.
     */
    fun update(showMessage: Boolean, callback: (String?) -> Unit) {

        GlobalScope.launch {

            val msg = update(showMessage)
            callback(msg)
        }
    }

    /**
     * Realiza as verificações necessárias para as atualizações do aplicativo.
     *
     * @param showMessage Notifica o cliente caso não existam atualizações.
     *
     * @return Mensagem de retorno.
     */
    suspend fun update(showMessage: Boolean): String? {

        var message: String? = null

        // Executa fora da thread principal
        withContext(Dispatchers.IO) {

            // Verifica se as permissões foram concedidas
            if (!verifyPermission()) {
                return@withContext
            }

            var fileNotFound: FileNotFoundException? = null

            // Verifica se o hash é diferente
            try {

                var hasUpdate = false

                val fileResult = downloadFileHash()

                for (line in fileResult) {
                    val item = line.split(" ")

                    if (item.count() > 1 && item[0].compareTo(appName) == 0) {

                        if (item[1].compareTo(appHash) != 0) {
                            hasUpdate = true

                            withContext(Dispatchers.Main) {

                                // Exibe popup para o cliente
                                AtualizarAplicativoPopup().buildPopup(
                                    context = context,
                                    appName = appNameComplete,
                                    funSim = { launchInstallation() },
                                    funNao = null
                                ).show()
                            }
                        }
                    }
                }

                if (showMessage && !hasUpdate) {
                    message = "Não existem atualizações para o $appNameComplete."
                }

                return@withContext

            } catch (e: FileNotFoundException) {
                fileNotFound = e
            } catch (e: Exception) {

                message = getMessageError(e)
                return@withContext
            }

            // Sem notificação, o erro só é exibido para as branches conhecidas.
            if (!showMessage && !verifyBranch()) {
                return@withContext
            }

            message = getMessageError(fileNotFound!!)
        }

        return message
    }

    /**
     * Realiza o download e a instalação do arquivo apk atualizado.
     */
    private fun launchInstallation() {

        CoroutineScope(Dispatchers.Main).launch {

            val erroDownload = downloadAPK()

            if (erroDownload != null) {
                Toast.makeText(context, erroDownload, Toast.LENGTH_LONG).show()
                return@launch
            }

            val file = getFile()

            val intent = Intent(Intent.ACTION_VIEW)
            val fileUri: Uri

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                fileUri = FileProvider.getUriForFile(context, "${getPackageName()}.provider", file)
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            else {

                fileUri = Uri.fromFile(file)
            }

            // Lauch activity
            intent.setDataAndType(fileUri, MIME_TYPE_APK)
            context.startActivity(intent)
        }
    }

    /**
     * Realiza o download do arquivo contento o hash da apk.
     */
    private fun downloadFileHash(): MutableList<String> {

        val url = URL_STORAGE_AZURE + appBranch + "/hash.txt"

        val urlConnection = getConnection(url)

        val relativeResponse = urlConnection.getInputStream()

        val list = mutableListOf<String>()

        relativeResponse.bufferedReader().use {

            it.forEachLine { line ->

                if (line.isNotBlank()) {

                    list += line
                }
            }
        }

        return list
    }

    /**
     * Realiza o download da nova apk.
     */
    private suspend fun downloadAPK(): String? {

        try {

            withContext(Dispatchers.IO) {
                val buffer = ByteArray(BUFFER_SIZE)
                var deltaKb = 0

                // Realiza as definições da URL e os objetos de output
                val urlString = "$URL_STORAGE_AZURE${appBranch}/${getPathUrl()}/${apkName}"
                val urlConnection = getConnection(urlString)

                // Recupera tamano do arquivo
                val fileLength = urlConnection.contentLength / MB_SIZE.toFloat()

                // Recupera o InputSteream a apartir de qualquer conexão
                val `in` = urlConnection.getInputStream()

                // Para sobreescrever o arquivo é removido o arquivo anterior
                val file = getFile()

                if (file.exists()) {
                    file.delete()
                }

                val output = try {
                    context.openFileOutput(apkName, Context.MODE_PRIVATE)
                } catch (e: Exception) {
                    `in`.close()
                    throw e
                }

                // Exibe popup para o cliente a barra de progresso para o usuário
                val progressPopup = AtualizarAplicativoProgressoPopup()

                val progressDialog = try {
                    val dialog = withContext(Dispatchers.Main) {
                        progressPopup.buildPopup(context, appNameComplete)
                    }

                    withContext(Dispatchers.Main) {
                        dialog.show()
                    }
                    dialog
                } catch (e: Exception) {
                    `in`.close()
                    output.close()
                    throw e
                }

                try {

                    // Realiza o download do arquivo
                    do {

                        val count = `in`.read(buffer)

                        if (count == -1) {
                            break
                        } else {

                            // Realiza a escrita do arquivo
                            output.write(buffer, 0, count)

                            deltaKb += count

                            // Publica o progresso da barra
                            val progressFile = deltaKb / MB_SIZE.toFloat()

                            withContext(Dispatchers.Main) {
                                progressPopup.publishProgress(progressFile, fileLength)
                            }
                        }
                    } while (true)
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        progressDialog.dismiss()
                    }
                    throw e
                } finally {
                    `in`.close()
                    output.close()

                    // Remove popup e retorna o valore
                    withContext(Dispatchers.Main) {
                        progressDialog.dismiss()
                    }
                }

                return@withContext
            }
        } catch (e: Exception) {
            return "Ocorreu um erro ao realizar o download do $appNameComplete: ${DMSErrorHandler.getMessageError(context, e)}"
        }

        return null
    }

    /**
     * Retorna o caminho do arquivo.
     *
     * @return Caminho do arquivo.
     */
    private fun getPathUrl(): String {

        return when (appName) {

            "BRAVOS" -> {

                if (apkName.compareTo("BravosMobile_Audi.apk") == 0) {

                    StringBuilder().append("audi/").append("release")
                            .toString()
                } else {

                    StringBuilder().append("volkswagen/").append("release").toString()
                }
            }

            else -> "release"
        }
    }

    /**
     * Retorna o nome completo do Aplicativo.
     *
     * @return Nome completo do Aplicativo.
     */
    private fun getAppName(): String {

        return when (appName) {
            "LINXDMS" -> "Acme DMS Mobile"
            "BRAVOS" -> {

                if (apkName.compareTo("BravosMobile_Audi.apk") == 0) {
                    "Audi Mobile"
                } else {
                    "Bravos Mobile"
                }
            }
            "HPE" -> "HPE Mobile"
            "HYUNDAI" -> "Hyundai Mobile"
            "HONDA" -> "Honda Mobile"
            "MERCEDES" -> "Acme DMS Mobile MBB"
            else -> "Mobile"
        }
    }

    /**
     * Retorna o nome do pacote referente ao aplicativo.
     */
    private fun getPackageName(): String {
        return packageManager.getApplicationInfo(context.packageName, 0).packageName
    }

    /**
     * Retorna o arquivo da apk.
     *
     * @return Arquivo.
     */
    private fun getFile(): File {
        return File(context.filesDir, apkName)
    }

    /**
     * Realiza a verificação da permissão de gravação na pasta do gerenciador do dispositivo.
     *
     * @return Permissão concedida.
     */
    private fun verifyPermission(): Boolean {

        // Verifica se ainda não foi concedida a permissão
        if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Requisita a permissão
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_CODE_WRITE_EXTERNAL_STORAGE)
            return false
        }

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Requisita a permissão
            ActivityCompat.requestPermissions(context, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_CODE_READ_EXTERNAL_STORAGE)
            return false
        }

        return true
    }

    /**
     * Verifica se a branch é válida de acordo com as atualizações do aplicativo.
     *
     * @return Branch é válida.
     */
    private fun verifyBranch(): Boolean {

        return arrayOf("DVI", "REGRESSAO", "PRODUCAO").any { it.equals(appBranch, ignoreCase = true) }
    }

    /**
     * Retornas as conexões.
     *
     * @return Conexão.
     */
    private fun getConnection(urlPath: String): URLConnection {

        return URL(urlPath).openConnection()
    }

    /**
     * Recupera o erro.
     *
     * @return Mensagem da exceção.
     */
    private fun getMessageError(e: Exception): String {

        return "Não foi possível verificar as atualizações automáticas para o $appNameComplete.\n\n" +
                "Causa: ${DMSErrorHandler.getMessageError(context, e)}.\n\n Se o problema persistir," +
                " entre em contato com o suporte Acme."
    }

    companion object {

        /**
         * Tipo de arquivo do formato do aplicativo.
         */
        private const val MIME_TYPE_APK = "application/vnd.android.package-archive"

        /**
         * URL do armazenamento das atualizações.
         */
        private const val URL_STORAGE_AZURE = "https://storage.example/apps/mobile/"

        /**
         * Conteúnte do buffer stream.
         */
        private const val BUFFER_SIZE = 1024

        /**
         * Conteúdo que representa o tamanho em MegaBytes.
         */
        private const val MB_SIZE = 1048576

        /**
         * Gerenciador de permissão de escrita.
         */
        private const val REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1

        /**
         * Gerenciador de permissão de leitura.
         */
        private const val REQUEST_CODE_READ_EXTERNAL_STORAGE = 2

        /**
         * Quantidade de elementos referente ao NomeVersao.
         */
        private const val COUNT_DATA_VERSION_NAME = 4

        /**
         * Recupera o hash da versão de acordo com a string de versão
         * " BUILD + HASH + BRANCH + DATASNAPSHOT".
         *
         * @return Hash.
         */
        @JvmStatic
        fun getHash(versionName: String): String {

            return getVersionName(versionName)[1]
        }

        /**
         * Recupera a build da versão de acordo com a string de versão
         * " BUILD + HASH + BRANCH + DATASNAPSHOT".
         *
         * @return Build.
         */
        @JvmStatic
        fun getBuild(versionName: String): String {

            return getVersionName(versionName)[0]
        }

        /**
         * Recupera a branch da versão de acordo com a string de vesão
         * " BUILD + HASH + BRANCH + DATASNAPSHOT".
         *
         * @return Branch.
         */
        @JvmStatic
        fun getBranch(versionName: String): String {

            return getVersionName(versionName)[2].toLowerCase()
        }

        /**
         * Recupera a data do SNAPSHOT da versão de acordo com a string de vesão
         * " BUILD + HASH + BRANCH + DATASNAPSHOT".
         *
         * @return Dara do SNAPSHOT.
         */
        @JvmStatic
        fun getDate(versionName: String): String {

            return getVersionName(versionName)[3]
        }

        /**
         * Valida a versão de acordo com a string " BUILD + HASH + BRANCH + DATASNAPSHOT".
         */
        private fun getVersionName(versionName: String): List<String> {

            val versionNameSplit = versionName.split(" ")

            // Verifica se o dados retornados são todos iguais a 4
            if (versionNameSplit.count() != COUNT_DATA_VERSION_NAME) {
                throw Exception("Informação de versão não possui todos os dados.")
            }

            return versionNameSplit
        }
    }
}
