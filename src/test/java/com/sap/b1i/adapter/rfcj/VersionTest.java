/*
 * Checks that Version.getVersion() starts with release 3.0.2 followed by " (".
 */
package com.sap.b1i.adapter.rfcj;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest
{
	@Test
	public void versionIsTheRelease()
	{
		assertTrue(Version.getVersion().startsWith("3.0.2 ("));
	}
}
