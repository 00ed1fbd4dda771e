/*
 * Holds a tabular report: a title, column definitions, rows, a totals line and extra lines, parsed
 * from a JSON object and written back by toJson. Rows and columns align by index, so cell i of
 * every Linha belongs to Coluna i. orderColumn sorts the rows in place by one column, while
 * totalizeColumn and somarColunas add up a column's numeric cells when that column is flagged for
 * charts. Because a Linha may carry its own Relatorio, parsing and serialization recurse through
 * nested reports.
 */
package linx.lib.model.oficina.relatorio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import linx.lib.model.general.TipoDado;
import linx.lib.util.ParserHelper;
import linx.lib.util.TextFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Relatorio {

    private String titulo;
    /**
     * List positions are the column numbers passed to orderColumn, totalizeColumn and
     * somarColunas.
     */
    private List<Coluna> colunas;
    private List<Linha> linhas;
    private List<String> totais;
    /**
     * Not null once the JSON constructor returns; see the fallback below.
     */
    private List<LinhaAdicional> linhasAdicionais;

    private static class RelatorioKeys {
        public static final String TITULO = "Titulo";
        public static final String COLUNAS = "Colunas";
        public static final String LINHAS = "Linhas";
        public static final String TOTAIS = "Totais";
        public static final String LINHAS_ADICIONAIS = "LinhasAdicionais";
    }

    public Relatorio(JSONObject jObject) throws JSONException {

        String nodeName;

        /**
         * Handle "Titulo" (type: String)
         */
        nodeName = RelatorioKeys.TITULO;
        // Every key must be present; only its value may be a non-array, in which case the matching
        // list stays null, except for linhasAdicionais.
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        this.setTitulo(jObject.getString(nodeName));

        /**
         * Handle "Colunas"
         */

        // Colunas
        nodeName = RelatorioKeys.COLUNAS;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        JSONArray jArray = jObject.optJSONArray(nodeName);
        if (jArray != null) {
            this.setColunas(jArray);
        }

        /**
         * Handle "Linhas"
         */

        // Linhas
        nodeName = RelatorioKeys.LINHAS;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        jArray = jObject.optJSONArray(nodeName);
        if (jArray != null) {
            this.setLinhas(jArray);
        }

        /**
         * Handle "Totais" (type: String[])
         */
        nodeName = RelatorioKeys.TOTAIS;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        jArray = jObject.optJSONArray(nodeName);
        if (jArray != null) {
            this.setTotais(jArray);
        }
        /**
         * Handle "LinhasAdicionais"
         */

        //LinhasAdicionais

        nodeName = RelatorioKeys.LINHAS_ADICIONAIS;
        if (!jObject.has(nodeName)) {
            throw new JSONException("Missing key: \"" + nodeName + "\".");
        }
        jArray = jObject.optJSONArray(nodeName);
        if (jArray != null) {
            this.setLinhasAdicionais(jArray);
        } else {
            // Collections.emptyList is immutable, so adding to this list later throws
            // UnsupportedOperationException; it still lets toJson iterate without a null check.
            this.linhasAdicionais = Collections.emptyList();
        }

    }

    public String getTitulo() {
        return titulo;
    }

    public List<Coluna> getColunas() {
        return colunas;
    }

    public List<Linha> getLinhas() {
        return linhas;
    }

    public List<String> getTotais() {
        return totais;
    }

    public List<LinhaAdicional> getLinhasAdicionais() {
        return linhasAdicionais;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setColunas(List<Coluna> colunas) {
        this.colunas = colunas;
    }

    /**
     * Each element must be a JSON object; a failing element aborts with JSONException, and since
     * the new list is assigned first, a direct call leaves colunas holding the columns parsed
     * before it.
     */
    public void setColunas(JSONArray arrayVeiculos) throws JSONException {
        this.colunas = new ArrayList<Coluna>();
        int n = arrayVeiculos.length();
        for (int i = 0; i < n; ++i) {
            JSONObject jVeiculo = arrayVeiculos.getJSONObject(i);
            Coluna coluna = new Coluna(jVeiculo);
            this.colunas.add(coluna);
        }
    }

    public void setLinhas(List<Linha> linhas) {
        this.linhas = linhas;
    }

    /**
     * Each row is parsed by Linha, which may in turn parse a nested Relatorio, so a bad nested
     * report fails the whole outer report.
     */
    public void setLinhas(JSONArray arrayVeiculos) throws JSONException {
        this.linhas = new ArrayList<Linha>();
        int n = arrayVeiculos.length();
        for (int i = 0; i < n; ++i) {
            JSONObject jVeiculo = arrayVeiculos.getJSONObject(i);
            Linha linha = new Linha(jVeiculo);
            this.linhas.add(linha);
        }
    }

    public void setTotais(List<String> totais) {
        this.totais = totais;
    }

    /**
     * Totals are kept as the server's text, one entry per array element, in order.
     */
    public void setTotais(JSONArray values) throws JSONException {
        this.totais = new ArrayList<String>();
        int n = values.length();
        for (int i = 0; i < n; ++i) {
            String value = values.getString(i);
            this.totais.add(value);
        }
    }

    public void setLinhasAdicionais(List<LinhaAdicional> linhasAdicionais) {
        this.linhasAdicionais = linhasAdicionais;
    }

    /**
     * Same pattern as setColunas, with each element parsed as a LinhaAdicional.
     */
    public void setLinhasAdicionais(JSONArray arrayVeiculos) throws JSONException {
        this.linhasAdicionais = new ArrayList<LinhaAdicional>();
        int n = arrayVeiculos.length();
        for (int i = 0; i < n; ++i) {
            JSONObject jVeiculo = arrayVeiculos.getJSONObject(i);
            LinhaAdicional linha = new LinhaAdicional(jVeiculo);
            this.linhasAdicionais.add(linha);
        }
    }

    /**
     * Serializa o objeto em JSON para enviar para o servidor
     * @return
     * @throws JSONException
     */

    public JSONObject toJson() throws JSONException {

        // Handle "Colunas"

        JSONArray jsonArrayColunas = new JSONArray();
        // colunas, linhas and totais are iterated directly, so each must be set before toJson;
        // linhasAdicionais is set on every path through the JSON constructor.
        for (Coluna coluna: this.colunas) {
            jsonArrayColunas.put(coluna.toJson());
        }

        // Handle "Linhas"

        JSONArray jsonArrayLinhas = new JSONArray();
        for (Linha linha: this.linhas) {
            jsonArrayLinhas.put(linha.toJson());
        }

        // Handle "Totais"

        JSONArray jsonArrayTotais = new JSONArray();
        for (String total: this.totais) {
            jsonArrayTotais.put(total);
        }

        // Handle "LinhasAdicionais"

        JSONArray jsonArrayLinhasAdicionais = new JSONArray();
        for (LinhaAdicional linhaAdicional: this.linhasAdicionais) {
            jsonArrayLinhasAdicionais.put(linhaAdicional.toJson());
        }

        // Handle body

        JSONObject json = new JSONObject();
        // A null title drops the key, because JSONObject.put removes a key given a null value.
        json.put(RelatorioKeys.TITULO, titulo);
        json.put(RelatorioKeys.COLUNAS, jsonArrayColunas);
        json.put(RelatorioKeys.LINHAS, jsonArrayLinhas);
        json.put(RelatorioKeys.TOTAIS, jsonArrayTotais);
        json.put(RelatorioKeys.LINHAS_ADICIONAIS, jsonArrayLinhasAdicionais);

        return json;
    }

    /**
     * Realiza uma ordenação das linhas do relatorio com base na coluna escolhida pelo usuario
     * @param posicaoColuna
     * @param tipoDado
     * @param ordemCrescente
     */
    public void orderColumn(int posicaoColuna, TipoDado tipoDado, boolean ordemCrescente) {
        // Local class capturing tipoDado and ordemCrescente, which are effectively final; location
        // is the column index read in every comparison.
        class Comparador implements Comparator<Linha> {

            private int location;
            final boolean crescente;

            public int getLocation() {
                return location;
            }

            public void setLocation(int location) {
                this.location = location;
            }

            public Comparador(int location) {
                this.crescente = ordemCrescente;
                // location is zeroed and then overwritten by setLocation, so it ends up as
                // posicaoColuna.
                this.location = 0;
                this.setLocation(location);
            }

            @Override
            public int compare(Linha linha1, Linha linha2) {

                    // Branches on the type passed by the caller, not on the column's own TipoDado,
                    // so the caller must pass a type whose parsing fits the cells.
                    switch (tipoDado) {

                        case TEXTO:

                            String texto1 = linha1.getValores().get(getLocation());
                            String texto2 = linha2.getValores().get(getLocation());

                            if (crescente) {
                                // compareTo's magnitude is collapsed to -1, 0 or 1 and the
                                // descending branch swaps the signs: for "B" against "A",
                                // ascending gives 1 and descending gives -1. Comparison is by
                                // UTF-16 code unit, so "Z" sorts before "a".
                                return texto1.compareTo(texto2) < 0 ? -1 : texto1.compareTo(texto2) > 0 ? 1 : 0;
                            } else {
                                return texto1.compareTo(texto2) < 0 ? 1 : texto1.compareTo(texto2) > 0 ? -1 : 0;
                            }

                        case NUMERO:
                        case PORCENTAGEM:
                        case MOEDA:

                            // Number, percentage and currency share one numeric comparison; both
                            // cells are parsed again on every call, so a sort reparses each cell
                            // many times.
                            double numero1 = ParserHelper.parseDouble(linha1.getValores().get(getLocation()));
                            double numero2 = ParserHelper.parseDouble(linha2.getValores().get(getLocation()));

                            if (crescente) {
                                // Values 10.0 and 9.5 give 1 ascending and -1 descending; a NaN on
                                // either side makes both tests false and yields 0, so it compares
                                // equal to everything.
                                return numero1 < numero2 ? -1 : numero1 > numero2 ? 1 : 0;
                            } else {
                                return numero1 < numero2 ? 1 : numero1 > numero2 ? -1 : 0;
                            }
                        case DATA:
                        case DATAHORA:

                            // Date cells are parsed with the same tipoDado passed to orderColumn,
                            // then compared like the other branches.
                            Date date1 = ParserHelper.parseDate(linha1.getValores()
                                    .get(getLocation()), tipoDado);

                            Date date2 = ParserHelper.parseDate(linha2.getValores()
                                    .get(getLocation()), tipoDado);

                            if (crescente) {
                                return date1.compareTo(date2) < 0 ? -1 : date1.compareTo(date2) > 0 ? 1 : 0;
                            } else {
                                return date1.compareTo(date2) < 0 ? 1 : date1.compareTo(date2) > 0 ? -1 : 0;
                            }
                        // Any other type returns 0 for every pair; Collections.sort is stable, so
                        // rows then keep their current order.
                        default:
                            return 0;
                }
            }
        }
    
        // Cria o objeto Comparador
        Comparador comparador = new Comparador(posicaoColuna);

        // Realiza a ordenação do relatório com base no objeto Comparador
        Collections.sort(this.linhas, comparador);
    }

    /**
     * Realiza a totalização da coluna caso essa gere grafico
     * @param posicaoColuna
     * @return
     */
    public String totalizeColumn(int posicaoColuna) {

        //Obtem a coluna baseado no posição da mesma
        try {
            // This lookup and the per-row cell lookups can both throw IndexOutOfBoundsException;
            // the catch below turns any of them into "".
            Coluna coluna = this.colunas.get(posicaoColuna);

            //Caso a coluna possua dados para gerar grafico realiza a totalização da mesma
            if (coluna.isGeraGrafico()) {
                double total = 0;

                for (Linha linha : linhas) {
                    // Null and empty cells are skipped; commas are stripped before parsing, so
                    // "1,234.50" counts as 1234.5. A cell that is still not a number throws
                    // NumberFormatException, which is not caught.
                    if (linha.getValores().get(posicaoColuna) != null &&
                            !linha.getValores().get(posicaoColuna).equals("")) {
                        total += Double.parseDouble(linha.getValores().get(posicaoColuna).
                                replace(",", ""));
                    }
                }
                // The sum goes to TextFormatter as text with the column's own type: cells "1,000"
                // and "250.5" produce "1250.5".
                return TextFormatter.formatDataColumn(String.valueOf(total), coluna.getTipoDado());
            }
        }catch (IndexOutOfBoundsException e){
            // posicao fora do intervalo: retorna vazio
        }
        // Reached both for a column not flagged for charts and for an out-of-range position.
        return "";
    }

    /**
     * Same summation as totalizeColumn but returns the number; here an out-of-range position
     * throws IndexOutOfBoundsException to the caller, and a column not flagged for charts gives 0.
     */
    public double somarColunas(int posicaoColuna) {

        Coluna coluna = this.colunas.get(posicaoColuna);

        //Caso a coluna possua dados para gerar grafico realiza a totalização da mesma
        if (coluna.isGeraGrafico()) {
            double total = 0;

            for (Linha linha : linhas) {

                if (linha.getValores().get(posicaoColuna) != null &&
                        !linha.getValores().get(posicaoColuna).equals("")) {

                    total += Double.parseDouble(linha.getValores().get(posicaoColuna).
                            replace(",", ""));

                }
            }
            // Currency totals are rounded to two decimals through text. Formatting writes '.' as
            // the decimal mark, so 0.30000000000000004 becomes "0.30" and then 0.3. A
            // total of 0 skips this step.
            if(total != 0 && coluna.getTipoDado() == TipoDado.MOEDA) {
                String totalFormatado = String.format(Locale.US, "%.2f", total).replace(",", "");
                total = Double.parseDouble(totalFormatado);
            }
            // Totals of types other than MOEDA are returned unrounded.
            return total;
        }
    return 0;
    }

}
