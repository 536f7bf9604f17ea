// Stand-in for the engine base classes, written for this project: only the members that it uses.
package org.tinyTIM;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.DuplicateSourceLocatorException;
import org.tmapi.core.Locator;
import org.tmapi.core.Occurrence;
import org.tmapi.core.TMAPIException;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMap;
import org.tmapi.core.TopicMapObject;
import org.tmapi.core.TopicMapSystem;
import org.tmapi.core.TopicName;
import org.tmapi.index.Index;

public abstract class abstractTopicMap implements TopicMap {

    protected TopicMapSystem tmSystem;
    protected HashMap helpers;
    protected HashMap helpersMapping;
    private Locator baseLocator;
    private String id;
    private Set sourceLocators = new HashSet();

    public abstractTopicMap(TopicMapSystem tmSystem, Locator baseLocator) {
        this.tmSystem = tmSystem;
        this.baseLocator = baseLocator;
        this.id = newId();
        setHelpers();
    }

    static String newId() {
        return "id" + UUID.randomUUID();
    }

    public abstract void setHelpers();

    public abstract boolean addSourceLocator(Topic topic, Locator locator, boolean test)
        throws DuplicateSourceLocatorException;

    public abstract void addSourceLocator(TopicMapObject object, Locator locator, boolean test)
        throws DuplicateSourceLocatorException;

    public abstract void removeSourceLocator(TopicMapObject object, Locator locator);

    public abstract boolean addSubjectLocator(Topic topic, Locator locator, boolean test);

    public abstract void removeSubjectLocator(Topic topic, Locator locator);

    public abstract boolean addSubjectIdentifier(Topic topic, Locator locator, boolean test);

    public abstract void removeSubjectIdentifier(Topic topic, Locator locator);

    public abstract void hasChanged(Topic topic);

    public abstract void hasChanged(TopicName name);

    public abstract void hasChanged(Occurrence occurrence);

    public abstract void hasChanged(Association association);

    public abstract void hasChanged(AssociationRole role);

    public abstract void remove(Topic topic);

    public abstract void remove(TopicName name);

    public abstract void remove(Occurrence occurrence);

    public abstract void remove(Association association);

    public abstract void remove(AssociationRole role);

    public String getObjectId() {
        return id;
    }

    public TopicMap getTopicMap() {
        return this;
    }

    public Set getSourceLocators() {
        return sourceLocators;
    }

    /**
     * Adds the locator to the set with no duplicate check, unlike TMAPI 1.0, where
     * addSourceLocator throws DuplicateSourceLocatorException if another object in the same topic
     * map already holds that locator.
     */
    public void addSourceLocator(Locator locator) {
        sourceLocators.add(locator);
    }

    public void removeSourceLocator(Locator locator) {
        sourceLocators.remove(locator);
    }

    public TopicMapSystem getTopicMapSystem() {
        return tmSystem;
    }

    public Locator getBaseLocator() {
        return baseLocator;
    }

    public Locator createLocator(String reference) {
        return new LocatorImpl(reference);
    }

    public Object getHelperObject(Class type) throws TMAPIException {
        Object helper = helpers.get(type.getName());
        if (helper == null) {
            String className = (String) helpersMapping.get(type.getName());
            if (className == null)
                throw new TMAPIException("No helper object for " + type.getName());
            try {
                helper = Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new TMAPIException("Cannot create " + className, e);
            }
            ((Index) helper).configure(this);
            helpers.put(type.getName(), helper);
        }
        return helper;
    }

    protected boolean testSourceLocator(Topic topic, Locator locator) throws DuplicateSourceLocatorException {
        TopicMapObject other = getTopicMapObjectBySourceLocator(locator);
        if (other != null && !other.getObjectId().equals(topic.getObjectId()))
            throw new DuplicateSourceLocatorException("The source locator " + locator.getReference()
                + " is held by " + other.getObjectId());
        return true;
    }

    protected boolean testSubjectLocator(Topic topic, Locator locator) {
        return isFree(getTopicBySubjectLocator(locator), topic);
    }

    protected boolean testSubjectIdentifier(Topic topic, Locator locator) {
        return isFree(getTopicBySubjectIdentifier(locator), topic);
    }

    private static boolean isFree(Topic other, Topic topic) {
        return other == null || other.getObjectId().equals(topic.getObjectId());
    }
}
