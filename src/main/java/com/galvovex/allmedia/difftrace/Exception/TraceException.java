/*
 * Checked exception built either from a message alone or from a message plus the underlying cause.
 */
package com.galvovex.allmedia.difftrace.Exception;

public class TraceException extends Exception
{

	private static final long serialVersionUID = 0x75BCD15L;

	public TraceException(String error)
	{
		super(error);
	}
	public TraceException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
