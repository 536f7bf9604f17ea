// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.core;

import java.util.Set;

public interface Association extends TopicMapObject {
    public Topic getType();
    public void setType(Topic type);
    public Set getAssociationRoles();
    public AssociationRole createAssociationRole(Topic player, Topic roleSpec);
}
