package com.tellaria.arch.server.dao.fs;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.factory.FactoryObject;
import com.tellaria.arch.server.dao.AbstarctDAO;
import com.tellaria.arch.server.dao.fs.config.DefaultOQLDAOStructureConfiguration;

public abstract class AbstarctFSDAO extends AbstarctDAO
                                    implements FSDAO, FactoryObject {

    protected Configuration createConfiguration() {
        return new DefaultOQLDAOStructureConfiguration();
    }

}
