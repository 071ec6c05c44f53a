/*
 * Wraps Float.parseFloat and Integer.parseInt so that text those parsers reject with
 * NumberFormatException gives an empty Optional instead of an exception.
 */
package com.lowagie.text.utils;

import java.util.Optional;

import javax.annotation.Nonnull;

public final class NumberUtilities
{
	private NumberUtilities()
	{
	}
	
	@Nonnull
	public static Optional<Float> parseFloat(final String str)
	{
		final Optional<Float> result;
		try
		{
			// Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3" or
			// "NaN"; Integer.parseInt does neither.
			result = Optional.of(Float.parseFloat(str));
		}
		catch (final NumberFormatException nfe)
		{
			return Optional.empty();
		}
		return result;
	}
	
	@Nonnull
	public static Optional<Integer> parseInt(final String str)
	{
		final Optional<Integer> result;
		try
		{
			result = Optional.of(Integer.parseInt(str));
		}
		catch (final NumberFormatException nfe)
		{
			return Optional.empty();
		}
		return result;
	}
}
