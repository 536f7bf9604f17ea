/*
 * Adapts an XML:DB ResourceIterator to a Java Iterator and builds one ixlelin_Topic from each
 * query result resource. Failures are printed rather than thrown. A failed next returns null, and
 * a failed hasNext reports no more results, which ends iteration. remove does nothing.
 */
package org.ixlelin.utils;

import java.util.Iterator;

import org.xmldb.api.base.Resource;
import org.xmldb.api.base.ResourceIterator;
import org.xmldb.api.base.XMLDBException;
import org.ixlelin.core.ixlelin_Topic;
import org.ixlelin.core.ixlelin_TopicMap;

public class xmldb_XPathTopicIterator implements Iterator {

    private ResourceIterator resourceIterator;
    private ixlelin_TopicMap tmap;

    public xmldb_XPathTopicIterator(ResourceIterator resourceIterator, ixlelin_TopicMap tmap) {
	this.resourceIterator = resourceIterator;
	this.tmap = tmap;
    }

    public Object next() {
	ixlelin_Topic topic = null;
	try {
	    // Each call consumes one resource, so next should only follow a true hasNext.
	    Resource resource = resourceIterator.nextResource();
	    topic = new ixlelin_Topic(tmap, resource);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return topic;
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
