/*
 * Static checks for numeric text input. The digit and decimal checks add a message to a
 * caller-supplied Vector on failure and return false. The range checks parse the text and test it
 * against exclusive bounds, with narrower types widening to the long or double version.
 */
package com.tellaria.crud.util;

import java.io.Serializable;
import java.util.Vector;

public class Validation implements Serializable {
	public static boolean isValidInteger(String name) {
		for (int i = 0; i < name.length(); i++) {
			// An empty string passes, and any sign character fails, so only unsigned digit strings
			// are accepted.
			if (name.charAt(i) < '0' || name.charAt(i) > '9')
				return false;
		}
		return true;
	}

	public static boolean isValidNumber(String name, Vector error) {

		if (!isValidInteger(name)) {
			error.add("Only numeric data is allowed");
			return false;
		}
		return true;
	}

	public static boolean isValidDecimal(String name, Vector error) {
		String absvalue = "";
		boolean isNumber = true;
		boolean isNotNumeric = true;

		for (int i = 0; i < name.length(); i++) {
			if (name.charAt(i) >= '0' && name.charAt(i) <= '9') {
				isNotNumeric = false;
				absvalue += name.charAt(i);
			} else if (name.charAt(i) != '.') {
				isNumber = false;
				break;
			}
		}

		if (!isNumber) {
			error.add("Only numeric data is allowed");
			return false;
		}

		if (isNotNumeric) {
			error.add("Atleast one numeric digit should be entered");
			return false;
		}

		int firstDecimal = name.indexOf('.');
		int lastDecimal = name.lastIndexOf('.');
		if (firstDecimal != -1 && firstDecimal != lastDecimal) {
			error.add("There cannot be more than one decimal point");
			return false;
		}
		// This allows at most four digits after the point: "1.2345" has its dot at 1, which is not
		// below 6-5, so it passes, while "1.23456" fails.
		if (lastDecimal != -1 && lastDecimal < name.length() - 5) {
			error.add("Only Four decimals are allowed");
			return false;
		}
		return true;
	}

	public static boolean checkByteRange(String arg, byte lower, byte upper) {
		return checkLongRange(arg, lower, upper);
	}

	public static boolean checkShortRange(String arg, short lower, short upper) {
		return checkLongRange(arg, lower, upper);
	}

	public static boolean checkIntegerRange(String arg, int lower, int upper) {
		return checkLongRange(arg, lower, upper);
	}

	public static boolean checkLongRange(String arg, long lower, long upper) {
		// Long.parseLong throws NumberFormatException on non-numeric or out-of-range text. Both
		// bounds are excluded, so ("10", 0, 10) is false.
		long argf = Long.parseLong(arg);
		if (argf < upper && argf > lower)
			return true;
		else
			return false;
	}

	public static boolean checkFloatRange(String arg, float lower, float upper) {
		return checkDoubleRange(arg, lower, upper);
	}

	public static boolean checkDoubleRange(String arg, double lower,
			double upper) {
		double argf = Double.parseDouble(arg);
		if (argf < upper && argf > lower)
			return true;
		else
			return false;
	}
}
