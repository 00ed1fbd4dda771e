/*
 * Prism record holding a number, a color and a status string. It can be built empty, from values,
 * or from a JSON object. The JSON constructor checks "NumeroPrisma", "CorPrisma" and "Status" in
 * that order, and throws a JSONException naming the first missing key before any later key is
 * read.
 */
package linx.lib.model.oficina.veiculo;

import org.json.JSONException;
import org.json.JSONObject;

public class Prisma {

    private static class PrismaKeys {
        public static final String NUMERO_PRISMA = "NumeroPrisma";
        public static final String COR_PRISMA = "CorPrisma";
        public static final String STATUS = "Status";
    }

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int numeroPrisma;
    private String corPrisma;
    private String status;

    public Prisma(){

    }

    public Prisma(int numeroPrisma, String corPrisma, String status) {
        setNumeroPrisma(numeroPrisma);
        setCorPrisma(corPrisma);
        setStatus(status);
    }

    public Prisma(JSONObject prisma) throws JSONException {

        if (!prisma.has(PrismaKeys.NUMERO_PRISMA)) {
            throw new JSONException("Missing key: \"" + PrismaKeys.NUMERO_PRISMA + "\".");
        } else {
            // A value that cannot be read as an integer makes getInt throw, so no Prisma is
            // produced.
            setNumeroPrisma(prisma.getInt(PrismaKeys.NUMERO_PRISMA));
        }
        if (!prisma.has(PrismaKeys.COR_PRISMA)) {
            throw new JSONException("Missing key: \"" + PrismaKeys.COR_PRISMA + "\".");
        } else {
            setCorPrisma(prisma.getString(PrismaKeys.COR_PRISMA));
        }
        if (!prisma.has(PrismaKeys.STATUS)) {
            throw new JSONException("Missing key: \"" + PrismaKeys.STATUS + "\".");
        } else {
            setStatus(prisma.getString(PrismaKeys.STATUS));
        }

    }

    public int getNumeroPrisma() {
        return numeroPrisma;
    }

    public void setNumeroPrisma(int numeroPrisma) {
        this.numeroPrisma = numeroPrisma;
    }

    public String getCorPrisma() {
        return corPrisma;
    }

    public void setCorPrisma(String corPrisma) {
        this.corPrisma = corPrisma;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Prisma [numeroPrisma=" + numeroPrisma + ", corPrisma=" + corPrisma + ", status=" + status + "]";
    }
}
