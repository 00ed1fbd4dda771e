/*
 * Holds a problem code and description together with an automatic request's code and description,
 * a media package, a video list, a list of pacotesPpso strings and a classification number, either
 * passed in directly or parsed from JSON. The JSON constructor requires all eight keys. It reads
 * the scalars directly and hands the nested object and arrays to overloaded setters, which build
 * the PacoteMidias, VideoMidia list and String list. The class has no way to write itself back to
 * JSON or to a Parcel.
 */
package linx.lib.model.solicitacao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolicitacaoAssociada
{
    private int 			codigoProblema;

    private String 		descricaoProblema;

    /**
     * Kept as text: the constructor reads it with getString, so a numeric JSON value such as 42 is
     * stored as "42".
     */
    private String		codigoSolicitacaoAutomatica;

    private String		descricaoSolicitacaoAutomatica;

    private PacoteMidias pacoteMidias;

    private List<VideoMidia>	videosMidia;

    private List<String> pacotesPpso;

    private int 			tipoClassificacao;

    /**
     * Stores the lists and pacoteMidias by reference without copying, so later changes made by the
     * caller show up here.
     */
    public SolicitacaoAssociada(int codigoProblema, String descricaoProblema, String codigoSolicitacaoAutomatica,
                                String descricaoSolicitacaoAutomatica, PacoteMidias pacoteMidias, List<VideoMidia> videosMidia,
                                List<String> pacotesPpso, int tipoClassificacao)
    {
        this.codigoProblema                   = codigoProblema;
        this.descricaoProblema                = descricaoProblema;
        this.codigoSolicitacaoAutomatica      = codigoSolicitacaoAutomatica;
        this.descricaoSolicitacaoAutomatica   = descricaoSolicitacaoAutomatica;
        this.pacoteMidias                     = pacoteMidias;
        this.videosMidia                      = videosMidia;
        this.pacotesPpso                      = pacotesPpso;
        this.tipoClassificacao                = tipoClassificacao;
    }

    /**
     * Key names read by the JSON constructor; has() is case-sensitive, so they must match the
     * incoming JSON exactly.
     */
    private static class SolicitacaoAssociadaKeys
    {
        public static final String CODIGO_PROBLEMA  			  = "CodigoProblema";

        public static final String CODIGO_SOLICITACAO_AUTOMATICA  = "CodigoSolicitacaoAutomatica";

        public static final String DESCRICAO_SOLICITACAO_AUTOMATICA  			= "DescricaoSolicitacaoAutomatica";

        public static final String DESCRICAO_PROBLEMA = "DescricaoProblema";

        public static final String PACOTE_MIDIAS	= "PacoteMidias";

        public static final String VIDEOS_MIDIA   		= "VideosMidia";

        public static final String PACOTES_PPSO		= "PacotesPpso";

        public static final String	TIPO_CLASSIFICACAO = "TipoClassificacao";
    }

    /**
     * Every key must be present, or a JSONException names the missing one. Keys are checked in the
     * order written, so the first missing key in that order is the one reported.
     */
    public SolicitacaoAssociada(JSONObject problema) throws JSONException
    {
        if (!problema.has(SolicitacaoAssociadaKeys.CODIGO_PROBLEMA)) { throw new JSONException("Missing key: \""+ SolicitacaoAssociadaKeys.CODIGO_PROBLEMA + "\"."); }
        this.setCodigoProblema(problema.getInt(SolicitacaoAssociadaKeys.CODIGO_PROBLEMA));

        if (!problema.has(SolicitacaoAssociadaKeys.DESCRICAO_PROBLEMA)) { throw new JSONException("Missing key: \""+ SolicitacaoAssociadaKeys.DESCRICAO_PROBLEMA + "\"."); }
        this.setDescricaoProblema(problema.getString(SolicitacaoAssociadaKeys.DESCRICAO_PROBLEMA));

        if (!problema.has(SolicitacaoAssociadaKeys.CODIGO_SOLICITACAO_AUTOMATICA)) { throw new JSONException("Missing key: \""+ SolicitacaoAssociadaKeys.CODIGO_SOLICITACAO_AUTOMATICA + "\"."); }
        this.setCodigoSolicitacaoAutomatica(problema.getString(SolicitacaoAssociadaKeys.CODIGO_SOLICITACAO_AUTOMATICA));

        if (!problema.has(SolicitacaoAssociadaKeys.DESCRICAO_SOLICITACAO_AUTOMATICA)) { throw new JSONException("Missing key: \""+ SolicitacaoAssociadaKeys.DESCRICAO_SOLICITACAO_AUTOMATICA + "\"."); }
        this.setDescricaoSolicitacaoAutomatica(problema.getString(SolicitacaoAssociadaKeys.DESCRICAO_SOLICITACAO_AUTOMATICA));

        // PacoteMidias must exist, but a value that is not an object, such as JSON null, gives an
        // empty PacoteMidias instead of an error.
        if (!problema.has(SolicitacaoAssociadaKeys.PACOTE_MIDIAS)) { throw new JSONException("Missing key: \""+ SolicitacaoAssociadaKeys.PACOTE_MIDIAS + "\"."); }
        JSONObject pacoteMidias = problema.optJSONObject(SolicitacaoAssociadaKeys.PACOTE_MIDIAS);
        if (pacoteMidias != null)
        {
            this.setPacoteMidias(pacoteMidias);
        } else {
            this.setPacoteMidias(new PacoteMidias());
        }

        // Same rule for VideosMidia: a value present that is not an array gives an empty list.
        if (!problema.has(SolicitacaoAssociadaKeys.VIDEOS_MIDIA)) { throw new JSONException("Missing key: \""+ SolicitacaoAssociadaKeys.VIDEOS_MIDIA + "\"."); }
        JSONArray videosMidia = problema.optJSONArray(SolicitacaoAssociadaKeys.VIDEOS_MIDIA);
        if (videosMidia != null)
        {
            this.setVideosMidia(videosMidia);
        } else {
            this.setVideosMidia(new ArrayList<VideoMidia>());
        }



        // Stricter than the two keys above: getJSONArray throws JSONException when the value is
        // not an array, JSON null included.
        if (!problema.has(SolicitacaoAssociadaKeys.PACOTES_PPSO)) { throw new JSONException("Missing key: \""+ SolicitacaoAssociadaKeys.PACOTES_PPSO + "\"."); }
        JSONArray pacotesPpso = problema.getJSONArray(SolicitacaoAssociadaKeys.PACOTES_PPSO);
        if (pacotesPpso != null)
        {
            this.setPacotesPpso(pacotesPpso);
        } else {
            this.setPacotesPpso(new ArrayList<String>());
        }

        if (!problema.has(SolicitacaoAssociadaKeys.TIPO_CLASSIFICACAO)) { throw new JSONException("Missing key: \""+ SolicitacaoAssociadaKeys.TIPO_CLASSIFICACAO + "\"."); }
        this.setTipoClassificacao(problema.getInt(SolicitacaoAssociadaKeys.TIPO_CLASSIFICACAO));

    }

    public int getCodigoProblema()
    {
        return codigoProblema;
    }

    public void setCodigoProblema(int codigoProblema)
    {
        this.codigoProblema = codigoProblema;
    }

    public String getDescricaoProblema()
    {
        return descricaoProblema;
    }

    public void setDescricaoProblema(String descricaoProblema)
    {
        this.descricaoProblema = descricaoProblema;
    }

    public String getCodigoSolicitacaoAutomatica()
    {
        return codigoSolicitacaoAutomatica;
    }

    public void setCodigoSolicitacaoAutomatica(String codigoSolicitacaoAutomatica)
    {
        this.codigoSolicitacaoAutomatica = codigoSolicitacaoAutomatica;
    }

    public String getDescricaoSolicitacaoAutomatica()
    {
        return descricaoSolicitacaoAutomatica;
    }

    public void setDescricaoSolicitacaoAutomatica(String descricaoSolicitacaoAutomatica)
    {
        this.descricaoSolicitacaoAutomatica = descricaoSolicitacaoAutomatica;
    }

    public PacoteMidias getPacoteMidias()
    {
        return pacoteMidias;
    }

    public void setPacoteMidias(PacoteMidias pacoteMidias)
    {
        this.pacoteMidias = pacoteMidias;
    }

    /**
     * Parses through the JSON constructor of PacoteMidias. Any JSONException it throws propagates
     * before the assignment, so the previous value is kept.
     */
    public void setPacoteMidias(JSONObject pacoteMidias) throws JSONException
    {
        this.pacoteMidias  = new PacoteMidias(pacoteMidias);
    }

    public List<VideoMidia> getVideosMidia()
    {
        return videosMidia;
    }

    public void setVideosMidia(List<VideoMidia> videosMidia)
    {
        this.videosMidia = videosMidia;
    }

    public List<String> getPacotesPpso()
    {
        return pacotesPpso;
    }

    public void setPacotesPpso(List<String> pacotesPpso)
    {
        this.pacotesPpso = pacotesPpso;
    }

    public int getTipoClassificacao()
    {
        return tipoClassificacao;
    }

    public void setTipoClassificacao(int tipoClassificacao)
    {
        this.tipoClassificacao = tipoClassificacao;
    }

    /**
     * Replaces the list with a new one before parsing. On an element that is not an object,
     * getJSONObject throws and the field holds only the videos parsed before it.
     */
    public void setVideosMidia(JSONArray videosMidia) throws JSONException
    {
        int size = videosMidia.length();
        this.videosMidia = new ArrayList<VideoMidia>();
        for (int i = 0; i < size; i++)
        {
            this.videosMidia.add(new VideoMidia(videosMidia.getJSONObject(i)));
        }
    }

    /**
     * getString coerces elements that are not strings, so ["A1", 7] becomes ["A1", "7"]. Like
     * setVideosMidia, it replaces the list rather than appending to it.
     */
    public void setPacotesPpso(JSONArray pacotesPpso) throws JSONException
    {
        int size = pacotesPpso.length();
        this.pacotesPpso = new ArrayList<String>();
        for (int i = 0; i < size; i++)
        {
            this.pacotesPpso.add(pacotesPpso.getString(i));
        }
    }


    /**
     * Lists are printed through their own toString, so each VideoMidia appears as its own class
     * renders it.
     */
    @Override
    public String toString()
    {
        return "SolicitacaoAssociada [codigoProblema=" + codigoProblema + ", descricaoProblema="
                + descricaoProblema + ", codigoSolicitacaoAutomatica=" + codigoSolicitacaoAutomatica
                + ", descricaoSolicitacaoAutomatica=" + descricaoSolicitacaoAutomatica
                + ", pacoteMidias=" + pacoteMidias
                + ", videosMidia=" + videosMidia
                + ", pacotesPpso=" + pacotesPpso
                + ", tipoClassificacao=" + tipoClassificacao + "]";
    }


}
