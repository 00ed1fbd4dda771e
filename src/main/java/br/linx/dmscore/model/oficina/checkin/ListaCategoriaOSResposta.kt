/*
 * Models a reply that Gson fills from JSON: five CategoriaOS lists and a Resposta, each matched by
 * its @SerializedName key.
 */
package br.linx.dmscore.model.oficina.checkin

import br.linx.dmscore.model.general.Resposta
import br.linx.dmscore.model.oficina.CategoriaOS
import com.google.gson.annotations.SerializedName

/**
 * Property names drop the plural s of their keys, so listaCategoriaOS reads ListaCategoriasOS.
 * Gson sets fields by reflection, so a missing key can leave null despite non-null types.
 */
data class ListaCategoriaOSResposta(
    @SerializedName("ListaCategoriasOS")
    val listaCategoriaOS: List<CategoriaOS>,

    @SerializedName("ListaCategoriasOSExt")
    val listaCategoriaOSExt: List<CategoriaOS>,

    @SerializedName("ListaCategoriasOSInt")
    val listaCategoriaOSInt: List<CategoriaOS>,

    @SerializedName("ListaCategoriasOSRev")
    val listaCategoriaOSRev: List<CategoriaOS>,

    @SerializedName("ListaCategoriasOSGar")
    val listaCategoriaOSGar: List<CategoriaOS>,

    @SerializedName("Resposta")
    val resposta: Resposta
)
