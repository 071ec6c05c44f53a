package com.lowagie.text.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Optional;

import javax.annotation.Nonnull;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class NumberUtilities
{
	private NumberUtilities()
	{
	}
	
	/**
	 * Returns empty instead of throwing when the text is not a valid float.
	 */
	@Nonnull
	public static Optional<Float> parseFloat(final String str)
	{
		// Every exit calls AppMethodBeat.o with the same id as this i call, including the early
		// return.
		AppMethodBeat.i(165884);
		final Optional<Float> result;
		try
		{
			result = Optional.of(Float.parseFloat(str));
		}
		catch (final NumberFormatException nfe)
		{
			AppMethodBeat.o(165884);
			return Optional.empty();
		}
		AppMethodBeat.o(165884);
		return result;
	}
	
	/**
	 * Null also yields empty, because Integer.parseInt reports null as a NumberFormatException.
	 */
	@Nonnull
	public static Optional<Integer> parseInt(final String str)
	{
		AppMethodBeat.i(165885);
		final Optional<Integer> result;
		try
		{
			result = Optional.of(Integer.parseInt(str));
		}
		catch (final NumberFormatException nfe)
		{
			AppMethodBeat.o(165885);
			return Optional.empty();
		}
		AppMethodBeat.o(165885);
		return result;
	}
}
