/*
 * Holds one promotion returned when promotions are loaded for a check-in, mapping each PascalCase
 * JSON key to a property through Gson's SerializedName and nesting its items as ItensPromocao
 * objects.
 */
package br.linx.dmscore.model.checkin.carregarPromocoesCheckin

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so there is no no-argument constructor and Gson creates instances
 * without running this one; a key missing from the JSON leaves its property null despite the
 * non-null type.
 */
class CarregarPromocoesResposta(@SerializedName("Empresa") val empresa: Int,
                                @SerializedName("CodPromocao") val codPromocao: String,
                                @SerializedName("SequenciaDiv") val sequenciaDiv: Int,
                                @SerializedName("Marca") val marca: String,
                                @SerializedName("LocalDMS") val localDMS: String,
                                @SerializedName("ModeloVeiculo") val modeloVeiculo: String,
                                @SerializedName("Titulo") val titulo: String,
                                @SerializedName("DataRegistro") val dataRegistro: String,
                                @SerializedName("DescricaoHPE") val descricaoHPE: String,
                                @SerializedName("TipoAcao") val tipoAcao: String,
                                @SerializedName("DataInicio") val dataInicio: String,
                                @SerializedName("DataFim") val dataFim: String,
                                @SerializedName("Itens") val itens: ArrayList<ItensPromocao>)
