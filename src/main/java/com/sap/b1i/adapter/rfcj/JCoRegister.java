/*
 * Holds one destination provider and one server provider shared by the whole process. It registers
 * them with the JCo Environment when the class loads, unless a provider of that kind is already
 * registered. createDestination and createJCoServer repeat that check, store the caller's
 * properties in the matching provider and then ask JCo for the destination or IDoc server by name.
 * The unregister methods remove the shared providers only while a provider of that kind is
 * registered.
 */
package com.sap.b1i.adapter.rfcj;

import com.sap.conn.idoc.jco.JCoIDoc;
import com.sap.conn.idoc.jco.JCoIDocServer;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

public class JCoRegister
{
	
	private static B1iDestinationDataProvider destinationDataProvider = new B1iDestinationDataProvider();
	private static B1iServerDataProvider serverDataProvider = new B1iServerDataProvider();
	
	static
	{
		if (!Environment.isDestinationDataProviderRegistered())
		{
			Environment.registerDestinationDataProvider(destinationDataProvider);
		}

		if (!Environment.isServerDataProviderRegistered())
		{
			Environment.registerServerDataProvider(serverDataProvider);
		}
	}

	public static JCoDestination createDestination(String destname, Properties props) throws JCoException {
		
		if (!Environment.isDestinationDataProviderRegistered()){
			Environment.registerDestinationDataProvider(destinationDataProvider);
		}
		
		// The properties have to be stored before getDestination so that the provider returns them
		// when JCo looks the name up; they replace whatever the previous call stored.
		destinationDataProvider.changeProperties(destname, props);
		return JCoDestinationManager.getDestination(destname);
	}

	public static JCoIDocServer createJCoServer(String servername, Properties props) throws JCoException{

		if (!Environment.isServerDataProviderRegistered()){
			Environment.registerServerDataProvider(serverDataProvider);
		}
		
		serverDataProvider.changeProperties(servername, props);
		return JCoIDoc.getServer(servername);
	}
	
	public static B1iDestinationDataProvider getDestinationDataProvider(){
		return destinationDataProvider;
	}
	
	public static B1iServerDataProvider getServerDataProvider(){
		return serverDataProvider;
	}

	public static void unregisterDestinationDataProvider()
	{
		if (Environment.isDestinationDataProviderRegistered())
		{
			Environment.unregisterDestinationDataProvider(destinationDataProvider);
		}
	}
	
	public static void unregisterServerDataProvider(){
		if (Environment.isServerDataProviderRegistered())
		{
			Environment.unregisterServerDataProvider(serverDataProvider);
		}
	}
}
