/*
 * Answers association index queries by running XPath queries against the topic map's association
 * store through xmldb_XPathAssociationSet. configure must be called before any query, since it
 * sets the map that every query uses. The open, close and reindex calls do nothing, and the index
 * always reports itself open. Query failures are printed and turned into an empty or partial
 * result rather than thrown.
 */
package org.ixlelin.index.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.tmapi.core.Association;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMap;
import org.tmapi.index.IndexFlags;
import org.tmapi.index.TMAPIIndexException;
import org.tmapi.index.core.AssociationsIndex;
import org.xmldb.api.base.XMLDBException;
import org.ixlelin.core.ixlelin_TopicMap;
import org.ixlelin.index.AutoUpdatedIndexFlags;
import org.ixlelin.utils.emptySet;
import org.ixlelin.utils.xmldb_XPathAssociationSet;

public class xmldb_AssociationsIndex implements AssociationsIndex {

    // Persistent XTM topic map
    private ixlelin_TopicMap tm;

    // Configuration
    private IndexFlags indexFlags;

    // Configuration
    public void configure (TopicMap tm) {
	// The map must be an ixlelin_TopicMap, or this cast throws ClassCastException.
	this.tm = (ixlelin_TopicMap)tm;
	indexFlags = new AutoUpdatedIndexFlags();
    }

    // Index: Configuration

    public void open () throws TMAPIIndexException {
    }

    public void close() throws TMAPIIndexException {
    }

    public void reindex() throws TMAPIIndexException {
    }

    public IndexFlags getFlags( ) throws TMAPIIndexException {
        return indexFlags;
    }

    public boolean isOpen() throws TMAPIIndexException {
        return true;
    }

    // Index: Associations

    public Collection getAssociationTypes () {
	// Only associations with an instanceOf child are queried, and the HashSet keeps one entry per
	// equal type.
	Set types = new HashSet();
	try {
	    Iterator it = new xmldb_XPathAssociationSet("/association[instanceOf]", tm).iterator();
	    while (it.hasNext()) {
		types.add(((Association)it.next()).getType());
	    }
	} catch (XMLDBException e) {
	    e.printStackTrace();
	}
	return types;
    }

    public Collection getAssociationsByType (Topic type) {
	try {
	    // The href is compared with '#' plus the type's object id, so for id t1 the test is
	    // instanceOf/topicRef/@xlink:href='#t1'. The query result set itself is returned, not a
	    // copy.
	    return new xmldb_XPathAssociationSet("/association[instanceOf/topicRef/@xlink:href='#" + type.getObjectId() + "']", tm);
	} catch (XMLDBException e) {
	    e.printStackTrace();
	    // A query failure gives an empty set instead of an exception.
	    return new emptySet();
	}
    }

}
