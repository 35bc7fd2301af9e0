// Stand-in for the TV middleware (not the product): the parameters of an ATV auto scan (none).
package com.jamdeo.tv.atv;

public class AtvScanParameters {
}
