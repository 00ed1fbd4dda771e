/*
 * Custom FrameLayout that shows one step: a label and a green marker view. The label's text and
 * tinted background come from XML attributes or from the setters. Construction inflates
 * passo_layout, binds the two child views, then applies the attributes. Every property setter
 * redraws and re-lays out the view through update. handleGreen shows or hides the marker from a
 * status code, and range gives the horizontal span the view covers.
 */
package br.linx.dmscore.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat

import br.linx.dmscore.R
import br.linx.dmscore.model.pgs.MovimentoPgs

 class PassoPgs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): FrameLayout(context, attrs) {

    @LayoutRes
    private val layout = R.layout.passo_layout

    private lateinit var txtLabel: TextView
    private lateinit var viewGreen: View

    private var defaultColor: Int? = null
    var descricao: String? = null
        set(value) {
            // A null value leaves the current label text unchanged, but it is still stored.
            value?.let { txtLabel.text = it }
            field = value
            update()
        }
    var backgroundColor: Int? = null
        set(value) {
            value?.let { color ->
                val drawable = txtLabel.background.mutate()
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                txtLabel.background = drawable
            }
            field = value
            update()
        }

    var tipoMovimentacao: MovimentoPgs? = null

    private var green: Boolean = false
        set(value) {
            this.viewGreen.visibility = if (value) View.VISIBLE else View.GONE
            field = value
            update()
        }

    /**
     * Inflating and binding must come before initAttrs, because the setters it triggers use
     * txtLabel.
     */
    init {
        FrameLayout.inflate(context, layout, this)
        setupView()
        initAttrs(attrs)
    }

    private fun setupView() {
        txtLabel = findViewById(R.id.title_pgs)
        viewGreen = findViewById(R.id.green)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        attrs ?: return

        val ta = context.obtainStyledAttributes(attrs, R.styleable.PassoPgs)
        try {
            descricao = ta.getString(R.styleable.PassoPgs_title_pgs) ?: ""
            defaultColor = ta.getColor(R.styleable.PassoPgs_color_pgs,
                    ResourcesCompat.getColor(ta.resources, R.color.gray, null))
            backgroundColor = ta.getColor(R.styleable.PassoPgs_color_pgs,
                    ResourcesCompat.getColor(ta.resources, R.color.gray, null))
        } finally {
            ta.recycle()
        }
    }

    private fun update() {
        invalidate()
        requestLayout()
    }

    /**
     * The marker shows only when status equals both MESMO_TIPO's status and tipoMovimentacao's
     * status; if tipoMovimentacao is null, it stays hidden.
     */
    fun handleGreen(status: Int) {
        val statusMesmoTipo = MovimentoPgs.MESMO_TIPO.status()
        this.green = status != MovimentoPgs.SEM_MOVIMENTO.status() && status == statusMesmoTipo &&
                status == this.tipoMovimentacao?.status()
    }

    /**
     * Float range from the view's left edge to that edge plus its width; for example, x 100 and
     * width 50 give 100.0..150.0.
     */
    fun range() = x..(x + width)
}
