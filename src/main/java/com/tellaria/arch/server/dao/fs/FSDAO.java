/*
 * Marker type for file-system DAOs; declares nothing beyond DAO.
 */
package com.tellaria.arch.server.dao.fs;

import com.tellaria.arch.server.dao.DAO;

public interface FSDAO extends DAO {
}
