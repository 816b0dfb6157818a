/*
 * Turns a logging XML element into an enabled flag, a log home directory and a tree of subsystem
 * entries, each holding a name, a level, handler descriptions and nested child subsystems.
 * initialize finds the logging element in a Document, an Element or raw data parsed by the
 * superclass. parse then reads its attributes and hands the subsystem element that getElement
 * finds to parseForSubsystem, which recurses into child subsystems. Unknown enabled or level
 * values are recorded as warnings in a message map that initialize creates on each call.
 * applyDefaults lets a global instance supply unset values, and the toString methods render the
 * tree as indented tag-style text.
 */
package com.tellaria.arch.service.logging;

import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultConfigInfo;
import com.tellaria.arch.config.FileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is the default implementation of LoggingInfo
 */
public class DefaultLoggingInfo extends DefaultConfigInfo implements LoggingInfo
{
  /**
   * The tag and attribute names below are matched against the XML in parse and parseForSubsystem,
   * and are reused as labels by the toString methods.
   */
  public static final String LoggingTag = "logging";

  public static final String LogHomeAttribute = "log-home";

  public static final String EnabledAttribute = "enabled";

  public static final String SubsystemTag    = "subsystem";

  public static final String NameTag         = "name";

  public static final String LevelTag        = "level";

  public static final String HandlerTag      = "handler";

  public static final String TypeAttribute   = "type";

  public static final String maxFileAttribute  = "max-file";

  public static final String maxSizeAttribute  = "max-size";

  public static final String resetAttribute    = "reset";

  public static final String FileTag         = "file";


  /**
   * Describes a console handler; enabled comes from the handler element's enabled attribute and
   * toErrStream selects standard error.
   */
  public static class ConsoleHandlerInfo
  {
    public boolean enabled;
    public boolean toErrStream;


    public ConsoleHandlerInfo()
    {
      super();
    }


    /**
     * Used for the con.err type; the no-argument form leaves toErrStream false and is used for
     * con.out.
     */
    public ConsoleHandlerInfo(boolean toErrStream)
    {
      this.toErrStream = toErrStream;
    }
  }


  public static class FileHandlerInfo
  {
    /**
     * False only when the handler element's enabled attribute reads false in any case.
     */
    public boolean enabled;
    /**
     * Taken from the file element's max-size attribute; 0 when it is missing or not a whole
     * number.
     */
    public long maxSize;
    public boolean reset;
    /**
     * Read from max-file the same way as maxSize, with 0 for values that do not parse.
     */
    public long     maxFile;
    /**
     * Location built by createFileInfo from the file element and the log home that parse set.
     */
    public FileInfo fi;


    /**
     * Renders only enabled and the file path, so fi must be set; parseForSubsystem assigns it
     * before adding the entry.
     */
    public String toString(int indent)
    {
      StringBuffer sb = new StringBuffer();
      String handlerIndent = getDepthString(indent);
      String fileIndent    = getDepthString(indent+1);
      String newLine       = getNewLine();

      sb.append(handlerIndent + "<" + HandlerTag + " " + EnabledAttribute + "="
                + this.enabled + ">" + newLine);
      sb.append(fileIndent + FileTag + "=" + fi.getAbsolutePath() + newLine);
      sb.append(handlerIndent + "</" + HandlerTag + ">" + newLine);

      return sb.toString();
    }

  }


  public static class SubsystemInfo implements
      LoggingInfo.SubsystemInfo
  {
    public String       name;
    public String       level;
    /**
     * Holds FileHandlerInfo and ConsoleHandlerInfo entries in the order processXPath returns them;
     * stays null when the subsystem has no handler nodes.
     */
    public List         handlers;
    /**
     * True only when the delegate-parent attribute reads true in any case.
     */
    public boolean      delegateParent;
    /**
     * Null when the subsystem has no child subsystem nodes.
     */
    public List         childSubsystemInfo; // of type SubsystemInfo


    /**
     * Name and level sit one step in, while handler and child blocks sit two steps in; for example
     * toString(1) puts the tag at depth 1, the name at depth 2 and a file handler tag at depth 3.
     */
    public String toString(int indent)
    {
      StringBuffer sb = new StringBuffer();
      String tabs = getDepthString(indent);
      String innerTabs = getDepthString(indent+1);
      String newLine = getNewLine();

      sb.append(tabs + "<" + SubsystemTag + ">" + newLine);
      sb.append(innerTabs + NameTag + "=" + name  + newLine);
      sb.append(innerTabs + LevelTag + "=" + level + newLine);

      if (handlers != null)
      {
        sb.append(newLine);
        FileHandlerInfo fi;

        for (int i=0; i<handlers.size(); i++)
        {
          Object obj = handlers.get(i);
          // Console handler entries fail this check and are left out of the text.
          if (obj instanceof FileHandlerInfo)
          {
            fi = (FileHandlerInfo)obj;
            sb.append(fi.toString(indent+2));
          }

        }
      }

      if (childSubsystemInfo != null)
      {
        sb.append(newLine);
        SubsystemInfo si;
        for (int i=0; i<childSubsystemInfo.size();i++)
        {
          si = (SubsystemInfo)childSubsystemInfo.get(i);
          sb.append(si.toString(indent+2));
        }
      }

      sb.append(tabs + "</" + SubsystemTag + ">" + newLine);

      return sb.toString();
    }

  }


