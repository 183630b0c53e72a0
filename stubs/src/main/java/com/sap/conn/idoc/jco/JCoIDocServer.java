// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.idoc.jco;

import java.util.Properties;

/**
 * An IDoc server with the properties that its provider gave.
 */
public class JCoIDocServer
{
	private final String serverName;

	private final Properties properties;

	JCoIDocServer(String serverName, Properties properties)
	{
		this.serverName = serverName;
		this.properties = properties;
	}

	public Properties getProperties()
	{
		return properties;
	}

	public String toString()
	{
		return "JCoIDocServer " + serverName + " " + properties;
	}
}
