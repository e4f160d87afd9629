package cyrarex.android.databases;

/**
 * A stored row's object. The id is null until the row has been inserted.
 */
public abstract class DataItemBase {

	private Long id;

	protected DataItemBase(Long id) {
		this.id = id;
	}

	public final Long getId() {
		return id;
	}

	public final void setId(Long id) {
		this.id = id;
	}
}
