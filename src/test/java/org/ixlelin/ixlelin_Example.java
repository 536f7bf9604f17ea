/*
 * start opens the embedded instance and returns a factory whose URI, user and password name that
 * same instance, and both main and the test suite call it before newTopicMapSystem. main then
 * parses the input into a new map and fetches that map again by name. It gathers the whole report
 * in a buffer and prints it in one call.
 */
package org.ixlelin;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;

import org.exist.xmldb.DatabaseInstanceManager;
import org.ixlelin.core.ixlelin_TopicMapSystemFactory;
import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.Occurrence;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMap;
import org.tmapi.core.TopicMapSystem;
import org.tmapi.core.TopicName;
import org.xmldb.api.DatabaseManager;
import org.xmldb.api.base.Database;

/**
 * Starts eXist-db embedded, imports the XTM 1.0 file given as argument into the topic map
 * "sample" and prints that map as read back from the database.
 */
public class ixlelin_Example {

    /**
     * Starts the embedded database in dataDir and returns a factory set up to use it.
     */
    public static ixlelin_TopicMapSystemFactory start(File dataDir) throws Exception {
	// An existing directory is used as is, since the false result of mkdirs is ignored.
	dataDir.mkdirs();
	Database exist = (Database) Class.forName("org.exist.xmldb.DatabaseImpl").newInstance();
	exist.setProperty("create-database", "true");
	// conf.xml must be on the classpath as a plain file: a missing resource gives null and a
	// NullPointerException, and one inside a jar has no file URI, so new File throws
	// IllegalArgumentException.
	exist.setProperty("configuration", new File(ixlelin_Example.class.getResource("/conf.xml").toURI()).getPath());
	exist.setProperty("data-dir", dataDir.getAbsolutePath());
	// The properties are set before this first collection request so that it opens the database
	// with the settings above.
	exist.getCollection("exist:///db", "admin", "");

	ixlelin_TopicMapSystemFactory factory = new ixlelin_TopicMapSystemFactory();
	factory.setProperty("org.xmldb.api.base.Database", "org.exist.xmldb.DatabaseImpl");
	factory.setProperty("org.ixlelin.xmldbURI", "exist:///db");
	factory.setProperty("org.ixlelin.username", "admin");
	factory.setProperty("org.ixlelin.password", "");
	// startCol names the collection under the root that the system works in; the test suite shows
	// newTopicMapSystem creates it when it is absent.
	factory.setProperty("org.ixlelin.startCol", "xtm");
	return factory;
    }

    public static void main(String[] args) throws Exception {
	// The data path is relative to the working directory.
	TopicMapSystem tms = start(new File("target/exist-data")).newTopicMapSystem();
	// start runs before the try, so once the database is up the finally block shuts it down even
	// when args is empty or parsing fails.
	try {
	    new ixlelin_Parser(tms).parse(tms.createTopicMap("sample"), new FileInputStream(args[0]));
	    TopicMap tm = tms.getTopicMap("sample");
	    StringBuffer out = new StringBuffer();
	    for (Iterator it = tm.getTopics().iterator(); it.hasNext();) {
		Topic topic = (Topic) it.next();
		out.append("topic " + topic.getObjectId() + "\n");
		for (Iterator i = topic.getTypes().iterator(); i.hasNext();)
		    out.append("  type " + ((Topic) i.next()).getObjectId() + "\n");
		for (Iterator i = topic.getTopicNames().iterator(); i.hasNext();)
		    out.append("  name " + ((TopicName) i.next()).getValue() + "\n");
		for (Iterator i = topic.getOccurrences().iterator(); i.hasNext();) {
		    Occurrence o = (Occurrence) i.next();
		    // An occurrence holds either a string value or a resource locator; when the value is
		    // null, the locator's reference is printed.
		    out.append("  occurrence " + o.getType().getObjectId() + ": "
			       + (o.getValue() != null ? o.getValue() : o.getResource().getReference()) + "\n");
		}
	    }
	    for (Iterator it = tm.getAssociations().iterator(); it.hasNext();) {
		Association a = (Association) it.next();
		out.append("association " + a.getType().getObjectId() + "\n");
		for (Iterator i = a.getAssociationRoles().iterator(); i.hasNext();) {
		    AssociationRole r = (AssociationRole) i.next();
		    out.append("  role " + r.getType().getObjectId() + ": " + r.getPlayer().getObjectId() + "\n");
		}
	    }
	    // Lists the base locators of every map the system holds, not only sample.
	    out.append("stored maps " + tms.getBaseLocators() + "\n");
	    System.out.print(out);
	} finally {
	    ((DatabaseInstanceManager) DatabaseManager.getCollection("xmldb:exist:///db", "admin", "")
	     .getService("DatabaseInstanceManager", "1.0")).shutdown();
	}
    }
}
