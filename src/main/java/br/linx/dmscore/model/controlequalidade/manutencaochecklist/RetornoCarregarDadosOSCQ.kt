/*
 * Reply that pairs an order header with its list of requests, each holding parts and services.
 */
package br.linx.dmscore.model.controlequalidade.manutencaochecklist

import com.google.gson.annotations.SerializedName

class RetornoCarregarDadosOSCQ (
    @SerializedName("DadosOs")
    val dadosOS: DadosOSManutencaoCQ,
    @SerializedName("Solicitacoes")
    val solicitacoes: ArrayList<SolicitacoesManutencaoCQ>,
)
