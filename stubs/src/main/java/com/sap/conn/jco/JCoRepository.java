// Stand-in for the RFC connector library, which can't be had here; the platform brings the real one.
package com.sap.conn.jco;

import java.util.HashMap;
import java.util.Map;

/**
 * The function templates of the backend, by name.
 */
public class JCoRepository
{
	private final Map<String, JCoFunctionTemplate> templates = new HashMap<String, JCoFunctionTemplate>();

	public void addFunctionTemplate(JCoFunctionTemplate template)
	{
		templates.put(template.getName(), template);
	}

	/**
	 * Returns null for a name that the repository does not hold.
	 */
	public JCoFunctionTemplate getFunctionTemplate(String name)
	{
		return templates.get(name);
	}
}
