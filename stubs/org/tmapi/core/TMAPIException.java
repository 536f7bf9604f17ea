// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

public class TMAPIException extends Exception {

    public TMAPIException(String message) {
        super(message);
    }

    public TMAPIException(String message, Throwable cause) {
        super(message, cause);
    }
}
