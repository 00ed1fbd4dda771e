package br.linx.dmscore.model.oficina.checkin

import br.linx.dmscore.model.general.Resposta

import com.google.gson.Gson

import org.json.JSONException
import org.json.JSONObject

class CheckinResposta(json: JSONObject) {

    val resposta: Resposta

    init {
        // A missing top-level "Resposta" key fails with JSONException instead of yielding an
        // object.
        if (!json.has("Resposta")) {
            throw JSONException("Missing key: \"Resposta\".")
        }
        // Gson parses the text of the nested "Resposta" object into Resposta.
        resposta = Gson().fromJson(json.getJSONObject("Resposta").toString(), Resposta::class.java)
    }
}
