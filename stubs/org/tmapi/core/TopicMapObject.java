// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

import java.util.Set;

public interface TopicMapObject {
    public String getObjectId();
    public TopicMap getTopicMap();
    public Set getSourceLocators();
    public void addSourceLocator(Locator locator) throws DuplicateSourceLocatorException;
    public void removeSourceLocator(Locator locator);
    public void remove() throws TMAPIException;
}
