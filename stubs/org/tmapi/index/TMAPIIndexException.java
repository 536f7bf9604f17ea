// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.index;

import org.tmapi.core.TMAPIException;

public class TMAPIIndexException extends TMAPIException {

    public TMAPIIndexException(String message) {
        super(message);
    }
}
