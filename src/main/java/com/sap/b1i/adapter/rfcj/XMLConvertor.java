/*
 * Turns an XML string into an IDoc document or an RFC function request, acting as its own SAX
 * handler. parseXML first reads the basic type, extension and message type by XPath, then runs a
 * namespace-aware SAX pass over the same text. The root element's namespace picks the kind. With
 * no namespace, an IDocDocument is built, with segments added as elements nest. With the RFC
 * functions namespace, the request is created and the parse is stopped by a throw, after which
 * parseXML fills the request with JCoRecordParser. Instance fields carry the parse state from one
 * callback to the next.
 */
package com.sap.b1i.adapter.rfcj;

import com.sap.b1i.utilities.SAXDocBase;
import com.sap.b1i.utilities.SAXDocRetriever;
import com.sap.b1i.utilities.SAXDocSplitter;
import com.sap.b1i.utilities.XMLHandler;
import com.sap.conn.idoc.IDocDocument;
import com.sap.conn.idoc.IDocFactory;
import com.sap.conn.idoc.IDocRepository;
import com.sap.conn.idoc.IDocSegment;
import com.sap.conn.idoc.jco.JCoIDoc;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunctionTemplate;
import com.sap.conn.jco.JCoRecord;
import com.sap.conn.jco.JCoRepository;
import com.sap.conn.jco.JCoRequest;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class uses method callbacks by the XML parser to parse an XMLDocument
 * fragment. XML tags or XML Namespaces are used to analyze which kind of SAP
 * interface object is represented by the XML fragment.
 * 
 */
public class XMLConvertor extends DefaultHandler
{

	/**
	 * ELEMENTSTART and ELEMENTEND go into currentAction and lastAction so that endElement can tell
	 * a leaf field, whose end follows its own start, from a segment, whose end follows a child's
	 * end.
	 */
	private static final String ELEMENTEND = "E";

	private static final String ELEMENTSTART = "S";

	private static final String RFCFUNCTIONNAMESPACE = "urn:sap-com:document:sap:rfc:functions";

	private static final String IDOCNAMESPACE = "";

	/**
	 * Object type id for IDocs.
	 */
	private static final int IDOC = 1;
	/**
	 * Object type id for RFC functions.
	 */
	private static final int RFCFUNCTION = 2;

	/**
	 * ActionPointer for the last and current action.
	 */
	String lastAction;

	String currentAction;

	/**
	 * Text seen since the latest start tag; SAX may split one text into several characters calls,
	 * so the pieces are appended here.
	 */
	StringBuffer characters;

	/**
	 * Decoded name of the most recently started element, read at the next start to name a new
	 * segment and at an end to name a field.
	 */
	String elementName;

	JCoStructure stru;

	JCoTable table;

	int elementLevel;

	/**
	 * Stays false until EDI_DC40 closes; before that, element ends fill the document's control
	 * data, and after it they build segments.
	 */
	boolean beginParse;
	String iDocBasicType = "";

	String iDocExtension = "";

	String iDocMsgType = "";

	int objectType;

	// Input data storage ..., either a JCoRequest or an IDocDocument is active at a time!
	JCoRecord mRequest;

	// Repository on the backend necessary to instantiate the functions
	JCoRepository mJCORepository;

	// Repository on the backend necessary to instantiate the IDoc documents
	IDocRepository mIDocRepository;

	IDocDocument mDocument;

	IDocSegment mSegment;

	long begin;

	long end;
	// Properties which need to be set in the IDocDocument:

	private String senderpartner;

	private String senderport;

	private String recieverpartner;

	private String recieverport;

	public XMLConvertor(JCoRepository JCORepository, IDocRepository IDocRepository, String senderpartner, String senderport,
			String recieverpartner, String recieverport)
	{
		mJCORepository = JCORepository;
		mIDocRepository = IDocRepository;
		this.senderpartner = senderpartner;
		this.senderport = senderport;
		this.recieverpartner = recieverpartner;
		this.recieverport = recieverport;
	}

