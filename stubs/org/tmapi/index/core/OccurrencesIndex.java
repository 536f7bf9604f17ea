// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.index.core;

import java.util.Collection;

import org.tmapi.core.Locator;
import org.tmapi.core.Topic;
import org.tmapi.index.Index;

public interface OccurrencesIndex extends Index {
    public Collection getOccurrenceTypes();
    public Collection getOccurrencesByType(Topic type);
    public Collection getTopicTypes();
    public Collection getOccurrencesByValue(String value);
    public Collection getOccurrencesByResource(Locator resource);
}
