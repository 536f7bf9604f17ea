/*
 * Builds an ixlelin_TopicMapSystem from the factory's properties. It loads the XML:DB Database
 * class named by the "org.xmldb.api.base.Database" property and registers it with DatabaseManager.
 * It then passes the driver, the properties and the fixed feature list to the system constructor.
 * Each checked failure along the way is rethrown as a FactoryConfigurationException that keeps its
 * cause.
 */
package org.ixlelin.core;

import org.tinyTIM.FeatureSupport;
import org.tmapi.core.FactoryConfigurationException;
import org.tmapi.core.TMAPIException;
import org.tmapi.core.TopicMapSystem;
import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Database;
import org.xmldb.api.base.XMLDBException;

public class ixlelin_TopicMapSystemFactory
    extends abstractTopicMapSystemFactory
{

    /**
     * Features set for ixlelin
     */
    private FeatureSupport[] m_features = {
         new FeatureSupport("http://tmapi.org/features/notation/URI",true,true),
            new FeatureSupport("http://tmapi.org/features/model/xtm1.0",true,true),
            new FeatureSupport("http://tmapi.org/features/model/xtm1.1",true,false),
	        new FeatureSupport("http://tmapi.org/features/automerge",false,false),
            new FeatureSupport("http://tmapi.org/features/merge/byTopicName",false,false),
	        new FeatureSupport("http://tmapi.org/features/readOnly",true,false)
    };

    public TopicMapSystem newTopicMapSystem() throws TMAPIException {
        String dbClassName = this.m_props.getProperty("org.xmldb.api.base.Database");
        Database db;

        try {
            // The driver is created by reflection with its no-argument constructor, so the named
            // class must have one.
            db = (Database) (Class.forName(dbClassName).newInstance());
            DatabaseManager.registerDatabase(db);
            // The system constructor opens the start collection under "org.ixlelin.xmldbURI" and
            // creates it if it is absent, so connection problems surface here as XMLDBException.
            return new ixlelin_TopicMapSystem(db, this.m_props, this.m_features);
        }
        catch (XMLDBException xe) {
            // Database errors report the database URI, not the driver class.
            throw new FactoryConfigurationException("Problems connecting to XMLDB " +
                this.m_props.getProperty("org.ixlelin.xmldbURI"), xe);
        }
        catch (ClassNotFoundException cnfe) {
            // The three reflection failures below all report the driver class name from the same
            // property.
            throw new FactoryConfigurationException("Cannot find " +
                this.m_props.getProperty("org.xmldb.api.base.Database"), cnfe);
        }
        catch (InstantiationException ie) {
            throw new FactoryConfigurationException("Cannot instantiate " +
                this.m_props.getProperty("org.xmldb.api.base.Database"), ie);
        }
        catch (IllegalAccessException iae) {
            throw new FactoryConfigurationException("Cannot access " +
                this.m_props.getProperty("org.xmldb.api.base.Database"), iae);
        }
    }
}
