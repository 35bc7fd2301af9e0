// Stand-in for the TV middleware (not the product): the data of a DTV notification that the SDK
// accepts and ignores.
package com.jamdeo.tv.common;

public class LinkServiceCallBackParaClass {
}
