// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco;

import java.util.Properties;

/**
 * A destination with the connection properties that its provider gave.
 */
public class JCoDestination
{
	private final String destinationName;

	private final Properties properties;

	JCoDestination(String destinationName, Properties properties)
	{
		this.destinationName = destinationName;
		this.properties = properties;
	}

	public Properties getProperties()
	{
		return properties;
	}

	public String toString()
	{
		return "JCoDestination " + destinationName + " " + properties;
	}
}
