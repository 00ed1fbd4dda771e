package com.example.hondamobile.checkin;

import androidx.appcompat.app.AppCompatActivity;
import java.util.Date;
import java.util.List;
import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.general.CampoChaveString;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.checkin.Checkin;
import linx.lib.util.net.OnMultiPostTaskListener;
import linx.lib.util.net.OnPostTaskListener;

/**
 * The overridden getters and setters below implement methods of the listener interfaces named
 * here, so callers holding this activity as one of those listeners read and write its fields
 * through them.
 */
public class CheckinActivity extends AppCompatActivity implements OnPostTaskListener, OnMultiPostTaskListener, ChecklistFragment.ChecklistListener, SolicitacoesFragment.SolicitacoesListener, EvidenciasListener, ResumoFragment.ResumoListener, ClienteFragment.ClienteListener, RecallFragment.RecallListener {
    private Checkin checkin;
    /**
     * Static, so one login response is shared by every instance of this activity and outlives any
     * single instance.
     */
    public static RespostaLogin respostaLogin;
    /**
     * Old and current chassis, and old and current sale date, are kept in separate fields; setting
     * one never changes the other.
     */
    private String chassiAntigo;
    private String chassiVeiculo;
    private Date dataVenda;
    private Date dataVendaAntiga;
    private List<CampoChaveString> listaCores;
    private List<CampoChaveString> listaTiposCombustivel;

    @Override
    public List<CampoChaveString> getListaCores() {
        return listaCores;
    }

    public void setListaCores(List<CampoChaveString> listaCores) {
        this.listaCores = listaCores;
    }

    @Override
    public List<CampoChaveString> getListaTiposCombustivel() {
        return listaTiposCombustivel;
    }

    public void setListaTiposCombustivel(List<CampoChaveString> listaTiposCombustivel) {
        this.listaTiposCombustivel = listaTiposCombustivel;
    }

    @Override
    public void setChassiVeiculo(String chassiVeiculo) {
        this.chassiVeiculo = chassiVeiculo;
    }

    @Override
    public void setChassiAntigo(String chassiAntigo) {
        this.chassiAntigo = chassiAntigo;
    }

    @Override
    public void setDataVenda(Date dataVenda) {
        this.dataVenda = dataVenda;
    }

    @Override
    public void setDataVendaAntigo(Date dataVendaAntiga) {
        this.dataVendaAntiga = dataVendaAntiga;
    }

    @Override
    public Date getDataVendaAntigo() { return dataVendaAntiga; }

    @Override
    public Date getDataVenda() {
        return dataVenda;
    }

    @Override
    public RespostaLogin getRespostaLogin() { return respostaLogin; }

    @Override
    public void setCheckin(Checkin checkin) {
        this.checkin = checkin;
    }

    /**
     * Writes the static field, so the last call wins for every instance.
     */
    public void setRespostaLogin(RespostaLogin respostaLogin) { CheckinActivity.respostaLogin = respostaLogin; }
}
