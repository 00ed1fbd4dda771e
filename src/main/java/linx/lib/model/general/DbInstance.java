/*
 * Wraps one database instance name. It is read from JSON with "Instancia" required and written
 * back under the same key, so a filled object round-trips through toJson and the JSON constructor.
 */
package linx.lib.model.general;

import org.json.JSONException;
import org.json.JSONObject;

public class DbInstance {

    public static class InstanciaBdKeys {
        private static final String INSTANCIA = "Instancia";
    }

    private String instancia;

    public DbInstance() {

    }

    public DbInstance(JSONObject jObj) throws JSONException {
        if (!jObj.has(InstanciaBdKeys.INSTANCIA)) {
            throw new JSONException("Missing key: \"" + InstanciaBdKeys.INSTANCIA + "\".");
        }

        setInstancia(jObj.getString(InstanciaBdKeys.INSTANCIA));
    }

    public String getInstancia() {
        return instancia;
    }

    public void setInstancia(String instancia) {
        this.instancia = instancia;
    }

    /**
     * org.json drops a key whose value is null, so an object made by the no-argument constructor
     * yields {} here, and passing that back to the JSON constructor throws for the missing key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jObj = new JSONObject();
        jObj.put(InstanciaBdKeys.INSTANCIA, instancia);
        return jObj;
    }

}
