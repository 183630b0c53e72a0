// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.idoc;

public class IDocFactory
{
	public IDocDocument createIDocDocument(IDocRepository repository, String iDocType)
	{
		// The repository is ignored here, while the library takes the type's metadata from it.
		return new IDocDocument(iDocType, null);
	}

	public IDocDocument createIDocDocument(IDocRepository repository, String iDocType, String iDocTypeExtension)
	{
		return new IDocDocument(iDocType, iDocTypeExtension);
	}
}
