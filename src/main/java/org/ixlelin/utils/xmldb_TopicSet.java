/*
 * Lists every resource name in the topic map's topic collection once, at construction. Topics
 * built from those names are served through xmldb_TopicIterator. contains compares its argument
 * against the names, so it expects a name string, not a topic.
 */
package org.ixlelin.utils;

import java.util.AbstractSet;
import java.util.Iterator;

import org.ixlelin.core.ixlelin_TopicMap;

public class xmldb_TopicSet extends AbstractSet {

    private String[] names;
    private ixlelin_TopicMap tmap;

    public xmldb_TopicSet(ixlelin_TopicMap tmap) {
	this.tmap = tmap;
	try {
	    names = tmap.getTopicCollection().listResources();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	System.out.println("found " + size() + " topics in TM: " + tmap.getObjectId());
    }

    public Iterator iterator() {
	return new xmldb_TopicIterator(this, tmap);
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
