// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

import java.util.Collection;
import java.util.Set;

/**
 * TMAPI 1.0 Topic also declares getReified and mergeIn, which this stub leaves out.
 */
public interface Topic extends TopicMapObject {
    public Set getTopicNames();
    public TopicName createTopicName(String value, Collection scope);
    public TopicName createTopicName(String value, Topic type, Collection scope);
    public Set getOccurrences();
    public Occurrence createOccurrence(String value, Topic type, Collection scope);
    public Occurrence createOccurrence(Locator resource, Topic type, Collection scope);
    public Set getTypes();
    public void addType(Topic type);
    public void removeType(Topic type);
    public Set getSubjectLocators();
    public void addSubjectLocator(Locator locator);
    public void removeSubjectLocator(Locator locator);
    public Set getSubjectIdentifiers();
    public void addSubjectIdentifier(Locator locator);
    public void removeSubjectIdentifier(Locator locator);
    public Set getRolesPlayed();
    public void remove() throws TopicInUseException;
}
