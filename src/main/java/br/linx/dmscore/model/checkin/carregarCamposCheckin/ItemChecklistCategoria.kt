/*
 * Holds one checklist category, filled by Gson from the keys named in SerializedName, and passes
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor, reached
 * through CREATOR, handle the fields in the same fixed order, so a field added to one must go into
 * the other at the same place. The companion also offers fromJson and updateItens, which rewrites
 * a list of items in place by their checklist item code.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class ItemChecklistCategoria(
        @SerializedName("CodigoCategoria") var codigoCategoria: Int? = 0,
        @SerializedName("Categoria") var categoria: String? = null,
        @SerializedName("Itens") var itens: List<ItemChecklistApollo>? = emptyList(),
        @SerializedName("DescricaoCategoria") var descricaoCategoria: String? = null,
        @SerializedName("ImagemSketch") var imagemSketch: String? = null,
        @SerializedName("UrlImagem") var urlImagem: String? = null): Parcelable {

    /**
     * Takes no argument for urlImagem, so it keeps its default of null.
     */
    constructor(CodigoCategoria: Int, Categoria: String, Itens: List<ItemChecklistApollo>, DescricaoCategoria: String,
                ImagemSketch: String) : this() {
        codigoCategoria = CodigoCategoria
        categoria = Categoria
        itens = Itens
        descricaoCategoria = DescricaoCategoria
        imagemSketch = ImagemSketch
    }

    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<ItemChecklistApollo>(size)
                repeat(size) {
                    list.add(ItemChecklistApollo.CREATOR.createFromParcel(parcel))
                }
                list
            } else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Fields are written as codigo, categoria, itens, descricao, sketch, url. Nested items write
     * themselves here, so the constructor must read them back with ItemChecklistApollo.CREATOR at
     * the same point.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val codigo = codigoCategoria
        if (codigo != null) {
            parcel.writeInt(1)
            parcel.writeInt(codigo)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(categoria)
        val lista = itens
        if (lista != null) {
            parcel.writeInt(1)
            parcel.writeInt(lista.size)
            for (item in lista) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(descricaoCategoria)
        parcel.writeString(imagemSketch)
        parcel.writeString(urlImagem)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * For each item, finds the first item with an equal codigoItemChecklist and puts the
         * current item in that slot. The list size stays the same inside the loops, and collected
         * items are appended only afterward. Example: [A(5), B(7), C(5)] becomes [C, B, C],
         * because C matches A at index 0.
         */
        fun updateItens(itens: ArrayList<ItemChecklistApollo>) {
            val listItensProblemas = ArrayList<ItemChecklistApollo>()

            for (itemChecklist in itens) {
                var hasCategoriaItem = false
                for (item in itens) {
                    if (item.codigoItemChecklist == itemChecklist.codigoItemChecklist) {
                        hasCategoriaItem = true
                        val index = itens.indexOf(item)
                        itens.set(index, itemChecklist)
                        break
                    }
                }
                if (!hasCategoriaItem) {
                    listItensProblemas.add(itemChecklist)
                }
            }

            itens.addAll(listItensProblemas)
        }

        fun fromJson(json: String): ItemChecklistCategoria {
            return Gson().fromJson(json, ItemChecklistCategoria::class.java)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemChecklistCategoria> {
            override fun createFromParcel(parcel: Parcel): ItemChecklistCategoria {
                return ItemChecklistCategoria(parcel)
            }

            override fun newArray(size: Int): Array<ItemChecklistCategoria?> {
                return arrayOfNulls(size)
            }
        }
    }
}
