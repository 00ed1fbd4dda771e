/*
 * Combines an overall Total with a MotivoRetrabalhoCQ list of Descricao/Total pairs and a
 * DetalhesMotivoRetrabalhoCQ list of per-NroOs rows, all filled by Gson.
 */
package br.linx.dmscore.model.controlequalidade.gestao

import com.google.gson.annotations.SerializedName

class RetornoMotivoRetrabalho(
        @SerializedName("Total")
        val total : Int,

        @SerializedName("MotivosRetrabalho")
        val motivosRetrabalho : ArrayList<MotivoRetrabalhoCQ>,

        @SerializedName("DetalhesMotivosRetrabalho")
        val detalhesMotivosRetrabalho : ArrayList<DetalhesMotivoRetrabalhoCQ>
)
