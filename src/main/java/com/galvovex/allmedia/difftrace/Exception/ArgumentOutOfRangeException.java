/*
 * Checked exception that carries only a message string, passed straight to Exception.
 */
package com.galvovex.allmedia.difftrace.Exception;

public class ArgumentOutOfRangeException extends Exception
{

	private static final long serialVersionUID = -6501199402654698198L;

	public ArgumentOutOfRangeException(String error)
	{
		super(error);
	}
}
