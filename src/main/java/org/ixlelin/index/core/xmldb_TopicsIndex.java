/*
 * Answers topic index queries by running XPath queries over the topic map's topic store and
 * wrapping the results as topic sets. configure must be called before any query, as it sets the
 * map. The open, close and reindex calls do nothing, and isOpen is always true. Lookups by subject
 * identifier or locator return the first match or null. Query failures are printed and answered
 * with an empty or partial result or null, not an exception.
 */
package org.ixlelin.index.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.tmapi.core.Locator;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMap;
import org.tmapi.index.IndexFlags;
import org.tmapi.index.TMAPIIndexException;
import org.tmapi.index.core.TopicsIndex;
import org.xmldb.api.base.XMLDBException;
import org.ixlelin.core.ixlelin_TopicMap;
import org.ixlelin.index.AutoUpdatedIndexFlags;
import org.ixlelin.utils.emptySet;
import org.ixlelin.utils.xmldb_XPathTopicSet;

public class xmldb_TopicsIndex implements TopicsIndex {

    // Persistent XTM topic map
    private ixlelin_TopicMap tm;

    // Configuration
    private IndexFlags indexFlags;

    // Configuration
    public void configure (TopicMap tm) {
	// The map must be an ixlelin_TopicMap, or this cast throws ClassCastException.
	this.tm = (ixlelin_TopicMap)tm;
	indexFlags = new AutoUpdatedIndexFlags();
    }

    // Index: Configuration

    public void open () throws TMAPIIndexException {
    }

    public void close() throws TMAPIIndexException {
    }

    public void reindex() throws TMAPIIndexException {
    }

    public IndexFlags getFlags( ) throws TMAPIIndexException {
        return indexFlags;
    }

    public boolean isOpen() throws TMAPIIndexException {
        return true;
    }

    // Index: Topics

    public Collection getTopicTypes() {
	// Only topics with an instanceOf child are queried; each one's types are added, and the
	// HashSet keeps one entry per equal type.
	Set types = new HashSet();
	try {
	    Iterator it = new xmldb_XPathTopicSet("/topic[instanceOf]", tm).iterator();
	    while (it.hasNext()) {
		types.addAll(((Topic)it.next()).getTypes());
	    }
	} catch (XMLDBException e) {
	    e.printStackTrace();
	}
	return types;
    }

    public Collection getTopicsByType(org.tmapi.core.Topic type) {
	try {
	    // For type id t1 the test is instanceOf/topicRef/@xlink:href='#t1', and the query result
	    // set itself is returned.
	    return new xmldb_XPathTopicSet("/topic[instanceOf/topicRef/@xlink:href='#" + type.getObjectId() + "']", tm);
	} catch (XMLDBException e) {
	    e.printStackTrace();
	    return new emptySet();
	}
    }

    public Collection getTopicsByTypes(Topic[] type, boolean ifInAll) {
	// One instanceOf test per type, joined by "and" when all must match and by "or" otherwise.
	String predicate = ifInAll ? "true()" : "false()";
	// Starting from true() for and, or false() for or, keeps the predicate valid with no leading
	// operator. For types a and b with ifInAll it becomes true() and
	// instanceOf/topicRef/@xlink:href='#a' and instanceOf/topicRef/@xlink:href='#b'. An empty
	// array leaves true() or false(), matching every topic or none.
	for (int i = 0; i < type.length; i++)
	    predicate = predicate + (ifInAll ? " and " : " or ")
		+ "instanceOf/topicRef/@xlink:href=" + xpathLiteral("#" + type[i].getObjectId());
	try {
	    return new xmldb_XPathTopicSet("/topic[" + predicate + "]", tm);
	} catch (XMLDBException e) {
	    e.printStackTrace();
	    return new emptySet();
	}
    }

    public Topic getTopicBySubjectIdentifier(Locator si) {
	try {
	    Set set = new xmldb_XPathTopicSet("/topic[subjectIdentity/subjectIndicatorRef/@xlink:href=" + xpathLiteral(si.getReference()) + "]", tm);
	    // Zero matches give null; with several, the first one the iterator yields is returned.
	    if (set.size() == 0) {
		return null;
	    } else {
		return (Topic)set.iterator().next();
	    }
	} catch (XMLDBException e) {
	    e.printStackTrace();
	    // A query failure is printed and reported as no match.
	    return null;
	}
    }

    // Quotes a string as an XPath literal, using concat() when it holds both quote kinds
    private static String xpathLiteral (String s) {
	// String.valueOf makes a null reference quote as the text null.
	s = String.valueOf(s);
	if (s.indexOf('\'') < 0)
	    return "'" + s + "'";
	if (s.indexOf('"') < 0)
	    return "\"" + s + "\"";
	return "concat('" + s.replace("'", "',\"'\",'") + "')";
    }

    public Topic getTopicBySubjectLocator(Locator sl) {
	try {
	    // Works like the identifier lookup, but matches the resourceRef inside subjectIdentity.
	    Set set = new xmldb_XPathTopicSet("/topic[subjectIdentity/resourceRef/@xlink:href=" + xpathLiteral(sl.getReference()) + "]", tm);
	    if (set.size() == 0) {
		return null;
	    } else {
		return (Topic)set.iterator().next();
	    }
	} catch (XMLDBException e) {
	    e.printStackTrace();
	    return null;
	}
    }

}
