/*
 * Sends e-mail through JavaMail for the notification framework. initializeObject takes the
 * environment and logger from an init map, and initializeConnection builds the mail session from
 * props and opens an SMTP transport. notify writes host, port and debug settings into the system
 * properties, then hands the mail definition to sendMail. sendMail checks the addresses, adds
 * recipients, fills the body according to the handler's mail type and sends. cleanup closes the
 * transport; every send path uses the logger unguarded, so initializeObject must run first.
 */
package com.tellaria.arch.service.notification.mail;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.exception.UncheckedWrapperException;
import com.tellaria.arch.service.logging.Level;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.notification.NotificationException;
import com.tellaria.arch.service.notification.NotificationHandler;
import com.tellaria.arch.service.notification.Notifier;

import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Default mail implementation of the Notifier interface.
 */
public class DefaultMailNotification implements Notifier
{
	/**
	 * These messages travel in the SendFailedException that sendMail throws when a required
	 * address is null or empty.
	 */
	public static final String INVALID_FROM_ADDRESS ="From Address is Invalid";
	public static final String INVALID_TO_ADDRESS="To Address is invalid";
	public static final String INVALID_CC_ADDRESS="CC Address is Invalid";
	//+-+ Class fields
	protected ApplicationEnvironment env = null;
	protected Logger logger = null;
	/**
	 * Starts as the JVM system properties object; initializeConnection builds the session from it,
	 * and notify fetches it again and adds the SMTP keys.
	 */
	protected Properties props = System.getProperties();
	/**
	 * Opened by initializeConnection and closed by cleanup; messages themselves are sent through
	 * the static Transport.send.
	 */
	protected Transport transport;
	/**
	 * Set by initializeConnection; sendMail creates every message against it.
	 */
	protected Session session;

	public static final String LogSourceClass =
        DefaultMailNotification.class.getName();
   
	/**
	 * Method to initialize the Implementation Object.
	 * @param obj Map contains information related to the
	 * implementation
	 */
	public void initializeObject (Object obj)
	{
        final String LogSourceMethod="initialize(Map initData)";
		// Expects a Map with an "environment" entry and an optional "logger" entry; a supplied
		// logger takes precedence over the environment's logger.
		Map initData = (Map)obj;
		env = (ApplicationEnvironment)initData.get ("environment");
        try
        {
		    logger =(Logger) initData.get ("logger");
		    if (logger == null)
			    logger = env.getLogger ();
        }
        catch (ResourceException jdbcException)
        {
            if (logger != null)
                logger.severe(LogSourceClass,LogSourceMethod, "Getting Exception from gets the Logger Object from the " +
                    "Environment "+jdbcException);
            // The checked ResourceException is rethrown unchecked because this method declares no
            // checked exceptions.
            throw new UncheckedWrapperException (jdbcException);    
        }
	}
	public void initializeConnection()
	{
   		final String LogSourceMethod = "initializeConnection";
   		session = Session.getInstance(props);
		try
		{
			transport = session.getTransport("smtp");
			// Called with no arguments, connect takes the host and port from the session
			// properties.
			transport.connect();
		}
		catch (NoSuchProviderException e)
		{
			// Both failures are logged and swallowed, so transport may be null (no provider) or
			// unconnected after this method returns.
			e.printStackTrace(System.err);
			logger.severe(LogSourceClass,LogSourceMethod,">>"+e);
		}
		catch (MessagingException e1)
		{
			e1.printStackTrace(System.err);
			logger.severe(LogSourceClass,LogSourceMethod,">>"+e1);
		}
	}

    	protected  void sendMail(MailDef mailDef, int type)
    			throws SendFailedException, AddressException,MessagingException
    	           
