package org.ixlelin.core;

import java.util.HashMap;
import java.util.Set;

import org.tinyTIM.LocatorImpl;
import org.tinyTIM.abstractTopicMap;
import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.DuplicateSourceLocatorException;
import org.tmapi.core.Locator;
import org.tmapi.core.Occurrence;
import org.tmapi.core.TMAPIException;
import org.tmapi.core.TMAPIRuntimeException;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMapObject;
import org.tmapi.core.TopicName;
import org.tmapi.core.Variant;
import org.tmapiutils.impexp.xtm.XTMSerializer;
import org.xmldb.api.base.Collection;
import org.xmldb.api.base.Resource;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.CollectionManagementService;
import org.xmldb.api.modules.XPathQueryService;
import org.ixlelin.utils.xmldb_AssociationSet;
import org.ixlelin.utils.xmldb_TopicSet;
import org.ixlelin.utils.xmldb_XPathTopic;
import org.ixlelin.utils.xmldb_XPathTopicMapObject;

public class ixlelin_TopicMap extends abstractTopicMap {

    private Collection col;
    private Collection assoc_col;
    private Collection topic_col;
    private XPathQueryService topic_xpathservice;
    private XPathQueryService assoc_xpathservice;
    private CollectionManagementService colservice;
    public runtimeParser parser;
    public XTMSerializer serializer;

    /**
     * Builds an empty topic map stored in a collection named baseName, with child collections
     * "topics" and "assocs".
     */
    public ixlelin_TopicMap(ixlelin_TopicMapSystem tms, String baseName) throws XMLDBException, TMAPIException  {
        super(tms, new LocatorImpl(baseName));
	System.out.println("created TopicMap " + getObjectId());

	// Creating the collection before removing it ensures there is one to remove, so any earlier
	// content stored under baseName is dropped and the map starts from a freshly created, empty
	// collection.
	col = ((ixlelin_TopicMapSystem) tmSystem).
	    getCollectionManagementService().
	    createCollection(baseName);
	((ixlelin_TopicMapSystem) tmSystem).
	    getCollectionManagementService().
	    removeCollection(baseName);
	col = ((ixlelin_TopicMapSystem) tmSystem).
	    getCollectionManagementService().
	    createCollection(baseName);
	topic_col = ((ixlelin_TopicMapSystem) tmSystem).
	    getCollectionManagementService().
	    createCollection(baseName);
	assoc_col = ((ixlelin_TopicMapSystem) tmSystem).
	    getCollectionManagementService().
	    createCollection(baseName);
	colservice = (CollectionManagementService) col.getService("CollectionManagementService","1.0");

	// These child names must match the ones the rereading constructor looks up with
	// getChildCollection.
	topic_col = colservice.createCollection("topics");
	assoc_col = colservice.createCollection("assocs");

        // A failure here is only printed, so the XPath query service getters may then return null.
        try {
            topic_xpathservice = (XPathQueryService) topic_col.getService("XPathQueryService", "1.0");
            // The xlink prefix is bound because the subject queries below match on @xlink:href.
            topic_xpathservice.setNamespace("xlink", "http://www.w3.org/1999/xlink");

            assoc_xpathservice = (XPathQueryService) assoc_col.getService("XPathQueryService", "1.0");
            assoc_xpathservice.setNamespace("xlink", "http://www.w3.org/1999/xlink");
        }
        catch (XMLDBException e) {
            e.printStackTrace();
        }
    }

