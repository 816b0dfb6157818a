package com.tellaria.arch.client.jsp.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/*
   This class have the utility functions
*/
public class JSPUtil {

  /**
   * This is a distinct String instance, not the interned "" literal, so compare it with equals,
   * not ==.
   */
  protected static final String NullString = new String();

  /**
   * Translates a <tt>Date</tt> object, whose string form is "yyyy-MM-dd",
   * into the "MM-dd-yyyy" format. Other objects are returned via toString().
   */

  public static String convert(Object object) throws Exception {

    // Null converts to this empty string, not to "null".
    if(object == null)
        return NullString;

    try {
        // The value's toString() is parsed as "yyyy-MM-dd". java.sql.Date and Timestamp strings
        // start that way. A plain java.util.Date string does not, so it throws the wrapped
        // exception.
        if(object instanceof java.util.Date) {
            // A new SimpleDateFormat is made per call because one instance cannot be shared
            // between threads.
            SimpleDateFormat in  = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat out = new SimpleDateFormat("MM-dd-yyyy");
            java.util.Date date = in.parse(object.toString());
            object = out.format(date);
            return object.toString();
        }
    }
    catch (Exception exception) {
        throw new Exception("Invalid Date Format(Expected:MM-dd-yyyy)", exception);
    }
    return object.toString();
  }

  /**
   * This Method converts the String format of the date into the Timstamp
   * format of the date.
   * The Date format is as follows : "MM-dd-yyyy"
   */

  public static Timestamp getDate(String date) throws Exception {

        String dateFmt   = "MM-dd-yyyy";

    try {
            // The format is lenient by default, so a month of 13 rolls into the next year instead
            // of failing. A null input is wrapped in the same exception.
            SimpleDateFormat in  = new SimpleDateFormat(dateFmt);
            Date s = in.parse(date);
            return new Timestamp(s.getTime());
    }
    catch (Exception exception) {
        throw new Exception("Invalid Date Format(Expected:" + dateFmt + ")", exception);
    }
  }

  /*
    This converts the <tt>Object</tt> through introspection
    The Method should have <tt>public</tt> access
    '@param object' must be a non-null Object
    '@param methoName' must be Object method without any parameters
  */

  public static String convert(Object object,String methodName) {

    // Null converts to the empty string.
    if(object == null)
        return NullString;
    try {
        Class clazz = object.getClass();
        // Only public no-argument methods, including inherited ones, are found. Any failure,
        // including a null result, yields the empty string.
        Method method = clazz.getMethod(methodName);
        Object result = method.invoke(object);
        return result.toString();
    }
    catch (Throwable throwable) {
        // any failure yields the empty string
    }
 return NullString;
  }

  /**
   * Split up the field name by 'dot' and return an array of the frament String
   */

  protected static String[] parseFieldName(String fieldName) {

    // Empty segments are dropped: "a..b" yields {"a", "b"}.
    StringTokenizer tokenizer = new StringTokenizer(fieldName,".");

    String[] tokens = new String[tokenizer.countTokens()];

    for (int i = 0; i < tokens.length; ++i) {
         tokens[i] = tokenizer.nextToken();
    }
    return tokens;
  }

  /**
   * This method takes the field name in the form father.son.xyz.. and
   * finds out the object value and
   * return that value
   * '@param object' the parent of all objects
   * '@param fieldName' the fullyQualifieldName of the field
   */

  public static String convertField(Object object,String fieldName) {

    // Null converts to the empty string.
    if(object == null)
        return NullString;

    String[] tokens = parseFieldName(fieldName);

    Object before = object;
    try {
        // Only public fields are walked. Example: "order.customer.name" reads order.customer and
        // then its name. A missing field yields the empty string, and a null along the path ends
        // the walk with the empty string.
        for (int i = 0; i < tokens.length && before != null; ++i) {
            // changing the object, before will be the parent
            Class clazz = before.getClass();
            Field field = clazz.getField(tokens[i]);
            before = field.get(before);
        }
    }
    catch (Throwable throwable) {
        return NullString;
    }

    return (before != null) ? before.toString() : NullString ;
  }

