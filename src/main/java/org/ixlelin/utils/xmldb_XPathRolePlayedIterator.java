/*
 * Each next call builds an association from the next query resource and scans its roles for the
 * first one whose player's object id equals the stored id. A resource whose roles hold no such
 * player returns null, and so does a failure. A failed hasNext reports no more results. remove
 * does nothing.
 */
package org.ixlelin.utils;

import java.util.Iterator;

import org.tmapi.core.AssociationRole;
import org.xmldb.api.base.Resource;
import org.xmldb.api.base.ResourceIterator;
import org.xmldb.api.base.XMLDBException;
import org.ixlelin.core.ixlelin_Association;
import org.ixlelin.core.ixlelin_TopicMap;

/**
 * Walks the associations found for one player id, consuming one result resource per call to next,
 * and hands out the role that the player plays in each.
 */
public class xmldb_XPathRolePlayedIterator implements Iterator {

    private ResourceIterator resourceIterator;
    private ixlelin_TopicMap tmap;
    private String id;

    public xmldb_XPathRolePlayedIterator(ResourceIterator resourceIterator, ixlelin_TopicMap tmap, String id) {
	this.resourceIterator = resourceIterator;
	this.tmap = tmap;
	this.id = id;
    }

    public Object next() {
	ixlelin_Association association = null;
	try {
	    Resource resource = resourceIterator.nextResource();
	    association = new ixlelin_Association(tmap, resource);
	    Iterator roles = association.getAssociationRoles().iterator();
	    while (roles.hasNext()) {
		AssociationRole role = (AssociationRole)roles.next();
		// A role without a player is skipped, and if the topic plays several roles in one
		// association only the first found is returned.
		if (role.getPlayer() != null && id.equals(role.getPlayer().getObjectId()))
		    return role;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return null;
    }

    public boolean hasNext(){
	boolean hasMore = false;
	try {
	    hasMore = resourceIterator.hasMoreResources();
	} catch (XMLDBException e) {
	    e.printStackTrace();
	}
	return hasMore;
    }

    public void remove() {
    }

}
