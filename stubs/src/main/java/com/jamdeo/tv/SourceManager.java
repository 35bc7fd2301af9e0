// Stand-in for the TV middleware (not the product): the current input source, set by a channel
// selection (257 ATV, 513 DTV, 0 before any).
package com.jamdeo.tv;

public class SourceManager extends BaseManager {
    int mCurrentInputSource = 0;

    public int getCurrentInputSource() {
        return mCurrentInputSource;
    }
}
