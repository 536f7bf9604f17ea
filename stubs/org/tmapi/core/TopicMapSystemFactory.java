// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

public abstract class TopicMapSystemFactory {

    public abstract TopicMapSystem newTopicMapSystem() throws TMAPIException;

    public abstract boolean hasFeature(String featureName);

    public abstract boolean getFeature(String featureName) throws FeatureNotRecognizedException;

    public abstract void setFeature(String featureName, boolean enable)
        throws FeatureNotSupportedException, FeatureNotRecognizedException;

    public abstract String getProperty(String propertyName);

    public abstract void setProperty(String propertyName, String value);
}
