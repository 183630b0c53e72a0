// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco;

/**
 * The description of a function: its name and the metadata of its parameters.
 */
public class JCoFunctionTemplate
{
	private final JCoMetaData metaData;

	public JCoFunctionTemplate(JCoMetaData metaData)
	{
		this.metaData = metaData;
	}

	public String getName()
	{
		return metaData.getName();
	}

	/**
	 * Returns a new empty request on each call.
	 */
	public JCoRequest getRequest()
	{
		return new JCoRequest(metaData);
	}
}