  // LoggingInfo specific field(s)/property(ies)
  public String        logHome;
  /**
   * A Boolean, so null means unset, which the non-overwriting applyDefaults relies on to fill it
   * from a global info.
   */
  public Boolean       enabled;
  /**
   * Root of the subsystem tree; null when no subsystem element is found.
   */
  public SubsystemInfo subsystemInfo;


  /**
   * Validates the logging configuration. Nothing is checked at present,
   * so this always returns true.
   *
   * @param messages -- Map of warning and error message lists.
   */
  public boolean validate(Map messages)
  {
    // nothing to validate for now :-(
    return true;
  }


  /**
   * Sets only enabled; logHome and subsystemInfo are left as they are.
   */
  public void applyDefaults()
  {
    this.enabled   = Boolean.TRUE;
  }


  public void applyDefaults(Object globalLoggingInfo)
  {
    // Fills only values that are still null, keeping anything parsed locally.
    applyDefaults(globalLoggingInfo, false);
  }

  /**
   * Takes over the properties of the given global logging info.
   *
   * @param object - global logging info
   * @param overwrite -- flag that can be set to force use of global
   *        values and override local values
   */

  public void applyDefaults(Object object, boolean overwrite)
  {
    // A null global info leaves every field unchanged.
    if (object == null)
    {
      return;
    }

    // Any object other than a DefaultLoggingInfo fails this cast with ClassCastException.
    DefaultLoggingInfo globalLoggingInfo = (DefaultLoggingInfo)object;

    // Overwrite no matter what
    if (overwrite)
    {
      // Copies even null values, so a global info with no subsystem clears the local one; the
      // subsystem tree is shared by reference, so changes made through either instance are seen by
      // both.
      this.enabled = globalLoggingInfo.enabled;
      this.subsystemInfo = globalLoggingInfo.subsystemInfo;
    }
    else // Just supply those values that have not been set yet
    {
      // logHome is never taken from the global info in either branch.
      if (this.enabled == null)
      {
        this.enabled = globalLoggingInfo.enabled;
      }

      if (this.subsystemInfo == null)
      {
        this.subsystemInfo = globalLoggingInfo.subsystemInfo;
      }
    }
  }


  public LoggingInfo.SubsystemInfo getSubsystemInfo()
  {
    return this.subsystemInfo;
  }

  /**
   * Initializes this info from a Document, an Element or raw XML data.
   * Only the XML resource type is supported.
   */

  public void initialize(Object data, byte resourceType) throws
        ConfigurationException
  {
    // parse and parseForSubsystem look up these two keys and add to their lists, so both must
    // exist before parsing starts.
    Map messages = new HashMap(2);
    messages.put("WarningMessage", new ArrayList(12));
    messages.put("ErrorMessage"  , new ArrayList(12));

    // Any resource type other than XML fails with ConfigurationException before the data is
    // inspected.
    if (resourceType == ResourceType_XML)
    {
      if (data instanceof Document)
      {
        initialize((Document)data, messages);
      }
      else if (data instanceof Element)
      {
        Element parentElement = (Element)data;
        // The logging element is looked up beneath the given element; when none is found, parse
        // returns without changing anything.
        Element loggingElement = DefaultConfigInfo.getElement(parentElement, LoggingTag);
        parse(loggingElement, messages);
      }
      else
      {
        // Raw data is parsed by the superclass into parsedContent, which is taken to be an
        // Element; a root that is itself the logging element is used as it is, otherwise it is
        // searched for.
        super.initialize(data, resourceType);
        Element documentElement = (Element)parsedContent;
        if (!LoggingTag.equals(documentElement.getNodeName()))
        {
          documentElement =  DefaultConfigInfo.getElement(documentElement, LoggingTag);
        }
        parse(documentElement, messages);
      }

    }
    else
    {
      throw new ConfigurationException("ErrorID_UnknownResourceType");
    }
  }


