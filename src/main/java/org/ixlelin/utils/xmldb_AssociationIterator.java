package org.ixlelin.utils;

import java.util.Iterator;

import org.ixlelin.core.ixlelin_Association;
import org.ixlelin.core.ixlelin_TopicMap;

/**
 * Builds one association per listed resource name, in the order the names were listed.
 */
public class xmldb_AssociationIterator implements Iterator {

    private xmldb_AssociationSet set;
    private ixlelin_TopicMap tmap;
    private int current;

    public xmldb_AssociationIterator(xmldb_AssociationSet set, ixlelin_TopicMap tmap) {
	this.set = set;
	this.tmap = tmap;
	current = 0;
    }

    public boolean hasNext(){
	return current < set.size();
    }

    /**
     * current advances only after the association is built. A failed build returns null, and the
     * next call retries the same name.
     */
    public Object next() {
	ixlelin_Association association = null;
	try {
	    association = new ixlelin_Association(tmap, set.getName(current), false);
	    current = current + 1;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return (Object)association;
    }

    public void remove() {
    }

}