  /**
   * This method returns the array of String tokens by splitting the 
   * fieldName separated by the delimiter
   */

  public static String[] parseString(String fieldName, String delimiter) {

    // Each character of delimiter is a separator, and empty tokens are dropped: ("a,,b", ",")
    // gives {"a", "b"}.
    StringTokenizer tokenizer = new StringTokenizer(fieldName,delimiter);

    String[] tokens = new String[tokenizer.countTokens()];

    for (int i = 0; i < tokens.length; ++i) {
         tokens[i] = tokenizer.nextToken();
    }
    return tokens;
  }

  /**
   * This method returns the array of String tokens by splitting the 
   * fieldName separated by the delimiter as Long values[]
   */

  public static long[] parseLong(String fieldName, String delimiter) {

    String[]  tokens = parseString(fieldName, delimiter);

    long[]    values = new long[tokens.length];

    for (int i = 0; i < tokens.length; ++i) {
         // A non-numeric token throws NumberFormatException, which is not caught here. Example:
         // "1,2,3" gives {1, 2, 3}.
         values[i]   = Long.valueOf(tokens[i]).longValue();
    }
    return values;
  }
  /* 
   * This method returns a string value by deleting a token in the given delimited string 
   * depending upon the delimiter which is given as a parameter
   */

  public static String removeStringToken(String delimitedString, 
                                         String token, String delimiter) {

    int length = 0;
    String changedDelimitedString = null;

    // Every token equal to token is removed, not just the first. Example: "a,b,a,c" without "a"
    // gives "b,c". Tokens are rejoined with the whole delimiter string. The result is null when no
    // token remains.
    StringTokenizer tokenizer = new StringTokenizer(delimitedString, delimiter);

    length = tokenizer.countTokens();
    Vector tokens = new Vector();

    for(int i=0; i<length; i++) {
        String s = tokenizer.nextToken();
        if(!s.equals(token))
            tokens.addElement(s);
    }

    for(int i=0; i<tokens.size(); i++) {
        if (i==0)
            changedDelimitedString = (String)tokens.elementAt(i);
        else
            changedDelimitedString = changedDelimitedString + delimiter + (String)tokens.elementAt(i);
    }

    return changedDelimitedString;
  }

    /*
     * This method returns a string value by deleting a token at the given index
     * depending upon the delimiter, which is given as a parameter
     */

  public static String removeStringTokenAtIndex(String delimitedString,
                                                int index, String delimiter) {

    int length = 0;
    String changedDelimitedString = null;

    StringTokenizer tokenizer = new StringTokenizer(delimitedString, delimiter);

    length = tokenizer.countTokens();
    Vector tokens = new Vector();

    // The index counts non-empty tokens from 0. Example: "a,b,c" with index 1 gives "a,c". An
    // out-of-range index removes nothing. The result is null when no token remains.
    for(int i=0; i<length; i++) {
        if (i != index)
            tokens.addElement(tokenizer.nextToken());
        else
            tokenizer.nextElement();
    }

    for(int i=0; i<tokens.size(); i++) {
        if (i==0)
            changedDelimitedString = (String)tokens.elementAt(i);
        else
            changedDelimitedString = changedDelimitedString + delimiter + (String)tokens.elementAt(i);
    }

    return changedDelimitedString;

  }

  public static String getFormActionText(String formName, String action) {
        return getFormActionText(formName, action, JSPConstants.EmptyString, JSPConstants.EmptyString,  JSPConstants.EmptyString, JSPConstants.EmptyString);
  }

  public static String getFormActionTextWithIdentifier(String formName, String action, String feel, String identifier) {
        return getFormActionText(formName, action, feel, JSPConstants.EmptyString,  JSPConstants.EmptyString, identifier);
  }

  public static String getFormActionText(String formName, String action, String feel) {
        return getFormActionText(formName, action, feel, JSPConstants.EmptyString,  JSPConstants.EmptyString, JSPConstants.EmptyString);
  }

  public static String getFormActionTextWithService(String formName, String action, String feel, String service) {
        return getFormActionText(formName, action, feel, service,  JSPConstants.EmptyString, JSPConstants.EmptyString);
  }

