/*
 * Lists the names of the child collections under the system's start collection once, at
 * construction. The names are served as locators through xmldb_BaseLocatorIterator. contains is
 * inherited from AbstractSet, so it iterates and compares against the built locators.
 */
package org.ixlelin.utils;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

import org.xmldb.api.base.XMLDBException;
import org.ixlelin.core.ixlelin_TopicMapSystem;

public class xmldb_BaseLocatorSet extends AbstractSet {

    private String[] names;
    private ixlelin_TopicMapSystem tms;

    public xmldb_BaseLocatorSet(ixlelin_TopicMapSystem tms) {
	this.tms = tms;
	try {
	    names = tms.getStartCol().listChildCollections();
	} catch (XMLDBException e) {
	    e.printStackTrace();
	}
    }

    public String getBaseLocatorReference(int num) {
	return names[num];
    }

    public int size() {
	return names.length;
    }

    public Iterator iterator() {
	return new xmldb_BaseLocatorIterator(this, tms);
    }

    public Set entrySet() {
	return new emptySet();
    }

}
