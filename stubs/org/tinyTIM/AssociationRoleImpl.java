// Stand-in for the engine base classes, written for this project: only the members that it uses.
package org.tinyTIM;

import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.Topic;

public class AssociationRoleImpl extends TopicMapObjectImpl implements AssociationRole {

    private AssociationImpl association;
    private Topic player;
    private Topic type;

    AssociationRoleImpl(AssociationImpl association, String id, Topic player, Topic type) {
        super(association.tm, id);
        this.association = association;
        this.player = player;
        this.type = type;
    }

    protected void hasChanged() {
        tm.hasChanged(this);
    }

    public Association getAssociation() {
        return association;
    }

    public Topic getPlayer() {
        return player;
    }

    public void setPlayer(Topic player) {
        this.player = player;
        hasChanged();
    }

    public Topic getType() {
        return type;
    }

    public void setType(Topic type) {
        this.type = type;
        hasChanged();
    }

    public void remove() {
        association.getAssociationRoles().remove(this);
        tm.remove(this);
    }
}
