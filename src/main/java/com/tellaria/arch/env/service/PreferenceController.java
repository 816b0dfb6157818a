/*
 * Contract for reading, writing and saving preference values. Each can be addressed by key alone,
 * by node key, or by node key plus an owner object.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.service.pref.Preference;
import com.tellaria.arch.service.pref.PreferenceException;

public interface PreferenceController {

	public Object getPreferenceValue(String key) 
		throws PreferenceException;
	
	public Object getPreferenceValue(String key, String defaultValue)
			throws PreferenceException;
		
	public Object getPreferenceValue(String nodeKey, Object owner, String key) 
		throws PreferenceException;
	
	public void setValue(String key, Object value)
		throws PreferenceException;
	
	public void setValue(String nodeKey, String key,
			Object value) throws PreferenceException;

	public void setValue(String nodeKey, Object owner, String key,
			Object value) throws PreferenceException;

	/**
	 * A root preference can be requested with no label, by label name, or by label name and owner.
	 */
	public Preference getRootPreference() throws PreferenceException;

	public Preference getRootPreference(String labelName)
			throws PreferenceException;

	public Preference getRootPreference(String labelName, Object owner)
			throws PreferenceException;

	/**
	 * Saving comes in three forms: with no argument, by node key, or by node key and owner.
	 */
	public void savePreference() throws PreferenceException;

	public void savePreference(String nodeKey) throws PreferenceException;

	public void savePreference(String nodeKey, Object owner)
			throws PreferenceException;	
}
