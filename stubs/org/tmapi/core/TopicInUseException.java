// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

public class TopicInUseException extends TMAPIException {

    public TopicInUseException(String message) {
        super(message);
    }
}
