// Stand-in for the TV middleware (not the product): the service state listener of its managers.
package com.jamdeo.tv;

public interface IManagerStateListener {
    void onServiceAvailable();

    void onServiceUnavailable();
}
