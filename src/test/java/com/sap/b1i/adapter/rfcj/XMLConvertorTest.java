/*
 * Drives XMLConvertor.parseXML with one IDoc document and one RFC document and compares the text
 * of each result. The parse helper builds a repository holding a single function, /ZSHOP/ORDER,
 * with a char, a structure, a table, a byte and an XSTRING field. Errors are checked by their full
 * message, whether they come out as runtime or SAX exceptions.
 */
package com.sap.b1i.adapter.rfcj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.conn.idoc.IDocRepository;
import com.sap.conn.jco.JCoFunctionTemplate;
import com.sap.conn.jco.JCoMetaData;
import com.sap.conn.jco.JCoRepository;

import org.junit.Test;

public class XMLConvertorTest
{
	/**
	 * The control record names ports P1/P2, partners S1/R1 and partner type KU, but
	 * idocDocumentIsFilled expects SNDPORT, SND, RCVPORT, RCV and LS. The convertor's own values
	 * therefore replace them.
	 */
	private static final String IDOC = "<ZDOC01><IDOC BEGIN=\"1\"><EDI_DC40 SEGMENT=\"1\"><TABNAM>EDI_DC40</TABNAM>"
			+ "<MANDT>100</MANDT><IDOCTYP>ZDOC01</IDOCTYP><MESTYP>ZMSG</MESTYP><SNDPOR>P1</SNDPOR><SNDPRT>KU</SNDPRT>"
			+ "<SNDPRN>S1</SNDPRN><RCVPOR>P2</RCVPOR><RCVPRT>KU</RCVPRT><RCVPRN>R1</RCVPRN></EDI_DC40>\n"
			+ " <Z1HEAD SEGMENT=\"1\"><CURCY>EUR</CURCY><Z1NOTE SEGMENT=\"1\"><QUALF>006</QUALF></Z1NOTE></Z1HEAD>\n"
			+ " <Z1ITEM SEGMENT=\"1\"><POSEX>10</POSEX></Z1ITEM></IDOC></ZDOC01>";

	/**
	 * The root's local name "_-ZSHOP_-ORDER" must resolve to the function "/ZSHOP/ORDER". KEY and
	 * DATA are Base64, which rfcRequestIsFilled expects as KEY=[-1] and DATA=[72, 105].
	 */
	private static final String RFC = "<rfc:_-ZSHOP_-ORDER xmlns:rfc=\"urn:sap-com:document:sap:rfc:functions\">"
			+ "<ID>4711</ID><ADDRESS><CITY>Lyon</CITY></ADDRESS>"
			+ "<ITEMS><item><MATNR>M-01</MATNR></item><item><MATNR>M-02</MATNR></item></ITEMS>"
			+ "<KEY>/w==</KEY><DATA>SGk=</DATA></rfc:_-ZSHOP_-ORDER>";

	/**
	 * The metadata is built anew on each call, so no two parses share a request. SND, SNDPORT, RCV
	 * and RCVPORT are the values the IDoc expectation shows.
	 */
	private static Object parse(String xml) throws Exception
	{
		JCoMetaData address = new JCoMetaData("ZADDRESS");
		address.add("CITY", JCoMetaData.TYPE_CHAR);
		JCoMetaData item = new JCoMetaData("ZITEM");
		item.add("MATNR", JCoMetaData.TYPE_CHAR);
		JCoMetaData function = new JCoMetaData("/ZSHOP/ORDER");
		function.add("ID", JCoMetaData.TYPE_CHAR);
		function.add("ADDRESS", JCoMetaData.TYPE_STRUCTURE, address);
		function.add("ITEMS", JCoMetaData.TYPE_TABLE, item);
		function.add("KEY", JCoMetaData.TYPE_BYTE);
		function.add("DATA", JCoMetaData.TYPE_XSTRING);
		JCoRepository repository = new JCoRepository();
		repository.addFunctionTemplate(new JCoFunctionTemplate(function));
		return new XMLConvertor(repository, new IDocRepository(), "SND", "SNDPORT", "RCV", "RCVPORT").parseXML(xml);
	}

