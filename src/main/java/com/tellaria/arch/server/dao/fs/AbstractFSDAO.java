/*
 * Supplies file-system DAOs with a configuration whose parsed query entries become OQLStructure
 * objects holding OQL text.
 */
package com.tellaria.arch.server.dao.fs;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.factory.FactoryObject;
import com.tellaria.arch.server.dao.AbstractDAO;
import com.tellaria.arch.server.dao.fs.config.DefaultOQLDAOStructureConfiguration;

public abstract class AbstractFSDAO extends AbstractDAO
                                    implements FSDAO, FactoryObject {

    protected Configuration createConfiguration() {
        return new DefaultOQLDAOStructureConfiguration();
    }

}
