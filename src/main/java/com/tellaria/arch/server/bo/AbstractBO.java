/*
 * Base for business objects. initialize stores the property map, reads the ApplicationEnvironment
 * from it and then resolves a logger. Subclasses override the protected hooks to change the
 * subsystem, console output or cleanup. The logger comes from an explicit logger in the map if
 * there is one. Otherwise it is a default logger when no environment is set, or else the
 * environment's logger or its child for the subsystem.
 */
package com.tellaria.arch.server.bo;

import com.tellaria.arch.env.ApplicationEnvironment;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.logging.LoggerHelper;
import com.tellaria.arch.service.msg.MessageFactory;

import java.util.Map;

public abstract class AbstractBO implements BO
{
    static Class cachedClass;

    static 
    {
        Class c = cachedClass;
        if (c == null)
            try {
                c = Class.forName("com.tellaria.arch.server.bo.AbstractBO");
                cachedClass = c;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        // Holds this class's fully qualified name, used as the log source.
        LogSourceClass = c.getName();
    }
    public static final String LogSourceClass;
    
    
    protected Map props;

    protected ApplicationEnvironment env;

    protected Logger logger;

    protected AbstractBO()
    {
    }

    public AbstractBO(Map props) {
        initialize(props);
    }
    
    public void initialize(Map props) throws BOException
    {
        this.props = props;
        try {
            // The environment must be read before getLogger, which falls back to it. props must
            // not be null here, though getLogger itself accepts null.
            env = (ApplicationEnvironment)props.get(BO.KEY_ENVIRONMENT);
            logger = getLogger(props);
        }
        catch(ResourceException e) {
            // A ResourceException while resolving the logger surfaces as a BOException.
            throw new BOException(e);
        }
    }
    
    protected Logger getLogger(Map props)
    {
        Logger logger = null;
        if (props != null) {
            logger = (Logger)props.get(BO.KEY_LOGGER);
        }
        if (logger != null) {
            return logger;
        }
        
        if (env == null){
            logger = getDefaultLogger();
        }
        else{
            // With the default subsystem this yields env.getLogger().getChild("server.bo"); a
            // subclass that returns null gets the root logger.
            String subsystem = getSubsystem();
            if (subsystem == null) {
                logger = env.getLogger();
            } else {
                logger = env.getLogger().getChild(subsystem);
            }
        }
        return logger;
    }

    protected Logger getDefaultLogger()
    {
        boolean doConsoleOut = doConsoleOut();
        String subsystem = getSubsystem();
        if (subsystem == null) {
            return LoggerHelper.getDefaultLogger(doConsoleOut);
        } else {
            return LoggerHelper.getDefaultLogger(subsystem, doConsoleOut);
        }
    }
    protected String getSubsystem()
    {
        return BO.BOSubSystem;
    }
    
    protected boolean doConsoleOut()
    {
        return false;
    }

    public boolean cleanup()
    {
        return true;
    }

    protected MessageFactory getMessageFactory()
    {
        try{
            // Requires env to be set, and a ResourceException yields null, so callers must check
            // for null.
            return  env.getMessageFactory();
        }catch(ResourceException e){
            return null;
        }
    }

}
