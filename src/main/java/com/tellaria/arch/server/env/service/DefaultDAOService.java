/*
 * DAO service that delegates to a DefaultDAOFactory. initialize builds the factory from the DAO
 * configuration, getDAO casts the factory's result to DAO, and releaseDAO hands the instance back.
 */
package com.tellaria.arch.server.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.dao.DAO;
import com.tellaria.arch.server.dao.DAOException;
import com.tellaria.arch.server.service.dao.DAOFactory;
import com.tellaria.arch.server.service.dao.DefaultDAOFactory;

public class DefaultDAOService implements DAOService {

    protected DAOFactory daoFactory;

    /**
     * Must run before getDAO or releaseDAO, because both use the factory created here.
     */
    public void initialize(Configuration config) throws ResourceException {

        daoFactory = new DefaultDAOFactory();

        daoFactory.initialize(config);
    }

    public DAO getDAO(Object info) throws ResourceException {

        return (DAO) daoFactory.get(info);
    }

    public void releaseDAO(Object info, Object dao) throws DAOException {

        daoFactory.release(info, dao);
    }
}
