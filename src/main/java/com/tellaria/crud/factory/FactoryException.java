package com.tellaria.crud.factory;

/**
 * Go ahead and extend this class, if you want to provide your own implementation.
 *
 */
public class FactoryException extends RuntimeException
{
    public FactoryException()
    {
        super();
    }

    public FactoryException(String s)
    {
        super(s);
    }
}
