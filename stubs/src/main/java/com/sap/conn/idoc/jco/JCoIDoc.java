// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.idoc.jco;

import com.sap.conn.idoc.IDocFactory;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.ext.Environment;
import com.sap.conn.jco.ext.ServerDataProvider;

import java.util.Properties;

public class JCoIDoc
{
	private static final IDocFactory iDocFactory = new IDocFactory();

	public static IDocFactory getIDocFactory()
	{
		return iDocFactory;
	}

	/**
	 * Asks the registered server provider for the properties of the name.
	 */
	public static JCoIDocServer getServer(String serverName) throws JCoException
	{
		ServerDataProvider provider = Environment.getServerDataProvider();
		Properties properties = provider == null ? null : provider.getServerProperties(serverName);
		if (properties == null)
			throw new JCoException(1, "NO_PROPERTIES", "No properties for server " + serverName);
		return new JCoIDocServer(serverName, properties);
	}
}
