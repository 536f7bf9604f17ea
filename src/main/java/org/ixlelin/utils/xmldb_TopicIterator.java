package org.ixlelin.utils;

import java.util.Iterator;

import org.ixlelin.core.ixlelin_Topic;
import org.ixlelin.core.ixlelin_TopicMap;

/**
 * Builds one topic per listed resource name, in the order the names were listed.
 */
public class xmldb_TopicIterator implements Iterator {

    private xmldb_TopicSet set;
    private ixlelin_TopicMap tmap;
    private int current;

    public xmldb_TopicIterator(xmldb_TopicSet set, ixlelin_TopicMap tmap) {
	this.set = set;
	this.tmap = tmap;
	current = 0;
    }

    public boolean hasNext(){
	return current < set.size();
    }

    /**
     * current advances past each name, whether or not the topic is built. A failed build returns
     * null.
     */
    public Object next() {
	ixlelin_Topic topic = null;
	try {
	    topic = new ixlelin_Topic(tmap, set.getName(current), false);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	current = current + 1;
	return topic;
    }

    public void remove() {
    }

}
