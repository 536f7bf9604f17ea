/*
 * Iterator that never has a next element; remove does nothing.
 */
package org.ixlelin.utils;

import java.util.Iterator;

public class emptyIterator implements Iterator {

    public boolean hasNext(){
	return false;
    }

    public Object next() {
	return new Object();
    }

    public void remove() {
    }

}