    /**
     * This constructor should be called from ixlelin_TopicMapSystem only if the XML collection
     * already exists in the XML database. This is here common when we reread the data from the database.
     *
     * It is not supposed to be called in other situations.
     *
     * @param topicmapsystem   the concrete TopicMapSystem implementation
     * @param col     The XML Collection which already exists and contains the topics/assocs
     * @throws XMLDBException
     * @throws TMAPIException
     */
    public ixlelin_TopicMap(ixlelin_TopicMapSystem topicmapsystem, Collection col)
            throws XMLDBException, TMAPIException {
        // The base locator is the last path segment of the collection name, e.g. "/db/xtm/map1"
        // gives "map1"; a name without "/" is used whole, since lastIndexOf returns -1.
        super(topicmapsystem, new LocatorImpl(col.getName().substring(col.getName().lastIndexOf("/")+1)));
	this.col = col;
	System.out.println("reread TopicMap " + getObjectId());
	colservice = (CollectionManagementService) this.col.getService("CollectionManagementService","1.0");
	topic_col = this.col.getChildCollection("topics");
	assoc_col = this.col.getChildCollection("assocs");

        try {
            topic_xpathservice = (XPathQueryService) topic_col.getService("XPathQueryService", "1.0");
            topic_xpathservice.setNamespace("xlink", "http://www.w3.org/1999/xlink");

            assoc_xpathservice = (XPathQueryService) assoc_col.getService("XPathQueryService", "1.0");
            assoc_xpathservice.setNamespace("xlink", "http://www.w3.org/1999/xlink");
        }
        catch (XMLDBException e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * We need this init method so we can configure this with our own
     * Helper classes.
     *
     */
    public void setHelpers() {
	serializer = new XTMSerializer();
	serializer.setProperty("org.tinyTIM.XTMSerializer.allids","true");
	parser = new runtimeParser(tmSystem);
	helpers = new HashMap();
	helpersMapping = new HashMap();
	helpersMapping.put("org.tmapi.index.core.TopicsIndex",
			   "org.ixlelin.index.core.xmldb_TopicsIndex");
	helpersMapping.put("org.tmapi.index.core.AssociationsIndex",
			   "org.ixlelin.index.core.xmldb_AssociationsIndex");
	helpersMapping.put("org.tmapi.index.core.OccurrencesIndex",
			   "org.ixlelin.index.core.xmldb_OccurrencesIndex");
    }

    /**
     * Returns a new instance of an Associaton, synced right after creation.
     *
     * @return  Association The newly created Association
     */
    public Association createAssociation() {
	// Unlike createTopic, the new association is synced at once.
	ixlelin_Association a = new ixlelin_Association(this);
	a.sync();
        return a;
    }

    /**
     * Returns a new instance of an Topic.
     *
     * @return  Topic
     */
    public Topic createTopic() {
        return new ixlelin_Topic(this);
    }


    public Set getAssociations() {
        return new xmldb_AssociationSet(this);
    }

    public Set getTopics() {
	System.out.println("getTopics");
	return new xmldb_TopicSet(this);
    }

    /**
     * Removes the Collection of this TopicMap.
     */
    public void remove() throws TMAPIException {
	// The collection is removed through the system's management service; an XMLDBException is
	// rethrown as a TMAPIException that keeps only its message text.
	try {
	    ((ixlelin_TopicMapSystem) tmSystem).getCollectionManagementService().
		removeCollection(col.getName());
	}
	catch (XMLDBException e) {
	    e.printStackTrace();
	    throw new TMAPIException("was XMLDBException" + e.getMessage());
	}
    }

    /**
     * returns the Collection for this TopicMap
     * @return Collection
     */
    public Collection getCollection() {
	return col;
    }

    /**
     * returns the Collection for all Topics
     * @return Collection
     */
    public Collection getTopicCollection() {
	return topic_col;
    }
    /**
     * returns the Collection for all Associations
     * @return Collection
     */
    public Collection getAssociationCollection() {
	return assoc_col;
    }

    public XPathQueryService getTopicXPathQueryService() {
        return topic_xpathservice;
    }

    public XPathQueryService getAssociationXPathQueryService() {
        return assoc_xpathservice;
    }

    /**
     * Lookup order is the topic collection, then the association collection, then nested objects
     * by XPath; an id present as both resolves to the topic.
     */
    public TopicMapObject getObjectById(String id) {
	System.out.println("!!getObjectByID() "+id);

	try {
	    //was this a Topic ?
	    Resource r = this.getTopicCollection().getResource(id);
	    if(r!=null) {
		return new ixlelin_Topic(this, r);
	    }

	    //was this a Association ?
	    r = this.getAssociationCollection().getResource(id);
	    if(r!=null) {
		return new ixlelin_Association(this, r);
	    }
	    System.out.println("????? now search in the inner tags");
            return xmldb_XPathTopicMapObject.getById(this, id);
	}
	catch(XMLDBException e) {
	    // Wrapped unchecked because this method cannot declare XMLDBException.
	    throw new TMAPIRuntimeException(e);
	}
    }

    public void close() {
    }

    public void subscribe(TopicMapObject tmo) {
    }

    public void unsubscribe(TopicMapObject tmo) {
    }

    /**
     * With test false the locator is accepted unchecked; with test true the inherited check
     * decides. The subject locator and identifier methods below follow the same rule.
     */
    public boolean addSourceLocator(Topic topic, Locator locator, boolean test)
	throws DuplicateSourceLocatorException {
	if(test) return testSourceLocator(topic,locator);
	else return true;
    }

    public void addSourceLocator(TopicMapObject topic, Locator locator, boolean test) throws DuplicateSourceLocatorException {
	//not used by this backend
    }

    public void removeSourceLocator(TopicMapObject topic, Locator locator) {
	//not used by this backend
    }

    public boolean addSubjectLocator(Topic topic, Locator locator, boolean test) {
	if(test) return testSubjectLocator(topic,locator);
	else return true;
    }

    public void removeSubjectLocator(Topic topic, Locator locator) {
    }

    public void removeSubjectLocators(Topic topic, Set set) {
    }

    public boolean addSubjectIdentifier(Topic topic, Locator locator, boolean test) {
	if(test) return testSubjectIdentifier(topic,locator);
	else return true;
    }

    public void removeSubjectIdentifier(Topic topic, Locator locator) {
    }

    public void removeSubjectIdentifiers(Topic topic, Set set) {
    }

    public Topic getTopicBySubjectIdentifier(Locator locator) {
	// The reference goes through xpathLiteral so an apostrophe in it cannot end the string literal
	// early.
	String xpathQuery = "/topic[subjectIdentity/subjectIndicatorRef/@xlink:href="
            + xpathLiteral(locator.getReference()) + "]";
	return xmldb_XPathTopic.get(xpathQuery, this);
    }

    public Topic getTopicBySubjectLocator(Locator locator) {
	String xpathQuery = "/topic[subjectIdentity/resourceRef/@xlink:href="
            + xpathLiteral(locator.getReference()) + "]";
	return xmldb_XPathTopic.get(xpathQuery, this);
    }

    /**
     * Quotes a value as an XPath string literal, using concat() when it contains apostrophes.
     */
    private static String xpathLiteral(String value) {
	// String.valueOf turns null into "null", so a null value yields the literal 'null' instead of
	// throwing.
	String s = String.valueOf(value);
	if(s.indexOf('\'') < 0) return "'" + s + "'";
	// An XPath 1.0 literal cannot escape its own quote, so the value is split at each apostrophe
	// and rejoined with concat: a'b becomes concat('a', "'", 'b').
	return "concat('" + s.replace("'", "', \"'\", '") + "')";
    }

    public TopicMapObject getTopicMapObjectBySourceLocator(Locator locator) {
	return xmldb_XPathTopicMapObject.getBySourceLocator(this, locator);
    }

    /**
     * A role change is stored by syncing its whole association; the parent must be an
     * ixlelin_Association or the cast fails.
     */
    public void hasChanged(AssociationRole ar) {
	((ixlelin_Association) ar.getAssociation()).sync();
    }

    public void hasChanged(Association assoc) {
	((ixlelin_Association) assoc).sync();
    }

    public void hasChanged(Topic topic) {
    }

    /**
     * Name and occurrence changes are stored by syncing the owning topic, which must be an
     * ixlelin_Topic.
     */
    public void hasChanged(TopicName basename) {
	((ixlelin_Topic) basename.getTopic()).sync();
    }

    public void hasChanged(Occurrence occurrence) {
	((ixlelin_Topic) occurrence.getTopic()).sync();
    }

    public void remove(Topic topic)  {
    }

    public void remove(Variant variant) {
    }

    public void remove(Association association) {
    }

    public void remove(AssociationRole associationRole) {
	((ixlelin_Association) associationRole.getAssociation()).sync();
    }

    public void remove(TopicName tn) {
	((ixlelin_Topic) tn.getTopic()).sync();
    }

    public void remove(Occurrence occurrence) {
	((ixlelin_Topic) occurrence.getTopic()).sync();
    }
}
