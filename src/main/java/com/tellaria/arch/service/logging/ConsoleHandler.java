/*
 * Prints each log record through the inherited formatter to standard output, or to standard error
 * when built with true, and drops records while no formatter is set.
 */
package com.tellaria.arch.service.logging;

public class ConsoleHandler extends Handler
{
  private boolean toErrStream;


  /** Creates a new instance of ConsoleHandler */
  public ConsoleHandler()
  {
    super();
  }


  public ConsoleHandler(boolean toErrStream)
  {
    this.toErrStream = toErrStream;
  }


  public void publish(LogRecord record)
  {
    if (formatter == null)
      return;

    if (this.toErrStream)
      System.err.println(formatter.format(record));
    else
      System.out.println(formatter.format(record));
  }


  public void flush()
  {
  }

  public void close()
  {
  }
}
