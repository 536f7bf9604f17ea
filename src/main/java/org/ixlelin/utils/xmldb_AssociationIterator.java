/*
 * Walks an xmldb_AssociationSet by position. Each next call builds one association from the stored
 * resource name at that position, passing false to the constructor. hasNext compares the position
 * with the set's size, which is read again on every call. remove does nothing.
 */
package org.ixlelin.utils;

import java.util.Iterator;

import org.ixlelin.core.ixlelin_Association;
import org.ixlelin.core.ixlelin_TopicMap;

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
     * current advances past each name, whether or not the association is built. A failed build
     * returns null.
     */
    public Object next() {
	ixlelin_Association association = null;
	try {
	    association = new ixlelin_Association(tmap, set.getName(current), false);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	current = current + 1;
	return association;
    }

    public void remove() {
    }

}
