// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco.ext;

import java.util.Properties;

/**
 * Hands the connector the connection properties of a destination.
 */
public interface DestinationDataProvider
{
	Properties getDestinationProperties(String destinationName);

	void setDestinationDataEventListener(DestinationDataEventListener eventListener);

	boolean supportsEvents();
}
