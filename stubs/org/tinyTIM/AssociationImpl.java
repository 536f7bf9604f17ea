// Stand-in for the engine base classes, written for this project: only the members that it uses.
package org.tinyTIM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.tmapi.core.Association;
import org.tmapi.core.AssociationRole;
import org.tmapi.core.Locator;
import org.tmapi.core.TMAPIException;
import org.tmapi.core.Topic;
import org.tmapi.core.TopicMapObject;

public class AssociationImpl extends TopicMapObjectImpl implements Association {

    private Topic type;
    private Set roles = new HashSet();

    public AssociationImpl(abstractTopicMap tm) {
        super(tm, null);
    }

    public AssociationImpl(abstractTopicMap tm, String id) {
        super(tm, id);
    }

    protected void hasChanged() {
        tm.hasChanged(this);
    }

    public Topic getType() {
        ISusable();
        return type;
    }

    public void setType(Topic type) {
        ISusable();
        this.type = type;
    }

    public Set getAssociationRoles() {
        ISusable();
        return roles;
    }

    public AssociationRole createAssociationRole(Topic player, Topic roleSpec) {
        ISusable();
        return addRole(player, roleSpec, null);
    }

    public AssociationRole createAssociationRole(Topic player, Topic roleSpec, String id) {
        ISusable();
        return addRole(player, roleSpec, id);
    }

    private AssociationRole addRole(Topic player, Topic roleSpec, String id) {
        AssociationRole role = new AssociationRoleImpl(this, id, player, roleSpec);
        roles.add(role);
        return role;
    }

    public TopicMapObject getObjectById(String id) {
        return find(id, null);
    }

    public TopicMapObject getObjectBySourceLocator(Locator locator) {
        return find(null, locator);
    }

    private TopicMapObject find(String id, Locator locator) {
        ArrayList objects = new ArrayList();
        objects.add(this);
        objects.addAll(getAssociationRoles());
        return find(objects, id, locator);
    }

    public void remove() throws TMAPIException {
        tm.remove(this);
    }
}
