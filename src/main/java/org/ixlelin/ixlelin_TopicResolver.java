/*
 * Resolves XTM ids and subject indicators to topics while a map is parsed, remembering in two maps
 * which ones it has already produced. The first request for an id or indicator creates a new
 * topic. Each later request returns a fresh ixlelin_Topic proxy with the same object id, which
 * loads its content from the database only when first used. Associations, roles, occurrences and
 * names are created straight through the map or topic, and their ids are not used.
 */
package org.ixlelin;

import java.util.HashMap;

import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.DuplicateSourceLocatorException;
import org.tmapi.core.Locator;
import org.tmapi.core.Occurrence;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMap;
import org.tmapi.core.TopicName;
import org.tmapiutils.impexp.xtm.Resolver;
import org.ixlelin.core.ixlelin_Topic;
import org.ixlelin.core.ixlelin_TopicMap;

public class ixlelin_TopicResolver implements Resolver{
	
	private HashMap subjIndT = new HashMap();
	private HashMap topics = new HashMap();

	public Topic resolveOrCreateTopic(TopicMap tm, String id) {
		
		Topic t;
		if(topics.get(id) == null) {
			t = new ixlelin_Topic((ixlelin_TopicMap)tm,id);
			// For example, base reference "file:/m.xtm" and id "t7" give the source locator
			// "file:/m.xtm#t7".
			Locator l =tm.createLocator(tm.getBaseLocator().getReference()+"#"+id);
			try{
				t.addSourceLocator(l);
			} catch(DuplicateSourceLocatorException sle) { 
				System.out.println("!!!!!!XTM-FILE noch OK!!!!!! duplicate id: "+id);
			}
			// Only the key's presence is checked; the stored value is never read.
			topics.put(id,"itsIn");
		}else {
			t = new ixlelin_Topic((ixlelin_TopicMap)tm,id,false);
		}
		return t;
	}

	public Topic resolveOrCreateTopicBySubjectIndicator(TopicMap tm, String subjectIndicator) {
		Topic toReturn = null;
		String objectId = (String) subjIndT.get(subjectIndicator);
		if(objectId == null) {
			toReturn = tm.createTopic();
			toReturn.addSubjectIdentifier(tm.createLocator(subjectIndicator));
			subjIndT.put(subjectIndicator,toReturn.getObjectId());
		}else {
			toReturn = new ixlelin_Topic((ixlelin_TopicMap)tm,objectId,false);
		}
		return toReturn;
	}

	public Association createAssociation(TopicMap tm, String id) {
        return tm.createAssociation();
	}

	public AssociationRole createAssociationRole(Association association, Topic player, Topic roleSpec,
			String id) {
 		return association.createAssociationRole(player, roleSpec);
	}

	public Occurrence createOccurrence(Topic topic, String id) {
        return topic.createOccurrence((String) null, null, null);
	}

	public TopicName createTopicName(Topic topic, String id) {
		return topic.createTopicName(null, null);
		
	}

}
