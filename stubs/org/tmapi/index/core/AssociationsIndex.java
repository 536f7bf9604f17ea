// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.index.core;

import java.util.Collection;

import org.tmapi.core.Topic;
import org.tmapi.index.Index;

public interface AssociationsIndex extends Index {
    public Collection getAssociationTypes();
    public Collection getAssociationsByType(Topic type);
}
