// Stand-in for the engine base classes, written for this project: only the members that it uses.
package org.tinyTIM;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.tmapi.core.Topic;

public abstract class ScopedObjectImpl extends TopicMapObjectImpl {

    protected TopicImpl topic;
    protected String value;
    private Topic type;
    private Set scope = new HashSet();

    ScopedObjectImpl(TopicImpl topic, String id, String value, Topic type, Collection scope) {
        super(topic.tm, id);
        this.topic = topic;
        this.value = value;
        this.type = type;
        if (scope != null)
            this.scope.addAll(scope);
    }

    public Topic getTopic() {
        return topic;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        hasChanged();
    }

    public Topic getType() {
        return type;
    }

    public void setType(Topic type) {
        this.type = type;
        hasChanged();
    }

    public Set getScope() {
        return scope;
    }

    public void addScopingTopic(Topic topic) {
        scope.add(topic);
        hasChanged();
    }
}
