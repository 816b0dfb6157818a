/*
 * Caches Preference objects by name. Only the first request for a name creates and stores one with
 * its default, so defaults passed in later calls for that name are ignored.
 */
package com.tellaria.arch.service.pref;

import java.util.HashMap;
import java.util.Map;

public class PreferenceFactory
{
	private static PreferenceFactory singleton =
		new PreferenceFactory ();

	private Map preferences = new HashMap ();

	public PreferenceFactory getSingleton ()
	{
		return singleton;
	}

	public Preference getPreference (String name, Object defaultValue)
	{
		Preference p = (Preference) preferences.get (name);
		if (p == null)
		{
			p = new Preference (name, defaultValue);
			preferences.put (name, p);
		}
		
		return p;
	}
}
