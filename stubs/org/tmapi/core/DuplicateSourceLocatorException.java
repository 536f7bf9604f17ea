// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

public class DuplicateSourceLocatorException extends TMAPIException {

    public DuplicateSourceLocatorException(String message) {
        super(message);
    }
}
