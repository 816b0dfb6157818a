/*
 * Business-object error with errID and errData. The string constructors copy the message into
 * errID. The message-and-cause form also stores String.valueOf(cause) in a one-element array,
 * giving "null" for a null cause. The Throwable and Message forms leave both fields null.
 */
package com.tellaria.arch.server.bo;

import com.tellaria.arch.server.ServerException;
import com.tellaria.arch.service.msg.Message;

public class BOException extends ServerException
{
    public String errID;
    public Object errData;
    
    public BOException()
    {
    }

    public BOException(String message)
    {
        super(message);
        errID = message;
    }

    public BOException(Throwable cause)
    {
        super(cause);
    }

    public BOException(String message, Throwable cause)
    {
        super(message, cause);
        errID = message;
        errData = new String[]{String.valueOf(cause)};
    }
    
    public BOException(Message message, Throwable cause)
    {
        super(message, cause);
    }
    
    public BOException(String errID, Object errData){
        super(errID);
        this.errID = errID;
        this.errData = errData;
    }
}