  /**
   * Parses the xml representation and intialize the fields
   *
   * @param document - XML document representing the logging options
   * @param messages - Map representing log messages that can be generated
   * during the initialize time.
   */
  public void initialize(Document document, Map messages)
  {
    // A missing logging element leaves all fields untouched because parse returns early on null.
    Element documentElement =  DefaultConfigInfo.getElement(document,LoggingTag);
    parse(documentElement, messages);
  }

  /**
   *  parses the loggerElement for the logging info
   */
  protected void parse(Element loggingElement, Map messages)
  {
    if (loggingElement == null)
    {
      return;
    }

    // Only true or false, in any case, change enabled; any other value leaves it as it was and
    // adds a warning.
    String stringValue = loggingElement.getAttribute(EnabledAttribute);
    if (stringValue != null)
    {
      if(stringValue.equalsIgnoreCase("TRUE"))
        this.enabled = Boolean.TRUE;
      else if(stringValue.equalsIgnoreCase("FALSE"))
        this.enabled = Boolean.FALSE;
      else
      {
        // this means unknown values are set for enabled
        StringBuffer sb = new StringBuffer("For the attribute <enabled> ");
        sb.append("within <logging>,");
        sb.append(" unknown value is set ");
        sb.append("[" + stringValue + "]");
        sb.append(" The value should be either [true] or [false]");
        List warningList = (List)messages.get("WarningMessage");
        warningList.add(sb.toString());
      }
    }

    // logHome must be set before subsystems are parsed, because parseForSubsystem resolves each
    // file handler's location against it.
    if(loggingElement.hasAttribute(LogHomeAttribute))
    {
      this.logHome  = loggingElement.getAttribute(LogHomeAttribute);
    }
    else
    {
      this.logHome = getDefaultLogHome();
    }

    Element subsystemElement = DefaultConfigInfo.getElement(loggingElement, SubsystemTag);

    if (subsystemElement != null)
    {
      this.subsystemInfo = parseForSubsystem(subsystemElement, messages);
    }
  }


  /**
   * Evaluates & returns the default log home
   */
  protected String getDefaultLogHome()
  {
    // Prefers the env.app.log.home system property and falls back to getTempDir when that property
    // is not set.
    String defaultLogHome = null;

    // Look for the property env.app.log.home
    defaultLogHome = System.getProperty("env.app.log.home");

    if (defaultLogHome == null)
    {
      defaultLogHome = getTempDir();
    }

    return defaultLogHome;
  }

