/*
 * Builds each registered validator by name from one shared property map. It checks that each
 * accepts a good value, rejects a bad one and reports the expected first error message. An
 * unregistered name must raise ValidatorException.
 */
package com.tellaria.arch.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class ValidatorFactoryTest {

    private static void check(String type, String good, String bad, String message) {
        Map props = new HashMap();
        // Every validator gets the same map: a single value between 3 and 5 characters, with "#"
        // as the special character. As the messages show, Name allows "#" while SpecialCharacter
        // forbids it.
        props.put("ValueType", Validator.ValueType_Single);
        props.put("Key_MinLength", Integer.valueOf(3));
        props.put("Key_MaxLength", Integer.valueOf(5));
        props.put("Key_SpecialChar", "#");
        Validator validator = ValidatorFactory.getValidator(type, props);
        assertTrue(type + " accepts " + good, validator.validate(good));
        assertFalse(type + " rejects " + bad, validator.validate(bad));
        // Only the first error message is compared, so any further messages do not matter.
        assertEquals(type, message, validator.getErrorMessages().get(0));
    }

    @Test
    public void eachRegisteredValidatorAcceptsGoodAndRejectsBadValues() {
        check("Name", "Anna#1", "Ann@", "Special characters other than # are not allowed");
        check("MinLength", "abc", "ab", "Input should not be less than 3 characters");
        check("MaxLength", "abcde", "abcdef", "Input should not exceed 5 characters");
        check("Numeric", "12345", "12a45", "Only numeric data is allowed");
        // An empty string fails Numeric with its own message, apart from the message for non-digit
        // input.
        check("Numeric", "7", "", "Atleast one numeric digit should be entered");
        check("RealNumber", "3.1415", "3.1.4", "There cannot be more than one decimal point");
        check("PhoneNumber", "+49-1234567", "12--34567", "Two hyphens are successively not allowed");
        check("Email", "anna@example.com", "anna.example.com", "Atleast one @ and dot should be there");
        check("Price", "19.99", "19.999", "Only Two decimals are allowed");
        check("SpecialCharacter", "abc", "a#c", "The following special characters # are not allowed");
    }

    @Test(expected = ValidatorException.class)
    public void unknownValidatorIsRefused() {
        ValidatorFactory.getValidator("Colour", new HashMap());
    }
}
