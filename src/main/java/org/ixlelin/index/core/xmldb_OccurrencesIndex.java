/*
 * Answers occurrence index queries over the topic map set by configure, which must run before any
 * query. The open, close and reindex calls do nothing, and isOpen is always true. Every value
 * placed into a query goes through xpathLiteral. Query failures are printed and yield whatever was
 * gathered rather than an exception. getTopicTypes is handed to a fresh topics index over the same
 * map.
 */
package org.ixlelin.index.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.tmapi.core.Locator;
import org.tmapi.core.Occurrence;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMap;
import org.tmapi.index.IndexFlags;
import org.tmapi.index.TMAPIIndexException;
import org.tmapi.index.core.OccurrencesIndex;
import org.xmldb.api.base.XMLDBException;
import org.ixlelin.core.ixlelin_Topic;
import org.ixlelin.core.ixlelin_TopicMap;
import org.ixlelin.index.AutoUpdatedIndexFlags;
import org.ixlelin.utils.xmldb_XPathTopicSet;

/**
 * Occurrences index backed by XPath topic queries. Each lookup narrows the search to the topics
 * that hold a matching occurrence, then keeps just the occurrences that match.
 */
public class xmldb_OccurrencesIndex implements OccurrencesIndex {

    // Persistent XTM topic map
    private ixlelin_TopicMap tm;

    // Configuration
    private IndexFlags indexFlags;

    // Configuration
    public void configure (TopicMap tm) {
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

    // Index: Occurrences

    public Collection getOccurrenceTypes () {
	Set types = new HashSet();
	// A topic matching this query may also hold untyped occurrences, so a null type is skipped
	// below.
	Iterator it = occurrencesOf("/topic[occurrence/instanceOf]").iterator();
	while (it.hasNext()) {
	    Topic type = ((Occurrence)it.next()).getType();
	    if (type != null)
		types.add(type);
	}
	return types;
    }

    public Collection getOccurrencesByType (Topic type){
	Set accumulator = new HashSet();
	// The topic query only proves that some occurrence of the topic has this type, so the equals
	// check below drops that topic's other occurrences.
	Iterator it = occurrencesOf("/topic[occurrence/instanceOf/topicRef/@xlink:href="
				    + xpathLiteral("#" + type.getObjectId()) + "]").iterator();
	while (it.hasNext()) {
	    Occurrence occurrence = (Occurrence)it.next();
	    if (type.equals(occurrence.getType()))
		accumulator.add(occurrence);
	}
	return accumulator;
    }

    // The same answer as the topics index gives
    public Collection getTopicTypes () {
	// A new topics index is built and configured on each call, and nothing is cached.
	xmldb_TopicsIndex topicsIndex = new xmldb_TopicsIndex();
	topicsIndex.configure(tm);
	return topicsIndex.getTopicTypes();
    }

    public Collection getOccurrencesByValue (String value) {
	Occurrence occurrence;
	Set occurrences;
	ixlelin_Topic topic;
	Set accumulator = new HashSet();
	try {
	    // A topic can match on one occurrence while holding others, so each occurrence value is
	    // compared again below; null values are skipped.
	    Iterator it = new xmldb_XPathTopicSet("/topic[occurrence/resourceData=" + xpathLiteral(value) + "]", tm).iterator();
	    while (it.hasNext()) {
		topic = (ixlelin_Topic)it.next();
		occurrences = topic.getOccurrences();
		Iterator occurrenceIt = occurrences.iterator();
		while (occurrenceIt.hasNext()) {
		    occurrence = (Occurrence)occurrenceIt.next();
		    if (occurrence.getValue() != null && occurrence.getValue().equals(value)) {
			accumulator.add(occurrence);
		    }
		}
	    }
	} catch (XMLDBException e) {
	    e.printStackTrace();
	}
	return accumulator;
    }

    public Collection getOccurrencesByResource (Locator iri) {
	Set accumulator = new HashSet();
	Iterator it = occurrencesOf("/topic[occurrence/resourceRef/@xlink:href="
				    + xpathLiteral(iri.getReference()) + "]").iterator();
	while (it.hasNext()) {
	    Occurrence occurrence = (Occurrence)it.next();
	    // Occurrences without a resource locator are skipped, and the rest must match the
	    // locator's reference string exactly.
	    if (occurrence.getResource() != null && occurrence.getResource().getReference().equals(iri.getReference()))
		accumulator.add(occurrence);
	}
	return accumulator;
    }

    // The occurrences of the topics that the XPath finds; a query failure gives what was gathered
    private Set occurrencesOf (String xpath) {
	Set accumulator = new HashSet();
	try {
	    Iterator it = new xmldb_XPathTopicSet(xpath, tm).iterator();
	    while (it.hasNext()) {
		accumulator.addAll(((Topic)it.next()).getOccurrences());
	    }
	} catch (XMLDBException e) {
	    e.printStackTrace();
	}
	return accumulator;
    }

    // Quotes a string as an XPath literal, using concat() when it holds both quote kinds
    private static String xpathLiteral (String s) {
	// String.valueOf turns a null reference into the text null, so a null value is quoted as
	// 'null' instead of failing.
	s = String.valueOf(s);
	// A string with no apostrophe fits in single quotes, so ab gives 'ab'.
	if (s.indexOf('\'') < 0)
	    return "'" + s + "'";
	if (s.indexOf('"') < 0)
	    return "\"" + s + "\"";
	// Each apostrophe closes the current single-quoted part, adds an apostrophe quoted in double
	// quotes, and reopens one: for the value it's "x" the result is concat('it',"'",'s "x"').
	return "concat('" + s.replace("'", "',\"'\",'") + "')";
    }

}
