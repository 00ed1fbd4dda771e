/*
 * Bundles a service search request, with the branch as a nested Filial object and a description
 * and vehicle model code, all non-null, serialized by Gson.
 */
package br.linx.dmscore.model.oficinasempapel.parametros

import br.linx.dmscore.model.oficinasempapel.Filial

import com.google.gson.annotations.SerializedName

class BuscarServicosParametros(
    @SerializedName("Filial")
    val filial: Filial,
    @SerializedName("Descricao")
    val descricao: String,
    @SerializedName("CodigoModeloVeiculo")
    val codigoModeloVeiculo: String
)
