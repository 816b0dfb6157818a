package com.tellaria.arch.xml.descriptor;

/**
 * When an invalid group node is passed into either constructor or methods to
 * create then <code>InvalidDescriptorException</code> will be thrown.
 */
public class InvalidDescriptorException extends Exception
{

    Throwable innerException;

    public InvalidDescriptorException()
    {
        super("Invalid Descriptor.");
    }

    public InvalidDescriptorException(String message)
    {
        super(message);
    }

    /**
     * Uses the fixed message "Invalid Descriptor." and keeps the throwable both as the standard
     * cause and in innerException.
     */
    public InvalidDescriptorException(Throwable throwable)
    {
        this();
        initCause(throwable);
        innerException = throwable;
    }

}
