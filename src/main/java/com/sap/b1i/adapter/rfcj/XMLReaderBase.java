package com.sap.b1i.adapter.rfcj;

import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoMetaData;
import com.sap.conn.jco.JCoRecord;
import com.sap.conn.jco.JCoTable;

import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads an RFC function document into a record: each child element of the root names a field of
 * the record, a structure field holds the structure's fields and a table field one "item" element
 * per row.
 */
public abstract class XMLReaderBase
{
	private final JCoRecord record;

	protected XMLReaderBase(JCoRecord record)
	{
		this.record = record;
	}

	/**
	 * Called for each field value with the record that the field belongs to.
	 */
	protected abstract void store(JCoRecord record, char[] value, int offset, int length, int index);

	/**
	 * The exception is rethrown unchecked and keeps its message, such as "XMLERROR: Field 'CITI'
	 * does not exist in ZADDRESS".
	 */
	public void parse(String xmldoc)
	{
		try
		{
			parse(new StringReader(xmldoc));
		}
		catch (JCoException ex)
		{
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}

	public void parse(Reader reader) throws JCoException
	{
		Element root;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Without namespace awareness, getLocalName gives null, so indexOf finds no field and
			// every document fails.
			factory.setNamespaceAware(true);
			// do not resolve external entities of the incoming document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			root = factory.newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement();
		}
		catch (Exception ex)
		{
			throw new JCoException(130, "XMLERROR", ex.getMessage());
		}
		// The root's own name is not checked here; only its children are matched to fields.
		read(record, root);
	}

	private void read(JCoRecord record, Element parent) throws JCoException
	{
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			JCoMetaData metaData = record.getMetaData();
			int index = metaData.indexOf(node.getLocalName());
			// Fields read before the unknown one stay set in the record.
			if (index < 0)
				throw new JCoException(130, "XMLERROR", "Field '" + node.getLocalName() + "' does not exist in "
						+ metaData.getName());
			if (metaData.getType(index) == JCoMetaData.TYPE_STRUCTURE)
				read(record.getStructure(index), (Element) node);
			else if (metaData.getType(index) == JCoMetaData.TYPE_TABLE)
			{
				JCoTable table = record.getTable(index);
				// Every element child adds a row, whatever its name, not only "item".
				for (Node item = node.getFirstChild(); item != null; item = item.getNextSibling())
				{
					if (item.getNodeType() == Node.ELEMENT_NODE)
					{
						table.appendRow();
						read(table, (Element) item);
					}
				}
			}
			else
			{
				// This takes the text of descendants too and keeps whitespace, so a value is never
				// trimmed.
				char[] value = node.getTextContent().toCharArray();
				store(record, value, 0, value.length, index);
			}
		}
	}
}
