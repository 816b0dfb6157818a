package com.tellaria.arch.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tellaria.arch.service.logging.Logger;
import org.junit.Test;

public class ApplicationEnvironmentTest {

    @Test
    public void startsFromTheDefaultConfiguration() throws Exception {
        ApplicationEnvironment env = (ApplicationEnvironment) DefaultApplicationEnvironment.getSingleton();
        assertEquals("tellaria", env.getName());
        assertEquals("Tellaria", env.getProperty("app.title"));
        Logger logger = env.getLogger();
        assertNotNull(logger);
        logger.info("ApplicationEnvironmentTest", "startsFromTheDefaultConfiguration", "environment started");
    }
}
