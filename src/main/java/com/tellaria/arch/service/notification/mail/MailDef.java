/*
 * Plain holder for one mail: sender, recipients, subject, body and an optional attachment path.
 * Each field is read and written through its own getter and setter, with no checks or conversion.
 */
package com.tellaria.arch.service.notification.mail;

/**
 * The mail that DefaultMailNotification sends. The address lists are
 * comma-separated; fileLocation, if set, is the path of a file to attach.
 */
public class MailDef
{
	protected String fromAddress;
	/**
	 * The TO list is comma-separated, as are the CC and BCC lists. It is stored exactly as given
	 * and is not split or validated here.
	 */
	protected String toAddress;
	protected String ccAddress;
	protected String bccAddress;
	protected String subject;
	protected String bodyText;
	protected String fileLocation;

	public String getFromAddress ()
	{
		return fromAddress;
	}

	public void setFromAddress (String fromAddress)
	{
		this.fromAddress = fromAddress;
	}

	public String getToAddress ()
	{
		return toAddress;
	}

	public void setToAddress (String toAddress)
	{
		this.toAddress = toAddress;
	}

	/**
	 * The CC and BCC accessors spell CC and BCC in upper case in their names, unlike their fields,
	 * so property lookups must use that spelling.
	 */
	public String getCCAddress ()
	{
		return ccAddress;
	}

	public void setCCAddress (String ccAddress)
	{
		this.ccAddress = ccAddress;
	}

	public String getBCCAddress ()
	{
		return bccAddress;
	}

	public void setBCCAddress (String bccAddress)
	{
		this.bccAddress = bccAddress;
	}

	public String getSubject ()
	{
		return subject;
	}

	public void setSubject (String subject)
	{
		this.subject = subject;
	}

	public String getBodyText ()
	{
		return bodyText;
	}

	public void setBodyText (String bodyText)
	{
		this.bodyText = bodyText;
	}

	public String getFileLocation ()
	{
		return fileLocation;
	}

	/**
	 * The path is kept as a plain string and is not checked here for existence.
	 */
	public void setFileLocation (String fileLocation)
	{
		this.fileLocation = fileLocation;
	}
}
