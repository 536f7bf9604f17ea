package org.ixlelin;

import org.tmapi.core.TopicMapSystem;
import org.tmapiutils.impexp.xtm.XTMParser;

/**
 * 
 * Parser for xmldb-runtime only
 *
 *
 */

public class ixlelin_Parser extends XTMParser{

    public ixlelin_Parser(TopicMapSystem tms) {
        super(tms);
        // Installs ixlelin_TopicResolver so that parsed topics are created as ixlelin_Topic
        // objects.
        super.setTopicResolver(new ixlelin_TopicResolver());
    }
}
