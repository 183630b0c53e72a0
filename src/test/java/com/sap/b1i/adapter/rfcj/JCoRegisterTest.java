/*
 * Checks JCoRegister's two factory calls. Each call returns an object carrying that call's
 * properties, even when the same name is reused. A provider that was unregistered is registered
 * again by the next call, and null properties end in a JCoException. The tests share Environment's
 * static providers.
 */
package com.sap.b1i.adapter.rfcj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.ext.Environment;

import java.util.Properties;

import org.junit.Test;

public class JCoRegisterTest
{
	private static Properties host(String host)
	{
		Properties properties = new Properties();
		properties.setProperty("host", host);
		return properties;
	}

	@Test
	public void destinationCarriesThePropertiesOfEachCall() throws Exception
	{
		assertEquals("a", JCoRegister.createDestination("D", host("a")).getProperties().getProperty("host"));
		// Same name "D" with another host: the second call must not hand back the first call's
		// properties.
		assertEquals("b", JCoRegister.createDestination("D", host("b")).getProperties().getProperty("host"));
	}

	@Test
	public void serverCarriesThePropertiesOfEachCall() throws Exception
	{
		assertEquals("a", JCoRegister.createJCoServer("S", host("a")).getProperties().getProperty("host"));
		assertEquals("b", JCoRegister.createJCoServer("S", host("b")).getProperties().getProperty("host"));
	}

	@Test
	public void nextCallRegistersAnUnregisteredProviderAgain() throws Exception
	{
		// Both providers are cleared first, so the asserts after the two creates prove that those
		// calls registered them.
		JCoRegister.unregisterDestinationDataProvider();
		JCoRegister.unregisterServerDataProvider();
		assertFalse(Environment.isDestinationDataProviderRegistered());
		assertFalse(Environment.isServerDataProviderRegistered());
		JCoRegister.createDestination("D", host("a"));
		JCoRegister.createJCoServer("S", host("a"));
		assertTrue(Environment.isDestinationDataProviderRegistered());
		assertTrue(Environment.isServerDataProviderRegistered());
	}

	@Test
	public void nullPropertiesFail()
	{
		try
		{
			// Only a JCoException counts as the expected failure; any other exception escapes and
			// fails the test.
			JCoRegister.createDestination("D", null);
			fail();
		}
		catch (JCoException expected)
		{
		}
		try
		{
			JCoRegister.createJCoServer("S", null);
			fail();
		}
		catch (JCoException expected)
		{
		}
	}
}
