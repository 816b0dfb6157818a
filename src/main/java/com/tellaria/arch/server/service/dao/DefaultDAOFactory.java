package com.tellaria.arch.server.service.dao;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.factory.AbstractFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * This is to pool the DAO instances.
 */
public class DefaultDAOFactory extends AbstractFactory implements DAOFactory {

   protected DAOConfigInfo configInfo = null;

   /**
    * Initialize mthod which takes in a configuration containing the
    * necessary informaion to pool the DAO instances.
    *
    * @param config - Configuration instance.
    *
    * @throws NullPointerException If the specified configuration instance is null.
    */
   public void initialize(Configuration config)
   {
      // Assigned before initialize(Map) runs, so getFactoryDefData has a value if that call uses
      // it. A null config throws NullPointerException. Config info that is not a DAOConfigInfo
      // throws ClassCastException.
      this.configInfo = (DAOConfigInfo) config.getConfigInfo();
      initialize(new HashMap(1));
   }

   /**
    * This method is used by the base initialize method to get data regarding the
    * object factoy definitions of the factory.
    */
   protected Map getFactoryDefData()
   {
      return configInfo.getDAOObjectMap();
   }

   /**
    * This method is a hook that needs to be overridden by the derived class
    * if there are any specific requirements of identifying the key for each
    * object associated with the factory.
    */
   protected Object getKey(Object obj)
   {
      // Throws ClassCastException if obj is not a Map. A map without a "factorykey" entry yields
      // null.
      Map initData = (Map) obj;
      return initData.get(DAOFactory.FACTORYKEY_KEY);
   }
}
