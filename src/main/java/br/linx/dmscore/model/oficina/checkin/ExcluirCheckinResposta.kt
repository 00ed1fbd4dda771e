/*
 * Builds an ExcluirCheckinResposta from an org.json object by having Gson parse its nested
 * "Resposta" object.
 */
package br.linx.dmscore.model.oficina.checkin

import br.linx.dmscore.model.general.Resposta

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import org.json.JSONException
import org.json.JSONObject

data class ExcluirCheckinResposta private constructor(

        @SerializedName("Resposta")
        val resposta: Resposta
) {

    constructor(json: JSONObject) : this(
            resposta = with("Resposta") {
                // Input without "Resposta" fails with a JSONException whose message names the
                // missing key.
                if (!json.has(this)) {
                    throw JSONException("Missing key: \"$this\".")
                }
                Gson().fromJson(json.getJSONObject(this).toString(), Resposta::class.java)
            }
    )
}
