package com.tellaria.arch.service.logging;

/**
 * Base  class for log formatting. Has a single method for formatting
 * a specified log record.
 */

public abstract class Formatter
{
  /**
   * Formats the specified log record.
   * @param record -- Log record to be formatted.
   */
  public abstract String format(LogRecord record);
}
