package com.sap.b1i.utilities;

/**
 * Reads values out of a document by path expressions.
 */
public class SAXDocSplitter extends SAXDocRetriever
{
	/**
	 * Adds nothing to SAXDocRetriever, so matching and the collected text are the same.
	 */
	public SAXDocSplitter(XMLHandler xmlHandler, boolean namespaceAware)
	{
		super(xmlHandler, namespaceAware);
	}
}
