/*
 * Hook that AbstractDAO.cleanup calls, passing the DAO itself as the argument.
 */
package com.tellaria.arch.server.dao;

public interface DAOReader {

    void cleanUp(Object dao);
}
