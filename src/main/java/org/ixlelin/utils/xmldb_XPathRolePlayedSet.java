/*
 * Holds the association query result for one player and hands out roles through
 * xmldb_XPathRolePlayedIterator, which gets the same player id. Every XML:DB failure here is
 * rethrown as TMAPIRuntimeException rather than printed.
 */
package org.ixlelin.utils;

import java.util.AbstractSet;
import java.util.Iterator;

import org.tmapi.core.TMAPIRuntimeException;
import org.xmldb.api.base.ResourceSet;
import org.xmldb.api.base.XMLDBException;
import org.ixlelin.core.ixlelin_Topic;
import org.ixlelin.core.ixlelin_TopicMap;

/**
 * Roles that the given topic plays, one for each association in which it appears as a member. The
 * query runs once, at construction.
 */
public class xmldb_XPathRolePlayedSet extends AbstractSet {

    private ixlelin_TopicMap tmap;
    private String id;
    private ResourceSet resourceSet;

    public xmldb_XPathRolePlayedSet(ixlelin_TopicMap tmap, ixlelin_Topic player) {
	try {
	    this.tmap = tmap;
	    this.id = player.getObjectId();
	    // The href is compared with '#' plus the player's object id, so id t1 matches
	    // member/topicRef/@xlink:href='#t1'.
	    String xpath = " /association[member/topicRef/@xlink:href='#" + id + "']";
	    resourceSet = tmap.getAssociationXPathQueryService().query(xpath);
	} catch (XMLDBException e) {
	    throw new TMAPIRuntimeException(e);
	}
    }

    public Iterator iterator() {
	Iterator iterator = null;
	try {
	    iterator = new xmldb_XPathRolePlayedIterator(resourceSet.getIterator(), tmap, id);
	} catch (XMLDBException e) {
	    throw new TMAPIRuntimeException(e);
	}
	return iterator;
    }

    public int size() {
	int size = 0;
	try {
	    // The size is the number of matching associations, which is also the number of elements
	    // iteration yields, one per association.
	    size = (int)resourceSet.getSize();
	} catch (XMLDBException e) {
	    throw new TMAPIRuntimeException(e);
	}
	return size;
    }

}
