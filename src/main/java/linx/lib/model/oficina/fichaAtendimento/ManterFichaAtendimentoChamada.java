/*
 * Gathers the attendance sheet, the branch and the user code for a maintain request and serializes
 * them as one JSON string under the FichaAtendimento, Filial and CodigoUsuario keys. Each setter
 * refuses null with an IllegalArgumentException, but the fields start null, so all three setters
 * should run before toJsonString.
 */
package linx.lib.model.oficina.fichaAtendimento;

import linx.lib.model.empresaRevenda.Filial;

import org.json.JSONException;
import org.json.JSONObject;

public class ManterFichaAtendimentoChamada
{
    private FichaAtendimento fichaAtendimento;

    public FichaAtendimento getFichaAtendimento() {
        return fichaAtendimento;
    }

    public void setFichaAtendimento(FichaAtendimento fichaAtendimento) throws IllegalArgumentException {
        if(fichaAtendimento == null)
            throw new IllegalArgumentException("Nenhuma Ficha de Atendimento encontrada.");
        this.fichaAtendimento = fichaAtendimento;
    }

    private Filial filial;

    public Filial getFilial() {
        return filial;
    }

    public void setFilial(Filial filial) throws IllegalArgumentException {
        if(filial == null)
            throw new IllegalArgumentException("Nenhuma Filial encontrada.");
        this.filial = filial;
    }

    private String codigoUsuario;

    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public void setCodigoUsuario(String codigoUsuario) throws IllegalArgumentException {
        if(codigoUsuario == null)
            throw new IllegalArgumentException("Nenhum C\u00f3digo de Usu\u00e1rio encontrado.");
        this.codigoUsuario = codigoUsuario;
    }

    public String toJsonString() throws JSONException
    {
        FichaAtendimento fichaAtendimento = this.getFichaAtendimento();
        Filial filial = this.getFilial();

        JSONObject jo = new JSONObject();

        // An unset ficha or filial makes these calls throw NullPointerException; the nested
        // objects come from each type's own toJsonObject.
        jo.put("FichaAtendimento", fichaAtendimento.toJsonObject());
        jo.put("Filial", filial.toJsonObject());
        // An unset codigoUsuario is null here, and org.json's put then leaves the key out.
        jo.put("CodigoUsuario", this.getCodigoUsuario());

        return jo.toString();
    }
}
