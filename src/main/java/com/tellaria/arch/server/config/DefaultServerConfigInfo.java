/*
 * Holds the parsed server configuration and derives two child infos from the same content, one for
 * the DAO section and one for the resource-pool section. initialize lets the parent parse first.
 * It then builds each child from the inherited parsedContent and resourceType, and the getters
 * return those children.
 */
package com.tellaria.arch.server.config;

import com.tellaria.arch.config.ConfigInfo;
import com.tellaria.arch.config.ConfigurationException;
import com.tellaria.arch.config.DefaultApplicationConfigInfo;
import com.tellaria.arch.server.service.dao.DefaultDAOConfigInfo;
import com.tellaria.arch.service.resourcepool.config.DefaultResourcePoolInfo;

public class DefaultServerConfigInfo extends DefaultApplicationConfigInfo implements
        ServerConfigInfo {

    /**
     * Stays null until initialize has run.
     */
    protected ConfigInfo             daoInfo;

    protected ConfigInfo             resPoolInfo;

    public void initialize(Object resourceContent, byte resourceType) throws ConfigurationException {

        // Runs first because both child infos read parsedContent and resourceType from the
        // parent's state.
        super.initialize(resourceContent, resourceType);

        daoInfo = createDAOInfo();
        resPoolInfo = createResourcePoolInfo();
    }

    protected ConfigInfo createDAOInfo() throws ConfigurationException {

        ConfigInfo daoInfo = new DefaultDAOConfigInfo();
        daoInfo.initialize(parsedContent, resourceType);
        return daoInfo;
    }

    protected ConfigInfo createResourcePoolInfo() throws ConfigurationException {

        ConfigInfo resPoolInfo = new DefaultResourcePoolInfo();
        resPoolInfo.initialize(parsedContent, resourceType);
        return resPoolInfo;
    }

    public ConfigInfo getDAOInfo() {

        return this.daoInfo;
    }

    public ConfigInfo getResourcePoolConfig() {

        return this.resPoolInfo;
    }
}