  public static String getFormActionTextWithComponent(String formName, String action, String feel, String service, String component) {
        return getFormActionText(formName, action, feel, service,  component, JSPConstants.EmptyString);
  }

  /**
   * The script sets the action field, then feel, service and component where those are non-empty,
   * then calls QueryGeneratorFunction with the identifier. formName is inserted unescaped, so it
   * must be a plain script name.
   */
  public static String getFormActionText(String formName,String action,String feel,String service,String component,String identifier) {
    final String ParentReference  = "document.";
    final String JavaScriptReference = "JavaScript:";
    final String ValueEquals      = "value=";
    final String QueryGeneratorFunction = "QueryGeneratorFunction";

    final char Dot                = '.';
    final char SemiColon          = ';';
    final char SingleQuote        = '\'';
    final char OpenParenthesis    = '(';
    final char CloseParenthesis   = ')';

    StringBuffer buffer = new StringBuffer(300);

    /**
     * JavaScript:  this is first thing to invoke
     * document.
     * form name
     * .actionType
     * .value='edit'
     * ;
     * document.
     * form name
     * .feel
     * .value=
     * 'popup'
     * ;
     * document.
     * form name
     * .service
     * .value='manufacturer'
     * ;
     * document.
     * form name
     * .component
     * .value='edit'
     * ;
     * QueryGeneratorFunction ('adf3')
     * ;
     */

    buffer.append(JavaScriptReference);
    buffer.append(ParentReference).append(formName).append(Dot);
    buffer.append(JSPConstants.Action).append(Dot).append(ValueEquals);
    // action is always written. A null action becomes the text null inside the quotes.
    buffer.append(SingleQuote).append(escapeScriptString(action)).append(SingleQuote);
    buffer.append(SemiColon);

   // A null or empty feel, service or component leaves that field untouched.
   if((feel != null)
      && (feel.length() > 0)) {

      buffer.append(ParentReference).append(formName).append(Dot);
      buffer.append(JSPConstants.Feel).append(Dot).append(ValueEquals);
      buffer.append(SingleQuote).append(escapeScriptString(feel)).append(SingleQuote);
      buffer.append(SemiColon);
   }

   if((service != null)
      && (service.length() > 0)) {

      buffer.append(ParentReference).append(formName).append(Dot);
      buffer.append(JSPConstants.Service).append(Dot).append(ValueEquals);
      buffer.append(SingleQuote).append(escapeScriptString(service)).append(SingleQuote);
      buffer.append(SemiColon);
   }

   if((component != null)
      && (component.length() > 0)) {

      buffer.append(ParentReference).append(formName).append(Dot);
      buffer.append(JSPConstants.Component).append(Dot).append(ValueEquals);
      buffer.append(SingleQuote).append(escapeScriptString(component)).append(SingleQuote);
      buffer.append(SemiColon);
   }

   buffer.append(QueryGeneratorFunction);
   buffer.append(OpenParenthesis);
   // The identifier is always passed. A null identifier arrives as the string 'null'.
   buffer.append(SingleQuote).append(escapeScriptString(identifier)).append(SingleQuote);
   buffer.append(CloseParenthesis);
   buffer.append(SemiColon);

   return buffer.toString();
  }

  /**
   * The method generates javascript that sets the action type and the
   * optional feel, service and component values of the form, then
   * submits the form.
   * @param formName is the name of the form
   * @param action is of value for action keys
   */

  public static String getActionText(String formName, String action) {
        return getActionText(formName, action, JSPConstants.EmptyString, JSPConstants.EmptyString, JSPConstants.EmptyString);
  }

  public static String getActionText(String formName, String action, String feel) {
        return getActionText(formName, action, feel, JSPConstants.EmptyString, JSPConstants.EmptyString);
  }

  public static String getActionText(String formName, String action, String feel, String service) {
        return getActionText(formName, action, feel, service, JSPConstants.EmptyString);
  }

