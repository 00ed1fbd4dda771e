/*
 * Holds the views of one inspection row plus its position, letting an adapter rebind a recycled
 * view without repeated lookups.
 */
package com.example.hondamobile.inspecao;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class InspecaoViewHolder {

    TextView tvDescricao;
    TextView tvValorStr;
    ImageView ivFoto;

    RadioGroup rgOpcoes;
    RadioButton rbOk;
    RadioButton rbAtencao;
    RadioButton rbReparar;

    int ref;        // Armazena a posicao original do item
}
