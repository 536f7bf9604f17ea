// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

import java.util.Set;

/**
 * TMAPI 1.0 TopicMap also declares mergeIn, which this stub leaves out.
 */
public interface TopicMap extends TopicMapObject {
    public Topic createTopic();
    public Association createAssociation();
    public Set getTopics();
    public Set getAssociations();
    public TopicMapObject getObjectById(String id);
    public Topic getTopicBySubjectIdentifier(Locator locator);
    public Topic getTopicBySubjectLocator(Locator locator);
    public TopicMapObject getTopicMapObjectBySourceLocator(Locator locator);
    public Locator createLocator(String reference);
    public Locator getBaseLocator();
    public TopicMapSystem getTopicMapSystem();
    public Object getHelperObject(Class type) throws TMAPIException;
    public void close();
}
