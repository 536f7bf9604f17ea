package org.ixlelin.core;

import java.util.Collection;
import java.util.Set;

import org.tinyTIM.TopicImpl;
import org.tmapi.core.Locator;
import org.tmapi.core.Occurrence;
import org.tmapi.core.TMAPIRuntimeException;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicInUseException;
import org.tmapi.core.TopicName;
import org.xmldb.api.base.Resource;
import org.xmldb.api.base.XMLDBException;
import org.ixlelin.utils.xmldb_XPathRolePlayedSet;

/**
 * 
 * This class wraps accesses and changes to a resource of the topicmap 
 * (the according xml-representation) by methods of the inherited tinyTIM-Topic.
 * After every change the topic is serialized and stored back into the resource
 * (represented by res).
 * 
 */
public class ixlelin_Topic extends TopicImpl 
		implements Topic,XTMsnippet {

	private boolean isProxy = false;

	private boolean usable = true;
	private boolean isParsing = false;
	private ixlelin_TopicMap xtmap;
	private Resource res;

	
	/**
	 * Builds the topic from a stored resource and parses it at once.
	 */
	public ixlelin_Topic(ixlelin_TopicMap xtmap, Resource res) throws XMLDBException{
		super(xtmap,res.getId());
		this.res=res;
		this.usable=true;
		this.xtmap=xtmap;
		parse();
	}

	/**
	 * Proxy for a known id: res stays null. With usable false, content is loaded only when
	 * ISusable is first called.
	 */
	public ixlelin_Topic(ixlelin_TopicMap ixlelin_TM, String id,boolean usable){
		super (ixlelin_TM,id);
		this.res=null;
		this.usable=usable;
		this.xtmap=ixlelin_TM;
		isProxy=true;
		System.out.println("created proxy "+usable);
	}
	
	/**
	 * New topic: a resource is created under its object id and stored at once through sync.
	 */
	public ixlelin_Topic(ixlelin_TopicMap ixlelin_TM){
		super(ixlelin_TM);
		this.usable=true;
		this.xtmap=ixlelin_TM;
		try{
			res=xtmap.getTopicCollection().createResource(super.getObjectId(),"XMLResource");
		}catch(XMLDBException e){ 
			e.printStackTrace();
		}
		sync();
	}
	
	/**
	 * As above, but with the given id, so the resource is named after that id.
	 */
	public ixlelin_Topic(ixlelin_TopicMap ixlelin_TM,String id){
		super(ixlelin_TM,id);
		this.usable=true;
		this.xtmap=ixlelin_TM;
		try{
			res=xtmap.getTopicCollection().createResource(super.getObjectId(),"XMLResource");
		}catch(XMLDBException e){ 
			e.printStackTrace();
		}
		sync();
	}
	
	/**
	 * Every data accessor calls this first. usable is set before loading, so calls reached during
	 * parse do not reload; it is cleared again if the resource cannot be fetched.
	 */
	public void ISusable(){
		if(!usable){
			usable = true;
			
			try{
				res = xtmap.getTopicCollection().getResource(getObjectId());
				parse();
			}catch(XMLDBException e){
				e.printStackTrace();
				usable = false;
			}
		}
	}
	
	/**
	 * isParsing is cleared after the catch, so a failed parse still lets later changes sync.
	 */
	private void parse(){
		isParsing = true;
		
		try{
			xtmap.parser.parseTopic(this,(String)res.getContent());
		}catch(Exception e){
			e.printStackTrace();
		}
		isParsing = false;
	}

	public TopicName createTopicName(String name,Collection scope) {
		ISusable();
		TopicName nReturn = super.createTopicName(name, scope);
		System.out.println("created TopicName"+name+" "+nReturn.getObjectId());
		sync();
		return nReturn;
	}

	public TopicName createTopicName(String name,
			Topic type, Collection scope) {
		ISusable();
		TopicName nReturn = super.createTopicName(name, type,scope);
		sync();
		return nReturn;
	}
	
	public Occurrence createOccurrence(String value, Topic type,Collection scope){
		ISusable();
		Occurrence nReturn = super.createOccurrence(value, type,scope);
		sync();
		return nReturn;
	}

	public Occurrence createOccurrence(Locator value, Topic type,Collection scope){
		ISusable();
		Occurrence nReturn = super.createOccurrence(value, type,scope);
		sync();
		return nReturn;
	}

	public void addSubjectLocator(Locator l) {
		ISusable();
		//am I already identified by this locator ???
		if(tm.addSubjectLocator(this,l,!merging && !isParsing)){
			// Ok, we can safety add this subject locator
			super.subjectAddresses.add(l);
			sync();
		}
	}

	public void removeSubjectLocator(Locator l) {
		ISusable();
		super.removeSubjectLocator(l);
		sync();
	}

	

	
	/**
	 * Adds the subject identifier if the topic map accepts it for this topic.
	 */
	public void addSubjectIdentifier(Locator i) {
		ISusable();
		if(tm.addSubjectIdentifier(this,i,!merging && !isParsing)){
		// Ok, we can safety add this subjectIndicator
			super.subjectIndicators.add(i);
			sync();
		}
	}

	public void removeSubjectIdentifier(Locator i) {
		ISusable();
		super.removeSubjectIdentifier(i);
		sync();
	}

	public void addType(Topic type) {
		ISusable();
		super.addType(type);
		sync();
	}

	public void removeType(Topic type) {
		ISusable();
		super.removeType(type);
		sync();
	}

	/**
	 * Writes the whole topic back to the topic collection after every change. Skipped while
	 * parsing, so loading never rewrites the resource; a failure is thrown as TMAPIRuntimeException.
	 */
	public void sync(){
		if(!isParsing){
			try{
				String xmlstring = xtmap.serializer.serialize(this);
				res.setContent(xmlstring);
				System.out.println("Sync Topic "+getObjectId());
				xtmap.getTopicCollection().storeResource(res);
			}catch(Exception e){
				e.printStackTrace();
				throw new TMAPIRuntimeException(e);
			}
		}
	}

	public Set getTopicNames(){
		ISusable();
		return super.getTopicNames();
	}
	
	/**
	 * Each call returns a new xmldb_XPathRolePlayedSet for this topic and does not call ISusable.
	 */
	public Set getRolesPlayed() {
		return new xmldb_XPathRolePlayedSet((ixlelin_TopicMap)tm, this);
	}
	
	/**
	 * A loaded or new topic deletes its own resource. A proxy fetches its resource by object id
	 * before deleting it.
	 */
	public void remove() throws TopicInUseException{
		System.out.println("----remove myself"+getObjectId());
		if(res != null){
			try{
				xtmap.getTopicCollection().removeResource(res);
			}catch(XMLDBException e){
				e.printStackTrace();
			}
		}else if(isProxy){
			try{
				xtmap.getTopicCollection()
				.removeResource(xtmap.getTopicCollection().getResource(getObjectId()));
			}catch(XMLDBException e){
				e.printStackTrace();
			}
		}
		super.remove();
	}
	
	/**
	 * Changes reported by the base class are stored through sync.
	 */
	protected void hasChanged(){
		System.out.println("ixlelin_Topic.hasChanged");
		sync();
	}
}
