/*
 * Service that hands out a DAO for a lookup object and takes it back through releaseDAO with a
 * lookup object.
 */
package com.tellaria.arch.server.env.service;

import com.tellaria.arch.env.Service;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.server.dao.DAO;
import com.tellaria.arch.server.dao.DAOException;

public interface DAOService extends Service {

    public DAO getDAO(Object info) throws ResourceException;

    public void releaseDAO(Object info, Object dao) throws DAOException;
}
