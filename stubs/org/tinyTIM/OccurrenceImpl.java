// Stand-in for the engine base classes, written for this project: only the members that it uses.
package org.tinyTIM;

import java.util.Collection;

import org.tmapi.core.Locator;
import org.tmapi.core.Occurrence;
import org.tmapi.core.Topic;

public class OccurrenceImpl extends ScopedObjectImpl implements Occurrence {

    private Locator resource;

    OccurrenceImpl(TopicImpl topic, String id, String value, Locator resource, Topic type, Collection scope) {
        super(topic, id, value, type, scope);
        this.resource = resource;
    }

    protected void hasChanged() {
        tm.hasChanged(this);
    }

    public void setValue(String value) {
        resource = null;
        super.setValue(value);
    }

    public Locator getResource() {
        return resource;
    }

    public void setResource(Locator resource) {
        value = null;
        this.resource = resource;
        hasChanged();
    }

    public void remove() {
        topic.getOccurrences().remove(this);
        tm.remove(this);
    }
}
