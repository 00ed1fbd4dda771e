/*
 * Gson model that pairs an Int "CategoriaOS" with a "DesCategoria" string.
 */
package br.linx.dmscore.model.oficina

import com.google.gson.annotations.SerializedName

class CategoriaOS(
        @SerializedName("CategoriaOS")
        val categoriaOS: Int,
        @SerializedName("DesCategoria")
        val desCategoria: String
)
