/*
 * Supplies JCo with server connection properties: changeProperties keeps one Properties object,
 * and getServerProperties hands back that same object.
 */
package com.sap.b1i.adapter.rfcj;

import com.sap.conn.jco.ext.ServerDataEventListener;
import com.sap.conn.jco.ext.ServerDataProvider;

import java.util.Properties;

public class B1iServerDataProvider implements ServerDataProvider
{
  private ServerDataEventListener eventListener;

  private Properties connProperties;
  
  private String serverName;

  /**
   * Any server name gets the last stored properties; the result is null before the first store or
   * after null is stored.
   */
  public Properties getServerProperties(String serverName)
  {
    if (connProperties != null)
      return connProperties;
    else
    	return null;
  }

  public void setServerDataEventListener(ServerDataEventListener eventListener)
  {
    this.eventListener = eventListener;
  }

  public boolean supportsEvents()
  {
    return false;
  }
  
  public void changeProperties(String serverName, Properties properties)
  {
  	this.serverName = serverName;
		if (properties == null)
			connProperties = null;
		else
			connProperties = properties;
	}
}
