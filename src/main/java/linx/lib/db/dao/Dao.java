package linx.lib.db.dao;

import java.util.List;

/**
 * Utilizada para manter as operacoes de conexao de todos os dao's para SQLite
 * @param <T> Objeto utilizado na gravacao
 */
public interface Dao<T> {
    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 on failure.
     */
    long insert(T value);
    void update(T value);
    void delete(T value);
    T get(long valueID);
    List<T> getAll();
}