	public Object parseXML(String xmlString) throws Exception
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		// do not resolve external entities of the incoming document
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try
		{
			// Cleared so that a result from an earlier parse on this instance is not returned.
			mRequest = null;
			mDocument = null;
			// These XPath reads run before the SAX pass because startElement needs the basic type,
			// extension and message type as soon as the root opens.
			iDocBasicType = this.getIDocBasicType(xmlString);
			iDocExtension = this.getIDocExtension(xmlString);
			iDocMsgType = this.getIDocMsgType(xmlString);


			SAXParser saxParser = factory.newSAXParser();
			ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
			saxParser.parse(inputStream, this);
			if (mDocument == null)
				return null;
			else
				return mDocument;
		}
		catch (Exception ex)
		{
			// The intended SAXException from startElement arrives here with mRequest set, and a
			// second, JCoRecordParser-based read of the same text fills the request; a failure
			// with no request is rethrown.
			if (mRequest != null)
			{
				JCoRecordParser parser = new JCoRecordParser();
				parser.parse(xmlString, mRequest);
				return mRequest;
			}
			else
			{
				throw ex;
			}
		}
	}

	public void startDocument() throws SAXException
	{
		elementName = "";
		stru = null;
		table = null;
		elementLevel = 0;
		objectType = 0;
		beginParse = false;
	}

	public void endDocument() throws SAXException
	{
	}

	public void startElement(String namespaceURI, String lName, String qName, Attributes attrs) throws SAXException
	{
		String eName = "";
		try
		{
			// If the escape is bad, the trace is printed and the name stays empty.
			eName = this.getAbapName(lName);
		}
		catch (JCoException e)
		{
			e.printStackTrace();
		}
		//If namespaceURI is empty but not null, the startElement belongs to an IDoc
		lastAction = currentAction;
		currentAction = ELEMENTSTART;
		characters = new StringBuffer();
		elementLevel++;
		IDocFactory iDocFactory = JCoIDoc.getIDocFactory();
		try {
			if (elementLevel == 1)
			{
				if ("".equals(namespaceURI))
				{
					objectType = IDOC;
					// With an extension, the basic type comes from the XPath read, and falls back
					// to the root element's name when that read found nothing; without an
					// extension, the root name alone is the IDoc type.
					if (iDocExtension.length() > 0){
						if (iDocBasicType.length() == 0){
							iDocBasicType = eName;					
						}
						mDocument = iDocFactory.createIDocDocument(mIDocRepository, iDocBasicType, iDocExtension);							
					}
					else{
						mDocument = iDocFactory.createIDocDocument(mIDocRepository, eName);					
					}
					mDocument.setMessageType(iDocMsgType);
					mSegment = mDocument.getRootSegment();
				}
				else if (RFCFUNCTIONNAMESPACE.equals(namespaceURI))
				{
					objectType = RFCFUNCTION;
					mRequest = createRequest(eName);
					// stop SAX parsing; parseXML fills the request with JCoRecordParser
					throw new SAXException("");
				}
			}
			else
			{
				if (objectType == IDOC)
				{
					// A start right after another start means the previous element has children,
					// so it becomes a child segment; e.g. for <E1SEG><FIELD>, reaching FIELD adds
					// segment E1SEG and makes it current.
					if (beginParse && ELEMENTSTART.equals(lastAction)){
						mSegment = mSegment.addChild(elementName);
					}
				}
			}
		} catch (Throwable t1) {
			// Every failure, including the intended stop for RFC functions and an unknown
			// function, leaves here as a SAXException that carries only the message.
			throw new SAXException(t1.getMessage());
		}
		elementName = eName;
	}

	public void endElement(String namespaceURI, String sName, String qName) throws SAXException
	{
		String eName = sName;
		if ("".equals(eName))
			eName = qName; // not namespaceAware
		lastAction = currentAction;
		currentAction = ELEMENTEND;
		elementLevel--;
		if (objectType == IDOC)
		{
			try
			{
				if (beginParse)
				{
					// Only an element whose start directly precedes this end gets a value; e.g.
					// <F>x</F> sets F to "x" on the current segment.
					if (ELEMENTSTART.equals(lastAction) ){
						mSegment.setValue(elementName, characters.toString());
					}
					// Two ends in a row mean a segment has closed, so the current segment moves up
					// to its parent.
					if (ELEMENTEND.equals(lastAction) &&  mSegment != null){
						mSegment = mSegment.getParent();
					}
				}

				if (! beginParse)
				{
					// This runs after the block above, so the end of EDI_DC40 itself is not taken
					// as a segment close and does not move mSegment off the root.
					if ("EDI_DC40".equals(eName)) {
						beginParse = true;
					}				
					// elementLevel has already been decremented, so 3 means the closing element
					// sat at depth 4, e.g. root, IDOC, EDI_DC40, SNDPRN.
					if (elementLevel == 3)
					{
						// Sender and recipient partner numbers and ports come from the
						// constructor, and partner types are fixed as LS, whatever the XML holds.
						if (eName.equals("SNDPRN"))
							mDocument.setSenderPartnerNumber(senderpartner);
						if (eName.equals("SNDPRT"))
							mDocument.setSenderPartnerType("LS");
						if (eName.equals("SNDPOR"))
							mDocument.setSenderPort(senderport);
						if (eName.equals("RCVPRN"))
							mDocument.setRecipientPartnerNumber(recieverpartner);
						if (eName.equals("RCVPRT"))
							mDocument.setRecipientPartnerType("LS");
						if (eName.equals("RCVPOR"))
							mDocument.setRecipientPort(recieverport);
						if (eName.equals("ARCKEY"))
							mDocument.setArchiveKey(characters.toString());
						if (eName.equals("MANDT"))
							mDocument.setClient(characters.toString());
						if (eName.equals("ARCKEY"))
							mDocument.setArchiveKey(characters.toString());
						if (eName.equals("CREDAT"))
							mDocument.setCreationDate(characters.toString());
						if (eName.equals("CRETIM"))
							mDocument.setCreationTime(characters.toString());
						if (eName.equals("DIRECT"))
							mDocument.setDirection(characters.toString());
						if (eName.equals("REFMES"))
							mDocument.setEDIMessage(characters.toString());
						if (eName.equals("REFGRP"))
							mDocument.setEDIMessageGroup(characters.toString());
						if (eName.equals("STDMES"))
							mDocument.setEDIMessageType(characters.toString());
						if (eName.equals("STD"))
							mDocument.setEDIStandardFlag(characters.toString());
						if (eName.equals("STDVRS"))
							mDocument.setEDIStandardVersion(characters.toString());
						if (eName.equals("REFINT"))
							mDocument.setEDITransmissionFile(characters.toString());
						if (eName.equals("DOCTYP"))
							mDocument.setIDocCompoundType(characters.toString());
						if (eName.equals("DOCREL"))
							mDocument.setIDocSAPRelease(characters.toString());
						if (eName.equals("IDOCTYP"))
							mDocument.setIDocType(characters.toString());
						if (eName.equals("CIMTYP"))
							mDocument.setIDocTypeExtension(characters.toString());
						if (eName.equals("MESCOD"))
							mDocument.setMessageCode(characters.toString());
						if (eName.equals("MESFCT"))
							mDocument.setMessageFunction(characters.toString());
						if (eName.equals("MESTYP"))
							mDocument.setMessageType(characters.toString());
						if (eName.equals("OUTMOD"))
							mDocument.setOutputMode(characters.toString());
						if (eName.equals("SERIAL"))
							mDocument.setSerialization(characters.toString());
						if (eName.equals("STATUS"))
							mDocument.setStatus(characters.toString());
						if (eName.equals("TEST"))
							mDocument.setTestFlag(characters.toString());
					}
				}				
			}catch (Exception ex){
				ex.printStackTrace();
				throw new SAXException(ex.getMessage());
			}

		}
	}

	public void characters(char[] buf, int offset, int len) throws SAXException
	{
		characters.append(new String(buf, offset, len));
	}

	private String getAbapName(String XMLName) throws JCoException
	{
		StringBuffer stringBuffer = new StringBuffer(XMLName);
		int index = -1;
		// "_--XX" encodes the character with hex code XX
		while ((index = stringBuffer.toString().indexOf("_--")) >= 0)
		{
			try{
				// The two chars after "_--" are read as a base-16 number and all five chars are
				// replaced by that one char; this pass runs before the "_-" pass, which would
				// otherwise consume the start of each escape.
				String ascString = stringBuffer.substring(index + 3, index + 5);
				short ascShort = Short.parseShort(ascString, 16);
				char ch = (char) ascShort;
				stringBuffer.replace(index, index + 5, String.valueOf(ch));
			}
			catch(Exception ex){
				// Fewer than two chars after the marker, or digits that are not hex, end in
				// JCoException 130.
				throw new JCoException(130, "XMLERROR", ex.getMessage());
			}
		}

		index = -1;
		// "_-" encodes a namespace slash
		while ((index = stringBuffer.toString().indexOf("_-")) >= 0)
		{
			stringBuffer.replace(index, index + 2, "/");
		}
		return stringBuffer.toString();
	}

	/**
	 * Create a request.
	 * 
	 * @param name
	 *            String
	 * @return JCoRequest
	 */
	public JCoRequest createRequest(String name) throws JCoException
	{
		// The lookup uses the upper-cased name; a missing template raises a RuntimeException,
		// which startElement wraps and parseXML rethrows because mRequest is still null.
		JCoFunctionTemplate ft = mJCORepository.getFunctionTemplate(name.toUpperCase());
		if (ft == null)
		{
			throw new RuntimeException("Function '" + name + "' does not exist");
		}
		return ft.getRequest();
	}

	public String getIDocBasicType(String xmlString)
	{
		// Matches IDOCTYP in any child of an IDOC element that sits directly under the root.
		return getSValueFromXML(xmlString, "/*/IDOC/*/IDOCTYP");
	}

	public String getIDocExtension(String xmlString)
	{
		return getSValueFromXML(xmlString, "/*/IDOC/*/CIMTYP");
	}

	public String getIDocMsgType(String xmlString)
	{
		return getSValueFromXML(xmlString, "/*/IDOC/*/MESTYP");
	}
	
	/**
	 * Returns the text of the first match, or an empty string when nothing matches, the match is
	 * empty or processing fails; startElement treats an empty extension or basic type as absent.
	 */
	String getSValueFromXML(String xmlString, String expr)
	{
		XMLHandler xml = new XMLHandler();
		try
		{
			SAXDocSplitter sDoc = new SAXDocSplitter(xml, false);
			sDoc.addXPathSValueExpression(expr);
			sDoc.process(xmlString.getBytes("UTF-8"));
			SAXDocBase.ResultIterator res = sDoc.getXPathExpressionResult(expr);
			if (!res.hasNext())
				return "";
			SAXDocRetriever.ResultPlusNSList rpnl = (SAXDocRetriever.ResultPlusNSList) res.next();
			if (rpnl.result.length() == 0)
				return "";
			return rpnl.result.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

}
