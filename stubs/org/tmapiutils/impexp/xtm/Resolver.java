// Stand-in for the XTM 1.0 parser and serializer, written for this project: only the members that it uses.
package org.tmapiutils.impexp.xtm;

import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.Occurrence;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMap;
import org.tmapi.core.TopicName;

public interface Resolver {
    public Topic resolveOrCreateTopic(TopicMap topicMap, String id);
    public Topic resolveOrCreateTopicBySubjectIndicator(TopicMap topicMap, String subjectIndicator);
    public Association createAssociation(TopicMap topicMap, String id);
    public Occurrence createOccurrence(Topic topic, String id);
    public TopicName createTopicName(Topic topic, String id);
    public AssociationRole createAssociationRole(Association association, Topic player, Topic roleSpec, String id);
}
