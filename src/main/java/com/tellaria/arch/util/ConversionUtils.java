/*
 * Static helpers that convert between strings and java.sql dates and timestamps using fixed
 * month-abbreviation patterns, turn an object into text through a named no-arg method, extract the
 * innermost exception message, do leap-year and month-length arithmetic, and map two-letter
 * country codes to names and back. The three shared formatters are used only inside synchronized
 * static methods, which serializes all date parsing and formatting on the class lock. The country
 * maps are built in one pass on the first lookup in either direction and then reused.
 */
package com.tellaria.arch.util;

import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * General Utilities
 *
 */

public class ConversionUtils {

    public static final String DATE_PATTERN = "MMM.dd.yy";
    public static final String TIME_PATTERN = "HH:mm";
    public static final String DATE_TIME_PATTERN = "MMM.dd.yy'-'HH:mm";
    /**
     * SimpleDateFormat keeps mutable parse state, so these shared instances are only touched from
     * the synchronized methods below, and any new caller must also synchronize on the class.
     * Default settings apply: the month abbreviation follows the default locale and parsing is
     * lenient, so an out-of-range day rolls into the next month.
     */
    protected static SimpleDateFormat userDateFmt = new SimpleDateFormat(DATE_PATTERN);
    protected static SimpleDateFormat userTimeFmt = new SimpleDateFormat(DATE_TIME_PATTERN);
    protected static SimpleDateFormat userTimeOnlyFmt = new SimpleDateFormat(TIME_PATTERN);

    /**
     * Index 0 is a placeholder so that a 1-based month indexes its own length. February holds 28,
     * and getLastDayOfMonth adds the leap day.
     */
    public static final int[] LAST_DAY_OF_MONTH = {
    	0, /*INVALID*/ 31, 28, 31, 30,
    	31, 30, 31, 31, 30, 31, 30, 31 };

    /**
     * Both maps stay null until initCountry fills them on the first country lookup.
     */
    private static Map countries;
    private static Map revCountries;
    
// ---------------------------------------------------------------------

    public static synchronized Date getDate(String str) throws Exception {
        try {
            // A null or blank string yields null rather than an error. Otherwise the text is
            // parsed with DATE_PATTERN and its millisecond value is wrapped as java.sql.Date,
            // which for this date-only pattern is midnight local time.
            return (str == null || str.trim().length() == 0) ? null : new Date (userDateFmt.parse(str).getTime());
        } catch (ParseException ex) {
            // The ParseException is replaced by a plain Exception, so callers lose the parse
            // position and the original message.
            throw new Exception("Invalid Date Format (Expected:DD-Mon-YYYY)");
        }
    }

    /**
     * @param isTimeOnly Should the time alone be used.
     */
    public static synchronized Timestamp getTime(String str, boolean isTimeOnly) throws ParseException {
        // Null or blank input returns null before any parsing.
        if (str == null || str.trim().length() == 0)
            return null;

        // For time-only input, today's date is rendered with DATE_PATTERN and joined with a hyphen
        // so the text matches DATE_TIME_PATTERN. For example, "14:30" becomes today's date, a
        // hyphen and "14:30", and parses to 14:30 today. Otherwise str must already carry both
        // parts. Calling formatDate here works under the same lock because static synchronized
        // methods are reentrant.
        return isTimeOnly ? new Timestamp (userTimeFmt.parse(formatDate(new java.util.Date()) + "-" + str).getTime())
                                    : new Timestamp (userTimeFmt.parse(str).getTime());
    }

    /**
     * A null date returns null. Otherwise only the abbreviated month, day and two-digit year
     * appear, and the time is dropped.
     */
    public static synchronized String formatDate(java.util.Date date) {
        if (date == null)
            return null;

        return userDateFmt.format(date);
    }

    /**
     * Timestamp is a java.util.Date, so this overload only matches a closer static type. It
     * produces the same date-only text and drops the time and nanoseconds.
     */
    public static synchronized String formatDate(Timestamp timestamp) {
        if (timestamp == null)
            return null;

        return userDateFmt.format(timestamp);
    }

    public static synchronized String formatTime(Timestamp timestamp, boolean isTimeOnly) {
        if (timestamp == null)
            return null;

        // With isTimeOnly the output is just hours and minutes, such as "14:30". Otherwise the
        // date and time are joined by a hyphen in the same layout getTime parses.
        return isTimeOnly ? userTimeOnlyFmt.format(timestamp) : userTimeFmt.format(timestamp);
    }

    /**
     * Reflectively calls a public no-argument method by name and returns its result's toString. A
     * null object gives null. A missing or non-public method, an exception thrown by the method,
     * or a null result whose toString fails all end in the catch and also give null.
     */
    public static String convert(Object object, String mthdName) {
        if (object == null) return null;
        try {
            Class clazz = object.getClass();
            Method method = clazz.getMethod(mthdName);
            Object result = method.invoke(object);
            return result.toString();
        } catch(Throwable ste) {
            return null;
        }
    }
    
