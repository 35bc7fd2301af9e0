// Stand-in for the TV middleware (not the product): the parameters of a DTV scan, held as given.
package com.jamdeo.tv.dtv;

public class DtvScanParameters {
    private final int[] mValues;

    public DtvScanParameters(int frequency) {
        mValues = new int[] {frequency};
    }

    public DtvScanParameters(int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8,
            int p9, int p10, int p11) {
        mValues = new int[] {p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11};
    }
}
