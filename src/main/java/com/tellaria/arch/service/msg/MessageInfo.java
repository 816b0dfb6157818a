package com.tellaria.arch.service.msg;

import com.tellaria.arch.config.ConfigInfo;

import java.util.List;

/**
 * Message configuration resource is read and and the information
 * provided by it is encapsulated by an instance of this class. This
 * is used by the <code>MessageFactory</code> to initialize itself.
 *
 * @see MessageFactory
 */

public interface MessageInfo extends ConfigInfo {
    public String getMessageHook();
    /**
     * These are resource names, loaded in list order. A later file overrides duplicate message
     * ids.
     */
    public List getMessageFiles();
}
