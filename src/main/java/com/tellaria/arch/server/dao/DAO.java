/*
 * Constants shared by DAOs: a logger subsystem name and a storage key.
 */
package com.tellaria.arch.server.dao;

public interface DAO {

    String DAO_LOGGER_SUBSYSTEM = "dao";

    String STORAGE_KEY          = "storage";
}
