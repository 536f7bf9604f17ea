// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

public interface AssociationRole extends TopicMapObject {
    public Association getAssociation();
    public Topic getPlayer();
    public void setPlayer(Topic player);
    public Topic getType();
    public void setType(Topic type);
}
