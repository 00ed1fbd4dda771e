/*
 * Collects the lists of agenda records to be saved and turns them into one JSON object holding
 * twelve arrays, one per list. All lists start null, so every setter has to be called before
 * toJson, which calls isEmpty on each list and would throw NullPointerException on a null one.
 * Each element serializes itself through its own converter method, and an exception from any of
 * them aborts the whole conversion. Getters and setters pass the list reference itself, so changes
 * the caller makes after setting a list show up in later toJson calls.
 */
package linx.lib.model.agenda;

import java.util.List;

import linx.lib.model.general.Atividade;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarregarDadosGravarAgenda {

    /**
     * Null until setAgendas is called; the same holds for every list field below.
     */
    private List<Agenda> agendas;
    private List<Atividade> atividades;
    private List<Negociacao> negociacoes;
    private List<Visita> visitas;
    private List<Frota> frotas;
    private List<Cultura> culturas;
    private List<TipoCultura> tiposCultura;

    private List<Pecuaria> pecuarias;
    private List<TipoEspecie> tiposEspecie;

    private List<Reclamacao> reclamacoes;

    private List<RespostaPreparacaoVisita> respostasPreparacao;

    private List<Propriedade> propriedades;

    public CarregarDadosGravarAgenda() { }

    /**
     * Builds each section in a fixed sequence: loop over the list, convert every element, then put
     * the array under its key. Every key is written even for an empty list, so an object whose
     * lists are all empty yields twelve keys each holding an empty array. No filtering or
     * deduplication happens here, so a duplicated element appears twice in its array.
     */
    public JSONObject toJson() throws JSONException {
        final JSONObject jsonObject       = new JSONObject();

        final JSONArray  jsonArrayAgenda  = new JSONArray();
        final JSONArray  jsonArrayAtiv    = new JSONArray();
        final JSONArray  jsonArrayNegoc   = new JSONArray();
        final JSONArray  jsonArrayVisitas = new JSONArray();
        final JSONArray  jsonArrayFrotas  = new JSONArray();
        final JSONArray  jsonArrayCult    = new JSONArray();
        final JSONArray  jsonArrayTpCult  = new JSONArray();
        final JSONArray  jsonArrayPec     = new JSONArray();
        final JSONArray  jsonArrayTpEsp   = new JSONArray();
        final JSONArray  jsonArrayRecl    = new JSONArray();
        final JSONArray  jsonArrayResp    = new JSONArray();
        final JSONArray  jsonArrayProp    = new JSONArray();

        JSONObject       jsonObjectAgenda;
        JSONObject       jsonObjectAtiv;
        JSONObject       jsonObjectNegoc;
        JSONObject       jsonObjectVisitas;
        JSONObject       jsonObjectFrotas;
        JSONObject       jsonObjectCult;
        JSONObject       jsonObjectTpCult;
        JSONObject       jsonObjectPec;
        JSONObject       jsonObjectTpEsp;
        JSONObject       jsonObjectRecl;
        JSONObject       jsonObjectResp;
        JSONObject       jsonObjectProp;

        // The isEmpty check skips a loop that would run zero times anyway; its real effect is that
        // a null list fails here with NullPointerException.
        if (!agendas.isEmpty()) {
            for (Agenda ag : agendas) {
                // Agenda is converted with toJson, while every other element type here is
                // converted with toJsonObject.
                jsonObjectAgenda = ag.toJson();
                jsonArrayAgenda.put(jsonObjectAgenda);
            }
        }

        // Example: two agendas produce an "agendas" array holding their two objects in list order.
        jsonObject.put(CarregarDadosGravarAgendaKeys.AGENDAS, jsonArrayAgenda);

        if (!atividades.isEmpty()) {
            for (Atividade at : atividades) {
                // Atividade comes from the general model package rather than this one.
                jsonObjectAtiv = at.toJsonObject();
                jsonArrayAtiv.put(jsonObjectAtiv);
            }
        }

        jsonObject.put(CarregarDadosGravarAgendaKeys.ATIVIDADES, jsonArrayAtiv);

        if (!negociacoes.isEmpty()) {
            for (Negociacao ne : negociacoes) {
                jsonObjectNegoc = ne.toJsonObject();
                jsonArrayNegoc.put(jsonObjectNegoc);
            }
        }

        jsonObject.put(CarregarDadosGravarAgendaKeys.NEGOCIACOES, jsonArrayNegoc);

        if (!visitas.isEmpty()) {
            for (Visita vi : visitas) {
                jsonObjectVisitas = vi.toJsonObject();
                jsonArrayVisitas.put(jsonObjectVisitas);
            }
        }

        jsonObject.put(CarregarDadosGravarAgendaKeys.VISITAS, jsonArrayVisitas);


        if (!frotas.isEmpty()) {
            for (Frota fr : frotas) {
                jsonObjectFrotas = fr.toJsonObject();
                jsonArrayFrotas.put(jsonObjectFrotas);
            }
        }

        jsonObject.put(CarregarDadosGravarAgendaKeys.FROTAS, jsonArrayFrotas);


        if (!culturas.isEmpty()) {
            for (Cultura cu : culturas) {
                jsonObjectCult = cu.toJsonObject();
                jsonArrayCult.put(jsonObjectCult);
            }
        }

        jsonObject.put(CarregarDadosGravarAgendaKeys.CULTURAS, jsonArrayCult);


        if (!tiposCultura.isEmpty()) {
            for (TipoCultura tc : tiposCultura) {
                jsonObjectTpCult = tc.toJsonObject();
                jsonArrayTpCult.put(jsonObjectTpCult);
            }
        }

        jsonObject.put(CarregarDadosGravarAgendaKeys.TIPOS_CULTURA, jsonArrayTpCult);


        if (!pecuarias.isEmpty()) {
            for (Pecuaria pe : pecuarias) {
                jsonObjectPec = pe.toJsonObject();
                jsonArrayPec.put(jsonObjectPec);
            }
        }

        jsonObject.put(CarregarDadosGravarAgendaKeys.PECUARIAS, jsonArrayPec);


        // Complaints are written before species types, the reverse of the field order; this only
        // decides which converter runs first when one of them throws.
        if (!reclamacoes.isEmpty()) {
            for (Reclamacao re : reclamacoes) {
                jsonObjectRecl = re.toJsonObject();
                jsonArrayRecl.put(jsonObjectRecl);
            }
        }

        jsonObject.put(CarregarDadosGravarAgendaKeys.RECLAMACOES, jsonArrayRecl);


        if (!tiposEspecie.isEmpty()) {
            for (TipoEspecie te : tiposEspecie) {
                jsonObjectTpEsp = te.toJsonObject();
                jsonArrayTpEsp.put(jsonObjectTpEsp);
            }
        }

        jsonObject.put(CarregarDadosGravarAgendaKeys.TIPOS_ESPECIE, jsonArrayTpEsp);


        if (!respostasPreparacao.isEmpty()) {
            for (RespostaPreparacaoVisita rv : respostasPreparacao) {
                jsonObjectResp = rv.toJsonObject();
                jsonArrayResp.put(jsonObjectResp);
            }
        }

        jsonObject.put(CarregarDadosGravarAgendaKeys.RESPOSTAS_PREPARACAO, jsonArrayResp);


        if (!propriedades.isEmpty()) {
            for (Propriedade pr : propriedades) {
                jsonObjectProp = pr.toJsonObject();
                jsonArrayProp.put(jsonObjectProp);
            }
        }

        // The constant named PROPRIEDADE holds the plural key "propriedades".
        jsonObject.put(CarregarDadosGravarAgendaKeys.PROPRIEDADE, jsonArrayProp);


        return jsonObject;
    }

    public List<Agenda> getAgendas() {
        return agendas;
    }

    /**
     * Stores the caller's list as is; passing null here makes a later toJson throw.
     */
    public void setAgendas(List<Agenda> agendas) {
        this.agendas = agendas;
    }

    public List<Atividade> getAtividades() {
        return atividades;
    }

    public void setAtividades(List<Atividade> atividades) {
        this.atividades = atividades;
    }

    public List<Negociacao> getNegociacoes() {
        return negociacoes;
    }

    public void setNegociacoes(List<Negociacao> negociacoes) {
        this.negociacoes = negociacoes;
    }

    public List<Visita> getVisitas() {
        return visitas;
    }

    public void setVisitas(List<Visita> visitas) {
        this.visitas = visitas;
    }

    public List<Frota> getFrotas() {
        return frotas;
    }

    public void setFrotas(List<Frota> frotas) {
        this.frotas = frotas;
    }

    public List<Cultura> getCulturas() {
        return culturas;
    }

    public void setCulturas(List<Cultura> culturas) {
        this.culturas = culturas;
    }

    public List<TipoCultura> getTiposCultura() {
        return tiposCultura;
    }

    public void setTiposCultura(List<TipoCultura> tiposCultura) {
        this.tiposCultura = tiposCultura;
    }

    public List<Pecuaria> getPecuarias() {
        return pecuarias;
    }

    public void setPecuarias(List<Pecuaria> pecuarias) {
        this.pecuarias = pecuarias;
    }

    public List<TipoEspecie> getTiposEspecie() {
        return tiposEspecie;
    }

    public void setTiposEspecie(List<TipoEspecie> tiposEspecie) {
        this.tiposEspecie = tiposEspecie;
    }

    public List<Reclamacao> getReclamacoes() {
        return reclamacoes;
    }

    public void setReclamacoes(List<Reclamacao> reclamacoes) {
        this.reclamacoes = reclamacoes;
    }

    public List<RespostaPreparacaoVisita> getRespostasPreparacao() {
        return respostasPreparacao;
    }

    public void setRespostasPreparacao(List<RespostaPreparacaoVisita> respostasPreparacao) {
        this.respostasPreparacao = respostasPreparacao;
    }

    public List<Propriedade> getPropriedades() {
        return propriedades;
    }

    public void setPropriedades(List<Propriedade> propriedades) {
        this.propriedades = propriedades;
    }

    /**
     * Output keys are lower camel case, unlike the capitalized keys that the JSON constructors of
     * Cultura and CarregarAgendaVisitasResposta look up. Because lookups are case sensitive, a
     * Cultura serialized into this payload would not pass its own JSON constructor unchanged.
     */
    private static class CarregarDadosGravarAgendaKeys {

        private static final String AGENDAS             = "agendas";
        private static final String ATIVIDADES          = "atividades";
        private static final String NEGOCIACOES         = "negociacoes";
        private static final String VISITAS             = "visitas";
        private static final String FROTAS              = "frotas";
        private static final String CULTURAS            = "culturas";
        private static final String TIPOS_CULTURA       = "tiposCultura";
        private static final String PECUARIAS           = "pecuarias";
        private static final String TIPOS_ESPECIE       = "tiposEspecie";
        private static final String RECLAMACOES         = "reclamacoes";
        private static final String RESPOSTAS_PREPARACAO = "respostasPreparacao";
        private static final String PROPRIEDADE = "propriedades";
    }

}
