// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of field values; values are set in and read from the current row.
 */
public class JCoTable extends JCoRecord
{
	private final List<Object[]> rows = new ArrayList<Object[]>();

	JCoTable(JCoMetaData metaData)
	{
		super(metaData);
	}

	/**
	 * Appends an empty row and makes it the current row.
	 */
	public void appendRow()
	{
		values = newValues();
		rows.add(values);
	}

	public String toString()
	{
		StringBuilder text = new StringBuilder("[");
		for (Object[] row : rows)
			text.append(text.length() == 1 ? "" : ", ").append(toString(row));
		return text.append(']').toString();
	}
}
