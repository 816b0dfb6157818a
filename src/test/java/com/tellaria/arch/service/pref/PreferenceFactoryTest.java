/*
 * Checks that the preference factory keeps one Preference per name: asking for "theme" again with
 * another default returns the same object, while a new name gives a different one.
 */
package com.tellaria.arch.service.pref;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PreferenceFactoryTest {

    @Test
    public void samePreferenceForTheSameName() {
        PreferenceFactory factory = new PreferenceFactory().getSingleton();
        Preference theme = factory.getPreference("theme", "blue");
        assertSame(theme, factory.getPreference("theme", "red"));
        assertNotSame(theme, factory.getPreference("language", "en"));
    }
}
