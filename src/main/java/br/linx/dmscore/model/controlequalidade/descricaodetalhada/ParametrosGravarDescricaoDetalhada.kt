/*
 * Bundles the keys Empresa, Revenda, Contato and NroSolicitacao with a DesSolicitacaoDetalhada
 * text and a Usuario number, written by Gson under those JSON names.
 */
package br.linx.dmscore.model.controlequalidade.descricaodetalhada

import com.google.gson.annotations.SerializedName

class ParametrosGravarDescricaoDetalhada(

        @SerializedName("Empresa")
        val empresa: Int,

        @SerializedName("Revenda")
        val revenda: Int,

        @SerializedName("Contato")
        val contato: Long,

        @SerializedName("NroSolicitacao")
        val nroSolicitacao: Int,

        @SerializedName("DesSolicitacaoDetalhada")
        val desSolicitacaoDetalhada : String,

        @SerializedName("Usuario")
        val usuario : Int

)
