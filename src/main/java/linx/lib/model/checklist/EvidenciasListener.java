/*
 * Declares what a host must supply for evidence handling: observation and service-type lists,
 * vehicle types, the checkin code, and the general and checklist evidence lists. The checklist
 * list can be replaced wholesale or trimmed one item at a time, and the vehicle type code can be
 * read back or reported as changed.
 */
package linx.lib.model.checklist;

import java.util.List;

import linx.lib.model.general.CamposChave;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.evidencia.EvidenciaMultipart;
import linx.lib.model.oficina.veiculo.TipoVeiculo;
import linx.lib.model.solicitacao.TipoServico;

public interface EvidenciasListener {

    List<CamposChave> getListaObservacoesGeral();

    List<TipoServico> getTiposServicos();

    List<Evidencia> getEvidencias();

    void setEvidencias(List<Evidencia> evidencias);

    List<Evidencia> getEvidenciasChecklist();

    void setEvidenciasChecklist(List<Evidencia> evidenciasChecklist);

    List<Evidencia> getEvidenciasGeral();

    List<TipoVeiculo> getTiposVeiculos();

    int getCodigoCheckin();

    void removerEvidenciaChecklist(EvidenciaMultipart evidencia);

    void onCodigoTipoVeiculoChanged(int codigoTipoVeiculo);

    int getCodigoTipoVeiculo();
}
