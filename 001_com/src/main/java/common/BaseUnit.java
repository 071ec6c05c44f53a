package common;

/**
 * A unit of measurement, told apart from the others of its kind by its index.
 */
public abstract class BaseUnit {

	private final int index;

	protected BaseUnit(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
