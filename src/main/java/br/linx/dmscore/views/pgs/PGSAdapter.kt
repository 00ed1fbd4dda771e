/*
 * Feeds a RecyclerView of vehicle rows whose time tag can be dragged sideways between status
 * columns, with empty-state rows shown when nothing is listed. setListPgs stores the full list and
 * the shown list, and the Filter narrows the shown list to items whose forSearch() text contains
 * the query, ignoring case. onBindViewHolder hands each shown row to ItemPGS.bind. The constructor
 * lambdas do the placement and saving: getCurrentPositionCarByPgs places the tag, validMove and
 * selectedPgs follow a drag, and chosenStatus turns the drop point into a status key.
 * saveChangeStatus stores that key and reports success through a callback that rebinds the row.
 */
package br.linx.dmscore.views.pgs

import android.content.Context
import android.text.Layout
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import br.linx.dmscore.R
import br.linx.dmscore.model.pgs.MovimentoPgs
import br.linx.dmscore.util.MediaUtil
import br.linx.dmscore.util.extensions.log
import br.linx.dmscore.util.extensions.toDateTimeString
import br.linx.dmscore.views.PassoPgs

import java.util.IllegalFormatException
import java.util.Locale

/**
 * Holds no geometry or persistence itself; every position, status check and save goes through the
 * lambdas passed here, so bind depends on all of them.
 */
