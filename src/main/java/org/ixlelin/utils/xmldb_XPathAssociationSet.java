/*
 * Runs an XPath query on the association store once, at construction, and exposes the result as a
 * set of associations through xmldb_XPathAssociationIterator. A query failure in the constructor
 * is thrown. Later failures are printed and give a null iterator or a size of 0.
 */
package org.ixlelin.utils;

import java.util.AbstractSet;
import java.util.Iterator;

import org.xmldb.api.base.ResourceSet;
import org.xmldb.api.base.XMLDBException;
import org.ixlelin.core.ixlelin_TopicMap;

public class xmldb_XPathAssociationSet extends AbstractSet {

    private ixlelin_TopicMap tmap;
    private ResourceSet resourceSet;

    public xmldb_XPathAssociationSet(String xpath, ixlelin_TopicMap tmap) throws XMLDBException {
	this.tmap = tmap;
	resourceSet = tmap.getAssociationXPathQueryService().query(xpath);
    }

    public Iterator iterator() {
	xmldb_XPathAssociationIterator iterator = null;
	try {
	    iterator = new xmldb_XPathAssociationIterator(resourceSet.getIterator(), tmap);
	} catch (XMLDBException e) {
	    e.printStackTrace();
	}
	return iterator;
    }

    public int size() {
	int size = 0;
	try {
	    // The query's long result count is cast to int.
	    size = (int)resourceSet.getSize();
	} catch (XMLDBException e) {
	    e.printStackTrace();
	}
	return size;
    }

}
