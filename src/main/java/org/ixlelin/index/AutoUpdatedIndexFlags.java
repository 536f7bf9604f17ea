/*
 * Index flags reporting that the index is always updated automatically.
 */
package org.ixlelin.index;

import org.tmapi.index.IndexFlags;

public class AutoUpdatedIndexFlags implements IndexFlags {

    public boolean isAutoUpdated () {
	return true;
    }

}
