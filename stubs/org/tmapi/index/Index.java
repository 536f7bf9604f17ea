// Stand-in for TMAPI 1.0, written for this project: only the members that it uses.
package org.tmapi.index;

import org.tmapi.core.TopicMap;

public interface Index {
    public void configure(TopicMap topicMap);
    public void open() throws TMAPIIndexException;
    public void close() throws TMAPIIndexException;
    public void reindex() throws TMAPIIndexException;
    public IndexFlags getFlags() throws TMAPIIndexException;
    public boolean isOpen() throws TMAPIIndexException;
}
