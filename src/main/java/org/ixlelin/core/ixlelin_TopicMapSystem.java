package org.ixlelin.core;

import java.util.Properties;
import java.util.Set;

import org.tinyTIM.FeatureSupport;
import org.tinyTIM.TopicMapSystemImpl;
import org.tmapi.core.Locator;
import org.tmapi.core.TopicMap;
import org.tmapi.core.TopicMapSystem;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.Database;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.CollectionManagementService;
import org.ixlelin.utils.xmldb_BaseLocatorSet;

public class ixlelin_TopicMapSystem extends TopicMapSystemImpl implements TopicMapSystem {

    private Database db;
    private String start_col;
    private String db_uri;
    private String username;
    private String passwd;

    private CollectionManagementService col_manager;

    /**
     * save our handle for the Database instance
     *
     * @param database  the Handle for an XMLDB
     */

    public ixlelin_TopicMapSystem(Database database, Properties props, FeatureSupport[] features) throws XMLDBException {
	// Reads the URI, credentials and start collection name from the properties, and creates the
	// start collection under the root if it does not exist yet.
	super(props,features);

	// create a new TopicMap on the Collection:
	// xmldb:<NAME-OF-DRIVER>://<PATH-TO-DATABASE-INSTANCE>/db/<Name-of-Collection>
	this.db = database;
	this.db_uri = props.getProperty("org.ixlelin.xmldbURI");
	this.username = props.getProperty("org.ixlelin.username");
	this.passwd = props.getProperty("org.ixlelin.password");
	this.start_col = props.getProperty("org.ixlelin.startCol");

	Collection col = getStartCol();
	// check if this starting collection already exists. If not we create it
	if(col==null){
	    System.out.println("ixlelin Collection does not exist, create Collection : " + this.start_col);
	    Collection root = database.getCollection(this.db_uri,this.username,this.passwd);
	    CollectionManagementService colservice = (CollectionManagementService) root.getService("CollectionManagementService","1.0");
	    col = colservice.createCollection(this.start_col);
	}

	// Collections created through this service go directly under the start collection, which is
	// where getTopicMap(String) finds them again with getChildCollection.
	col_manager = (CollectionManagementService) col.getService("CollectionManagementService","1.0");
    }

    /**
     * Creates a new TopicMap, which creates a new Collection assigned
     * to this BaseLocator. Returns null if that fails.
     */
    public TopicMap createTopicMap(String base) {
	// Any failure is printed and null is returned.
	ixlelin_TopicMap xtm = null;
	try {
	    xtm = new ixlelin_TopicMap(this, base);
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
        return xtm;
    }

    public TopicMap createTopicMap(String base, String encoding) {
	ixlelin_TopicMap xtm = null;
	try {
	    xtm = new ixlelin_TopicMap(this, base);
	}
	catch(Exception e) {
	    e.printStackTrace();
	}
	return xtm;
    }

    /**
     * if the BaseLocator exists it returns the corresponding TopicMap instance,
     * otherwise null
     * @param base The locator pointing to any position in the TopicMap, normally to
     *             the TopicMapDocument
     * @return     returns the TopicMap pointed to by the given locator, otherwise null
     */
    public TopicMap getTopicMap(Locator base) {
        return getTopicMap(base.getReference());
    }

    /**
     * if the BaseLocatorURI exists it returns the corresponding TopicMap instance,
     * otherwise null
     * @param base The locator pointing to any position in the TopicMap, normally to
     *             the TopicMapDocument
     * @return     returns the TopicMap pointed to by the given locator, otherwise null
     */
    public TopicMap getTopicMap(String base) {
	TopicMap m = null;
	try {
	    // The base is looked up only as a direct child of the start collection, and a new TopicMap
	    // wrapper is built on every call. Any failure, including a missing start collection,
	    // yields null.
	    Collection col = getStartCol().getChildCollection(base);
	    if(col==null) return null;
	    else m = new ixlelin_TopicMap(this, col);
	}
	catch(Exception e) {
	    e.printStackTrace();
	    return null;
	}
	System.out.println("getTopicMap( "+base+" )"+m);
	return m;
    }

    /**
     * The second parameter is ignored; the lookup is done by the first one only.
     *
     * @param locator The locator pointing to any position in the TopicMap, normally to
     *                the TopicMapDocument
     * @param encoding ignored
     * @return         returns the TopicMap pointed to by the locator, otherwise null
     */
    public TopicMap getTopicMap(String locator, String encoding) {
        return getTopicMap(locator);
    }

    /**
     * We use our own xmldb_BaseLocatorSet(this) implementation
     *
     * @return     A set of all stored TopicMaps from within the database
     *
     */
    public Set getBaseLocators() {
        return new xmldb_BaseLocatorSet(this);
    }

    /**
     * When reopening a a new TopicMapSystem we have to reread the existing Collections from the database.
     * The issue is/was how to use the constructor for a TopicMap fed by already existing Collections?
     *
     * This is made by the following two public methods: to get the starting Collection and to set the collection
     * for the new given TopicMap.
     *
     * @return  The starting Collection within this Database
     */
    public Collection getStartCol() throws XMLDBException {
        String col_name = this.db_uri + "/" + this.start_col;
	return this.db.getCollection(col_name, this.username, this.passwd);
    }

    public CollectionManagementService getCollectionManagementService() {
        return col_manager;
    }

    /**
     * The returned Collection is the collection DIRECTLY BELOW the start Collection
     *
     * @param suffix  The name of the collection to return
     * @return A Collection for this TopicMapSystem (starting Collection + suffix)
     * @throws XMLDBException
     */
    public Collection getCollection(String suffix) throws XMLDBException {
        // The suffix is appended without a separator, so it must start with "/" to name a child:
        // start_col "xtm" and suffix "/map1" give db_uri + "/xtm/map1".
        String col_name = this.db_uri + "/" + this.start_col + suffix;
	return this.db.getCollection(col_name, this.username, this.passwd);
    }

    public void close() {
    }
}