  /**
   * Builds one SubsystemInfo from its element and recurses for each child subsystem element, so
   * the returned tree mirrors the XML nesting; the same messages map collects warnings from every
   * depth.
   */
  protected SubsystemInfo parseForSubsystem(Element subsystemElement, Map messages)
  {
    SubsystemInfo subsystemInfo = new SubsystemInfo();

    subsystemInfo.name = getNodeValueAsString(subsystemElement, NameTag);

    String level = getNodeValueAsString(subsystemElement, LevelTag);
    // A level outside the nine names matched case-insensitively below is dropped, leaving level
    // null, and a warning lists the accepted names; a null level adds no warning.
    if (level != null)
    {
      if (level.equalsIgnoreCase("Off")    ||
          level.equalsIgnoreCase("Severe")  ||
          level.equalsIgnoreCase("Warning") ||
          level.equalsIgnoreCase("Info")    ||
          level.equalsIgnoreCase("Config")  ||
          level.equalsIgnoreCase("Fine")    ||
          level.equalsIgnoreCase("Finer")   ||
          level.equalsIgnoreCase("Finest")  ||
          level.equalsIgnoreCase("All")
          )
      {
        // The value keeps its original case, for example FINE stays FINE; Level.getLevel also
        // matches names without regard to case.
        subsystemInfo.level = level;
      }
      else
      {
        // Log the warning message explaining that appopriate values should be
        // used for level
        StringBuffer sb = new StringBuffer();
        sb.append("For the tag <level>");
        sb.append(" the valid value should be one of the following :");
        sb.append(" Off, Severe, Warning, Info, " +
                  "Config, Fine, Finer, Finest, All");

        List warningMessages = (List)messages.get("WarningMessage");
        warningMessages.add(sb.toString());
      }
    }

    subsystemInfo.delegateParent =
        "true".equalsIgnoreCase(subsystemElement.getAttribute("delegate-parent"));

    NodeList nodeList = null;

    nodeList = processXPath(subsystemElement, HandlerTag);
    // The list is created only when handler nodes exist and is sized to their count; handlers is
    // always null here because the SubsystemInfo is new.
    if (subsystemInfo.handlers == null && nodeList.getLength() > 0)
    {
      subsystemInfo.handlers = new ArrayList(nodeList.getLength());
    }

    for(int i=0; i<nodeList.getLength(); i++)
    {
      Node node = nodeList.item(i);

      // Text, comment and other non-element nodes are skipped.
      if(!(node instanceof Element))
        continue;

      Element elm = (Element)node;
      String type = elm.getAttribute(TypeAttribute);

      // A handler is enabled unless its enabled attribute reads false in any case.
      boolean enabled = true;
      String enabledAttrValue = elm.getAttribute(EnabledAttribute);
      if ("false".equalsIgnoreCase(enabledAttrValue))
        enabled = false;

      // The types file, con.out and con.err are matched case-insensitively; a handler of any other
      // type is skipped without a warning.
      if (type != null && type.equalsIgnoreCase("file"))
      {
        FileHandlerInfo fi = new FileHandlerInfo();

        Element fileElement = getElement(elm, FileTag);
        if (fileElement == null)
        {
          // This unchecked exception is not a ConfigurationException, so it passes out of
          // initialize unchanged and ends parsing of the whole configuration.
          throw new RuntimeException("File type handler should have < file>" +
                                     " element for susbsystem :" +
                                     subsystemInfo.name );
        }
        fi.enabled =enabled;

        // Read the size, reset and count settings of the file; the file
        // itself is resolved against the logHome.
        String szMaxSize = fileElement.getAttribute(maxSizeAttribute);
        // A missing or non-numeric max-size yields 0 rather than the -1 start value; for example
        // 512 stays 512 and 512KB becomes 0.
        long maxSize = -1;
        try
        {
          maxSize = Long.parseLong(szMaxSize);
        }
        catch(NumberFormatException nfe)
        {
          maxSize = 0L;
        }

        String szReset = fileElement.getAttribute(resetAttribute);
        // Only true, in any case, sets reset; anything else, including a missing value, gives
        // false.
        boolean reset = Boolean.valueOf(szReset).booleanValue();

        String szMaxFile = fileElement.getAttribute(maxFileAttribute);
        long maxFile = -1;
        try
        {
          maxFile = Long.parseLong(szMaxFile);
        }
        catch(NumberFormatException nfe)
        {
          maxFile = 0L;
        }

        fi.maxSize = maxSize;
        fi.reset   = reset;
        fi.maxFile = maxFile;
        fi.fi = createFileInfo(fileElement, this.logHome);

        subsystemInfo.handlers.add(fi);
      }
      else if(type != null && type.equalsIgnoreCase("con.out"))
      {
        // Standard output console handler; the no-argument constructor leaves toErrStream false.
        ConsoleHandlerInfo chi = new ConsoleHandlerInfo();
        chi.enabled = enabled;
        subsystemInfo.handlers.add(chi);
      }
      else if(type != null && type.equalsIgnoreCase("con.err"))
      {
        ConsoleHandlerInfo chi = new ConsoleHandlerInfo(true);
        chi.enabled = enabled;
        subsystemInfo.handlers.add(chi);
      }
    }

    // Child subsystems are gathered the same way as handlers, with the list created only when
    // child nodes exist.
    nodeList =  processXPath(subsystemElement, SubsystemTag);
    if (subsystemInfo.childSubsystemInfo ==null && nodeList.getLength() > 0)
    {
      subsystemInfo.childSubsystemInfo = new ArrayList(nodeList.getLength());
    }

    for(int i=0; i<nodeList.getLength(); i++)
    {
      Node node = nodeList.item(i);
      if(node instanceof Element)
      {
        Element childSubsystemElement = (Element)node;
        // Each child is parsed with the same messages map and appended in the order processXPath
        // returns them.
        SubsystemInfo childSubsystemInfo = parseForSubsystem(childSubsystemElement, messages);
        subsystemInfo.childSubsystemInfo.add(childSubsystemInfo);
      }
    }

    return subsystemInfo;
  }


  /**
   * Prints enabled as null when it was never set, then the subsystem tree one step deeper;
   * toString(0) puts the subsystem tag at depth 1 and its file handlers at depth 3.
   */
  public String toString(int indent)
  {
    StringBuffer sb = new StringBuffer();
    String tabs = getDepthString(indent);
    String newLine = getNewLine();

    sb.append(tabs + "<"+ LoggingTag + " " + EnabledAttribute +"=" + this.enabled +
              ">" + newLine );

    if(this.subsystemInfo != null)
    {
      sb.append(this.subsystemInfo.toString(indent + 1));
    }

    sb.append(tabs + "</" + LoggingTag + ">" + newLine);

    return sb.toString();
  }
}
