/*
 * Loads two application configurations, one with the local license model and one with the remote
 * model. It checks that both DefaultLicenseService.initialize and LicenseHelper.getLicense refuse
 * each of them. The local model fails because no license key file is found, and the remote model
 * is rejected outright. The service wraps the LicenseException in a ResourceException, while the
 * helper throws it directly.
 */
package com.tellaria.arch.service.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tellaria.arch.config.DefaultApplicationConfiguration;
import com.tellaria.arch.env.service.DefaultLicenseService;
import com.tellaria.arch.resource.ResourceException;
import java.io.FileNotFoundException;
import org.junit.Test;

public class LicenseServiceTest {

    /**
     * Builds a fresh configuration from the given classpath path on each call, so no check sees
     * state left by another.
     */
    static DefaultApplicationConfiguration config(String file) throws Exception {
        DefaultApplicationConfiguration config = new DefaultApplicationConfiguration();
        config.initialize(file);
        return config;
    }

    @Test
    public void refusesWithoutLicenceKeyAndForTheRemoteModel() throws Exception {
        try {
            new DefaultLicenseService().initialize(config("/env/license-local.config.xml").getLicenseConfig());
            fail("no license.key");
        } catch (ResourceException e) {
            assertTrue(e.getCause() instanceof LicenseException);
            // The chain is ResourceException, then LicenseException, then FileNotFoundException.
            assertTrue(e.getCause().getCause() instanceof FileNotFoundException);
        }
        try {
            new DefaultLicenseService().initialize(config("/env/license-remote.config.xml").getLicenseConfig());
            fail("remote model");
        } catch (ResourceException e) {
            // The expected message keeps its trailing space, and assertEquals needs it exactly.
            assertEquals("Remote Licensing not supported ", e.getCause().getMessage());
        }
        try {
            // The helper takes a LicenseConfiguration, so the configuration's license section is
            // cast to it.
            LicenseHelper.getLicense((LicenseConfiguration) config("/env/license-local.config.xml").getLicenseConfig());
            fail("no license.key");
        } catch (LicenseException e) {
            assertTrue(e.getCause() instanceof FileNotFoundException);
        }
        try {
            LicenseHelper.getLicense((LicenseConfiguration) config("/env/license-remote.config.xml").getLicenseConfig());
            fail("remote model");
        } catch (LicenseException e) {
            assertEquals("Remote Licensing not supported ", e.getMessage());
        }
    }
}
