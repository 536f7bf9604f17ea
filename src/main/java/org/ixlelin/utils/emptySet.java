/*
 * Set with no elements, iterated through an emptyIterator.
 */
package org.ixlelin.utils;

import java.util.AbstractSet;
import java.util.Iterator;

public class emptySet extends AbstractSet {

    public Iterator iterator() {
	return new emptyIterator();
    }

    public int size() {
	return 0;
    }

}
