package br.linx.dmscore.util.serializers

import br.linx.dmscore.model.general.StatusUsuario
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** StatusUsuario travels as its value (1 to 3). */
class StatusUsuarioSerializer : JsonSerializer<StatusUsuario>, JsonDeserializer<StatusUsuario> {

    override fun serialize(src: StatusUsuario, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.value())

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): StatusUsuario? =
        StatusUsuario.fromInt(json.asInt)
}
