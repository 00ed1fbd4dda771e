package br.linx.dmscore.util.serializers

import br.linx.dmscore.model.solicitacao.TipoItem
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** TipoItem travels as its code: "PCA", "SRV", "OLE" or "MVO". */
class TipoItemSerializer : JsonSerializer<TipoItem>, JsonDeserializer<TipoItem> {

    override fun serialize(src: TipoItem, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.type())

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TipoItem? =
        TipoItem.fromString(json.asString)
}
