package com.tellaria.arch.service.logging;

/**
 * Definition of the level of the logging.
 */

public class Level
{
  /**
   * Predefined logging levels.
   */
  public static Level OFF              = new Level(8,"Off");
  public static Level SEVERE           = new Level(7,"Severe");
  public static Level WARNING          = new Level(6,"Warning");
  public static Level INFO             = new Level(5,"Info");
  public static Level CONFIG           = new Level(4,"Config");
  public static Level FINE             = new Level(3,"Fine");
  public static Level FINER            = new Level(2,"Finer");
  public static Level FINEST           = new Level(1,"Finest");
  public static Level ALL              = new Level(0,"All");

  /**
   * Levels run from ALL at 0 to OFF at 8, with higher numbers more severe. This number alone
   * decides equality and hash.
   */
  protected int intValue;
  protected String name;
  /**
   * The flag lives on the shared static instance, so disabling Level.FINE affects every caller
   * using that constant. New levels start enabled.
   */
  protected boolean enabled = true;

  /**
   * Sole constructor.
   * @param intValue -- integer value of the level.
   * @param name -- text notification for this level.
   */
  protected Level(int intValue, String name)
  {
    this.intValue = intValue;
    this.name = name;
  }

  /**
   * Text notification for this level.
   * @return name of level.
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * Integer value of the level.
   * @return integer value of level.
   */
  public int intValue()
  {
    return this.intValue;
  }

  /**
   * Compares the specified argument with this level. If both the intValue
   * field of this level and the specified level are equal, the method returns
   * true, else it returns false.
   * @param object -- Object to be compared with the current level
   */
  public boolean equals(Object object)
  {
    // Only the number is compared, so a subclass level with value 5 and another name equals INFO.
    if (!(object instanceof Level))
      return false;

    Level target = (Level)object;
    if (target.intValue == this.intValue)
      return true;

    return false;
  }

  /**
   * Returns an hash representative of this level. This returns the
   * intValue of the level as it's the unique value that represents this
   * level.
   */
  public int hashCode()
  {
    // Agrees with equals, which also looks only at intValue.
    return this.intValue;
  }

  /**
   * Returns the flag whether the level is enabled or not.
   * @return flag.
   */
  public boolean isEnabled()
  {
    return enabled;
  }

  /**
   * Value to indicate whether logging has to be enabled for the level.
   * This field can be set to disable logging messages that belong to a
   * particular level.
   * @param value -- boolean value
   */
  public void setEnabled(boolean value)
  {
    this.enabled = value;
  }


  /**
   * Gets the level based on passed in String value.
   * Note: It is being an overkill to hold onto the String value and again
   * creating an object out of the String. But can be safely assumed that
   * this happen only at configuration time and not while logging.
   * @param value -- String value of the log level.
   * @return Level based on the passed level name
   */

  public static Level getLevel(String value)
  {
    // Case-insensitive, so "warning" and "WARNING" both give WARNING. A null value matches nothing
    // because equalsIgnoreCase(null) is false.
    if (OFF.name.equalsIgnoreCase(value))
      return OFF;

    if (SEVERE.name.equalsIgnoreCase(value))
      return SEVERE;

    if (WARNING.name.equalsIgnoreCase(value))
      return WARNING;

    if (INFO.name.equalsIgnoreCase(value))
      return INFO;

    if (CONFIG.name.equalsIgnoreCase(value))
      return CONFIG;

    if (FINE.name.equalsIgnoreCase(value))
      return FINE;

    if (FINER.name.equalsIgnoreCase(value))
      return FINER;

    if (FINEST.name.equalsIgnoreCase(value))
      return FINEST;

    if (ALL.name.equalsIgnoreCase(value))
      return ALL;

    // Unknown or null names give null rather than a default level, so callers must check the
    // result.
    return null;
  }

}
