/*
 * Contract for a pooled object: it is set up from a property map and released through cleanUp.
 */
package com.tellaria.arch.service.resourcepool;

import java.util.Map;

public interface Resource
{
	public void initialize (Map properties);

	public void cleanUp ();
}
