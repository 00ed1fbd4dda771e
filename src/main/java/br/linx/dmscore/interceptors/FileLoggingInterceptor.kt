/*
 * Logs each HTTP exchange that passes through an OkHttp chain as text appended to a file on
 * external storage, but only when AppPreferences.report_log is true. intercept first writes a
 * request summary with the request line, body headers and the other headers, masking the values of
 * redacted names. It then times chain.proceed and writes a response summary with headers and, for
 * plaintext bodies, the decoded text. Bodies are read from buffered copies, so the response handed
 * back still carries its full body.
 */
package br.linx.dmscore.interceptors

import android.os.Environment
import android.util.Log
import br.linx.dmscore.AppPreferences
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.HttpHeaders
import okio.Buffer
import okio.GzipSource

class FileLoggingInterceptor(): Interceptor {

    companion object {
        var NOME_PASTA_ARQUIVO_LOG = "LinxDmsMobile"
        var NOME_ARQUIVO_LOG = "services_log.txt"
        var FORMATO_DATA_ARQUIVO_LOG = "dd/MM/yyyy - hh:mm:ss - zzz"
        var SEPARADOR_ARQUIVO_LOG = "-------------------------------------------------------------"
        val UTF8 = Charset.forName("UTF-8")
        var CRLF: String = "\r\n"

        /**
         * Decodes at most the first 64 bytes and checks up to 16 code points; any ISO control
         * character that is not whitespace means binary. A multi-byte character cut off at the
         * 64-byte edge throws EOFException, which also yields false. Only a copy is read, so the
         * caller's buffer is not consumed.
         */
        fun isPlaintext(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                // For example, a 10-byte buffer copies 10 bytes, and a 500-byte buffer copies only
                // 64.
                val byteCount = if (buffer.size() < 64) buffer.size() else 64L
                buffer.copyTo(prefix, 0, byteCount)
                var i = 0
                while (i < 16 && !prefix.exhausted()) {
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                    i++
                }
                return true
            } catch (e: EOFException) {
                return false
            }

        }

