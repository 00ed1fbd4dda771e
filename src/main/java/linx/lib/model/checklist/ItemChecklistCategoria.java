/*
 * Groups ItemChecklistApollo items under a category with a name, a numeric code, a description and
 * a sketch image string. The JSON constructor fills a missing description or sketch with "" and
 * builds each item from the "Itens" array, logging each step through a LogCreator. The Parcel
 * constructor and writeToParcel move the same five fields between components. toJson sends the
 * name, code, description and full items, while toJsonManter sends only the code, the items in
 * their short form, and the sketch.
 */
package linx.lib.model.checklist;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.util.LogCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemChecklistCategoria implements Parcelable {

    /*KEYS REQUEST*/
    private static class ItemChecklistCategoriaKeys {

        private static final String CATEGORIA           = "Categoria";
        private static final String CODIGO_CATEGORIA    = "CodigoCategoria";
        private static final String DESCRICAO_CATEGORIA = "DescricaoCategoria";
        private static final String ITENS               = "Itens";
        private static final String IMAGEM_SKETCH       = "ImagemSketch";
    }

    /**
     * categoria stays null when the JSON lacks "Categoria"; unlike description and sketch, it gets
     * no "" default.
     */
    private String categoria;
    private int codigoCategoria;
    private String descricaoCategoria;
    private List<ItemChecklistApollo> itens;
    private String imagemSketch;

    /*Get and Set*/
    public String getImagemSketch() {
        return imagemSketch;
    }

    public void setImagemSketch(String imagemSketch) {
        this.imagemSketch = imagemSketch;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public List<ItemChecklistApollo> getItens() {
        return itens;
    }

    public void setItens(List<ItemChecklistApollo> itens) {
        this.itens = itens;
    }

    /**
     * Each element must be a JSON object accepted by ItemChecklistApollo's JSON constructor. Any
     * exception from it stops construction of the category.
     */
    private void setItens(JSONArray arrayItens) throws Exception {
        final int length = arrayItens.length();
        itens = new ArrayList<>();

        for (int i = 0; i < length; i++) {
            itens.add(new ItemChecklistApollo(arrayItens.getJSONObject(i)));
        }
    }

    public String getDescricaoCategoria() {
        return descricaoCategoria;
    }

    public void setDescricaoCategoria(String descricaoCategoria) {
        this.descricaoCategoria = descricaoCategoria;
    }

    public int getCodigoCategoria() {
        return codigoCategoria;
    }

    public void setCodigoCategoria(int codigoCategoria) {
        this.codigoCategoria = codigoCategoria;
    }

    /*msg log*/
    LogCreator log;

    //Construtor
    public ItemChecklistCategoria(JSONObject json) throws Exception {

        // The logger is set up and a first entry written before any key is read, once for each
        // category parsed from JSON.
        log = new LogCreator();
        log.createLogFile();
        log.writeLogInfo();
        log.writeLog("Metodo: ItemChecklistCategoria");

        if (json.has(ItemChecklistCategoriaKeys.CATEGORIA)) {

            this.setCategoria(json.getString(ItemChecklistCategoriaKeys.CATEGORIA));
            log.writeLogInfo();
            log.writeLog("Campo inserido: Categoria");
        } else {
            log.writeLogInfo();
            log.writeLog("Chave nula: Categoria");
        }

        // A missing "CodigoCategoria" leaves codigoCategoria at 0, yet both serializers send it.
        if (json.has(ItemChecklistCategoriaKeys.CODIGO_CATEGORIA)) {

            this.setCodigoCategoria(json.getInt(ItemChecklistCategoriaKeys.CODIGO_CATEGORIA));
            log.writeLogInfo();
            log.writeLog("Campo inserido: CodigoCategoria");
        }

        if (json.has(ItemChecklistCategoriaKeys.DESCRICAO_CATEGORIA)) {

            this.setDescricaoCategoria(json.getString(ItemChecklistCategoriaKeys.DESCRICAO_CATEGORIA));
            log.writeLogInfo();
            log.writeLog("Campo inserido: DescricaoCategoria");
        } else {
            this.setDescricaoCategoria("");
            log.writeLogInfo();
            log.writeLog("Chave nula: CodigoCategoria, inserido um valor vazio");
        }

        // Without "Itens" the list is left empty.
        if (json.has(ItemChecklistCategoriaKeys.ITENS)) {

            // getJSONArray throws if "Itens" is present but does not hold an array.
            this.setItens(json.getJSONArray(ItemChecklistCategoriaKeys.ITENS));
            log.writeLogInfo();
            log.writeLog("Campo inserido: Itens");
        } else {
            itens = new ArrayList<>();
            log.writeLogInfo();
            log.writeLog("Chave nula: CodigoCategoria");
        }

        if (json.has(ItemChecklistCategoriaKeys.IMAGEM_SKETCH)){
            this.setImagemSketch(json.getString(ItemChecklistCategoriaKeys.IMAGEM_SKETCH));
            log.writeLogInfo();
            log.writeLog("Campo inserido: ImagemSketch");
        }
        else
        {
            this.setImagemSketch("");
            log.writeLogInfo();
            log.writeLog("Chave nula: CodigoCategoria, inserido um valor vazio");
        }
    }

    /**
     * Requires itens to be non-null, which both constructors ensure. imagemSketch is not part of
     * this form.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = new JSONObject();

        jsonObject.put(ItemChecklistCategoriaKeys.CATEGORIA, this.categoria);
        jsonObject.put(ItemChecklistCategoriaKeys.CODIGO_CATEGORIA, this.codigoCategoria);
        jsonObject.put(ItemChecklistCategoriaKeys.DESCRICAO_CATEGORIA, this.descricaoCategoria);

        JSONArray arrayItems = new JSONArray();

        // Each item contributes its full toJson form, which also turns a null or empty observacao
        // into "0" on the item itself.
        for (ItemChecklistApollo item : itens) {

            // Add to New Array
            arrayItems.put(item.toJson());
        }

        jsonObject.put(ItemChecklistCategoriaKeys.ITENS, arrayItems);

        return jsonObject;
    }

    /**
     * The shorter form uses toJsonManter for every item and includes the sketch, but leaves out
     * the name and description.
     */
    public JSONObject toJsonManter() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ItemChecklistCategoriaKeys.CODIGO_CATEGORIA, this.codigoCategoria);

        JSONArray arrayItems = new JSONArray();

        for (ItemChecklistApollo item : itens) {
            arrayItems.put(item.toJsonManter());
        }

        jsonObject.put(ItemChecklistCategoriaKeys.ITENS, arrayItems);
        // After JSON construction this is never null, because a missing sketch defaults to "".
        // After unparceling it holds whatever was written.
        jsonObject.put(ItemChecklistCategoriaKeys.IMAGEM_SKETCH, imagemSketch);
        return jsonObject;
    }

    /*Parcel*/
    public ItemChecklistCategoria(Parcel in) throws FileNotFoundException {

        // The Parcel constructor only creates the logger and writes nothing to it. It declares
        // FileNotFoundException, which createFromParcel has to handle.
        log = new LogCreator();
        // The read order must mirror writeToParcel: categoria, imagemSketch, codigoCategoria,
        // descricaoCategoria, then the items.
        categoria = in.readString();
        imagemSketch = in.readString();
        codigoCategoria = in.readInt();
        descricaoCategoria = in.readString();
        itens = new ArrayList<>();
        in.readTypedList(itens, ItemChecklistApollo.CREATOR);
    }

    public static final Creator<ItemChecklistCategoria> CREATOR = new Creator<ItemChecklistCategoria>() {

        @Override
        public ItemChecklistCategoria[] newArray(int size) {
            return new ItemChecklistCategoria[size];
        }

        @Override
        public ItemChecklistCategoria createFromParcel(Parcel in) {
            // If construction throws FileNotFoundException, the stack trace is printed and null is
            // returned in place of a category.
            try {
                return new ItemChecklistCategoria(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(categoria);
        out.writeString(imagemSketch);
        out.writeInt(codigoCategoria);
        out.writeString(descricaoCategoria);
        // Each item is written by its own writeToParcel, which leaves out alerta.
        out.writeTypedList(itens);
    }
}
