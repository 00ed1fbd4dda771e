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
 * Dates travel as local "yyyy-MM-dd'T'HH:mm:ss" text. Anything after the seconds (fraction,
 * offset) is ignored when reading.
 */
class DateSerializer : JsonSerializer<Date>, JsonDeserializer<Date> {

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(SimpleDateFormat(PATTERN, Locale.US).format(src))

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date? {
        val text = json.asString
        if (text.isBlank()) return null
        try {
            return SimpleDateFormat(PATTERN, Locale.US).parse(text)
        } catch (e: ParseException) {
            throw JsonParseException(text, e)
        }
    }

    companion object {
        const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    }
}
