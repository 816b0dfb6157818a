package com.tellaria.arch.service.logging;

/**
 * Abstract class to represent the logging methodology.
 */

public abstract class Handler
{

  /**
   * Null until setFormatter is called. Subclasses read it directly, and ConsoleHandler drops
   * records while it is null.
   */
  protected Formatter formatter;

  /**
   * Publish the log message.
   * @param record -- LogRecord to be published.
   */
  public abstract void publish(LogRecord record);

  /**
   * Flush any buffered messages.
   * Clear any internal buffers.
   */
  public abstract void flush();

  /**
   * Close the resource.
   * Clear any internal buffers.
   */
  public abstract void close();


  /**
   * Set the formatter.
   * @param fmtr -- Formatter.
   */
  public void setFormatter(Formatter fmtr)
  {
    // Null is accepted and silences ConsoleHandler output.
    this.formatter = fmtr;
  }

  public Formatter getFormatter()
  {
    return this.formatter;
  }
}