    	{
    		final String LogSourceMethod = "sendMail(mailDef, type)";
	        
	        if( logger.isLoggable(Level.FINEST)) 
	        {
	           logger.entering(LogSourceClass, LogSourceMethod);
	           logger.finest(LogSourceClass, LogSourceMethod, "mail def: "+mailDef);
	           logger.finest(LogSourceClass, LogSourceMethod, "type: " + type);
	        }
    		try 
    		{
    			
	               
    				//message initialization
    			MimeMessage message= new MimeMessage(session);
        		// The from address is checked before the to address; a null or empty value aborts
        		// before anything is sent, and notify wraps the SendFailedException in a
        		// NotificationException.
        		if (mailDef.getFromAddress()== null  || mailDef.getFromAddress().length() <= 0)
        		{
        			if(logger.isLoggable(Level.FINEST))
	                 logger.finest( LogSourceClass, 
	                 LogSourceMethod,INVALID_FROM_ADDRESS);
        			throw  new SendFailedException(INVALID_FROM_ADDRESS);
        		}
        			message.setFrom (new InternetAddress (mailDef.getFromAddress ()));

        		if(mailDef.getToAddress() == null || mailDef.getToAddress().length() <= 0)
        		{
        			if(logger.isLoggable(Level.FINEST))
            		  logger.finest( LogSourceClass,LogSourceMethod,
            		  INVALID_TO_ADDRESS); 
        			throw new SendFailedException(INVALID_TO_ADDRESS);
        		}
    	        addRecipients(message,mailDef.getToAddress(),Message.RecipientType.TO);
    	        // CC and BCC are optional and are added only when their strings are non-empty.
    	        if(mailDef.getCCAddress() != null && mailDef.getCCAddress().length() > 0)
    	        {
    	        
    	        	addRecipients(message,mailDef.getCCAddress(),Message.RecipientType.CC);
    	        } 
               if(mailDef.getBCCAddress() != null && mailDef.getBCCAddress().length() > 0)
                {
                
                    addRecipients(message,mailDef.getBCCAddress(),Message.RecipientType.BCC);
                }
             
    	        message.setSubject(mailDef.getSubject());
    	        message.setSentDate (new Date ());
    	        // Type 0 sends the text as a one-part multipart, type 1 as a
    	        // multipart/alternative, and type 2 adds the file at getFileLocation as an
    	        // attachment; any other value sets no content.
    	        switch (type)
    	        {
    	        	case 0:
    	        		message.setContent(getMessages(mailDef));
    	        		break;
    	        	case 1:
    	        		setMultipartContent(message,mailDef);
    	            	break;
    	        	case 2:
    	        		setFileAsAttachment(message,mailDef);
    	        		break;
    	          	default:
    	        		break;
    	        }
    	        // saveChanges updates the headers to match the content set above before sending.
    	        message.saveChanges(); //save the changes	    	       
	    	   
			// The static send connects with the message's session, sends, and closes that
			// connection itself.
			Transport.send(message);
			
		
	    	}
	        finally
	        {     		
	        	// Runs on failure as well, so the exit trace pairs with the entry trace.
	        	if (logger.isLoggable(Level.FINEST))
	        		{	        		
	                logger.exiting(LogSourceClass, LogSourceMethod);
	        		}
	        }}
    	
    	protected void addRecipients (MimeMessage message, String addressString,
				Message.RecipientType recipientType) throws AddressException,MessagingException 
		{
			
			StringTokenizer st = new StringTokenizer (addressString, ",");
			if (st.hasMoreElements ())
			{
				Address[] toAdd = new InternetAddress[st.countTokens ()];
				for (int i = 0; i < toAdd.length; i++)
				{
					toAdd[i] = new InternetAddress (st.nextToken ()); 
				}
				
				message.addRecipients (recipientType, toAdd);
			} 
			else
			{
				// Reached only when the string holds nothing but commas, such as ",", in which
				// case the raw string is parsed as a single address.
				message.addRecipient (recipientType, new InternetAddress (addressString));
			}
		}

