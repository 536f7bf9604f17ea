/*
 * Walks an xmldb_BaseLocatorSet by position and turns each stored child collection name into a
 * LocatorImpl on each next call. hasNext compares the position with the set's size, and remove
 * does nothing.
 */
package org.ixlelin.utils;

import java.util.Iterator;

import org.tinyTIM.LocatorImpl;
import org.ixlelin.core.ixlelin_TopicMapSystem;

public class xmldb_BaseLocatorIterator implements Iterator {

    private xmldb_BaseLocatorSet baseLocators;
    private ixlelin_TopicMapSystem tsystem;
    private int current;

    public xmldb_BaseLocatorIterator(xmldb_BaseLocatorSet baseLocators, ixlelin_TopicMapSystem tsystem) {
	this.baseLocators = baseLocators;
	this.tsystem = tsystem;
	current = 0;
    }

    public boolean hasNext(){
	return current < baseLocators.size();
    }

    public Object next() {
	LocatorImpl baseLocator = new LocatorImpl(baseLocators.getBaseLocatorReference(current));
	current = current + 1;
	return baseLocator;
    }

    public void remove() {
    }

}