    /**
     * Returns the original exception message from the cause (until
     * the the real exception message is found)
     *
     * @return The message
     */

    public static String getRootExceptionMessage (Throwable cause) {
        // Recursion follows getCause until it reaches a throwable without a cause, so the message
        // comes from the innermost exception. The argument must be non-null.
        Throwable co = cause.getCause();

        // Root exception
        if (co == null) {
            String s = cause.getMessage();
            // With no message, toString supplies the class name instead.
            if (s == null) s = cause.toString();
            int l = s.lastIndexOf("Exception:");
            // Text after the last "Exception:" (10 characters) is kept, which strips a class-name
            // prefix: "java.io.IOException: disk full" gives " disk full" with its leading space.
            // A match at index 0 is not stripped, because l must be above zero.
            return (l > 0) ? s.substring(l+10) : s;
        }

        // There is a nested error
        return getRootExceptionMessage (co);
    }

    public static boolean isLeapYear (int yyyy) {
    	// The checks run in order: not divisible by 4 is common (2023), divisible by 400 is leap
    	// (2000), other century years are common (1900), and the rest are leap (2024).
    	if (yyyy%4 != 0) return false;
    	if (yyyy%400 == 0) return true;
    	if (yyyy%100 == 0) return false;
    	return true;
    }

    /**
     * Given a month between 0-december and a year,
     * this method returns the last day in that
     * month
     */

    public static int getLastDayOfMonth (int mm, int yyyy) {
    	// The month is 0-based, so mm+1 skips the placeholder slot. mm must be 0 to 11 or the
    	// array index fails. For mm 1 and yyyy 2024 the table gives 28, and the leap check raises
    	// it to 29.
    	int ld = LAST_DAY_OF_MONTH[mm+1];
    	if (mm != 1) return ld;
    	return isLeapYear (yyyy) ? ld+1 : ld;
    }

    /** Returns the full name of the given country */
    public static String getCountryName (String code) {
        // initCountry fills both maps, so a lookup in either direction initializes the other as
        // well.
        if (countries == null) initCountry();
        // Codes are matched exactly as stored, as two lower-case letters. An unknown or
        // differently cased code gives null.
        return (String) countries.get(code);
    }

    /** Returns the code of the given country name */
    public static String getCountryCode (String name) {
        if (revCountries == null) initCountry();
        // Names must match the stored spelling and case exactly. An unknown name gives null.
        return (String) revCountries.get(name);
    }

