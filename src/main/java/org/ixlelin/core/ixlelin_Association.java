package org.ixlelin.core;

import java.util.Set;

import org.tinyTIM.AssociationImpl;
import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.TMAPIException;
import org.tmapi.core.TMAPIRuntimeException;
import org.tmapi.core.Topic;
import org.xmldb.api.base.Resource;
import org.xmldb.api.base.XMLDBException;

public class ixlelin_Association extends AssociationImpl
		implements Association,XTMsnippet {

	
	private boolean usable=true;
	private boolean isParsing = false;
	private boolean isProxy= false;
	private ixlelin_TopicMap xtmap;
	private Resource res;

	/**
	 * Creates object by retrieve it out of the Database
	 * 
	 * @param ixlelin_TM
	 * @param res
	 * @throws XMLDBException
	 */
	public ixlelin_Association(ixlelin_TopicMap ixlelin_TM, Resource res) throws XMLDBException{
		// Parses the stored XML at once, so this association is fully loaded on return.
		super(ixlelin_TM,res.getId());
		this.res=res;
		this.usable=true;
		this.xtmap=ixlelin_TM;
		parse();
	}

	/**
	 * Proxy for a known id: res stays null. Pass usable false to delay loading until ISusable.
	 */
	public ixlelin_Association(ixlelin_TopicMap ixlelin_TM, String id,boolean usable){
		super (ixlelin_TM,id);
		this.res=null;
		this.usable=usable;
		this.xtmap=ixlelin_TM;
		isProxy=true;
	}
	
	/**
	 * New association: a resource is created under its object id, but nothing is stored until the
	 * first sync.
	 */
	public ixlelin_Association(ixlelin_TopicMap ixlelin_TM){
		super(ixlelin_TM);
		usable=true;
		this.xtmap=ixlelin_TM;
		try{
			res=xtmap.getAssociationCollection().createResource(super.getObjectId(),"XMLResource");
		}catch(XMLDBException e){ 
			e.printStackTrace();
		}
	}

    /**
     * Must be called wherever data of the association is requested;
     * loads and parses the resource from the database if this object
     * is only a reference not yet read into memory.
     */
	public void ISusable(){
		// usable is set before loading, so any ISusable call reached during parse returns at once
		// instead of loading again.
		if(!usable){
			usable = true;
			try{
				res = xtmap.getAssociationCollection().getResource(getObjectId());
				parse();
			}catch(Exception e){
				e.printStackTrace();
				usable = false;
			}
		}
	}
	
	private void parse(){
		try{
			// isParsing blocks sync, so rebuilding from stored XML does not write it straight
			// back.
			isParsing = true;
			xtmap.parser.parseAssociation(this,(String)res.getContent());
		}catch(Exception e){
			e.printStackTrace();
		}
		isParsing = false;
	}
    
	public AssociationRole createAssociationRole(Topic player,
			Topic roleType) {
		ISusable();
		AssociationRole nReturn = super.createAssociationRole(player,roleType);
		sync();
		return nReturn;
	}

	/**
	 * Serializes the whole association and stores it in the association collection. Does nothing
	 * while parsing; a failure is thrown as TMAPIRuntimeException.
	 */
	public void sync(){
		if(!isParsing){
			try{
				String xmlstring = xtmap.serializer.serialize(this);
				res.setContent(xmlstring);
				xtmap.getAssociationCollection().storeResource(res);
				System.out.println("Sync Assoc "+getObjectId());
			}catch(Exception e){
				e.printStackTrace();
				throw new TMAPIRuntimeException(e);
			}
		}
	}

	public Topic getType(){
		ISusable();
		return super.getType();
	}

	public void setType(Topic type) {
		ISusable();
		super.setType(type);
		sync();
	}

	public Set getAssociationRoles(){
		ISusable();
		return super.getAssociationRoles();
	}

	/**
	 * Remove this object from the database
	 */
	public void remove() throws TMAPIException{
		// A loaded or new object deletes its own resource. An unloaded proxy first fetches the
		// resource by object id.
		if(res != null){
			try{
				xtmap.getAssociationCollection().removeResource(res);
			}catch(XMLDBException e){
				e.printStackTrace();
			}
		}else if(isProxy){
			try{
				xtmap.getAssociationCollection()
				.removeResource(xtmap.getAssociationCollection().getResource(getObjectId()));
			}catch(XMLDBException e){
				e.printStackTrace();
			}
		}
		super.remove();
	}
}
