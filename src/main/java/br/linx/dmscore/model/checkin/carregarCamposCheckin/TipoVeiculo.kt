package br.linx.dmscore.model.checkin.carregarCamposCheckin

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson uses the no-arg constructor and missing keys keep these
 * defaults.
 */
data class TipoVeiculo(

    @SerializedName("CodigoTipoVeiculo")
    var codigoTipoVeiculo       : Int? = 0,

    @SerializedName("DescricaoTipoVeiculo")
    var descricaoTipoVeiculo    : String? = null,

    @SerializedName("VisoesVeiculos")
    var visoesVeiculo           : List<Visao>? = listOf()

) {

    companion object {
        // Returns the first part of the first view of the matching vehicle type,
        // null if that type has no view or part, and -1 if no type matches.
        fun getCodigoParteVeiculo(tiposVeiculo: List<TipoVeiculo>, codTipoVeiculo: Int): Int? {
            // If codes repeat, only the first matching type is used.
            for(veiculo: TipoVeiculo in tiposVeiculo) {
                if(codTipoVeiculo == veiculo.codigoTipoVeiculo) {
                    // partesVeiculo is null-checked since Gson can leave it null.
                    return veiculo.visoesVeiculo?.firstOrNull()?.partesVeiculo?.firstOrNull()?.codigoParteVeiculo
                }
            }
            return -1
        }

        fun fromJson(json: String): TipoVeiculo {
            val gson = Gson()
            return gson.fromJson(json, TipoVeiculo::class.java)
        }
    }
}