	/**
	 * Fails unless parsing throws. The whole message is compared, so a JCoException rewrapped by
	 * XMLReaderBase.parse(String) keeps its "XMLERROR: " prefix.
	 */
	private static void assertFails(String message, String xml) throws Exception
	{
		try
		{
			parse(xml);
			fail();
		}
		catch (RuntimeException | org.xml.sax.SAXException expected)
		{
			assertEquals(message, expected.getMessage());
		}
	}

	@Test
	public void idocDocumentIsFilled() throws Exception
	{
		// Segments nest as in the document, with Z1NOTE under Z1HEAD. EDI_DC40 fills the control
		// values and appears as no segment.
		assertEquals("ZDOC01 {MessageType=ZMSG, Client=100, IDocType=ZDOC01, SenderPort=SNDPORT, SenderPartnerType=LS, "
				+ "SenderPartnerNumber=SND, RecipientPort=RCVPORT, RecipientPartnerType=LS, RecipientPartnerNumber=RCV} "
				+ "ROOT {} [Z1HEAD {CURCY=EUR} [Z1NOTE {QUALF=006}], Z1ITEM {POSEX=10}]", parse(IDOC).toString());
	}

	@Test
	public void idocExtensionCreatesTheDocumentWithTheBasicType() throws Exception
	{
		String extension = IDOC.replace("<MESTYP>", "<CIMTYP>ZEXT</CIMTYP><MESTYP>");
		// Replacing "ZDOC01>" renames only the root's tags, so IDOCTYP still reads ZDOC01 and wins
		// over the root name. CIMTYP adds the extension after a slash.
		assertEquals("ZDOC01/ZEXT", parse(extension.replace("ZDOC01>", "ZROOT>")).toString().split(" ")[0]);
		// without IDOCTYP the root element names the basic type
		assertEquals("ZROOT/ZEXT", parse(extension.replace("ZDOC01", "ZROOT").replace("IDOCTYP", "DOCREL")).toString()
				.split(" ")[0]);
	}

	@Test
	public void rfcRequestIsFilled() throws Exception
	{
		assertEquals("/ZSHOP/ORDER{ID=4711, ADDRESS={CITY=Lyon}, ITEMS=[{MATNR=M-01}, {MATNR=M-02}], KEY=[-1], DATA=[72, 105]}",
				parse(RFC).toString());
	}

	@Test
	public void rfcErrorsNameTheFunctionOrField() throws Exception
	{
		// An unknown function gives a message without the "XMLERROR: " prefix that field errors
		// carry.
		assertFails("Function 'ZNONE' does not exist", RFC.replace("_-ZSHOP_-ORDER", "ZNONE"));
		// a bad "_--" escape leaves no name
		assertFails("Function '' does not exist", RFC.replace("_-ZSHOP_-ORDER", "_--ZZSHOP"));
		// The error names the record that lacks the field, here the structure ZADDRESS rather than
		// the function.
		assertFails("XMLERROR: Field 'CITI' does not exist in ZADDRESS", RFC.replace("CITY", "CITI"));
	}

	@Test
	public void functionNamesAreUnescapedAndUpperCased() throws Exception
	{
		// The name written with a different escape and in lower case must give the very same
		// request text.
		assertEquals(parse(RFC).toString(), parse(RFC.replace("_-ZSHOP_-ORDER", "_--2Fzshop_-order")).toString());
	}

	@Test
	public void base64KeepsTheBytesLeftOverAndTheirSign()
	{
		// With "==" padding one byte is left over; with "=" padding two bytes are left over.
		assertArrayEquals(new byte[] { 65 }, JCoRecordParser.BASE64.decode("QQ=="));
		assertArrayEquals(new byte[] { 65, 66 }, JCoRecordParser.BASE64.decode("QUI="));
		// Bytes above 127 come back negative because Java bytes are signed, so 255 reads as -1.
		assertArrayEquals(new byte[] { -1, -2, -3 }, JCoRecordParser.BASE64.decode("//79"));
		assertArrayEquals(new byte[] { -128, 127 }, JCoRecordParser.BASE64.decode("gH8="));
	}
}
