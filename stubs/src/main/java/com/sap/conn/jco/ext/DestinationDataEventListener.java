// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco.ext;

public interface DestinationDataEventListener
{
}
