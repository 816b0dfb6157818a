/*
 * Declares string constants used as map keys for maximum and minimum length, value type, keyword,
 * letter, letter-or-digit and special character settings.
 */
package com.tellaria.arch.validator;

public interface ValidatorConstants {

	public static String Key_MaxLength = "Key_MaxLength";
	public static String Key_MinLength = "Key_MinLength";
	public static String Key_Value_Type = "Key_ValueType";
	public static String Key_KeyWord = "Key_KeyWord";
	public static String Key_Letter = "Key_Letter";
	public static String Key_LetterDigit = "Key_LetterOrDigit";
	public static String Key_SpecialChar = "Key_SpecialChar";
}
