// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

public class FeatureNotSupportedException extends FactoryConfigurationException {

    public FeatureNotSupportedException(String message) {
        super(message);
    }
}
