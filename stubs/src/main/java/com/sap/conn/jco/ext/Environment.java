// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco.ext;

/**
 * Keeps at most one registered provider of each kind.
 */
public class Environment
{
	private static DestinationDataProvider destinationDataProvider;

	private static ServerDataProvider serverDataProvider;

	public static boolean isDestinationDataProviderRegistered()
	{
		return destinationDataProvider != null;
	}

	public static void registerDestinationDataProvider(DestinationDataProvider provider)
	{
		if (destinationDataProvider != null)
			throw new IllegalStateException("A DestinationDataProvider is already registered");
		destinationDataProvider = provider;
	}

	public static void unregisterDestinationDataProvider(DestinationDataProvider provider)
	{
		if (destinationDataProvider == provider)
			destinationDataProvider = null;
	}

	public static DestinationDataProvider getDestinationDataProvider()
	{
		return destinationDataProvider;
	}

	public static boolean isServerDataProviderRegistered()
	{
		return serverDataProvider != null;
	}

	public static void registerServerDataProvider(ServerDataProvider provider)
	{
		if (serverDataProvider != null)
			throw new IllegalStateException("A ServerDataProvider is already registered");
		serverDataProvider = provider;
	}

	public static void unregisterServerDataProvider(ServerDataProvider provider)
	{
		if (serverDataProvider == provider)
			serverDataProvider = null;
	}

	public static ServerDataProvider getServerDataProvider()
	{
		return serverDataProvider;
	}
}
