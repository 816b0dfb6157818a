/*
 * Contract for adding, editing and deleting ClientInfo records singly or as a list, and for
 * fetching one by id. Every data operation declares DAOException, and deletes report their outcome
 * as a boolean.
 */
package com.tellaria.arch.server.dao;

import com.tellaria.arch.server.dto.ClientInfo;

import java.util.List;

public interface DAOCrud {

    public void add(ClientInfo obj) throws DAOException;

    public void add(List objects) throws DAOException;

    public void edit(ClientInfo obj) throws DAOException;

    public void edit(List obj) throws DAOException;

    public boolean delete(Object id) throws DAOException;

    public boolean delete(List obj) throws DAOException;

    public ClientInfo getObjectById(Object id) throws DAOException;

    public void cleanUp();
}
