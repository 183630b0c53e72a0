package com.sap.b1i.utilities;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Creates the SAX parsers of the SAXDoc classes.
 */
public class XMLHandler
{
	/**
	 * Each call makes a new factory and parser.
	 */
	public SAXParser newSAXParser(boolean namespaceAware) throws Exception
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// When the parser is not namespace-aware, the retriever matches qualified names with the
		// prefix included.
		factory.setNamespaceAware(namespaceAware);
		// do not resolve external entities of the incoming document
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return factory.newSAXParser();
	}
}