class PGSAdapter(
    val positionDescricao: Pair<Layout, Float>,
    val validMove: (Int) -> Unit,
    val validMoviByStatus: (Int) -> MovimentoPgs,
    val chosenStatus: (Float, Int) -> Int?,
    val selectedPgs: (Float) -> Unit,
    val getCurrentPositionCarByPgs: (Int) -> Pair<PassoPgs, Int>,
    val saveChangeStatus: (PgsItem, Int, (Boolean) -> Unit) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Full set of rows from the last setListPgs call; the filter always searches this list, never
     * listFiltered.
     */
    var list: MutableList<PgsItem> = mutableListOf()

    /**
     * Rows actually shown; item count, view types and binding all read this list, and a successful
     * drag writes the updated item back into it.
     */
    var listFiltered: MutableList<PgsItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 is a vehicle item; anything else shows the empty state
        return when (viewType) {
            1 -> ItemPGS(parent)
            else -> EmptyPgs(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemPGS) {
            // Only vehicle rows get data; the empty-state holder has nothing to bind.
            holder.bind(listFiltered[position])

        } else {
            holder as EmptyPgs
        }
    }

    override fun getItemCount(): Int = listFiltered.size

    /**
     * The row's own typeView picks the holder in onCreateViewHolder, so empty-state rows can sit
     * in the same list as vehicles.
     */
    override fun getItemViewType(position: Int): Int = listFiltered[position].typeView

    /**
     * Counts only typeView 1, so the empty-state rows added for a filter with no match count as
     * zero.
     */
    fun getTotalFilter() = listFiltered.filter { it.typeView == 1 }.size

    fun getTotalItems() = list.filter { it.typeView == 1 }.size

    fun setListPgs(list: List<PgsItem>) {
        // list and listFiltered both hold only this call's items. An empty
        // input is replaced by the empty-state rows.
        val nonNullList: MutableList<PgsItem> = if (list.isEmpty()) empty else list.toMutableList()
        this.list.clear()
        this.list.addAll(nonNullList)
        // With a non-empty input, list holds the elements while listFiltered is the new copy, so
        // changes to one list's contents do not reach the other.
        this.listFiltered = nonNullList
        notifyDataSetChanged()
    }


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val charString = constraint?.toString() ?: ""
                // An empty or null query returns list itself without copying; otherwise the query
                // and each item's forSearch() are both lowercased in the default locale before the
                // substring test.
                val filtered =
                    if (charString.isEmpty()) list else list.filter { it.forSearch().lowercase(Locale.getDefault()).contains(charString.lowercase(Locale.getDefault())) }
                        .toMutableList()
                return FilterResults().apply { values = filtered }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // A result that is not a MutableList falls back to the full list, and an empty
                // match is swapped for the empty rows so the view still shows the empty state.
                listFiltered = results?.values.let {
                    (it as? MutableList<PgsItem>)?.let {
                        var result = it
                        if (result.isEmpty()) {
                            result = empty
                        }
                        result
                    } ?: list
                }
                notifyDataSetChanged()
            }
        }
    }

    inner class ItemPGS(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(viewGroup.context).inflate(
            R.layout.pista_layout, viewGroup, false
        )
    ) {
        fun bind(pgsItem: PgsItem): View {
            with(itemView) {
                // Clears any drag highlight left on a recycled row; the touch handler below sets
                // this same itemView background.
                background = null
                val horario = this.findViewById<TextView>(R.id.horario)
                val tempoPermanencia = this.findViewById<ConstraintLayout>(R.id.time_wrap)
                val tempoPermanenciaText = this.findViewById<TextView>(R.id.time)
                val descricaoVeiculo = this.findViewById<TextView>(R.id.descricao_veiculo)
                val imgPgs = itemView.findViewById<ImageView>(R.id.veiculo_img)
                fillImageCar(imgPgs, pgsItem)

                /*--------------- View descrição do Veiculo ------------*/
                val descricao = this.findViewById<TextView>(R.id.descricao_veiculo)
                // Every row's description starts at the same x offset and takes the given layout's
                // width, so the text lines up across rows.
                val (layout, space) = positionDescricao
                descricao.x = space
                descricao.width = layout.width

                // The tag is placed by the saved position when there is one, otherwise by the
                // item's status.
                val (initialStatusParkingSpace, centerX) = getCurrentPositionCarByPgs(
                    pgsItem.position ?: pgsItem.status
                )

                showTime(context, pgsItem, horario, tempoPermanenciaText)

                val movimento = validMoviByStatus(pgsItem.status)

                /*------------- Realiza o desenho do elemento do BO ------------*/
                with(tempoPermanencia) {
                    contentDescription =
                        context.getString(R.string.veiculo_descricao, pgsItem.nomeVeiculo)
                    layoutParams.width = initialStatusParkingSpace.width
                    // Centres the tag on centerX; with centerX 300 and width 120 it starts at x
                    // 240. The halving is integer division, so a width of 121 also gives 60.
                    x = (centerX - (initialStatusParkingSpace.width / 2)).toFloat()
                }

                tempoPermanencia.setOnTouchListener(object : View.OnTouchListener {
                    var pointInit: Float = 0f

                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // The touch x is taken relative to the tag, and MOVE adds the
                                // change from this point to the tag's own x.
                                pointInit = event.x
                                // While pressed, the whole row gets one drawable when this item's
                                // movement status differs from MESMO_TIPO and another when it
                                // matches.
                                if (movimento.status() != MovimentoPgs.MESMO_TIPO.status()) background =
                                    AppCompatResources.getDrawable(
                                        tempoPermanencia.context, R.drawable.pgs_background_missing
                                    )
                                else background = AppCompatResources.getDrawable(
                                    tempoPermanencia.context, R.drawable.pgs_background_street
                                )

                                validMove(movimento.status())
                            }
                            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                scale100Percent(tempoPermanencia)
                                background = null

                                // Passes -1 to validMove on release or cancel, after the real
                                // status was passed on press.
                                validMove(-1)
                                // A non-null key from the drop x is saved. Success records it as
                                // position and rebinds; failure also rebinds, and bind puts the
                                // tag back at its stored place. A layoutPosition of -1 means the
                                // holder is no longer laid out, so nothing is touched.
                                chosenStatus(v.x, movimento.status())?.let { sKey ->
                                    saveChangeStatus(pgsItem, sKey) { success ->
                                        if (layoutPosition != -1 && success) {
                                            pgsItem.position = sKey
                                            listFiltered[layoutPosition] =
                                                pgsItem // Atualiza o item na lista.
                                            notifyItemChanged(layoutPosition)
                                        } else if (layoutPosition != -1) {
                                            notifyItemChanged(layoutPosition)
                                        }
                                    }
                                } ?: run {
                                    // A drop with no status key marks the row, and the rebind 700
                                    // ms later clears the mark and moves the tag back.
                                    background = AppCompatResources.getDrawable(
                                        context, R.drawable.pgs_background_missing
                                    )

                                    handler.postDelayed({
                                        if (layoutPosition != -1) notifyItemChanged(layoutPosition)
                                    }, 700)
                                }
                            }
                            MotionEvent.ACTION_MOVE -> {
                                scale120Percent(tempoPermanencia)

                                // For example, with pointInit 40 and event.x 55 the tag moves 15
                                // pixels right, and selectedPgs gets the new x.
                                val moveX: Float = event.x - pointInit
                                v.x = v.x + moveX

                                selectedPgs(v.x)
                            }
                        }
                        // Consumes every event so the tag keeps receiving the MOVE and UP events
                        // of the gesture.
                        return true
                    }

                    fun scale100Percent(view: View) {
                        view.scaleX = 1f
                        view.scaleY = 1f
                    }

                    fun scale120Percent(view: View) {
                        view.scaleX = 1.2f
                        view.scaleY = 1.2f
                    }
                })

                /*--------- Renderiza a descrição do elemento -----------*/
                val nomeVeiculo = pgsItem.nomeVeiculo
                val cor = pgsItem.cor
                val placa = pgsItem.placa
                val proprietario = pgsItem.proprietario
                val contato = pgsItem.contato
                // The row shows name, then colour / plate, then owner; the contact appears only in
                // the toast on tap.
                descricaoVeiculo.text =
                    nomeVeiculo + "\n" + cor + " / " + placa + "\n" + proprietario

                descricaoVeiculo.setOnClickListener {
                    Toast.makeText(
                        descricaoVeiculo.context,
                        nomeVeiculo + " - " + cor + " - " + placa + " - " + proprietario + " - " + contato,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            return itemView
        }

        private fun showTime(
            context: Context,
            pgsItem: PgsItem,
            horario: TextView,
            tempoPermanencia: TextView
        ) {
            // A missing time hides the field, and so does any failure to parse or format it.
            pgsItem.timePermanencia?.let {
                var error = false
                try {
                    tempoPermanencia.text = fillTempoPermanencia(context, horasMinutos(it))
                    tempoPermanencia.visibility = View.VISIBLE
                } catch (e: Exception) {
                    // Any exception hides the time. One with a message is
                    // also logged.
                    e.message?.let {
                        it.log()
                    }
                    error = true
                }

                if (error) tempoPermanencia.visibility = View.GONE
            } ?: run { tempoPermanencia.visibility = View.GONE }

            // The opening time is shown even when formatting threw; the TextView then keeps
            // whatever text it already held.
            pgsItem.dataAbertura?.let {
                try {
                    horario.text = it.toDateTimeString()
                } catch (e: NullPointerException) {
                    e.message?.let { it.log() }
                } catch (e: IllegalFormatException) {
                    e.message?.let { it.log() }
                }
                horario.visibility = View.VISIBLE
            } ?: run { horario.visibility = View.GONE }
        }

        /**
         * The pair is days and leftover minutes, for example (2, 150); one or fewer days uses
         * dia_minutos and more uses dias_minuto, each given both numbers.
         */
        private fun fillTempoPermanencia(context: Context, diasEHoras: Pair<Int, Int>): String {
            val (dias, minutos) = diasEHoras
            return if (dias <= 1) {
                context.getString(R.string.dia_minutos, dias, minutos)
            } else {
                context.getString(R.string.dias_minuto, dias, minutos)
            }
        }

        private fun fillImageCar(imageView: ImageView, pgsItem: PgsItem) {
            // A missing image, or one that MediaUtil cannot turn into a bitmap, falls back to the
            // generic car drawable.
            pgsItem.imagemVeiculo?.let {
                MediaUtil.toImageByBase64(it) { bitmap ->
                    bitmap?.let {
                        imageView.setImageBitmap(bitmap)
                    } ?: run {
                        imageView.setImageResource(R.drawable.pgs_carro_generico)
                    }
                }
            } ?: kotlin.run {
                imageView.setImageResource(R.drawable.pgs_carro_generico)
            }
        }

        /**
         * Reads "H:M" into days and a remainder in minutes; for example, "50:30" gives dias 2 and
         * resto 30 + (50 % 24) * 60 = 150, so the result is (2, 150). Input without a colon, or with non-digits,
         * throws, and showTime catches that.
         */
        private fun horasMinutos(timePermanencia: String): Pair<Int, Int> {
            // Fewer than two parts throws on destructuring; any parts after the second are
            // ignored, so "1:2:3" reads as 1 hour 2 minutes.
            val (horas, minutos) = timePermanencia.split(":")
            val horasInt = horas.toInt()
            val minutosInt = minutos.toInt()

            val dias = horasInt / 24
            val resto = minutosInt + (horasInt % 24) * 60
            // Carries whole days out of large minute counts: "0:1500" gives resto 1500, and the
            // result is (1, 60).
            return (dias + resto / (24 * 60)) to resto % (24 * 60)
        }
    }
}
