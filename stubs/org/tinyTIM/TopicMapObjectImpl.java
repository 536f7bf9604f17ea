// Stand-in for the engine base classes, written for this project: only the members that it uses.
package org.tinyTIM;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.tmapi.core.DuplicateSourceLocatorException;
import org.tmapi.core.Locator;
import org.tmapi.core.TopicMap;
import org.tmapi.core.TopicMapObject;

public abstract class TopicMapObjectImpl implements TopicMapObject {

    protected abstractTopicMap tm;
    private String id;
    private Set sourceLocators = new HashSet();

    protected TopicMapObjectImpl(abstractTopicMap tm, String id) {
        this.tm = tm;
        this.id = id == null ? abstractTopicMap.newId() : id;
    }

    public void ISusable() {
    }

    protected abstract void hasChanged();

    public String getObjectId() {
        return id;
    }

    public TopicMap getTopicMap() {
        return tm;
    }

    public Set getSourceLocators() {
        ISusable();
        return sourceLocators;
    }

    public void addSourceLocator(Locator locator) throws DuplicateSourceLocatorException {
        ISusable();
        tm.addSourceLocator(this, locator, true);
        sourceLocators.add(locator);
        hasChanged();
    }

    public void removeSourceLocator(Locator locator) {
        ISusable();
        sourceLocators.remove(locator);
        tm.removeSourceLocator(this, locator);
        hasChanged();
    }

    static TopicMapObject find(Collection objects, String id, Locator locator) {
        for (Iterator it = objects.iterator(); it.hasNext();) {
            TopicMapObject object = (TopicMapObject) it.next();
            if (id != null ? id.equals(object.getObjectId()) : object.getSourceLocators().contains(locator))
                return object;
        }
        return null;
    }

    public boolean equals(Object o) {
        return o instanceof TopicMapObject && id.equals(((TopicMapObject) o).getObjectId());
    }

    public int hashCode() {
        return id.hashCode();
    }
}