  /**
   * Same field assignments as getFormActionText, but the script ends by submitting the form
   * instead of calling the query function.
   */
  public static String getActionText(String formName,
                                     String action,
                                     String feel,
                                     String service,
                                     String component) {

    final String ParentReference  = "document.";
    final String JavaScriptReference = "JavaScript:";
    final String ValueEquals      = "value=";
    final String SubmitFunction   = "submit()";

    final char Dot                = '.';
    final char SemiColon          = ';';
    final char SingleQuote        = '\'';

    StringBuffer buffer = new StringBuffer(100);

    /**
     * document.
     * form name
     * .actionType
     * .value='edit'
     * ;
     * document.
     * form name
     * .feel
     * .value=
     * 'popup'
     * ;
     * document.
     * form name
     * .service
     * .value='manufacturer'
     * ;
     * document.
     * form name
     * .component
     * .value='edit'
     * ;
     * document.
     * form name
     * .submit()
     * ;
     * sample
     * document.manufacturerForm.actionType.value='Delete';
     * document.manufacturerForm.component.value='Body';
     * document.manufacturerForm.submit();
     */

    buffer.append(JavaScriptReference);
    buffer.append(ParentReference).append(formName).append(Dot);
    buffer.append(JSPConstants.Action).append(Dot).append(ValueEquals);
    buffer.append(SingleQuote).append(escapeScriptString(action)).append(SingleQuote);
    buffer.append(SemiColon);

   if((feel != null)
      && (feel.length() > 0)) {

      buffer.append(ParentReference).append(formName).append(Dot);
      buffer.append(JSPConstants.Feel).append(Dot).append(ValueEquals);
      buffer.append(SingleQuote).append(escapeScriptString(feel)).append(SingleQuote);
      buffer.append(SemiColon);
   }

   if((service != null)
      && (service.length() > 0)) {

      buffer.append(ParentReference).append(formName).append(Dot);
      buffer.append(JSPConstants.Service).append(Dot).append(ValueEquals);
      buffer.append(SingleQuote).append(escapeScriptString(service)).append(SingleQuote);
      buffer.append(SemiColon);
   }

   if((component != null)
      && (component.length() > 0)) {

      buffer.append(ParentReference).append(formName).append(Dot);
      buffer.append(JSPConstants.Component).append(Dot).append(ValueEquals);
      buffer.append(SingleQuote).append(escapeScriptString(component)).append(SingleQuote);
      buffer.append(SemiColon);
   }

   // Submit comes last so every field above is set before the form posts.
   buffer.append(ParentReference).append(formName).append(Dot);
   buffer.append(SubmitFunction);
   buffer.append(SemiColon);

   return buffer.toString();
  }

  /**
   * This method returns the String of a JavaScript, which calls a
   * transfer value method of parent frame
   * @param srcField - The name of the Form Field of a frame, from which
   *        Value is to be transfered
   * @param descField - The name of the Form Field of a frame, to which
   *        Value is to be transfered
   * @srcFrameName - The name of the frame from which Value is to be transfered
   *
   */
  public static String transferValue(String srcField, String descField,
                         String srcFrameName, boolean hideSrcFrame) {
    // Builds a call to the parent frame's transferValue. All three names are escaped.
    final String JavaScriptReference = "JavaScript:";
    final String TransferValue       = "parent.transferValue";

    final char SemiColon       = ';';
    final char Comma           = ',';
    final char SingleQuote     = '\'';
    final char OpenParenthesis = '(';
    final char CloseParenthesis = ')';

    StringBuffer buffer = new StringBuffer(200);

    /**
     * JavaScript:
     * parent.transferValue('srcField', 'descField',
     *                      'srcFrameName', 'false');
     */

    buffer.append(JavaScriptReference);
    buffer.append(TransferValue);
    buffer.append(OpenParenthesis).append(SingleQuote);
    buffer.append(escapeScriptString(srcField)).append(SingleQuote).append(Comma);
    buffer.append(SingleQuote).append(escapeScriptString(descField)).append(SingleQuote).append(Comma);
    buffer.append(SingleQuote).append(escapeScriptString(srcFrameName)).append(SingleQuote).append(Comma);
    // The flag is passed as the quoted string 'true' or 'false', not as a script boolean.
    buffer.append(SingleQuote).append(hideSrcFrame).append(SingleQuote);
    buffer.append(CloseParenthesis);
    buffer.append(SemiColon);

    return buffer.toString();
  }

