/*
 * Checks the factory without a database: properties read back as set, feature flags report
 * defaults and accept changes, the URI notation feature is fixed at true, an unknown feature is
 * refused, and a database class that cannot be loaded makes newTopicMapSystem fail with a message
 * naming it.
 */
package org.ixlelin.core;

import static org.junit.Assert.*;

import org.junit.Test;
import org.tmapi.core.FactoryConfigurationException;
import org.tmapi.core.FeatureNotRecognizedException;
import org.tmapi.core.FeatureNotSupportedException;

public class ixlelin_TopicMapSystemFactoryTest {

    private static final String URI = "http://tmapi.org/features/notation/URI";
    private static final String XTM10 = "http://tmapi.org/features/model/xtm1.0";
    private static final String AUTOMERGE = "http://tmapi.org/features/automerge";

    /**
     * JUnit 4 builds a new test instance for each test method, so each test starts from an
     * unchanged factory.
     */
    private ixlelin_TopicMapSystemFactory factory = new ixlelin_TopicMapSystemFactory();

    @Test
    public void settings() throws Exception {
	factory.setProperty("org.ixlelin.startCol", "xtm");
	assertEquals("xtm", factory.getProperty("org.ixlelin.startCol"));
	assertTrue(factory.hasFeature(AUTOMERGE));
	assertTrue(factory.getFeature(URI));
	assertFalse(factory.getFeature(AUTOMERGE));
	// A feature can also be set as a property keyed by its URI, here with the string false.
	factory.setProperty(XTM10, "false");
	assertFalse(factory.getFeature(XTM10));
	factory.setFeature(AUTOMERGE, true);
	assertTrue(factory.getFeature(AUTOMERGE));
	factory.setFeature(URI, true);
    }

    @Test
    public void unknownAndFixedFeatures() throws Exception {
	assertFalse(factory.hasFeature("http://tmapi.org/features/none"));
	try {
	    factory.getFeature("http://tmapi.org/features/none");
	    fail();
	} catch (FeatureNotRecognizedException e) {
	}
	try {
	    // URI accepts only its fixed value: setting it true in the test above passes, but false
	    // throws.
	    factory.setFeature(URI, false);
	    fail();
	} catch (FeatureNotSupportedException e) {
	}
	assertTrue(factory.getFeature(URI));
    }

    @Test
    public void unknownDatabaseClass() throws Exception {
	factory.setProperty("org.xmldb.api.base.Database", "org.example.NoDatabase");
	try {
	    factory.newTopicMapSystem();
	    fail();
	} catch (FactoryConfigurationException e) {
	    assertTrue(e.getMessage().contains("org.example.NoDatabase"));
	}
    }
}
