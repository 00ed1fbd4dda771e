/*
 * Holds one checklist item with a string code, a description and a checked flag. It is built
 * either from a JSON object that must carry both text keys or from an Android Parcel. The checked
 * flag never comes from JSON, so it starts false and survives only through setChecked and
 * parceling.
 */
package linx.lib.model.checklist;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemChecklist implements Parcelable {

    private String codigoItemChecklist;
    private String descricaoItemChecklist;
    private boolean checked;

    /*Construtor*/
    public ItemChecklist(JSONObject json) throws JSONException {

        // Each required key is tested with has before it is read, so a missing one raises a
        // JSONException whose message names that key.
        if (!json.has(ItemChecklistKeys.CODIGO_ITEM_CHECK_LIST))
            throw new JSONException("Missing key: \"" + ItemChecklistKeys.CODIGO_ITEM_CHECK_LIST + "\".");
        this.setCodigoItemChecklist(json.getString(ItemChecklistKeys.CODIGO_ITEM_CHECK_LIST));

        if (!json.has(ItemChecklistKeys.DESCRICAO_ITEM_CHECK_LIST))
            throw new JSONException("Missing key: \"" + ItemChecklistKeys.DESCRICAO_ITEM_CHECK_LIST + "\".");
        this.setDescricaoItemChecklist(json.getString(ItemChecklistKeys.DESCRICAO_ITEM_CHECK_LIST));
    }

    /*Getters and Setters*/
    public String getCodigoItemChecklist() {
        return codigoItemChecklist;
    }

    public void setCodigoItemChecklist(String codigoItemChecklist) {
        this.codigoItemChecklist = codigoItemChecklist;
    }

    public String getDescricaoItemChecklist() {
        return descricaoItemChecklist;
    }

    public void setDescricaoItemChecklist(String descricaoItemChecklist) {
        this.descricaoItemChecklist = descricaoItemChecklist;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /*Parcel*/
    public ItemChecklist(Parcel in) {

        // These reads must follow writeToParcel's order exactly: code, then description, then
        // checked as an int where 1 means true and any other value means false.
        codigoItemChecklist = in.readString();
        descricaoItemChecklist = in.readString();

        checked = in.readInt() == 1 ? true : false;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        out.writeString(codigoItemChecklist);
        out.writeString(descricaoItemChecklist);
        // The boolean is written as 1 or 0 because the Parcel constructor decodes it from an int.
        out.writeInt(this.isChecked() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild single items and arrays of items from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<ItemChecklist> CREATOR = new Creator<ItemChecklist>() {

        @Override
        public ItemChecklist[] newArray(int size) {
            return new ItemChecklist[size];
        }

        @Override
        public ItemChecklist createFromParcel(Parcel in) {
            return new ItemChecklist(in);
        }
    };

    @Override
    public String toString() {
        // Example: code "10", description "Pneus", unchecked gives { CodigoItemChecklist: 10,
        // DescricaoItemChecklist: Pneus, Checked: false }.
        return "{ " + ItemChecklistKeys.CODIGO_ITEM_CHECK_LIST + ": " + this.codigoItemChecklist + ", " + ItemChecklistKeys.DESCRICAO_ITEM_CHECK_LIST + ": " + descricaoItemChecklist + ", Checked: " + checked + " }";
    }

    private static class ItemChecklistKeys {

        private static final String CODIGO_ITEM_CHECK_LIST = "CodigoItemChecklist";
        private static final String DESCRICAO_ITEM_CHECK_LIST = "DescricaoItemChecklist";
    }
}
