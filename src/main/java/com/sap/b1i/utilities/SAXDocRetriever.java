package com.sap.b1i.utilities;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Finds the elements that the path expressions match and collects the text of each.
 */
public class SAXDocRetriever extends SAXDocBase
{
	/**
	 * These are the names of the open elements from the root down, so its size is the current
	 * depth.
	 */
	private final LinkedList<String> path = new LinkedList<String>();

	// for each open element, the results that it opened
	private final LinkedList<List<ResultPlusNSList>> open = new LinkedList<List<ResultPlusNSList>>();

	public SAXDocRetriever(XMLHandler xmlHandler, boolean namespaceAware)
	{
		super(xmlHandler, namespaceAware);
	}

	public void startElement(String namespaceURI, String lName, String qName, Attributes attrs)
	{
		// The local name is empty when the parser is not namespace-aware.
		path.add("".equals(lName) ? qName : lName);
		List<ResultPlusNSList> opened = new ArrayList<ResultPlusNSList>();
		for (Map.Entry<String, List<Object>> entry : results.entrySet())
		{
			if (matches(entry.getKey()))
			{
				ResultPlusNSList result = new ResultPlusNSList();
				entry.getValue().add(result);
				opened.add(result);
			}
		}
		open.add(opened);
	}

	public void characters(char[] buf, int offset, int len)
	{
		// Text goes to the results of every open element, so a match also holds its descendants'
		// text: /a on <a>x<b>y</b></a> gives "xy".
		for (List<ResultPlusNSList> opened : open)
			for (ResultPlusNSList result : opened)
				result.result.append(buf, offset, len);
	}

	public void endElement(String namespaceURI, String lName, String qName)
	{
		path.removeLast();
		open.removeLast();
	}

	private boolean matches(String expr)
	{
		String[] steps = expr.substring(1).split("/");
		if (steps.length != path.size())
			return false;
		for (int i = 0; i < steps.length; i++)
		{
			if (!"*".equals(steps[i]) && !steps[i].equals(path.get(i)))
				return false;
		}
		return true;
	}

	/**
	 * The text of one matched element.
	 */
	public static class ResultPlusNSList
	{
		public final StringBuffer result = new StringBuffer();
	}
}
