package org.ixlelin.core;

/**
 * 
 * This interface is provides a method which will be
 * called after an essential change in a topicmap or 
 * a topic, i.e. after the content of a construct (t
 * opic or topicmap) has changed.
 * As a role-player of an association is normally realized
 * as a reference a change of this content involves and 
 * sync-call of a referencing role-player itself.
 * The functionality of this method is to do the sync action.
 * 
 */
public interface XTMsnippet {
    /**
     * called after of changes of an XTM-tree.
     */
	public void sync();
}
