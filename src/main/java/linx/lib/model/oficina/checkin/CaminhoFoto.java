/*
 * Pairs an evidence sequence number with a photo path and converts it to and from a JSON object
 * with the keys SequenciaEvidencia and CaminhoFoto.
 */
package linx.lib.model.oficina.checkin;

import org.json.JSONException;
import org.json.JSONObject;

public class CaminhoFoto
{
    private int sequenciaEvidencia;
    private String caminhoFoto;

    public CaminhoFoto()
    {
        //Construtor vazio
    }

    /**
     * Both keys are optional: a missing one leaves the sequence at 0 or the path null, so an empty
     * object gives an empty CaminhoFoto.
     */
    public CaminhoFoto(JSONObject object) throws JSONException
    {
        if(object.has(CaminhoFotoHyundaiKeys.SEQUENCIA_EVIDENCIA))
            setSequenciaEvidenciaCaminho(object.getInt(CaminhoFotoHyundaiKeys.SEQUENCIA_EVIDENCIA));
        if(object.has(CaminhoFotoHyundaiKeys.CAMINHO_FOTO))
            setCaminhoFoto(object.getString(CaminhoFotoHyundaiKeys.CAMINHO_FOTO));
    }

    /**
     * The sequence is always written, as 0 if never set; a null path is dropped by put, so its key
     * is left out.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONObject object = new JSONObject();

        object.put(CaminhoFotoHyundaiKeys.SEQUENCIA_EVIDENCIA, this.sequenciaEvidencia);
        object.put(CaminhoFotoHyundaiKeys.CAMINHO_FOTO, this.caminhoFoto);

        return object;
    }

    public int getSequenciaEvidenciaCaminho()
    {
        return sequenciaEvidencia;
    }

    public void setSequenciaEvidenciaCaminho(int sequenciaEvidenciaCaminho)
    {
        this.sequenciaEvidencia = sequenciaEvidenciaCaminho;
    }

    public String getCaminhoFoto()
    {
        return caminhoFoto;
    }

    public void setCaminhoFoto(String caminhoFoto)
    {
        this.caminhoFoto = caminhoFoto;
    }

    private static class CaminhoFotoHyundaiKeys
    {
        private static final String SEQUENCIA_EVIDENCIA = "SequenciaEvidencia";
        private static final String CAMINHO_FOTO = "CaminhoFoto";
    }
}
