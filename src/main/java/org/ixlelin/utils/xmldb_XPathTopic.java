/*
 * Fetches a single topic by XPath from the topic store. The query runs with the xlink prefix bound
 * to the XLink namespace, and the first result resource becomes an ixlelin_Topic. No match gives
 * null, and a query failure is rethrown as TMAPIRuntimeException.
 */
package org.ixlelin.utils;

import org.tmapi.core.TMAPIRuntimeException;
import org.tmapi.core.Topic;
import org.xmldb.api.base.Resource;
import org.xmldb.api.base.ResourceSet;
import org.xmldb.api.base.XMLDBException;
import org.xmldb.api.modules.XPathQueryService;
import org.ixlelin.core.ixlelin_Topic;
import org.ixlelin.core.ixlelin_TopicMap;

public class xmldb_XPathTopic {

    public static Topic get(String xpath, ixlelin_TopicMap tmap) {
	System.out.println("xmldb_XPathTopic(" + xpath + ")");
	try {
	    XPathQueryService queryService = tmap.getTopicXPathQueryService();
	    // The binding lets queries use the xlink prefix, as in @xlink:href.
	    queryService.setNamespace("xlink", "http://www.w3.org/1999/xlink");
	    ResourceSet resourceSet = queryService.query(xpath);
	    System.out.println("xmldb_XPathTopic(" + xpath + ") : " + resourceSet.getSize());
	    // Only the first of several matches is used.
	    if (resourceSet.getSize() <= 0)
		return null;
	    Resource resource = resourceSet.getResource(0);
	    return new ixlelin_Topic(tmap, resource);
	} catch (XMLDBException e) {
	    throw new TMAPIRuntimeException(e);
	}
    }

}