    	protected Multipart getMessages(MailDef messageDTO) throws MessagingException
    	{
    		
    	  Multipart mailMessage = new MimeMultipart();
          BodyPart bPart = new MimeBodyPart();
          // A null body becomes empty text, so the part always has text content.
          if (messageDTO.getBodyText() == null)
          {
              bPart.setText("");
          }
          else
          {
              bPart.setText(messageDTO.getBodyText());
          }
          mailMessage.addBodyPart(bPart);
          return mailMessage;
    	}
    	/**
    	 * Both alternatives carry the same plain body text from mailDef.
    	 */
    	public  void setMultipartContent(Message msg,MailDef mailDef)throws MessagingException
    	{
    		MimeBodyPart part1 = new MimeBodyPart();     
    		part1.setText(mailDef.getBodyText()); 

    		// create second body part  
    		MimeBodyPart part2 = new MimeBodyPart();  
    		part2.setText(mailDef.getBodyText()); 

    		// create multi-part object, its parts are alternatives of the same text
    		Multipart mp = new MimeMultipart("alternative");  

    		// add both body parts to multi-part object  
    		mp.addBodyPart(part1);  
    		mp.addBodyPart(part2);  

    		// set the Multipart object to the message object  
    		msg.setContent(mp);           
    	}
    	public static void setFileAsAttachment ( Message msg, MailDef mailDef )throws MessagingException
    	{
    		/*
    		 * Create instance of BodyPart: MimeBodyPart : file Mime Body Part for file handling
    		 * Create instance of filedatasource to add a file place it to the mimebodypart.
    		 * then put the mimebodypart to multipart  
    		 */
    		
    		MimeBodyPart mbp1 = new MimeBodyPart(); 
    		
   		    // creates body part for the message   
          mbp1.setText(mailDef.getBodyText() ); 
          
          MimeBodyPart mbp2 = new MimeBodyPart(); 
          // creates second message part for the attachment  
     	  FileDataSource fds = new FileDataSource( mailDef.getFileLocation());   
     	   
     	 mbp2.setDataHandler(new DataHandler(fds)); 
     	 mbp2.setFileName(fds.getName()); 
      
     	// create the Multipart and add its parts to it 
         Multipart mp = new MimeMultipart(); 
         mp.addBodyPart(mbp1); 
         mp.addBodyPart(mbp2);
         
      // add the Multipart to the message 
         msg.setContent(mp); 
		}

	/**
	 * Method to notify the object
	 * @param obj Object can be the mailDef or FAXdef or .. used by
	 * different implementation of this 
	 * @param notifyHandler NotificationHandler has SMTPHost and Port 
	 * 
	 */
	public Object notify (Object obj, NotificationHandler notifyHandler)
    	throws NotificationException
    {
	  final String LogSourceMethod = "notify(obj, handler)";
	   
	  
	  if( logger.isLoggable(Level.FINEST)) 
      {
         logger.entering(LogSourceClass, LogSourceMethod);
         logger.finest(LogSourceClass, LogSourceMethod, "mail def: "+obj);
         logger.finest(LogSourceClass, LogSourceMethod, "handler: "+notifyHandler);
      }
		// These casts run outside the try, so a wrong object or handler type raises
		// ClassCastException rather than NotificationException.
		MailNotificationHandler mHandler = (MailNotificationHandler) notifyHandler;
    	MailDef mDef = (MailDef) obj;
    	props = System.getProperties();
        // The port is stored as the handler's String and the debug flag as a Boolean, both in the
        // JVM-wide system properties.
        props.put(MailNotificationHandler.MAIL_SMTP_HOST, mHandler.getSMTPHost());
           
        props.put(MailNotificationHandler.MAIL_PORT, mHandler.getPort());
           
        props.put(MailNotificationHandler.MAIL_DEBUG, new Boolean(mHandler.isDebug()));

		//send mail    	
		try 
		{
			sendMail(mDef, mHandler.getMailType());
		}
		catch(Exception e)
	        {
			if( logger.isLoggable(Level.FINEST)) 
	        logger.finest( LogSourceClass,
	        LogSourceMethod,"Unable to send a mail"+e);
	        // Any exception from sendMail, including address and messaging errors, reaches the
	        // caller wrapped as the cause of a NotificationException.
	        throw new NotificationException(e);
	        }
		
	        finally
	        {
	        	if( logger.isLoggable(Level.FINEST)) 
	            	logger.exiting(LogSourceClass, LogSourceMethod);
	        	
	        }
	        // Always returns null; no result object is produced for mail.
	        return null;
	        
	}
    	
	/**
	 * Does nothing; setup happens through initializeObject and initializeConnection.
	 */
	public void initialize (Configuration configuration)
		throws ResourceException 
	{       
	}

  
	public void cleanup()
	{
  	  final String LogSourceMethod="cleanup";
      try
	{
	  // transport stays null if initializeConnection never ran or found no SMTP provider; close
	  // errors are only logged.
	  if (transport != null)
	  	transport.close();
	}
	catch (MessagingException e)
	{
		e.printStackTrace(System.err);
		logger.severe(LogSourceClass,LogSourceMethod,">>"+e);
	}
	
	}
		
}