    private static void initCountry() {
        // Each entry maps a lower-case two-letter code to a display name. A later put with the
        // same code would replace the earlier name.
        countries = new HashMap(300);
        countries.put("af", "Afghanistan");
        countries.put("al" , "Albania");
        countries.put("dz" , "Algeria");
        countries.put("as" , "American Samoa");
        countries.put("ad" , "Andorra");
        countries.put("ao" , "Angola");
        countries.put("ai" , "Anguilla");
        countries.put("aq" , "Antartica");
        countries.put("ag" , "Antigua & Barbuda");
        countries.put("ar" , "Argentina");
        countries.put("am" , "Armenia");
        countries.put("aw" , "Aruba");
        countries.put("ac" , "Ascension Island");
        countries.put("au" , "Australia");
        countries.put("at" , "Austria");
        countries.put("az" , "Azerbaijan");
        countries.put("bs" , "Bahamas");
        countries.put("bh" , "Bahrain");
        countries.put("bd" , "Bangladesh");
        countries.put("bb" , "Barbados");
        countries.put("by" , "Belarus");
        countries.put("be" , "Belgium");
        countries.put("bz" , "Belize");
        countries.put("bj" , "Benin");
        countries.put("bm" , "Bermuda");
        countries.put("bt" , "Bhutan");
        countries.put("bo" , "Bolivia");
        countries.put("ba" , "Bosnia and Herzegovina");
        countries.put("bw" , "Botswana");
        countries.put("bv" , "Bouvet Island");
        countries.put("br" , "Brazil");
        countries.put("io" , "British Indian Ocean Territory");
        countries.put("bn" , "Brunei Darussalam");
        countries.put("bg" , "Bulgaria");
        countries.put("bf" , "Burkina Faso");
        countries.put("bi" , "Burundi");
        countries.put("kh" , "Cambodia");
        countries.put("cm" , "Cameroon");
        countries.put("ca" , "Canada");
        countries.put("cv" , "Cape Verde");
        countries.put("ky" , "Cayman Islands");
        countries.put("cf" , "Central African Republic");
        countries.put("td" , "Chad");
        countries.put("cl" , "Chile");
        countries.put("cn" , "China");
        countries.put("cx" , "Christmas Island");
        countries.put("cc" , "Cocos (Keeling) Islands");
        countries.put("co" , "Colombia");
        countries.put("km" , "Comoros");
        countries.put("cd" , "Congo, Democratic Republic of the");
        countries.put("cg" , "Congo, Republic of");
        countries.put("ck" , "Cook Islands");
        countries.put("cr" , "Costa Rica");
        countries.put("ci" , "Cote d'Ivoire");
        countries.put("hr" , "Croatia/Hrvatska");
        countries.put("cy" , "Cyprus");
        countries.put("cz" , "Czech Republic");
        countries.put("dk" , "Denmark");
        countries.put("dj" , "Djibouti");
        countries.put("dm" , "Dominica");
        countries.put("do" , "Dominican Republic");
        countries.put("tp" , "East Timor");
        countries.put("ec" , "Ecuador");
        countries.put("eg" , "Egypt");
        countries.put("sv" , "El Salvador");
        countries.put("gq" , "Equatorial Guinea");
        countries.put("er" , "Eritrea");
        countries.put("ee" , "Estonia");
        countries.put("et" , "Ethiopia");
        countries.put("fk" , "Falkland Islands (Malvina)");
        countries.put("fo" , "Faroe Islands");
        countries.put("fj" , "Fiji");
        countries.put("fi" , "Finland");
        countries.put("fr" , "France");
        countries.put("fx", "France (Metropolitan)");
        countries.put("gf" , "French Guiana");
        countries.put("pf" , "French Polynesia");
        countries.put("tf", "French Southern Territories");
        countries.put("ga" , "Gabon");
        countries.put("gm" , "Gambia");
        countries.put("ge" , "Georgia");
        countries.put("de" , "Germany");
        countries.put("gh" , "Ghana");
        countries.put("gi" , "Gibraltar");
        countries.put("gr" , "Greece");
        countries.put("gl" , "Greenland");
        countries.put("gd" , "Grenada");
        countries.put("gp" , "Guadeloupe");
        countries.put("gu" , "Guam");
        countries.put("gt" , "Guatemala");
        countries.put("gg" , "Guernsey");
        countries.put("gn" , "Guinea");
        countries.put("gw" , "Guinea-Bissau");
        countries.put("gy" , "Guyana");
        countries.put("ht" , "Haiti");
        countries.put("hm" , "Heard and McDonald Islands");
        countries.put("va" , "Holy See (City Vatican State)");
        countries.put("hn" , "Honduras");
        countries.put("hk" , "Hong Kong");
        countries.put("hu" , "Hungary");
        countries.put("is" , "Iceland");
        countries.put("in" , "India");
        countries.put("id" , "Indonesia");
        countries.put("ie" , "Ireland");
        countries.put("im" , "Isle of Man");
        countries.put("il" , "Israel");
        countries.put("it" , "Italy");
        countries.put("jm" , "Jamaica");
        countries.put("jp" , "Japan");
        countries.put("je" , "Jersey");
        countries.put("jo" , "Jordan");
        countries.put("kz" , "Kazakhstan");
        countries.put("ke" , "Kenya");
        countries.put("ki" , "Kiribati");
        countries.put("kr" , "Korea, Republic of");
        countries.put("kw" , "Kuwait");
        countries.put("kg" , "Kyrgyzstan");
        countries.put("la" , "Lao People's Democratic Republic");
        countries.put("lv" , "Latvia");
        countries.put("lb" , "Lebanon");
        countries.put("ls" , "Lesotho");
        countries.put("lr" , "Liberia");
        countries.put("li" , "Liechtenstein");
        countries.put("lt" , "Lithuania");
        countries.put("lu" , "Luxembourg");
        countries.put("mo" , "Macau");
        countries.put("mk" , "Macedonia, Former Yugoslav Republic");
        countries.put("mg" , "Madagascar");
        countries.put("mw" , "Malawi");
        countries.put("my" , "Malaysia");
        countries.put("mv" , "Maldives");
        countries.put("ml" , "Mali");
        countries.put("mt" , "Malta");
        countries.put("mh" , "Marshall Islands");
        countries.put("mq" , "Martinique");
        countries.put("mr" , "Mauritania");
        countries.put("mu" , "Mauritius");
        countries.put("yt" , "Mayotte");
        countries.put("mx" , "Mexico");
        countries.put("fm" , "Micronesia, Federal State of");
        countries.put("md" , "Moldova, Republic of");
        countries.put("mc" , "Monaco");
        countries.put("mn" , "Mongolia");
        countries.put("ms" , "Montserrat");
        countries.put("ma" , "Morocco");
        countries.put("mz" , "Mozambique");
        countries.put("na" , "Namibia");
        countries.put("nr" , "Nauru");
        countries.put("np" , "Nepal");
        countries.put("nl" , "Netherlands");
        countries.put("an" , "Netherlands Antilles");
        countries.put("nc" , "New Caledonia");
        countries.put("nz" , "New Zealand");
        countries.put("ni" , "Nicaragua");
        countries.put("ne" , "Niger");
        countries.put("ng" , "Nigeria");
        countries.put("nu" , "Niue");
        countries.put("nf" , "Norfolk Island");
        countries.put("mp" , "Northern Mariana Islands");
        countries.put("no" , "Norway");
        countries.put("nd" , "Not Determined");
        countries.put("om" , "Oman");
        countries.put("pk" , "Pakistan");
        countries.put("pw" , "Palau");
        countries.put("pa" , "Panama");
        countries.put("pg" , "Papua New Guinea");
        countries.put("py" , "Paraguay");
        countries.put("pe" , "Peru");
        countries.put("ph" , "Philippines");
        countries.put("pn" , "Pitcairn Island");
        countries.put("pl" , "Poland");
        countries.put("pt" , "Portugal");
        countries.put("pr" , "Puerto Rico");
        countries.put("qa" , "Qatar");
        countries.put("re" , "Reunion Island");
        countries.put("ro" , "Romania");
        countries.put("ru" , "Russian Federation");
        countries.put("rw" , "Rwanda");
        countries.put("kn" , "Saint Kitts and Nevis");
        countries.put("lc" , "Saint Lucia");
        countries.put("vc" , "Saint Vincent and the Grenadines");
        countries.put("sm" , "San Marino");
        countries.put("st" , "Sao Tome and Principe");
        countries.put("sa" , "Saudi Arabia");
        countries.put("sn" , "Senegal");
        countries.put("sc" , "Seychelles");
        countries.put("sl" , "Sierra Leone");
        countries.put("sg" , "Singapore");
        countries.put("sk" , "Slovak Republic");
        countries.put("si" , "Slovenia");
        countries.put("sb" , "Solomon Islands");
        countries.put("so" , "Somalia");
        countries.put("za" , "South Africa");
        countries.put("gs" , "South Georgia and the South Sandwich Islands");
        countries.put("es" , "Spain");
        countries.put("lk" , "Sri Lanka");
        countries.put("pm" , "St Pierre and Miquelon");
        countries.put("sh" , "St. Helena");
        countries.put("sr" , "Suriname");
        countries.put("sj" , "Svalbard and Jan Mayen Islands");
        countries.put("sz" , "Swaziland");
        countries.put("se" , "Sweden");
        countries.put("ch" , "Switzerland");
        countries.put("tw" , "Taiwan");
        countries.put("tj" , "Tajikistan");
        countries.put("tz" , "Tanzania");
        countries.put("th" , "Thailand");
        countries.put("tg" , "Togo");
        countries.put("tk" , "Tokelau");
        countries.put("to" , "Tonga");
        countries.put("tt" , "Trinidad and Tobago");
        countries.put("tn" , "Tunisia");
        countries.put("tr" , "Turkey");
        countries.put("tm" , "Turkmenistan");
        countries.put("tc" , "Turks and Caicos Islands");
        countries.put("tv" , "Tuvalu");
        countries.put("um" , "US Minor Outlying Islands");
        countries.put("ug" , "Uganda");
        countries.put("ua" , "Ukraine");
        countries.put("ae" , "United Arab Emirates");
        countries.put("gb" , "United Kingdom");
        countries.put("us" , "United States");
        countries.put("uy" , "Uruguay");
        countries.put("uz" , "Uzbekistan");
        countries.put("vu" , "Vanuatu");
        countries.put("ve" , "Venezuela");
        countries.put("vn" , "Vietnam");
        countries.put("vg" , "Virgin Island (British)");
        countries.put("vi" , "Virgin Islands (USA)");
        countries.put("wf" , "Wallis And Futuna Islands");
        countries.put("eh" , "Western Sahara");
        countries.put("ws" , "Western Samoa");
        countries.put("ye" , "Yemen");
        countries.put("yu" , "Yugoslavia");
        countries.put("zm" , "Zambia");
        countries.put("zw" , "Zimbabwe");

        revCountries = new HashMap(300);
        // The reverse map is derived by swapping each pair, so it stays in step with the forward
        // table. If two codes ever shared a name, the one iterated last would win, and HashMap
        // iteration order is not fixed.
        Iterator iter = countries.keySet().iterator();

        while (iter.hasNext()) {
            Object key = iter.next();
            revCountries.put(countries.get(key), key);
        }
    }
    
}
