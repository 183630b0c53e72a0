// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco;

import com.sap.conn.jco.ext.DestinationDataProvider;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

public class JCoDestinationManager
{
	/**
	 * Asks the registered destination provider for the properties of the name.
	 */
	public static JCoDestination getDestination(String destinationName) throws JCoException
	{
		DestinationDataProvider provider = Environment.getDestinationDataProvider();
		Properties properties = provider == null ? null : provider.getDestinationProperties(destinationName);
		if (properties == null)
			throw new JCoException(1, "NO_PROPERTIES", "No properties for destination " + destinationName);
		return new JCoDestination(destinationName, properties);
	}
}
