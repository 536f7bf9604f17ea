// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

import java.util.Set;

public interface Occurrence extends TopicMapObject {
    public Topic getTopic();
    public String getValue();
    public void setValue(String value);
    public Locator getResource();
    public void setResource(Locator resource);
    public Topic getType();
    public void setType(Topic type);
    public Set getScope();
    public void addScopingTopic(Topic topic);
}
