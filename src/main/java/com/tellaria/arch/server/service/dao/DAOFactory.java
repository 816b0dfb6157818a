package com.tellaria.arch.server.service.dao;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.factory.Factory;

/**
 * DAOFactory is a specialization of Factory facility to hold DAO instances.
 * Its initialize methods accepts an argument of the type DAOConfiguration.
 *
 */
public interface DAOFactory extends Factory {

   /**
    * Entry name that DefaultDAOFactory.getKey reads from each object's init-data map to get the
    * key that object is filed under.
    */
   public static final String FACTORYKEY_KEY = "factorykey";

   /**
    * Initialize mthod which takes in a configuration containing the
    * necessary informaion to pool the DAO instances.
    *
    * @param config - Configuration instance.
    *
    * @throws NullPointerException If the specified configuration instance is null.
    */
   public void initialize(Configuration config);
}
