/*
 * Contract for getting message text by numeric id and for displaying messages against a data
 * object. Every operation comes both with and without a string context.
 */
package com.tellaria.arch.env.service;

public interface MessageController {
	
	/**
	 * The getMessage overloads take up to two string arguments and the displayMessage overloads up
	 * to three. displayMessage returns a byte.
	 */
	public String getMessage( int messageId );
	  public String getMessage( int messageId, String arg1 );
	  public String getMessage( int messageId, String arg1, String arg2 );
	  public byte displayMessage( Object data, int messageId );
	  public byte displayMessage( Object data, int messageId, String arg1 );
	  public byte displayMessage( Object data, int messageId, String arg1, String arg2 );
	  public byte displayMessage( Object data, int messageId, String arg1, String arg2, String arg3 );
	  /**
	   * The same set again, each with a leading mcontext string.
	   */
	  public String getMessage( String mcontext,  int messageId );
	  public String getMessage( String mcontext,  int messageId, String arg1 );
	  public String getMessage( String mcontext,  int messageId, String arg1, String arg2 );
	  public byte displayMessage( Object data, String mcontext,  int messageId );
	  public byte displayMessage( Object data, String mcontext,  int messageId, String arg1 );
	  public byte displayMessage( Object data, String mcontext,  int messageId, String arg1, String arg2 );
	  public byte displayMessage( Object data, String mcontext,  int messageId, String arg1, String arg2, String arg3 );

}
