// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco;

import java.util.Arrays;

/**
 * Keeps a value for each field of its metadata.
 */
public abstract class JCoRecord
{
	private final JCoMetaData metaData;

	protected Object[] values;

	protected JCoRecord(JCoMetaData metaData)
	{
		this.metaData = metaData;
		values = newValues();
	}

	/**
	 * Returns empty field values; structure and table fields get their empty record.
	 */
	protected Object[] newValues()
	{
		Object[] fields = new Object[metaData.getFieldCount()];
		for (int i = 0; i < fields.length; i++)
		{
			if (metaData.getType(i) == JCoMetaData.TYPE_STRUCTURE)
				fields[i] = new JCoStructure(metaData.getRecordMetaData(i));
			else if (metaData.getType(i) == JCoMetaData.TYPE_TABLE)
				fields[i] = new JCoTable(metaData.getRecordMetaData(i));
		}
		return fields;
	}

	public JCoMetaData getMetaData()
	{
		return metaData;
	}

	/**
	 * The value is stored as given here, while the library converts the text to the field's type.
	 */
	public void setValue(int index, String value)
	{
		values[index] = value;
	}

	public void setValue(int index, byte[] value)
	{
		values[index] = value;
	}

	public JCoStructure getStructure(int index)
	{
		return (JCoStructure) values[index];
	}

	public JCoTable getTable(int index)
	{
		return (JCoTable) values[index];
	}

	public String toString()
	{
		return toString(values);
	}

	protected String toString(Object[] fields)
	{
		StringBuilder text = new StringBuilder("{");
		for (int i = 0; i < fields.length; i++)
		{
			Object value = fields[i] instanceof byte[] ? Arrays.toString((byte[]) fields[i]) : fields[i];
			text.append(i == 0 ? "" : ", ").append(metaData.getName(i)).append('=').append(value);
		}
		return text.append('}').toString();
	}
}
