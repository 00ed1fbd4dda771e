package br.linx.dmscore.util.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates are written as local "yyyy-MM-dd'T'HH:mm:ss" text and read in any of the forms the app's
 * models write (READ_PATTERNS, tried in turn). Anything after the last field of the form read
 * (fraction, offset) is ignored.
 */
class DateSerializer : JsonSerializer<Date>, JsonDeserializer<Date> {

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(SimpleDateFormat(PATTERN, Locale.US).format(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        val text = json.asString
        if (text.isBlank()) return null
        for (pattern in READ_PATTERNS) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(text)
            } catch (e: ParseException) {
            }
        }
        throw JsonParseException(text)
    }

    companion object {
        const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

        /**
         * This class's and the server's form; linx.lib Checkin's DtaInicio/DtaTermino; Apontamento's
         * two forms; VeiculoCheckin's DataVenda; Date.toString() (VeiculoCheckin's DataUltServico).
         * Longer forms come first, as a shorter one also reads their start.
         */
        val READ_PATTERNS = arrayOf(PATTERN, "yyyy-MM-dd HH:mm", "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm",
            "dd/MM/yyyy", "EEE MMM dd HH:mm:ss zzz yyyy")
    }
}
