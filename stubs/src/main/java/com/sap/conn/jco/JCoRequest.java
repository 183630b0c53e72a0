// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco;

/**
 * The parameters of a function call.
 */
public class JCoRequest extends JCoRecord
{
	JCoRequest(JCoMetaData metaData)
	{
		super(metaData);
	}

	public String toString()
	{
		return getMetaData().getName() + super.toString();
	}
}
