// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.idoc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An IDoc: the values of its control record and its root segment.
 */
public class IDocDocument
{
	private final String type;

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	private final IDocSegment rootSegment = new IDocSegment("ROOT", null);

	/**
	 * A document of the basic type, with the extension unless that is null.
	 */
	IDocDocument(String iDocType, String iDocTypeExtension)
	{
		type = iDocTypeExtension == null ? iDocType : iDocType + "/" + iDocTypeExtension;
	}

	public IDocSegment getRootSegment()
	{
		return rootSegment;
	}

	public void setIDocType(String iDocType)
	{
		values.put("IDocType", iDocType);
	}

	public void setIDocTypeExtension(String iDocTypeExtension)
	{
		values.put("IDocTypeExtension", iDocTypeExtension);
	}

	public void setMessageType(String messageType)
	{
		values.put("MessageType", messageType);
	}

	public void setSenderPartnerNumber(String senderPartnerNumber)
	{
		values.put("SenderPartnerNumber", senderPartnerNumber);
	}

	public void setSenderPartnerType(String senderPartnerType)
	{
		values.put("SenderPartnerType", senderPartnerType);
	}

	public void setSenderPort(String senderPort)
	{
		values.put("SenderPort", senderPort);
	}

	public void setRecipientPartnerNumber(String recipientPartnerNumber)
	{
		values.put("RecipientPartnerNumber", recipientPartnerNumber);
	}

	public void setRecipientPartnerType(String recipientPartnerType)
	{
		values.put("RecipientPartnerType", recipientPartnerType);
	}

	public void setRecipientPort(String recipientPort)
	{
		values.put("RecipientPort", recipientPort);
	}

	public void setArchiveKey(String archiveKey)
	{
		values.put("ArchiveKey", archiveKey);
	}

	public void setClient(String client)
	{
		values.put("Client", client);
	}

	public void setCreationDate(String creationDate)
	{
		values.put("CreationDate", creationDate);
	}

	public void setCreationTime(String creationTime)
	{
		values.put("CreationTime", creationTime);
	}

	public void setDirection(String direction)
	{
		values.put("Direction", direction);
	}

	public void setEDIMessage(String ediMessage)
	{
		values.put("EDIMessage", ediMessage);
	}

	public void setEDIMessageGroup(String ediMessageGroup)
	{
		values.put("EDIMessageGroup", ediMessageGroup);
	}

	public void setEDIMessageType(String ediMessageType)
	{
		values.put("EDIMessageType", ediMessageType);
	}

	public void setEDIStandardFlag(String ediStandardFlag)
	{
		values.put("EDIStandardFlag", ediStandardFlag);
	}

	public void setEDIStandardVersion(String ediStandardVersion)
	{
		values.put("EDIStandardVersion", ediStandardVersion);
	}

	public void setEDITransmissionFile(String ediTransmissionFile)
	{
		values.put("EDITransmissionFile", ediTransmissionFile);
	}

	public void setIDocCompoundType(String iDocCompoundType)
	{
		values.put("IDocCompoundType", iDocCompoundType);
	}

	public void setIDocSAPRelease(String iDocSAPRelease)
	{
		values.put("IDocSAPRelease", iDocSAPRelease);
	}

	public void setMessageCode(String messageCode)
	{
		values.put("MessageCode", messageCode);
	}

	public void setMessageFunction(String messageFunction)
	{
		values.put("MessageFunction", messageFunction);
	}

	public void setOutputMode(String outputMode)
	{
		values.put("OutputMode", outputMode);
	}

	public void setSerialization(String serialization)
	{
		values.put("Serialization", serialization);
	}

	public void setStatus(String status)
	{
		values.put("Status", status);
	}

	public void setTestFlag(String testFlag)
	{
		values.put("TestFlag", testFlag);
	}

	public String toString()
	{
		return type + " " + values + " " + rootSegment;
	}
}
