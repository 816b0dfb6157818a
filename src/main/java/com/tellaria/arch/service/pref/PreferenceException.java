package com.tellaria.arch.service.pref;

/**
 * Raised when a preference cannot be read or saved.
 */
public class PreferenceException extends Exception
{
}
