/*
 * Parses the reply to a load-order request. The Resposta object goes to the RespostaServico base,
 * and the OrdemServicoDetalhada entry becomes one OrdemServicoDetalhada.
 */
package linx.lib.model.ordemServico.valorizacaoOs;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class CarregarOsResposta extends RespostaServico {
    public static final String NOME_OPERACAO = "carregarOsResposta";

    public static final int VALIDADE_OPERACAO = 10;

    public OrdemServicoDetalhada ordemServicoDetalhada;

    public OrdemServicoDetalhada getOrdemServicoDetalhada() {
        return ordemServicoDetalhada;
    }

    public void setOrdemServicoDetalhada(OrdemServicoDetalhada ordemServicoDetalhada) {
        this.ordemServicoDetalhada = ordemServicoDetalhada;
    }

    public CarregarOsResposta(JSONObject jsonObject) throws JSONException {
        super(jsonObject.getJSONObject("Resposta"));
        if (!jsonObject.has(CarregarOsRespostaKeys.ORDENS_SERVICO_DETALHADAS))
            throw new JSONException("Missing key: \"" + CarregarOsRespostaKeys.ORDENS_SERVICO_DETALHADAS + "\".");

        // The value is read with getString and then parsed again as JSON text, so the entry is
        // expected as a string that holds a JSON object. Text that is not a valid object makes the
        // JSONObject constructor throw.
        this.setOrdemServicoDetalhada(new OrdemServicoDetalhada(new JSONObject(jsonObject.getString(CarregarOsRespostaKeys.ORDENS_SERVICO_DETALHADAS))));
    }

    @Override
    public String toString() {
        return "CarregarOsResposta [ordemServicoDetalhada=" + ordemServicoDetalhada + "]";
    }

    private static class CarregarOsRespostaKeys {
        private static final String ORDENS_SERVICO_DETALHADAS = "OrdemServicoDetalhada";
    }
}
