package com.tellaria.arch.service.logging;

/**
 * Object to represent the description of the log to be recorded.
 */

public class LogRecord
{
  /**
   * No constructor sets threadId or recordedTime. They stay null and 0 until setThreadId and
   * setMillis are called.
   */
  protected Level level;
  protected String sourceClass;
  protected String sourceMethod;
  /**
   * Any object may be stored here. Nothing in this class converts it to text.
   */
  protected Object message;
  protected Throwable thrown;
  /**
   * Set only by the Object[] constructor and null otherwise. Likewise, thrown is set only by the
   * Throwable constructor.
   */
  protected Object[] parameters;
  protected String threadId;
  protected long recordedTime;

  /**
   * Creates a new instance of LogRecord
   * @param level -- Level which shows the notification type
   * @param sourceClass String representing the fully qualified classname
   * @param sourceMethod - String representing the method
   * @param message - String representing the message
   */
  public LogRecord(Level level, String sourceClass,
                   String sourceMethod, Object message)
  {
    this.level = level;
    this.sourceClass = sourceClass;
    this.sourceMethod = sourceMethod;
    this.message = message;
  }

  /**
   * Creates a new instance of LogRecord
   * @param level -- Level which shows the notification type.
   * @param sourceClass String representing the fully qualified classname
   * @param sourceMethod - String representing the method
   * @param message - String representing the message
   * @param thrown -Throwable representing the Exception which occured
   */
  public LogRecord(Level level, String sourceClass,
                   String sourceMethod, Object message, Throwable thrown)
  {
    // A bare null as the fifth argument is ambiguous between this overload and the Object[] one,
    // and it will not compile without a cast.
    this.level = level;
    this.sourceClass = sourceClass;
    this.sourceMethod = sourceMethod;
    this.message = message;
    this.thrown = thrown;
  }

  /**
   * Creates a new instance of LogRecord
   * @param level -- Level which shows the notification type.
   * @param sourceClass String representing the fully qualified classname
   * @param sourceMethod - String representing the method
   * @param message - String representing the message
   * @param parameters - Object[] for the message
   */
  public LogRecord(Level level, String sourceClass,
                   String sourceMethod, Object message, Object[] parameters)
  {
    this.level = level;
    this.sourceClass = sourceClass;
    this.sourceMethod = sourceMethod;
    this.message = message;
    this.parameters = parameters;
  }

  /**
   * ThreadId of the log record.
   * @return String representing the threadId
   */

  public String getThreadId()
  {
    return this.threadId;
  }

  /**
   * Sets the threadId of the log record.
   * @param threadID -- String representing the threadId
   */

  public void setThreadId(String threadID)
  {
    this.threadId = threadID;
  }

  /**
   * Epoch time in which the record is recorded.
   * @return long epoch time
   */
  public long getMillis()
  {
    // Returns 0 if setMillis was never called.
    return this.recordedTime;
  }

  /**
   * Sets the recordedTime in the log record.
   * @param millis -- long representing epoch recordedTime
   */
  public void setMillis(long millis)
  {
    this.recordedTime = millis;
  }

  /**
   * Level of the log record.
   * @return Level of the log record.
   */
  public Level getLevel()
  {
    return this.level;
  }

  /**
   * Fully qualified classname of the log record.
   * @return String representing the fully qualified classname
   */

  public String getSourceClassName()
  {
    return this.sourceClass;
  }

  /**
   * Method of the class to which the log record
   * belongs to.
   * @return String reperesnting the mehtod name
   */
  public String getSourceMethodName()
  {
    return this.sourceMethod;
  }

  /**
   * Returns the message of the log record.
   * @return Object representing the log record
   */

  public Object getMessage()
  {
    return this.message;
  }


  /**
   * Throwable associated with the log record.
   * @return Throwable of the log record.
   */
  public Throwable getThrown()
  {
    return this.thrown;
  }

  /**
   * Parameter object associated with the log record. If
   * the requirement arises and you can use the logging
   * API to format such message later then this method
   * can be used to get the arguments to it
   * @return Object[] of the log record.
   */

  public Object getParameters()
  {
    // Declared as Object, so callers must cast to Object[]. The array is returned as stored,
    // without a copy, so changes made through it alter this record.
    return this.parameters;
  }


}
