package br.linx.dmscore.util.exceptions

/**
 * Exception whose message is returned without surrounding double quotes.
 */
class Linx412Exception(msg: String) : Exception(msg) {
    /**
     * Exception message
     */
    override val message: String?
        get() = formattingStringErrorResponse()


    fun formattingStringErrorResponse(): String? {
        var msg: String? = super.message
        msg = if (msg != null && msg.startsWith('"')) msg.substring(1) else msg
        msg = if (msg != null && msg.endsWith('"')) msg.substring(0, msg.length - 1) else msg
        return msg
    }

}
