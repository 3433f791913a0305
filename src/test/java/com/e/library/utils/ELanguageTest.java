/*
 * Checks how ELanguage picks a language code from the system locale, set through Robolectric
 * qualifiers. It also checks that a language stored under the "language" preference overrides the
 * system locale and that onCreate applies it to the resources' configuration.
 */
package com.e.library.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ELanguageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String systemLanguage(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        return ELanguage.language(context);
    }

    @Test
    public void systemLocaleGivesLanguageCodes() {
        // Mainland Chinese gives bare "zh", Taiwan and Hong Kong keep their region, and other
        // languages give only the language code.
        assertEquals("zh", systemLanguage("zh-rCN"));
        assertEquals("zh-TW", systemLanguage("zh-rTW"));
        assertEquals("zh-HK", systemLanguage("zh-rHK"));
        assertEquals("en", systemLanguage("en-rUS"));
        assertEquals("fr", systemLanguage("fr-rFR"));
    }

    @Test
    public void chosenLanguageWinsAndIsApplied() {
        RuntimeEnvironment.setQualifiers("en-rUS");
        // The stored choice is zh-TW while the system is en-US; the stored choice must win.
        ESPUtils.setString(context, "language", "zh-TW");

        ELanguage.onCreate(context);

        assertEquals("zh-TW", ELanguage.language(context));
        assertEquals(Locale.TAIWAN, ELanguage.locale());
        assertEquals(Locale.TAIWAN, context.getResources().getConfiguration().getLocales().get(0));
    }
}
