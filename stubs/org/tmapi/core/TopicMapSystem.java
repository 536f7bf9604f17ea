// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

import java.util.Set;

public interface TopicMapSystem {
    public TopicMap createTopicMap(String base);
    public TopicMap createTopicMap(String base, String encoding);
    public TopicMap getTopicMap(String base);
    public TopicMap getTopicMap(Locator base);
    public TopicMap getTopicMap(String base, String encoding);
    public Set getBaseLocators();
    public boolean getFeature(String featureName) throws FeatureNotRecognizedException;
    public String getProperty(String propertyName);
    public void close();
}
