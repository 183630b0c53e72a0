// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco;

public class JCoException extends Exception
{
	/**
	 * The group is dropped here, while the library keeps it for getGroup.
	 */
	public JCoException(int group, String key, String message)
	{
		super(key + ": " + message);
	}
}
