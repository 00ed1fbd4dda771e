package br.linx.dmscore.util.serializers

import br.linx.dmscore.model.checkin.carregarCheckin.NivelCombustivel
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** NivelCombustivel travels as its level number (0 to 8). */
class NivelCombustivelSerializer : JsonSerializer<NivelCombustivel>, JsonDeserializer<NivelCombustivel> {

    override fun serialize(src: NivelCombustivel, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.level())

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NivelCombustivel? =
        NivelCombustivel.fromInt(json.asInt)
}
