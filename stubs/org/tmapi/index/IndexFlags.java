// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.index;

public interface IndexFlags {
    public boolean isAutoUpdated();
}
