/*
 * Looks up a topic map object by source locator or by id through XPath queries on the topic map's
 * stored documents. Each lookup queries topic documents first and falls back to association
 * documents. The first matching resource is wrapped as an ixlelin_Topic or ixlelin_Association,
 * which is then asked for the nested object. Values are quoted by xpathLiteral before going into
 * the query, and XMLDB failures are rethrown as TMAPIRuntimeException.
 */
package org.ixlelin.utils;

import org.tmapi.core.Locator;
import org.tmapi.core.TMAPIRuntimeException;
import org.tmapi.core.TopicMapObject;
import org.xmldb.api.base.Resource;
import org.xmldb.api.base.ResourceSet;
import org.xmldb.api.base.XMLDBException;
import org.ixlelin.core.ixlelin_Association;
import org.ixlelin.core.ixlelin_Topic;
import org.ixlelin.core.ixlelin_TopicMap;

public class xmldb_XPathTopicMapObject {

	
	public static TopicMapObject getBySourceLocator(ixlelin_TopicMap tmap, Locator loc) {
		
		try {
			// A document matches when any direct child element has this reference as its
			// sourceLocator attribute; the wrapper then picks out the exact object.
			String xpath = "/topic[*/@sourceLocator=" + xpathLiteral(loc.getReference()) + "]";
			ResourceSet rset = tmap.getTopicXPathQueryService().query(xpath);
			
            System.out.println("XPathTopicMapObjectSet topic: "+xpath+" found "+rset.getSize());
            if (rset.getSize() > 0) {
                Resource r = rset.getResource(0);
                System.out.println("-----"+r.getContent());
    			
    			// Only the first matching resource is used and any further matches are ignored.
    			return new ixlelin_Topic(tmap, r).getObjectBySourceLocator(loc);
            }
            
			xpath = "/association[*/@sourceLocator=" + xpathLiteral(loc.getReference()) + "]";
			rset = tmap.getAssociationXPathQueryService().query(xpath);
            System.out.println("XPathTopicMapObjectSet assoc: "+xpath+" found "+rset.getSize());
            if (rset.getSize() > 0) {
                Resource r = rset.getResource(0);
    			return new ixlelin_Association(tmap, r).getObjectBySourceLocator(loc);
            }

			
			
		} catch (XMLDBException e) {
			throw new TMAPIRuntimeException(e);
		}
		// Reached only when neither topics nor associations match.
		return null;
	}

	public static TopicMapObject getById(ixlelin_TopicMap tmap, String id) {
		try {
			String xpath = "/topic[*/@id=" + xpathLiteral(id) + "]";
			ResourceSet rset = tmap.getTopicXPathQueryService().query(xpath);

            System.out.println("XPathTopicMapObjectSet topic: "+xpath+" found "+rset.getSize());
			if (rset.getSize() > 0) {
                Resource r = rset.getResource(0);
                System.out.println("-----"+r.getContent());
                return new ixlelin_Topic(tmap, r).getObjectById(id);
			}
			
			xpath = "/association[*/@id=" + xpathLiteral(id) + "]";
			rset = tmap.getAssociationXPathQueryService().query(xpath);

			if (rset.getSize() > 0) {
			    Resource r = rset.getResource(0);
                return new ixlelin_Association(tmap, r).getObjectById(id);
            }
			
			
		} catch (XMLDBException e) {
			throw new TMAPIRuntimeException(e);
		}
		return null;
	}

	// Quotes a value as an XPath string literal, using concat() when it holds both quote kinds
	private static String xpathLiteral(String value) {
		// String.valueOf turns a null value into the text null instead of failing.
		String s = String.valueOf(value);
		if (s.indexOf('\'') < 0) {
			return "'" + s + "'";
		}
		if (s.indexOf('"') < 0) {
			return "\"" + s + "\"";
		}
		// Each single quote becomes its own double-quoted piece, so a'b"c yields
		// concat('a',"'",'b"c').
		return "concat('" + s.replace("'", "',\"'\",'") + "')";
	}

}
