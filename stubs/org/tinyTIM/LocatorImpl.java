// Stand-in for the engine base classes, written for this project: only the members that it uses.
package org.tinyTIM;

import org.tmapi.core.Locator;

public class LocatorImpl implements Locator {

    private String reference;

    public LocatorImpl(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    public boolean equals(Object o) {
        return o instanceof Locator && reference.equals(((Locator) o).getReference());
    }

    public int hashCode() {
        return reference.hashCode();
    }

    public String toString() {
        return reference;
    }
}
