/*
 * Lists every resource name in the topic map's association collection once, at construction.
 * Associations built from those names are served through xmldb_AssociationIterator. contains
 * compares its argument against the names, so it expects a name string, not an association.
 */
package org.ixlelin.utils;

import java.util.AbstractSet;
import java.util.Iterator;

import org.xmldb.api.base.XMLDBException;
import org.ixlelin.core.ixlelin_TopicMap;

public class xmldb_AssociationSet extends AbstractSet {

    private String[] names;
    private ixlelin_TopicMap tmap;

    public xmldb_AssociationSet(ixlelin_TopicMap tmap) {
	this.tmap = tmap;
	try {
	    names = tmap.getAssociationCollection().listResources();
	} catch (XMLDBException e) {
	    e.printStackTrace();
	}
	System.out.println("found " + size() + " assocs");
    }

    public Iterator iterator() {
	return new xmldb_AssociationIterator(this, tmap);
    }

    public String getName(int num) {
	return names[num];
    }

    public int size() {
	return names.length;
    }

    public boolean contains(Object o) {
	for (int i = 0; i < names.length; i++)
	    if (names[i].equals(o))
		return true;
	return false;
    }

}
