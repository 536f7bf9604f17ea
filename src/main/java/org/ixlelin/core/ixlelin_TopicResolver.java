package org.ixlelin.core;

import org.tinyTIM.AssociationImpl;
import org.tinyTIM.TopicImpl;
import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.Occurrence;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMap;
import org.tmapi.core.TopicName;
import org.tmapiutils.impexp.xtm.Resolver;

public class ixlelin_TopicResolver implements Resolver {
    public ixlelin_TopicResolver() {
    }

    /**
     * Resolves a Topic Identifier by creating an ixlelin_Topic for it.
     *
     * @param topicMap
     * @param topicID Topic Identifier
     */
    @Override
    public Topic resolveOrCreateTopic(TopicMap topicMap, String topicID) {
        // A new topic object is built for every id, with no lookup of an existing topic.
        return new ixlelin_Topic((ixlelin_TopicMap)topicMap,topicID,false);
    }

    /**
     * Not supported by this backend; always returns null.
     *
     * @param topicMap
     * @param subjectIndicator
     */
    @Override
    public Topic resolveOrCreateTopicBySubjectIndicator(TopicMap topicMap,
        String subjectIndicator) {
        // Returning null means the importer gets no topic for subject indicators.
        return null;
    }

    /**
     * Not supported by this backend; always returns null.
     *
     * @param topicMap
     * @param typeID Topic ID
     */
    @Override
    public Association createAssociation(TopicMap topicMap, String typeID) {
        return null;
    }

    /**
     * Creates a new Occurrence.
     *
     * @param topic
     * @param typeID Topic ID
     */
    @Override
    public Occurrence createOccurrence(Topic topic, String typeID) {
        // The topic must extend tinyTIM's TopicImpl, or the cast throws ClassCastException.
        return ((TopicImpl) topic).createOccurrence(typeID);
    }

    /**
     * Creates a new TopicName.
     *
     * @param topic
     * @param typeID Topic ID
     */
    @Override
    public TopicName createTopicName(Topic topic, String typeID) {
        return ((TopicImpl) topic).createTopicName(typeID);
    }

    /**
     * Creates a new Association Role.
     *
     * @param association
     * @param player
     * @param roleSpec
     */
    @Override
    public AssociationRole createAssociationRole(Association association,
        Topic player, Topic roleSpec, String id) {
        // The association must extend tinyTIM's AssociationImpl; the trailing string is passed
        // through unchanged.
        return ((AssociationImpl) association).createAssociationRole(player,
            roleSpec,id);
    }
}
