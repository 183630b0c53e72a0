// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco.ext;

import java.util.Properties;

/**
 * Hands the connector the properties of a server.
 */
public interface ServerDataProvider
{
	Properties getServerProperties(String serverName);

	void setServerDataEventListener(ServerDataEventListener eventListener);

	boolean supportsEvents();
}
