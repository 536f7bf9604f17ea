package org.ixlelin.core;

import org.tmapi.core.TopicMapSystem;
import org.tmapiutils.impexp.xtm.XTMParser;

/**
 * 
 * Parser for xmldb-runtime only
 *
 *
 */

public class runtimeParser extends XTMParser{

	public runtimeParser(TopicMapSystem tms){
		super(tms);
		// Installs ixlelin_TopicResolver so that parsed topics are created as ixlelin_Topic
		// objects.
		super.setTopicResolver(new ixlelin_TopicResolver());
	}
}
