// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.idoc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A segment with its field values and child segments.
 */
public class IDocSegment
{
	private final String type;

	private final IDocSegment parent;

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	private final List<IDocSegment> children = new ArrayList<IDocSegment>();

	IDocSegment(String type, IDocSegment parent)
	{
		this.type = type;
		this.parent = parent;
	}

	/**
	 * Any type is accepted here, while the library rejects one that its metadata does not allow.
	 */
	public IDocSegment addChild(String segmentType)
	{
		IDocSegment child = new IDocSegment(segmentType, this);
		children.add(child);
		return child;
	}

	/**
	 * Returns null at the root segment.
	 */
	public IDocSegment getParent()
	{
		return parent;
	}

	public void setValue(String fieldName, String value)
	{
		values.put(fieldName, value);
	}

	public String toString()
	{
		return type + " " + values + (children.isEmpty() ? "" : " " + children);
	}
}