  /**
   * This method returns the String of a JavaScript, which asks the parent
   * to close the given iframe, if the parent supports it.
   * @frameName - Name of the frame which is to be closed
   */
  public static String hideChild(String frameName) {

    StringBuffer buffer = new StringBuffer(100);

		// The guard makes the link do nothing when there is no parent or the parent has no
		// closeIframe.
		buffer.append(new StringBuffer("javascript:if(parent&&parent.closeIframe){parent.closeIframe('").append(escapeScriptString(frameName)).append("');}").toString());

		return buffer.toString();
  }

  /**
   * This method returns the String of a JavaScript, which calls the
   * refresh frame method of parent frame
   * @frameName - The name of the frame which is to be refreshed
   *
   */
  public static String refreshDocument(String frameName){
    final String JavaScriptReference = "JavaScript:";
    final String RefreshFrame        = "parent.refreshFrame";

    final char SemiColon       = ';';
    final char SingleQuote     = '\'';
    final char OpenParenthesis = '(';
    final char CloseParenthesis = ')';

    StringBuffer buffer = new StringBuffer(200);

    /**
     * javascript:
     * parent.refreshFrame('frameName');
     */

    buffer.append(JavaScriptReference);
    // Example: frame "list" gives "JavaScript:parent.refreshFrame('list');".
    buffer.append(RefreshFrame);
    buffer.append(OpenParenthesis).append(SingleQuote);
    buffer.append(escapeScriptString(frameName)).append(SingleQuote);
    buffer.append(CloseParenthesis);
    buffer.append(SemiColon);

    return buffer.toString();
  }

  /**
   * This method is to open a popup with given parametes
   * @param winURL is a URL of a window
   * @param winName is a name of window
   * @param id is passed as the third argument of the popup function
   */
  public static String openPopup(String winURL, String winName, String id) {
    final String JavaScriptReference = "JavaScript:";

    StringBuffer buffer = new StringBuffer(200);

    /**
     * javascript:op('winURL', 'WinName', 'id');
     */
    buffer.append(JavaScriptReference);

    // Calls a function named op that the page must define. All three arguments are escaped.
    String mDetails = new StringBuffer("op('")
       .append(escapeScriptString(winURL))
       .append("','")
       .append(escapeScriptString(winName))
       .append("','")
       .append(escapeScriptString(id))
       .append("')")
  .toString();
    buffer.append(mDetails);

    return buffer.toString();
  }

  /**
   * Encodes a value for use inside a single-quoted JavaScript string
   * literal that is placed in an HTML attribute.
   */
  static String escapeScriptString(String value) {

    // Null becomes the four characters null, which callers then wrap in quotes.
    if (value == null)
        return "null";

    StringBuffer out = new StringBuffer(value.length() + 16);
    for (int i = 0; i < value.length(); i++) {
        char c = value.charAt(i);
        if ((c < 128 && Character.isLetterOrDigit(c))
            || c == ' ' || c == '_' || c == '-' || c == '.'
            || c == '/' || c == ':' || c == ',') {
            out.append(c);
        } else {
            String hex = Integer.toHexString(c);
            out.append("\\u");
            // Pads to four hex digits. A char never needs more than four, and a supplementary
            // character is escaped as two separate surrogate chars.
            for (int j = hex.length(); j < 4; j++)
                out.append('0');
            out.append(hex);
        }
    }
    return out.toString();
  }

  /**
   *
   * This method will give a message corresponding to the root exception
   */

  static
  public String getRootExceptionMessage(Throwable exception) {

      // Follows getCause to the innermost throwable and returns its message, which may be null. A
      // null argument throws NullPointerException.
      Throwable th = exception.getCause();

      if (th == null) {

          return exception.getMessage();
      }

      return getRootExceptionMessage(th);
  }

}
