package common;

/**
 * A collection of measurements to measure length
 * 
 */
public class LengthUnit extends BaseUnit {

	private static int count;

	public static LengthUnit POINTS;

	public static LengthUnit METRES;

	public static LengthUnit CENTIMETRES;

	public static LengthUnit INCHES;

	static {
		count = 0;
		POINTS = new LengthUnit();
		METRES = new LengthUnit();
		CENTIMETRES = new LengthUnit();
		INCHES = new LengthUnit();
	}

	private LengthUnit() {
		super(count++);
	}

	/**
	 * Gets the count of system units.
	 * 
	 * @return the count of system units defined in {@link LengthUnit}
	 */
	public static int getCount() {
		return count;
	}
}
