// Stand-in for the TV middleware (not the product): the picture manager, of which the SDK uses
// only the listener and disconnect calls.
package com.jamdeo.tv;

public class PictureManager extends BaseManager {
}
