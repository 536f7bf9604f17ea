// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.index.core;

import java.util.Collection;

import org.tmapi.core.Locator;
import org.tmapi.core.Topic;
import org.tmapi.index.Index;

public interface TopicsIndex extends Index {
    public Collection getTopicTypes();
    public Collection getTopicsByType(Topic type);
    public Collection getTopicsByTypes(Topic[] types, boolean matchAll);
    public Topic getTopicBySubjectIdentifier(Locator subjectIdentifier);
    public Topic getTopicBySubjectLocator(Locator subjectLocator);
}
