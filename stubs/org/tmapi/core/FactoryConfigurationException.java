// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

public class FactoryConfigurationException extends TMAPIException {

    public FactoryConfigurationException(String message) {
        super(message);
    }

    public FactoryConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