        /**
         * True only when Content-Encoding is present and is neither identity nor gzip, in any
         * letter case. A missing header counts as plain.
         */
        private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
            val contentEncoding = headers.get("Content-Encoding") ?: return false
            return !contentEncoding.equals("identity", ignoreCase = true)
                    && !contentEncoding.equals("gzip", ignoreCase = true)
        }
    }

    /**
     * Volatile, so a set that redactHeader swaps in on one thread is seen by intercept on others.
     * The set is replaced, never mutated.
     */
    @Volatile
    private var headersToRedact: Set<String> = TreeSet(String.CASE_INSENSITIVE_ORDER).apply {
        addAll(listOf("Authorization", "Proxy-Authorization", "Cookie", "Set-Cookie"))
    }

    /**
     * Writes only when report_log equals true; any other value skips file access entirely.
     */
    fun log(message: String?) {
        if(AppPreferences.report_log == true) {
            createLogFile(message!!)
        }
    }

    /**
     * Copy-on-write: the new case-insensitive set is filled completely before it is published, so
     * logHeader sees either the old set or the new one. Adding a name that is already present
     * changes nothing.
     */
    fun redactHeader(name: String) {
        val newHeadersToRedact = TreeSet(String.CASE_INSENSITIVE_ORDER)
        newHeadersToRedact.addAll(headersToRedact)
        newHeadersToRedact.add(name)
        headersToRedact = newHeadersToRedact
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val requestBody = request.body()

        val connection = chain.connection()

        // Produces, for example, "--> POST <url> h2"; the protocol is appended only when the chain
        // exposes a connection.
        var requestStartMessage =
            "--> " + request.method() + ' ' + request.url() + if (connection != null) " " + connection.protocol() else ""
        if (requestBody != null) {
            if(requestBody.contentType() != null) {
                requestStartMessage += "$CRLF" + "Content-Type: ${requestBody.contentType()}"
            }
            if(requestBody.contentLength() != -1L) {
                requestStartMessage += "$CRLF" + "Content-Length: ${requestBody.contentLength()}"
            }
        }

        val headers = request.headers()
        var i = 0
        val count = headers.size()
        while (i < count) {
            val name = headers.name(i)
            // These two headers are skipped because, when the body supplies them, they were
            // already written above.
            if (!"Content-Type".equals(name, ignoreCase = true) && !"Content-Length".equals(
                    name,
                    ignoreCase = true
                )
            ) {
                requestStartMessage += CRLF + logHeader(headers, i)
            }
            i++
        }

        val requestMessage: String
        // The END line depends on the body: absent, encoded with something other than identity or
        // gzip, or serialized into a local buffer to be classed as text or binary.
        if (requestBody == null) {
            requestMessage = "$requestStartMessage$CRLF--> END ${request.method()}"
        } else if (bodyHasUnknownEncoding(request.headers())) {
            requestMessage = "$requestStartMessage$CRLF--> END ${request.method()} (encoded body omitted)"
        } else {
            val buffer = Buffer()
            requestBody.writeTo(buffer)

            var charset: Charset = UTF8
            val contentType = requestBody.contentType()
            if (contentType != null) {
                charset = contentType.charset(UTF8)
            }

            requestMessage = if (isPlaintext(buffer)) {
                "$requestStartMessage$CRLF$CRLF" +
                        "--> END ${request.method()} " +
                        "(${requestBody.contentLength()}-byte body omitted)"
            } else {
                "$requestStartMessage$CRLF$CRLF" +
                        "--> END ${request.method()} " +
                        "(binary ${requestBody.contentLength()}-byte body omitted)"
            }
        }

        log(requestMessage)

        // The timing covers only chain.proceed. A failure is logged with its exception text and
        // rethrown unchanged.
        val startNs = System.nanoTime()
        val response: Response
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            log("<-- HTTP FAILED: $e")
            throw e
        }

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        val responseBody = response.body()

        // Captured before the body is read. A value of 0 later suppresses the body text, while -1
        // (unknown length) still allows it.
        val contentLength = responseBody!!.contentLength()

        val responseStartMessage = ("" + CRLF
                + "<-- ${response.code()}"
                + (if (response.message().isNotEmpty()) " ${response.message()}" else "")
                + ' '
                + response.request().url()
                + " (${tookMs}ms"
                + ")")

        var responseMessage: String = responseStartMessage;

        val responseHeaders = response.headers()
        i = 0
        val countHeaders = responseHeaders.size()
        while (i < countHeaders) {
            responseMessage += CRLF + logHeader(responseHeaders, i)
            i++
        }

        if (HttpHeaders.hasBody(response)) {
            if (!bodyHasUnknownEncoding(response.headers())) {
                val source = responseBody.source()
                // Buffers the whole body without consuming it, so the caller can still read it
                // from the returned response.
                source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.

                var responseBuffer = source.buffer();

                var gzippedLength: Long? = null
                // For gzip, the compressed size is kept and a clone is decompressed into a fresh
                // buffer, leaving the compressed bytes in place for the caller. The checks and
                // sizes below then use the plain bytes.
                if ("gzip".equals(responseHeaders.get("Content-Encoding"), ignoreCase = true)) {
                    gzippedLength = responseBuffer.size()
                    GzipSource(responseBuffer.clone()).use { gzippedResponseBody -> responseBuffer = Buffer()
                        responseBuffer.writeAll(gzippedResponseBody) }
                }

                val charset = responseBody.contentType()?.charset(UTF8) ?: UTF8

                // A binary body ends the entry with only its size and returns early.
                if (!isPlaintext(responseBuffer)) {
                    log("$responseMessage$CRLF<-- END HTTP (binary ${responseBuffer.size()}-byte body omitted)")
                    return response;
                }

                if (contentLength != 0L) {
                    // The text is read from a clone, so responseBuffer keeps its size for the END
                    // line.
                    responseMessage += CRLF + responseBuffer.clone().readString(charset)
                }

                // For example, a 300-byte body sent as 120 gzip bytes ends with "<-- END HTTP
                // (300-byte, 120-gzipped-byte body)".
                if (gzippedLength != null) {
                    responseMessage += (CRLF + "<-- END HTTP (${responseBuffer.size()}-byte, "
                            + "$gzippedLength-gzipped-byte body)")
                } else {
                    responseMessage += CRLF + "<-- END HTTP (${responseBuffer.size()}-byte body)"
                }

                log(responseMessage);
            } else {
                log("$responseMessage$CRLF<-- END HTTP (encoded body omitted)")
            }
        } else {
            log("$responseMessage$CRLF<-- END HTTP")
        }

        return response;
    }

    /**
     * The value of any name in headersToRedact, matched in any case, is replaced by a fixed mask;
     * the name itself is always printed.
     */
    private fun logHeader(headers: Headers, i: Int): String {
        val value = if (headersToRedact.contains(headers.name(i))) "██" else headers.value(i)
        return "${headers.name(i)}: ${value}"
    }

    /**
     * Appends an entry made of a separator, a timestamp, the content and a blank line to the file
     * under the external storage root, creating the folder on first use. The two checks together
     * pass only for MEDIA_MOUNTED. Otherwise, and on folder or IO failure, only an Android log
     * error is written and the entry is lost.
     */
    private fun createLogFile(content: String) {

        val externalStorageWritable = isExternalStorageWritable()
        val externalStorageReadable = isExternalStorageReadable()

        try {
            if (externalStorageWritable && externalStorageReadable) {

                val diretorio = File(Environment.getExternalStorageDirectory(), NOME_PASTA_ARQUIVO_LOG)
                if (!diretorio.exists()) {
                    if (!diretorio.mkdirs()) {
                        Log.e("LOG", "Não foi possível criar o diretório LinxDmsMobile para armazenamento de log")
                        return
                    }
                }

                val arquivo = File(diretorio, NOME_ARQUIVO_LOG)
                val diaAgora = Date()
                val formatoData = SimpleDateFormat(FORMATO_DATA_ARQUIVO_LOG)

                val finalContent = "$SEPARADOR_ARQUIVO_LOG$CRLF${formatoData.format(diaAgora)}$CRLF$content$CRLF$CRLF"

                // Append mode keeps earlier entries, and use closes the stream even if write
                // throws.
                FileOutputStream(arquivo, true).use { arquivoOut ->
                    arquivoOut.write(finalContent.toByteArray())
                }
            } else
                Log.e("LOG", "Armazenamento externo do dispositivo não disponível para escrita e/ou leitura")
        } catch (e: IOException) {
            Log.e("LOG", "IOExcpetion: " + e.message)
        }

    }

    /* Checks if external storage is available for read and write */
    private fun isExternalStorageWritable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    /* Checks if external storage is available to at least read */
    private fun isExternalStorageReadable(): Boolean {
        val state = Environment.getExternalStorageState()
        return (Environment.MEDIA_MOUNTED == state ||
                Environment.MEDIA_MOUNTED_READ_ONLY == state)
    }
}
