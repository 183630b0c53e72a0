// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco;

public class JCoStructure extends JCoRecord
{
	JCoStructure(JCoMetaData metaData)
	{
		super(metaData);
	}
}
