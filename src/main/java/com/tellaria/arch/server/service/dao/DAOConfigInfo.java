package com.tellaria.arch.server.service.dao;

import com.tellaria.arch.config.ConfigInfo;

import java.util.Map;
import java.util.Set;

/**
 * DAOFactory can be configured with the <tt>DAOConfigInfo</tt> implementations.
 * DAOFactory requires the following DAO initialization information.
 *
 * <p>
 * <ul>
 * <li>A unique name for each specified Data Access Object (DAO).</li>
 * <li>A "class-name" attribute for specifying the implementation class of the DAO.</li>
 * <li>Attributes for specifying the minimum and maximum number of DAO instances
 * to be pooled through the DAOFactory.</li>
 * </ul>
 * </p>
 */
public interface DAOConfigInfo extends ConfigInfo {

   /**
    * Names of the configured DAOs; each one can be passed to getDAOClassName.
    */
   Set getDAOKeys();

   String getDAOClassName (String daoName);

   /**
    * DefaultDAOFactory returns this map as its factory definition data.
    */
   Map getDAOObjectMap ();
}
