/*
 * Registers a destination and an IDoc server under fixed names, then builds the metadata of one
 * RFC function into a repository. It then reads each file named in the arguments and prints what
 * XMLConvertor.parseXML makes of it. A failing file prints its exception message instead, so the
 * loop goes on to the next file.
 */
import com.sap.b1i.adapter.rfcj.JCoRegister;
import com.sap.b1i.adapter.rfcj.XMLConvertor;
import com.sap.conn.idoc.IDocRepository;
import com.sap.conn.jco.JCoFunctionTemplate;
import com.sap.conn.jco.JCoMetaData;
import com.sap.conn.jco.JCoRepository;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Does the platform's part: registers connection and server properties, then converts each XML
 * file named on the command line and prints the result, or the error.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		Properties connection = new Properties();
		connection.setProperty("host", "localhost");
		connection.setProperty("client", "100");
		// Prints whatever createDestination returns; JCoRegisterTest shows that the returned
		// destination carries the properties handed in here.
		System.out.println(JCoRegister.createDestination("BACKEND", connection));
		Properties server = new Properties();
		server.setProperty("gateway", "localhost");
		server.setProperty("program", "IDOC_INBOUND");
		System.out.println(JCoRegister.createJCoServer("IDOC_SERVER", server));

		// The backend's part: the one function of the RFC sample.
		JCoMetaData address = new JCoMetaData("ZADDRESS");
		address.add("CITY", JCoMetaData.TYPE_CHAR);
		address.add("COUNTRY", JCoMetaData.TYPE_CHAR);
		JCoMetaData item = new JCoMetaData("ZITEM");
		item.add("MATNR", JCoMetaData.TYPE_CHAR);
		item.add("QUANTITY", JCoMetaData.TYPE_CHAR);
		JCoMetaData function = new JCoMetaData("/ZSHOP/ORDER_CREATE");
		function.add("ORDER_ID", JCoMetaData.TYPE_CHAR);
		// Giving ADDRESS and ITEMS their record metadata is what lets the reader descend into
		// them: one element per structure field, one "item" element per table row.
		function.add("ADDRESS", JCoMetaData.TYPE_STRUCTURE, address);
		function.add("ITEMS", JCoMetaData.TYPE_TABLE, item);
		// An XSTRING field is written as Base64 text in the document, as the DATA field of
		// XMLConvertorTest shows.
		function.add("ATTACHMENT", JCoMetaData.TYPE_XSTRING);
		JCoRepository repository = new JCoRepository();
		// The repository keys the template by "/ZSHOP/ORDER_CREATE", so a document must name the
		// function in its escaped form, like "_-ZSHOP_-ORDER" for "/ZSHOP/ORDER" in
		// XMLConvertorTest.
		repository.addFunctionTemplate(new JCoFunctionTemplate(function));

		for (String file : args)
		{
			// The bytes are decoded as UTF-8 whatever encoding the XML declaration names.
			String xml = new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
			// A new convertor is made for each file, all sharing one repository.
			XMLConvertor convertor = new XMLConvertor(repository, new IDocRepository(), "SENDER", "SNDPORT", "RECEIVER",
					"RCVPORT");
			try
			{
				System.out.println(file + ": " + convertor.parseXML(xml));
			}
			catch (Exception ex)
			{
				// A field error prints as, for example, "XMLERROR: Field 'CITI' does not exist in
				// ZADDRESS".
				System.out.println(file + ": " + ex.getMessage());
			}
		}
	}
}
