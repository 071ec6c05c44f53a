package common;

import com.tencent.matrix.trace.core.AppMethodBeat;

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
		AppMethodBeat.i(147392);
		count = 0;
		POINTS = new LengthUnit();
		METRES = new LengthUnit();
		CENTIMETRES = new LengthUnit();
		INCHES = new LengthUnit();
		AppMethodBeat.o(147392);
	}

	private LengthUnit() {
		super(count++);
		AppMethodBeat.i(147391);
		AppMethodBeat.o(147391);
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
