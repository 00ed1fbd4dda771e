/*
 * Parses a service reply. The nested "Resposta" object goes to the RespostaServico constructor,
 * and the form number is read from the top level of the same JSON.
 */
package linx.lib.model.oficina.fichaAtendimento;

import linx.lib.model.general.RespostaServico;

import org.json.JSONException;
import org.json.JSONObject;

public class GerarFichaPorLeadMobileResposta extends RespostaServico{

    private static class GerarFichaPorLeadMobileRespostaKeys{
        private static final String NUMERO_FICHA_ATENDIMENTO = "NumeroFichaAtendimento";
    }

    // Constructor ---------------------------------------------------------------------------------

    public GerarFichaPorLeadMobileResposta(JSONObject json) throws JSONException {
        // getJSONObject throws JSONException if "Resposta" is absent or is not an object. This
        // runs before the number check because the super call must come first.
        super(json.getJSONObject("Resposta"));

        // Looks the key up on the outer object, not inside "Resposta". The explicit check gives a
        // message that names the missing key.
        if(!json.has(GerarFichaPorLeadMobileRespostaKeys.NUMERO_FICHA_ATENDIMENTO)){
            throw new JSONException("Missing key: \"" + GerarFichaPorLeadMobileRespostaKeys.NUMERO_FICHA_ATENDIMENTO + "\".");
        }
        setNumeroFichaAtendimento(json.getString(GerarFichaPorLeadMobileRespostaKeys.NUMERO_FICHA_ATENDIMENTO));
    }

    // Fields --------------------------------------------------------------------------------------

    private String numeroFichaAtendimento;

    // Getters and Setters -------------------------------------------------------------------------

    public String getNumeroFichaAtendimento() {
        return numeroFichaAtendimento;
    }

    public void setNumeroFichaAtendimento(String numeroFichaAtendimento) {
        this.numeroFichaAtendimento = numeroFichaAtendimento;
    }

    // Overrides Methods ---------------------------------------------------------------------------

    @Override
    public String toString() {
        return "GerarFichaPorLeadMobileResposta [numeroFichaAtendimento="
                + numeroFichaAtendimento + "]";
    }

}
