/*
 * Models one Solicitacao record with its line items, media package, videos and deletion details,
 * and converts it between JSON, an Android Parcel and plain Java objects. The JSONObject
 * constructor checks required keys and fills defaults for optional ones, handing item and video
 * parsing to ItemSolicitacao and VideoMidia. toJson and writeToParcel send out a subset of the
 * fields, and the Parcel constructor must read them in exactly the order writeToParcel writes
 * them. getValorTotal does not return the stored valorTotal; it recomputes a total from the
 * current item list, so that list must be non-null whenever it is called.
 */
package linx.lib.model.solicitacao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Solicitacao implements Parcelable
{
    private int				codigoSolicitacao;
    
    private String			descricaoSolicitacao;
    
    private int				codigoSolicitacaoOrigem;
    
    private String			codigoTipoServico;
    
    /**
     * Total as received from JSON or a Parcel, or as set directly. toJson, writeToParcel and
     * toString emit this stored text, while getValorTotal ignores it and sums the items instead.
     */
    private String			valorTotal;
    
    private boolean			editavel;
    
    private String			tipoSolicitacao;
    
    /**
     * Iterated by getValorTotal and toJson. The no-arg, JSON and Parcel constructors always leave
     * it non-null, but the field-by-field constructor and setItensSolicitacao(List) store whatever
     * list they are given, including null.
     */
    private List<ItemSolicitacao>	itensSolicitacao;
    
    private int				codigoItemChecklist;

    /**
     * Kept in memory only: neither the JSON constructor, toJson nor the Parcel methods read or
     * write it.
     */
    private boolean			selecionouPacotes;
    
    private boolean			excluida;
    
    private String			itemChecklist;
    
    private PacoteMidias	pacoteMidia;

	private List<VideoMidia>				videosMidia;

	private int				tipoClassificacao;

	/**
	 * Set only by the field-by-field constructor or setPacotes; the JSON and Parcel constructors
	 * leave it null.
	 */
	private List<Pacote>	pacotes;
    
    private int				codigoExclusao;
    
    private String			descricaoExclusao;
    
    /**
     * Boxed, so it is null until setCodigoProblema is called; no constructor, toJson or Parcel
     * method touches it.
     */
    private Integer      codigoProblema;
    
    public Solicitacao()
    {
        super();
        // The Parcel constructor depends on this list existing, because readTypedList fills the
        // list it is given rather than creating one.
        this.itensSolicitacao = new ArrayList<ItemSolicitacao>();
    }
    
    /**
     * Takes the wrapper types Integer and Boolean but stores them in primitive fields, so passing
     * null for codigoSolicitacaoOrigem, editavel, codigoItemChecklist, excluida, tipoClassificacao
     * or codigoExclusao throws NullPointerException on unboxing. Lists and pacoteMidia are stored
     * by reference, not copied.
     */
    public Solicitacao(int codigoSolicitacao, String descricaoSolicitacao, Integer codigoSolicitacaoOrigem, String codigoTipoServico,
    		String valorTotal, Boolean editavel, List<ItemSolicitacao> itens, Integer codigoItemChecklist, Boolean excluida, PacoteMidias pacoteMidia, List<VideoMidia> videosMidia,
			Integer tipoClassificacao, List<Pacote> pacotes, Integer codigoExclusao, String descricaoExclusao)
    {
        this.codigoSolicitacao       = codigoSolicitacao;
        this.descricaoSolicitacao    = descricaoSolicitacao;
        this.codigoSolicitacaoOrigem = codigoSolicitacaoOrigem;
        this.codigoTipoServico       = codigoTipoServico;
        this.valorTotal              = valorTotal;
        this.editavel                = editavel;
        this.itensSolicitacao        = itens;
        this.codigoItemChecklist     = codigoItemChecklist;
        this.excluida                = excluida;
        this.pacoteMidia		   	 = pacoteMidia;
		this.videosMidia			 = videosMidia;
		this.tipoClassificacao		 = tipoClassificacao;
		this.pacotes				 = pacotes;
        this.codigoExclusao          = codigoExclusao;
        this.descricaoExclusao       = descricaoExclusao;
    }
    
    /**
     * JSON key names shared by the JSON constructor, initSolicitacaoPreDeterminada and toJson;
     * they must match the JSON text exactly, including case.
     */
    private static class SolicitacaoKeys
    {
        public static final String	CODIGO_SOLICITACAO				= "CodigoSolicitacao";
        
        public static final String	DESCRICAO_SOLICITACAO			= "DescricaoSolicitacao";
        
        public static final String	CODIGO_SOLICITACAO_ORIGEM		= "CodigoSolicitacaoOrigem";
        
        public static final String	CODIGO_TIPO_SERVICO				= "CodigoTipoServico";
        
        public static final String	VALOR_TOTAL						= "ValorTotal";
        
        public static final String	EDITAVEL						= "Editavel";
        
        public static final String	ITENS_SOLICITACAO				= "Itens";
        
        public static final String	CODIGO_ITEM_CHECKLIST			= "CodigoItemChecklist";
        
        public static final String	EXCLUIDA						= "Excluida";
        
        public static final String	MOTIVO_EXCLUSAO					= "MotivoExclusaoSolicitacao";
        
        public static final String	PACOTE_MIDIA			= "PacoteMidia";

        public static final String VIDEOS_MIDIA   				= "VideosMidia";
		
		public static final String	TIPO_CLASSIFICACAO             = "TipoClassificacao";
		
		public static final String	PACOTES                        = "Pacotes";
        
        public static final String	CODIGO_EXCLUSAO					= "CodigoExclusao";
        
        public static final String	DESCRICAO_EXCLUSAO				= "DescricaoExclusao";
    }
    
    /**
     * Required keys are checked with has() before being read, so a missing key fails with a
     * message naming it. Optional keys fall back to 0, an empty PacoteMidias or an empty list,
     * except CodigoSolicitacaoOrigem, CodigoExclusao and DescricaoExclusao, which just keep their
     * field defaults. org.json's getInt and getBoolean also accept text such as "7" or "true".
     */
    public Solicitacao(JSONObject solicitacao) throws JSONException
    {
        if (!solicitacao.has(SolicitacaoKeys.CODIGO_SOLICITACAO)) { throw new JSONException("Missing key: \"" + SolicitacaoKeys.CODIGO_SOLICITACAO
            + "\"."); }
        this.setCodigoSolicitacao(solicitacao.getInt(SolicitacaoKeys.CODIGO_SOLICITACAO));
        
        if (!solicitacao.has(SolicitacaoKeys.DESCRICAO_SOLICITACAO)) { throw new JSONException("Missing key: \""
            + SolicitacaoKeys.DESCRICAO_SOLICITACAO + "\"."); }
        this.setDescricaoSolicitacao(solicitacao.getString(SolicitacaoKeys.DESCRICAO_SOLICITACAO));
        
        // When absent, the field keeps the int default 0.
        if (solicitacao.has(SolicitacaoKeys.CODIGO_SOLICITACAO_ORIGEM))
        {
            this.setCodigoSolicitacaoOrigem(solicitacao.getInt(SolicitacaoKeys.CODIGO_SOLICITACAO_ORIGEM));
        }
        
        if (!solicitacao.has(SolicitacaoKeys.CODIGO_TIPO_SERVICO)) { throw new JSONException("Missing key: \"" + SolicitacaoKeys.CODIGO_TIPO_SERVICO
            + "\"."); }
        this.setCodigoTipoServico(solicitacao.getString(SolicitacaoKeys.CODIGO_TIPO_SERVICO));
        
        if (!solicitacao.has(SolicitacaoKeys.VALOR_TOTAL)) { throw new JSONException("Missing key: \"" + SolicitacaoKeys.VALOR_TOTAL + "\"."); }
        this.setValorTotal(solicitacao.getString(SolicitacaoKeys.VALOR_TOTAL));
        
        if (!solicitacao.has(SolicitacaoKeys.EDITAVEL)) { throw new JSONException("Missing key: \"" + SolicitacaoKeys.EDITAVEL + "\"."); }
        this.setEditavel(solicitacao.getBoolean(SolicitacaoKeys.EDITAVEL));
        
        if (!solicitacao.has(SolicitacaoKeys.ITENS_SOLICITACAO)) { throw new JSONException("Missing key: \"" + SolicitacaoKeys.ITENS_SOLICITACAO
            + "\"."); }
        // The key must exist, but a value that is not an array, such as JSON null, is tolerated.
        // This constructor does not call this(), so itensSolicitacao is then set to an empty list.
        JSONArray itens = solicitacao.optJSONArray(SolicitacaoKeys.ITENS_SOLICITACAO);
        if (itens != null)
        {
            this.setItensSolicitacao(itens);
        }
        else
        {
            this.itensSolicitacao = new ArrayList<ItemSolicitacao>();
        }
        
        if (solicitacao.has(SolicitacaoKeys.CODIGO_ITEM_CHECKLIST))
        {
            this.setCodigoItemChecklist(solicitacao.getInt(SolicitacaoKeys.CODIGO_ITEM_CHECKLIST));
        }
        else
        {
            this.setCodigoItemChecklist(0);
        }

        // A missing key yields an empty PacoteMidias, but a value present that is not a JSON
        // object makes getJSONObject throw.
        if (solicitacao.has(SolicitacaoKeys.PACOTE_MIDIA))
        {
            this.setPacoteMidia(new PacoteMidias(solicitacao.getJSONObject(SolicitacaoKeys.PACOTE_MIDIA)));
        }
        else
        {
            this.setPacoteMidia(new PacoteMidias());
        }

        // Provisional value, overwritten by the required Excluida key that is read further down.
        this.setExcluida(false);
        
        // Three outcomes: an absent key gives an empty list, an array is parsed element by
        // element, and a present value that is not an array, such as JSON null, leaves videosMidia
        // null.
        if (solicitacao.has(SolicitacaoKeys.VIDEOS_MIDIA))
        {
            JSONArray videosMidia = solicitacao.optJSONArray(SolicitacaoKeys.VIDEOS_MIDIA);
			if (videosMidia != null)
			{
				this.setVideosMidia(videosMidia);
			}
        }
        else
        {
            this.setVideosMidia(new ArrayList<VideoMidia>());
        }
        
        
        if (solicitacao.has(SolicitacaoKeys.TIPO_CLASSIFICACAO))
        {
            this.setTipoClassificacao((solicitacao.getInt(SolicitacaoKeys.TIPO_CLASSIFICACAO)));
        }
        else
        {
            this.setTipoClassificacao(0);
        }
        
        
        // Checked last among the required keys, so an object missing only Excluida is otherwise
        // fully parsed before the exception is thrown.
        if (!solicitacao.has(SolicitacaoKeys.EXCLUIDA)) { throw new JSONException("Missing key: \"" + SolicitacaoKeys.EXCLUIDA + "\"."); }
        this.setExcluida(solicitacao.getBoolean(SolicitacaoKeys.EXCLUIDA));
        
        if (solicitacao.has(SolicitacaoKeys.CODIGO_EXCLUSAO))
        {
            this.setCodigoExclusao(solicitacao.getInt(SolicitacaoKeys.CODIGO_EXCLUSAO));
        }
        
        if (solicitacao.has(SolicitacaoKeys.DESCRICAO_EXCLUSAO))
        {
            this.setDescricaoExclusao(solicitacao.getString(SolicitacaoKeys.DESCRICAO_EXCLUSAO));
        }
    }

    /**
     * Builds a light instance from just TipoClassificacao, DescricaoSolicitacao and
     * CodigoTipoServico, all three required. Starting from the no-arg constructor gives an empty
     * item list, so getValorTotal on the result returns "0.0", while codigoSolicitacao and the
     * other ints stay 0 and valorTotal stays null.
     */
    public static Solicitacao initSolicitacaoPreDeterminada(JSONObject solicitacao) throws JSONException
    {
    	Solicitacao sol = new Solicitacao();
		if (!solicitacao.has(SolicitacaoKeys.TIPO_CLASSIFICACAO)) { throw new JSONException("Missing key: \"" + SolicitacaoKeys.TIPO_CLASSIFICACAO + "\"."); }
		sol.setTipoClassificacao((solicitacao.getInt(SolicitacaoKeys.TIPO_CLASSIFICACAO)));
		if (!solicitacao.has(SolicitacaoKeys.DESCRICAO_SOLICITACAO)) { throw new JSONException("Missing key: \"" + SolicitacaoKeys.DESCRICAO_SOLICITACAO + "\"."); }
		sol.setDescricaoSolicitacao(solicitacao.getString(SolicitacaoKeys.DESCRICAO_SOLICITACAO));
		if (!solicitacao.has(SolicitacaoKeys.CODIGO_TIPO_SERVICO)) { throw new JSONException("Missing key: \"" + SolicitacaoKeys.CODIGO_TIPO_SERVICO + "\"."); }
		sol.setCodigoTipoServico(solicitacao.getString(SolicitacaoKeys.CODIGO_TIPO_SERVICO));

		return sol;
    }
    
    public int getCodigoSolicitacao()
    {
        return codigoSolicitacao;
    }
    
    public void setCodigoSolicitacao(int codigoSolicitacao)
    {
        this.codigoSolicitacao = codigoSolicitacao;
    }
    
    public String getDescricaoSolicitacao()
    {
        return descricaoSolicitacao;
    }
    
    public void setDescricaoSolicitacao(String descricaoSolicitacao)
    {
        this.descricaoSolicitacao = descricaoSolicitacao;
    }
    
    public int getCodigoSolicitacaoOrigem()
    {
        return codigoSolicitacaoOrigem;
    }
    
    public void setCodigoSolicitacaoOrigem(int codigoSolicitacaoOrigem)
    {
        this.codigoSolicitacaoOrigem = codigoSolicitacaoOrigem;
    }
    
    public String getCodigoTipoServico()
    {
        return codigoTipoServico;
    }
    
    public void setCodigoTipoServico(String codigoTipoServico)
    {
        this.codigoTipoServico = codigoTipoServico;
    }
    
    public void setValorTotal(String valorTotal)
    {
        this.valorTotal = valorTotal;
    }
    
    public boolean isEditavel()
    {
        return editavel;
    }
    
    public void setEditavel(boolean editavel)
    {
        this.editavel = editavel;
    }
    
    public String getTipoSolicitacao()
    {
        return tipoSolicitacao;
    }
    
    public void setTipoSolicitacao(String tipoSolicitacao)
    {
        this.tipoSolicitacao = tipoSolicitacao;
    }
    
    public List<ItemSolicitacao> getItensSolicitacao()
    {
        return itensSolicitacao;
    }
    
    public void setItensSolicitacao(List<ItemSolicitacao> itensSolicitacao)
    {
        this.itensSolicitacao = itensSolicitacao;
    }
    
    public int getCodigoItemChecklist()
    {
        return codigoItemChecklist;
    }
    
    public void setCodigoItemChecklist(int codigoItemChecklist)
    {
        this.codigoItemChecklist = codigoItemChecklist;
    }
    
    public boolean isSelecionouPacotes()
    {
        return selecionouPacotes;
    }
    
    public void setSelecionouPacotes(boolean selecionouPacotes)
    {
        this.selecionouPacotes = selecionouPacotes;
    }
    
    public boolean isExcluida()
    {
        return excluida;
    }
    
    public void setExcluida(boolean excluida)
    {
        this.excluida = excluida;
    }
    
    public String getItemChecklist()
    {
        return itemChecklist;
    }
    
    public void setItemChecklist(String itemChecklist)
    {
        this.itemChecklist = itemChecklist;
    }
    
    public PacoteMidias getPacoteMidia()
    {
        return pacoteMidia;
    }
    
    public void setPacoteMidia(PacoteMidias pacoteMidias)
    {
        this.pacoteMidia = pacoteMidias;
    }
    
    public List<VideoMidia> getVideosMidia()
    {
        return videosMidia;
    }

	public void setVideosMidia(List<VideoMidia> videosMidia)
    {
        this.videosMidia = videosMidia;
    }
    
    public int getTipoClassificacao()
    {
        return tipoClassificacao;
    }
    
    public void setTipoClassificacao(int tipoClassificacao)
    {
        this.tipoClassificacao = tipoClassificacao;
    }
    
    public List<Pacote> getPacotes()
    {
        return pacotes;
    }
    
    public void setPacotes(List<Pacote> pacotes)
    {
        this.pacotes = pacotes;
    }
    
    public int getCodigoExclusao()
    {
        return codigoExclusao;
    }
    
    public void setCodigoExclusao(int codigoExclusao)
    {
        this.codigoExclusao = codigoExclusao;
    }
    
    public String getDescricaoExclusao()
    {
        return descricaoExclusao;
    }

    public void setDescricaoExclusao(String descricaoExclusao)
    {
        this.descricaoExclusao = descricaoExclusao;
    }


    public Integer getCodigoProblema()
    {
        return codigoProblema;
    }

    public void setCodigoProblema(Integer codigoProblema)
    {
        this.codigoProblema = codigoProblema;
    }

    /**
     * Replaces the list rather than appending to it. If any element is not an object,
     * getJSONObject(i) throws JSONException and the field holds only the items parsed before it.
     */
    private void setItensSolicitacao(JSONArray itensSolicitacao) throws JSONException
    {
        int size = itensSolicitacao.length();
        this.itensSolicitacao = new ArrayList<ItemSolicitacao>();
        for (int i = 0; i < size; i++)
        {
            this.itensSolicitacao.add(new ItemSolicitacao(itensSolicitacao.getJSONObject(i)));
        }
    }
    
    // Sums the item totals, using the alternative part's total when the alternative is in use
    public String getValorTotal()
    {
        Double total = 0D;
        for (ItemSolicitacao itemSolicitacao : this.itensSolicitacao)
        {
            if (!itemSolicitacao.getUsoAlternativa())
            {
                // Accepts either decimal separator: a total of " 10,50 " is trimmed and becomes
                // 10.50. For items totalling "10,50" and "2.25" the method returns "12.75", and
                // with no items it returns "0.0". Text that is not a number makes parseDouble
                // throw NumberFormatException.
                total += Double.parseDouble(itemSolicitacao.getTotalItem().trim().replace(",", "."));
            }
            else
            {
                // Reached only when the item uses its alternative, so getPecaAlternativa must
                // return a non-null part here.
                total += Double.parseDouble(itemSolicitacao.getPecaAlternativa().getTotalItem().trim().replace(",", "."));
            }
        }
        
        // Double.toString always uses a dot and at least one fractional digit, such as "12.75" or
        // "3.0", even when the items hold comma text.
        return total.toString();
    }
    
    /**
     * Same replace-not-append parsing as setItensSolicitacao, applied to the video list.
     */
    private void setVideosMidia(JSONArray videosMidia) throws JSONException
    {
        int size = videosMidia.length();
        this.videosMidia = new ArrayList<VideoMidia>();
        for (int i = 0; i < size; i++)
        {
            this.videosMidia.add(new VideoMidia(videosMidia.getJSONObject(i)));
        }
    }
    
    /**
     * Writes the stored valorTotal, not the sum from getValorTotal. It leaves out pacoteMidia,
     * videosMidia, pacotes, tipoSolicitacao, itemChecklist, selecionouPacotes and codigoProblema.
     * itensSolicitacao must be non-null, since it is iterated first.
     */
    public JSONObject toJson() throws JSONException
    {
        JSONArray itens = new JSONArray();
        for (ItemSolicitacao itemSolicitacao : itensSolicitacao)
        {
            itens.put(itemSolicitacao.toJson());
        }
        
        JSONObject json = new JSONObject();
        json.put(SolicitacaoKeys.CODIGO_SOLICITACAO, codigoSolicitacao);
        json.put(SolicitacaoKeys.DESCRICAO_SOLICITACAO, descricaoSolicitacao);
        json.put(SolicitacaoKeys.CODIGO_SOLICITACAO_ORIGEM, codigoSolicitacaoOrigem);
        json.put(SolicitacaoKeys.CODIGO_TIPO_SERVICO, codigoTipoServico);
        // A null total is sent as an empty string, so this key is always present.
        json.put(SolicitacaoKeys.VALOR_TOTAL, valorTotal != null ? valorTotal : "");
        json.put(SolicitacaoKeys.EDITAVEL, editavel);
        json.put(SolicitacaoKeys.ITENS_SOLICITACAO, itens);
        json.put(SolicitacaoKeys.CODIGO_ITEM_CHECKLIST, codigoItemChecklist);
        json.put(SolicitacaoKeys.EXCLUIDA, excluida);
        json.put(SolicitacaoKeys.TIPO_CLASSIFICACAO, tipoClassificacao);
        json.put(SolicitacaoKeys.CODIGO_EXCLUSAO, codigoExclusao);
        // org.json drops a key whose value is null, so a null descricaoExclusao, or a null
        // descricaoSolicitacao or codigoTipoServico above, leaves that key out of the result.
        json.put(SolicitacaoKeys.DESCRICAO_EXCLUSAO, descricaoExclusao);
        return json;
        
    }

    /**
     * Nothing written contains file descriptors, so no special content flags are reported.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Booleans travel as the ints 1 or 0. The write order here is the read order in the Parcel
     * constructor, and adding, removing or reordering a field in one without the other shifts
     * every later value. pacoteMidia, videosMidia, pacotes, selecionouPacotes and codigoProblema
     * are not written, so a copy read back has them at their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(codigoSolicitacao);
        dest.writeString(descricaoSolicitacao);
        dest.writeInt(codigoSolicitacaoOrigem);
        dest.writeString(codigoTipoServico);
        dest.writeString(valorTotal);
        dest.writeInt(editavel ? 1 : 0);
        dest.writeTypedList(itensSolicitacao);
        dest.writeString(tipoSolicitacao);
        dest.writeInt(codigoItemChecklist);
        dest.writeInt(excluida ? 1 : 0);
        dest.writeString(itemChecklist);
        dest.writeInt(tipoClassificacao);
        dest.writeInt(codigoExclusao);
        dest.writeString(descricaoExclusao);
    }
    
    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * and newArray to allocate typed arrays.
     */
    public static final Creator<Solicitacao> CREATOR = new Creator<Solicitacao>()
                                                      {
                                                          public Solicitacao createFromParcel(Parcel in)
                                                          {
                                                              return new Solicitacao(in);
                                                          }
                                                          
                                                          public Solicitacao[] newArray(int size)
                                                          {
                                                              return new Solicitacao[size];
                                                          }
                                                      };
    
    public Solicitacao(Parcel in)
    {
        // Must run first so that readTypedList below has a list to fill. Every read after it
        // mirrors writeToParcel step for step, and any int other than 1 reads back as false.
        this();
        this.setCodigoSolicitacao(in.readInt());
        this.setDescricaoSolicitacao(in.readString());
        this.setCodigoSolicitacaoOrigem(in.readInt());
        this.setCodigoTipoServico(in.readString());
        this.setValorTotal(in.readString());
        this.setEditavel(in.readInt() == 1);
        in.readTypedList(this.itensSolicitacao, ItemSolicitacao.CREATOR);
        this.setTipoSolicitacao(in.readString());
        this.setCodigoItemChecklist(in.readInt());
        this.setExcluida(in.readInt() == 1);
        this.setItemChecklist(in.readString());
        this.setTipoClassificacao(in.readInt());
        this.setCodigoExclusao(in.readInt());
        this.setDescricaoExclusao(in.readString());
    }

    /**
     * Prints the stored valorTotal field, not the computed sum, and relies on each nested object's
     * and list's own toString.
     */
    @Override
    public String toString()
    {
        return "Solicitacao [codigoSolicitacao=" + codigoSolicitacao + ", descricaoSolicitacao=" + descricaoSolicitacao + ", codigoSolicitacaoOrigem="
            + codigoSolicitacaoOrigem + ", codigoTipoServico=" + codigoTipoServico + ", valorTotal=" + valorTotal + ", editavel=" + editavel
            + ", tipoSolicitacao=" + tipoSolicitacao + ", itensSolicitacao=" + itensSolicitacao + ", codigoItemChecklist=" + codigoItemChecklist
            + ", selecionouPacotes=" + selecionouPacotes + ", excluida=" + excluida + ", itemChecklist=" + itemChecklist + ", pacoteMidia=" + pacoteMidia
            + ", videosMidia=" + videosMidia + ", tipoClassificacao=" + tipoClassificacao + ", pacotes=" + pacotes
            + ", codigoExclusao=" + codigoExclusao + ", descricaoExclusao=" + descricaoExclusao + "]";
    }
    
}
