// Stand-in for the engine base classes, written for this project: only the members that it uses.
package org.tinyTIM;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.tmapi.core.DuplicateSourceLocatorException;
import org.tmapi.core.Locator;
import org.tmapi.core.Occurrence;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicInUseException;
import org.tmapi.core.TopicMapObject;
import org.tmapi.core.TopicName;

public abstract class TopicImpl extends TopicMapObjectImpl implements Topic {

    protected boolean merging = false;
    protected Set subjectAddresses = new HashSet();
    protected Set subjectIndicators = new HashSet();
    private Set types = new HashSet();
    private Set names = new HashSet();
    private Set occurrences = new HashSet();

    public TopicImpl(abstractTopicMap tm) {
        super(tm, null);
    }

    public TopicImpl(abstractTopicMap tm, String id) {
        super(tm, id);
    }

    protected void hasChanged() {
        tm.hasChanged(this);
    }

    public void addSourceLocator(Locator locator) throws DuplicateSourceLocatorException {
        ISusable();
        if (tm.addSourceLocator(this, locator, !merging)) {
            getSourceLocators().add(locator);
            hasChanged();
        }
    }

    public Set getTopicNames() {
        ISusable();
        return names;
    }

    public TopicName createTopicName(String value, Collection scope) {
        ISusable();
        return addName(null, value, null, scope);
    }

    public TopicName createTopicName(String value, Topic type, Collection scope) {
        ISusable();
        return addName(null, value, type, scope);
    }

    public TopicName createTopicName(String id) {
        ISusable();
        return addName(id, null, null, null);
    }

    private TopicName addName(String id, String value, Topic type, Collection scope) {
        TopicName name = new TopicNameImpl(this, id, value, type, scope);
        names.add(name);
        return name;
    }

    public Set getOccurrences() {
        ISusable();
        return occurrences;
    }

    public Occurrence createOccurrence(String value, Topic type, Collection scope) {
        ISusable();
        return addOccurrence(null, value, null, type, scope);
    }

    public Occurrence createOccurrence(Locator resource, Topic type, Collection scope) {
        ISusable();
        return addOccurrence(null, null, resource, type, scope);
    }

    public Occurrence createOccurrence(String id) {
        ISusable();
        return addOccurrence(id, null, null, null, null);
    }

    private Occurrence addOccurrence(String id, String value, Locator resource, Topic type, Collection scope) {
        Occurrence occurrence = new OccurrenceImpl(this, id, value, resource, type, scope);
        occurrences.add(occurrence);
        return occurrence;
    }

    public Set getTypes() {
        ISusable();
        return types;
    }

    public void addType(Topic type) {
        ISusable();
        types.add(type);
    }

    public void removeType(Topic type) {
        ISusable();
        types.remove(type);
    }

    public Set getSubjectLocators() {
        ISusable();
        return subjectAddresses;
    }

    public void addSubjectLocator(Locator locator) {
        ISusable();
        if (tm.addSubjectLocator(this, locator, !merging))
            subjectAddresses.add(locator);
    }

    public void removeSubjectLocator(Locator locator) {
        ISusable();
        subjectAddresses.remove(locator);
        tm.removeSubjectLocator(this, locator);
    }

    public Set getSubjectIdentifiers() {
        ISusable();
        return subjectIndicators;
    }

    public void addSubjectIdentifier(Locator locator) {
        ISusable();
        if (tm.addSubjectIdentifier(this, locator, !merging))
            subjectIndicators.add(locator);
    }

    public void removeSubjectIdentifier(Locator locator) {
        ISusable();
        subjectIndicators.remove(locator);
        tm.removeSubjectIdentifier(this, locator);
    }

    public TopicMapObject getObjectById(String id) {
        return find(id, null);
    }

    public TopicMapObject getObjectBySourceLocator(Locator locator) {
        return find(null, locator);
    }

    private TopicMapObject find(String id, Locator locator) {
        ArrayList objects = new ArrayList();
        objects.add(this);
        objects.addAll(getTopicNames());
        objects.addAll(getOccurrences());
        return find(objects, id, locator);
    }

    public void remove() throws TopicInUseException {
        tm.remove(this);
    }
}
