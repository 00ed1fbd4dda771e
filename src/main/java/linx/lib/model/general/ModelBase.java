package linx.lib.model.general;

/**
 * Base of the models kept in the local database: holds the row id ("_id").
 */
public class ModelBase {

	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
