// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.idoc;

/**
 * The IDoc types of the backend; the caller hands it in, and this stand-in holds none.
 */
public class IDocRepository
{
}
