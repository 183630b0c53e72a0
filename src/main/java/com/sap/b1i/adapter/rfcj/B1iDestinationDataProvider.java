/*
 * Supplies JCo with destination connection properties: changeProperties keeps one Properties
 * object, and getDestinationProperties hands back that same object.
 */
package com.sap.b1i.adapter.rfcj;

import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;

import java.util.Properties;

public class B1iDestinationDataProvider implements DestinationDataProvider
{
	
	private DestinationDataEventListener eventListener;

	private Properties connProperties;
	
	private String destinationName;
	
	/**
	 * The name argument is not checked, so every destination gets the last stored properties, or
	 * null before any are stored or after null is stored.
	 */
	public Properties getDestinationProperties(String destinationName)
	{
    if (connProperties != null)
      return connProperties;
    else
    	return null;
	}

	public void setDestinationDataEventListener(
			DestinationDataEventListener eventListener)
	{
    this.eventListener = eventListener;
	}

	public boolean supportsEvents()
	{
    return false;
	}

	public void changeProperties(String destinationName, Properties properties)
	{
		this.destinationName = destinationName;
		if (properties == null)
			connProperties = null;
		else
			connProperties = properties;
	}

}
