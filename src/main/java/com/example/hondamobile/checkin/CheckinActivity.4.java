package com.example.hondamobile.checkin;

import androidx.appcompat.app.AppCompatActivity;
import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;
import br.linx.dmscore.model.consultor.Consultor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.checklist.ItemChecklistApollo;
import linx.lib.model.checklist.ItemChecklistCategoria;
import linx.lib.model.oficina.checkin.Checkin;
import linx.lib.model.oficina.veiculo.NivelCombustivel;
import linx.lib.model.oficina.veiculo.VeiculoCheckin;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.util.ErrorHandler;
import linx.lib.util.ParserHelper;
import linx.lib.util.net.OnMultiPostTaskListener;
import linx.lib.util.net.OnPostTaskListener;
import org.json.JSONException;

/**
 * Check-in screen host. It collects client, vehicle, checklist and request data from its fragments
 * and copies them into one Checkin before sending.
 */
public class CheckinActivity
		extends AppCompatActivity
		implements OnPostTaskListener,
		OnMultiPostTaskListener,
		ChecklistFragment.ChecklistListener,
		SolicitacoesFragment.SolicitacoesListener,
		EvidenciasListener,
		ResumoFragment.ResumoListener,
		ClienteFragment.ClienteListener,
		RecallFragment.RecallListener
{

	private ClienteFragment.ClienteListener clienteListener;

	private Consultor consultor;
	private Checkin checkin;
	private List<ItemChecklistCategoria> itensChecklistCategorias;

	private Agenda agenda;
	private Cliente cliente;
	// Dados do veículo
	private int codigoTipoVeiculo;
	private String corPrisma;
	private String proprietario;
	private NivelCombustivel nivelCombustivel;
	private String veiculo;
	private String placaVeiculo;
	private Integer quilometragem;
	private Integer numeroPrisma;

	// Dados da agenda/passante
	private String codigoAgenda;
	private int codigoCheckin;
	private String chassiVeiculo;
	private VeiculoCheckin veiculoCliente;

	// Lista de solicitações
	private String observacao;
	private List<Solicitacao> solicitacoes;


	/**
	 * Builds the check-in for a scheduled visit. The agenda, consultor and
	 * itensChecklistCategorias must be set, or this throws a NullPointerException.
	 */
	private void prepareCheckinForSending() {
		if(this.checkin == null) {
			this.checkin = new Checkin();
		}

		this.checkin.setCodigoCheckin(codigoCheckin);
		this.checkin.setCodigoTipoVeiculo(codigoTipoVeiculo);
		this.checkin.setProprietario(proprietario);
		this.checkin.setVeiculo(veiculo);
		this.checkin.setPlacaVeiculo(placaVeiculo);
		this.checkin.setNivelCombustivel(nivelCombustivel);
		this.checkin.setObservacao(observacao);
		// Mileage comes from the static ChecklistFragment.kmAux, not from the quilometragem field.
		this.checkin.setQuilometragem(ChecklistFragment.kmAux);
		this.checkin.setNumeroPrisma(numeroPrisma != null ? numeroPrisma : 0);
		this.checkin.setCorPrisma(corPrisma);

		this.checkin.setCliente(cliente);
		this.checkin.setVeiculoCliente(veiculoCliente);

		this.checkin.setCodigoConsultor(this.consultor.getCodigoConsultor());
        this.checkin.setCodigoAgenda(this.agenda.getCodigoAgenda());
		this.checkin.setCodigoClienteManter(this.agenda.getCodigoCliente() == 0 ? this.cliente.getCodigoCliente() : this.agenda.getCodigoCliente());

		if(this.checkin.getCliente() != null && this.checkin.getCliente().getCodigoCliente() != null) {
			this.checkin.setCodigoClienteManter(this.checkin.getCliente().getCodigoCliente());

			// Adds the time's milliseconds to the date's, so the hora values must hold only a time
			// of day. For example, 09:30 is 34,200,000 ms added to the day's start.
			Date dtaIncio = new Date(this.agenda.getDataAgenda().getTime() + this.agenda.getHoraAgenda().getTime());
			Date dtaFim = new Date(this.agenda.getDataAgenda().getTime() + this.agenda.getHoraFimAgenda().getTime());

			this.checkin.setDtaInicio(dtaIncio);
			this.checkin.setDtaTermino(dtaFim);
		}

		if(this.solicitacoes != null) {
			// Copies first so that clear() cannot empty the source when both refer to the same
			// list.
			List<Solicitacao> solc = new ArrayList<>();
			solc.addAll(this.solicitacoes);
			this.checkin.getSolicitacoes().clear();
			this.checkin.getSolicitacoes().addAll(solc);
		}

		// validar itens sem respostas antes de enviar
		List<ItemChecklistCategoria> itensCheckinValidate = new ArrayList<>();
		for (ItemChecklistCategoria icc : this.itensChecklistCategorias){
			List<ItemChecklistApollo> itensValidate = new ArrayList<>();
			for (ItemChecklistApollo ica : icc.getItens()){
				// Only answered items are kept: a non-empty observation, ok or reparar. Categories
				// with no answered item are dropped.
				if ((ica.getObservacao() != null && !ica.getObservacao().equals("")) || ica.isOk() || ica.isReparar()){
					itensValidate.add(ica);
				}
			}
			if(itensValidate.size() > 0){
				ItemChecklistCategoria item = null;
				try{
					// Works on a copy rebuilt from JSON, so the screen's category keeps its full
					// item list.
					item = new ItemChecklistCategoria(icc.toJson());
					item.setItens(itensValidate);
				}catch (JSONException js){
					ErrorHandler.handle(getFragmentManager(), js);
				}catch (Exception ex){
					ErrorHandler.handle(getFragmentManager(), ex);
				}

				itensCheckinValidate.add(item);
			}
		}

		this.checkin.setCodigosItemChecklistCategoria(itensCheckinValidate);

		// Writes the client and vehicle back so the next call starts from what was sent.
		if(this.checkin.getCliente() != null) {
			this.cliente = this.checkin.getCliente();
		}

		if(this.checkin.getVeiculoCliente() != null) {
			this.veiculoCliente = this.checkin.getVeiculoCliente();
		}
	}

	/**
	 * Builds the check-in for a walk-in. It takes codigoAgenda and chassiVeiculo from fields
	 * instead of the agenda object.
	 */
	private void prepareCheckinPassanteForSending() {
		if(this.checkin == null) {
			this.checkin = new Checkin();
		}

		this.checkin.setCodigoCheckin(codigoCheckin);
		this.checkin.setCodigoTipoVeiculo(codigoTipoVeiculo);
		this.checkin.setProprietario(proprietario);
		this.checkin.setVeiculo(veiculo);
		this.checkin.setPlacaVeiculo(placaVeiculo);
		this.checkin.setNivelCombustivel(nivelCombustivel);
		this.checkin.setObservacao(observacao);
		this.checkin.setQuilometragem(quilometragem);
		this.checkin.setNumeroPrisma(numeroPrisma == null ? 0 : numeroPrisma);
		this.checkin.setCorPrisma(corPrisma);

		// Clears categories from a previous send before the filtered list replaces them.
		this.checkin.getCodigosItemChecklistCategoria().clear();
		this.checkin.setChassiManter(chassiVeiculo);
		this.checkin.setVeiculoCliente(this.veiculoCliente == null ? this.clienteListener.getVeiculoCliente() : this.veiculoCliente);

		this.checkin.setCodigoConsultor(this.consultor.getCodigoConsultor());
        this.checkin.setCodigoAgenda(this.codigoAgenda);
		// A missing client is sent as code 0.
		this.checkin.setCodigoClienteManter(this.checkin.getCliente() == null ? 0 : this.checkin.getCliente().getCodigoCliente());

		if(this.checkin.getCliente() != null && this.checkin.getCliente().getCodigoCliente() != null) {
			this.checkin.setCodigoClienteManter(this.checkin.getCliente().getCodigoCliente());
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
			// Rebuilds local wall-clock times through text with seconds fixed to zero, for example
			// "09:30" becomes "09:30:00".
			String dtIn = sdfDate.format(this.agenda.getDataAgenda()) + " " + sdfTime.format(this.agenda.getHoraAgenda()) + ":00";
			String dtTer = sdfDate.format(this.agenda.getDataAgenda()) + " " + sdfTime.format(this.agenda.getHoraFimAgenda()) + ":00";

			Date dtaIncio = ParserHelper.parseDate(dtIn, "dd/MM/yyyy HH:mm:ss");
			Date dtaFim = ParserHelper.parseDate(dtTer, "dd/MM/yyyy HH:mm:ss");

			this.checkin.setDtaInicio(dtaIncio);
			this.checkin.setDtaTermino(dtaFim);
		}

		if(this.solicitacoes != null) {
			List<Solicitacao> solicitacaoAux = new ArrayList<>();
			for(Solicitacao solc : this.solicitacoes){
				// Only editable or deleted requests are sent. Others are left out of the check-in.
				if(solc.isEditavel() || solc.isExcluida()){
					solicitacaoAux.add(solc);
				}
			}

			this.checkin.getSolicitacoes().clear();
			this.checkin.getSolicitacoes().addAll(solicitacaoAux);
		}

		// validar itens sem respostas antes de enviar
		List<ItemChecklistCategoria> itensCheckinValidate = new ArrayList<>();
		for (ItemChecklistCategoria icc : this.itensChecklistCategorias){

			List<ItemChecklistApollo> itensValidate = new ArrayList<>();
			for (ItemChecklistApollo ica : icc.getItens()){
				// Null observations become "", which still counts as unanswered below.
				if (ica.getObservacao() == null || ica.getObservacao().isEmpty()){
					ica.setObservacao("");
				}
				if ((ica.getObservacao() != null && !ica.getObservacao().equals("")) || ica.isOk() || ica.isReparar()){
					itensValidate.add(ica);
				}
			}
			if(itensValidate.size() > 0){
				// Unlike the scheduled path, this trims the screen's own category, so unanswered
				// items are lost from itensChecklistCategorias.
				icc.setItens(itensValidate);
				itensCheckinValidate.add(icc);
			}
		}

		this.checkin.setCodigosItemChecklistCategoria(itensCheckinValidate);

		if(this.checkin.getCliente() != null) {
			this.cliente = this.checkin.getCliente();
		}

		if(this.checkin.getVeiculoCliente() != null) {
			this.veiculoCliente = this.checkin.getVeiculoCliente();
		}
	}
}
