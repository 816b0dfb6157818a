/*
 * Exercises several small utility classes, one test each: property loading, date and country
 * conversions, a settable clock, a reversible string cipher, a multi-valued map, a bounded slider
 * over recent objects, and key arrays for maps.
 */
package com.tellaria.arch.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class UtilitiesTest {

    @Test
    public void configuratorReadsItsPropertiesFile() {
        Configurator config = new Configurator();
        // The path is a classpath resource; getInt falls back to the given default when the key is
        // absent.
        config.load("/com/tellaria/crm/crm.bo.properties");
        assertEquals("list", config.getString("1.1.method"));
        assertEquals(7, config.getInt("missing", 7));
    }

    @Test(expected = RuntimeException.class)
    public void configuratorRefusesAMissingFile() {
        new Configurator().load("/no/such.properties");
    }

    @Test
    public void conversionsOfDatesAndCountries() throws Exception {
        // Parsing and then formatting the same month-abbreviation, day and two-digit-year text
        // must give back the input.
        java.util.Date date = ConversionUtils.getDate("Mar.15.05");
        assertEquals("Mar.15.05", ConversionUtils.formatDate(date));
        assertTrue(ConversionUtils.isLeapYear(2004));
        // 1900 is divisible by 100 but not by 400, so it is not a leap year, while 2004 is.
        assertFalse(ConversionUtils.isLeapYear(1900));
        // Month 1 is February here, so months count from zero; 2004 is a leap year, which gives
        // 29.
        assertEquals(29, ConversionUtils.getLastDayOfMonth(1, 2004));
        assertEquals("de", ConversionUtils.getCountryCode(ConversionUtils.getCountryName("de")));
        // The message comes from the innermost cause in the chain.
        assertEquals("root", ConversionUtils.getRootExceptionMessage(new Exception(new Exception("root"))));
    }

    @Test
    public void timeUtilShiftsTheClock() {
        long future = System.currentTimeMillis() + 3600000L;
        TimeUtil.setCurrentTimeMillis(future);
        // The one-second tolerance allows for time passing between the two calls. The clock is
        // reset afterwards so later code sees the real time.
        assertTrue(Math.abs(TimeUtil.currentTimeMillis() - future) < 1000);
        TimeUtil.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @Test
    public void cryptoGraphUtilDecryptsWhatItEncrypts() {
        CryptoGraphUtil crypto = new CryptoGraphUtil();
        String secret = crypto.encrypt("anna@example.com");
        assertNotEquals("anna@example.com", secret);
        assertEquals("anna@example.com", crypto.decrypt(secret));
    }

    @Test
    public void listMapCollectsValuesPerKey() {
        ListMap map = new ListMap();
        map.put("a", "x");
        map.put("a", "y");
        // After the first two puts the list is [x, y]. Putting x again with true drops the earlier
        // x and appends it, which gives [y, x].
        map.put("a", "x", true);
        assertEquals(Arrays.asList(new String[] {"y", "x"}), map.get("a"));
    }

    @Test
    public void objectSliderMovesOverItsSlides() {
        // Capacity 3: adding d pushes out the oldest, a, leaving b, c, d. present is d, back moves
        // to c, future lists what lies after it (d), and forward returns to d.
        ObjectSlider slider = new ObjectSlider(3);
        slider.add("a");
        slider.add("b");
        slider.add("c");
        slider.add("d");
        assertArrayEquals(new Object[] {"b", "c", "d"}, slider.allSlides());
        assertEquals("d", slider.present());
        assertEquals("c", slider.back());
        assertArrayEquals(new Object[] {"d"}, slider.future());
        assertEquals("d", slider.forward());
        assertEquals("b", slider.first());

        // Removing index 0 drops b, and present becomes c. Adding e gives c, d, e, and slide(1) is
        // d. Inserting f at 3 past capacity pushes out c, which leaves d, e, f with d present.
        slider.remove(0);
        assertEquals("c", slider.present());
        slider.add("e");
        assertEquals("d", slider.slide(1));
        slider.insert("f", 3);
        assertArrayEquals(new Object[] {"d", "e", "f"}, slider.allSlides());
        assertEquals("d", slider.present());

        // The no-argument constructor gives an empty slider; inserting at 0 makes that object the
        // present one.
        slider = new ObjectSlider();
        slider.insert("x", 0);
        assertEquals("x", slider.present());
    }

    @Test
    public void mapUtilSortsTheKeys() {
        Map data = new HashMap();
        data.put("b", "1");
        data.put("a", "2");
        // The sorted array is in natural key order whatever order the HashMap iterates in.
        assertArrayEquals(new String[] {"a", "b"}, MapUtil.getSortedKeysArray(data));
        assertEquals(2, MapUtil.getKeysArray(data).length);
    }
}
