package br.linx.dmscore.util.serializers

import br.linx.dmscore.model.checkin.carregarCamposCheckin.TipoChecklistEnum
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** TipoChecklistEnum travels as its value (1 to 4). */
class TipoChecklistEnumSerializer : JsonSerializer<TipoChecklistEnum>, JsonDeserializer<TipoChecklistEnum> {

    override fun serialize(src: TipoChecklistEnum, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.value)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TipoChecklistEnum? =
        TipoChecklistEnum.findByValue(json.asInt)
}
