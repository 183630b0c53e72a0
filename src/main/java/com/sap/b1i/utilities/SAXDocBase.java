package com.sap.b1i.utilities;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a document once and keeps, for each path expression added, the results that the
 * subclass finds for it.
 */
public abstract class SAXDocBase extends DefaultHandler
{
	private final XMLHandler xmlHandler;

	private final boolean namespaceAware;

	protected final Map<String, List<Object>> results = new LinkedHashMap<String, List<Object>>();

	protected SAXDocBase(XMLHandler xmlHandler, boolean namespaceAware)
	{
		this.xmlHandler = xmlHandler;
		this.namespaceAware = namespaceAware;
	}

	/**
	 * Adds an absolute path of steps that are a name, or "*" for any name.
	 */
	public void addXPathSValueExpression(String expr)
	{
		// Adding an expression again replaces its list and drops the results already found.
		results.put(expr, new ArrayList<Object>());
	}

	public void process(byte[] document) throws Exception
	{
		// The results of an earlier document are cleared, so one instance can process documents
		// one after another.
		for (List<Object> result : results.values())
			result.clear();
		xmlHandler.newSAXParser(namespaceAware).parse(new ByteArrayInputStream(document), this);
	}

	/**
	 * Returns the results of an added expression in document order.
	 */
	public ResultIterator getXPathExpressionResult(String expr)
	{
		// An expression that was never added has no list here, and the call fails with a
		// NullPointerException.
		return new ResultIterator(results.get(expr).iterator());
	}

	public static class ResultIterator
	{
		private final Iterator<Object> iterator;

		ResultIterator(Iterator<Object> iterator)
		{
			this.iterator = iterator;
		}

		public boolean hasNext()
		{
			return iterator.hasNext();
		}

		public Object next()
		{
			return iterator.next();
		}
	}
}
