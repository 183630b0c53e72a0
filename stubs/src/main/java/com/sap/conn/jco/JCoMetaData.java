// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.List;

/**
 * Names and types of the fields of a record; a structure or table field has the metadata of its
 * record.
 */
public class JCoMetaData
{
	public static final int TYPE_CHAR = 0;
	public static final int TYPE_BYTE = 1;
	public static final int TYPE_XSTRING = 2;
	public static final int TYPE_STRUCTURE = 3;
	public static final int TYPE_TABLE = 4;

	private final String name;

	private final List<String> names = new ArrayList<String>();

	private final List<Integer> types = new ArrayList<Integer>();

	private final List<JCoMetaData> recordMetaData = new ArrayList<JCoMetaData>();

	public JCoMetaData(String name)
	{
		this.name = name;
	}

	public void add(String fieldName, int type)
	{
		add(fieldName, type, null);
	}

	public void add(String fieldName, int type, JCoMetaData fieldRecordMetaData)
	{
		names.add(fieldName);
		types.add(type);
		recordMetaData.add(fieldRecordMetaData);
	}

	public String getName()
	{
		return name;
	}

	public int getFieldCount()
	{
		return names.size();
	}

	public String getName(int index)
	{
		return names.get(index);
	}

	public int getType(int index)
	{
		return types.get(index);
	}

	public JCoMetaData getRecordMetaData(int index)
	{
		return recordMetaData.get(index);
	}

	/**
	 * Returns the index of the named field, or -1 when the record has no such field.
	 */
	public int indexOf(String fieldName)
	{
		return names.indexOf(fieldName);
	}
}
