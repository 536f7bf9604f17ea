/*
 * Presents the topics matched by one XPath query as a Set. The constructor runs the query once
 * with the xlink prefix bound, and both iteration and size read that stored result set.
 */
package org.ixlelin.utils;

import java.util.AbstractSet;
import java.util.Iterator;

import org.xmldb.api.base.ResourceSet;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XPathQueryService;
import org.ixlelin.core.ixlelin_TopicMap;

public class xmldb_XPathTopicSet extends AbstractSet {
	
	private ResourceSet rset;
	private ixlelin_TopicMap tmap;
	
	public xmldb_XPathTopicSet(String xpath, ixlelin_TopicMap tmap) throws XMLDBException {
		this.tmap = tmap;
		XPathQueryService xpq = tmap.getTopicXPathQueryService();
		xpq.setNamespace("xlink", "http://www.w3.org/1999/xlink");
		rset = xpq.query(xpath);
	}
	

	public Iterator iterator() {
		xmldb_XPathTopicIterator result = null;
		try {
			result = new xmldb_XPathTopicIterator(rset.getIterator(), tmap);
		} catch (XMLDBException e) {
			// On failure the stack trace is printed and null is returned instead of an iterator.
			e.printStackTrace();
		}
		return result;
	}

	public int size() {
		int result = 0;
		try {
			// The long count is narrowed to int, and a failed count yields 0.
			result = (int) rset.getSize();
		} catch (XMLDBException e) {
			e.printStackTrace();
		}
		return result;
	}

}
