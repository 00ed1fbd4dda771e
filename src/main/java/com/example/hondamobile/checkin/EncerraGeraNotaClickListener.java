package com.example.hondamobile.checkin;

import android.content.DialogInterface;

import linx.lib.util.ui.BaseOnClickListener;

/**
 * Tarefa que será executada ao clicar no botão de confirmar gerar NFE ou Encerrar
 *
 */

class EncerraGeraNotaClickListener extends BaseOnClickListener {
    final CheckinActivity checkinActivity;

    EncerraGeraNotaClickListener(CheckinActivity checkinActivity) {
        this.checkinActivity = checkinActivity;
    }

    /**
     * Every button routed to this listener runs the action; which is not checked.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        checkinActivity.encerraGeraNotaEntradaVeiculo();
    }
}
