// Stand-in for the engine base classes, written for this project: only the members that it uses.
package org.tinyTIM;

import java.util.Collection;

import org.tmapi.core.Topic;
import org.tmapi.core.TopicName;

public class TopicNameImpl extends ScopedObjectImpl implements TopicName {

    TopicNameImpl(TopicImpl topic, String id, String value, Topic type, Collection scope) {
        super(topic, id, value, type, scope);
    }

    protected void hasChanged() {
        tm.hasChanged(this);
    }

    public void remove() {
        topic.getTopicNames().remove(this);
        tm.remove(this);
    }
}
