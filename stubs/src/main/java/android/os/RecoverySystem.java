// Declaration only (not the product): the TV vendor framework's form of Android's RecoverySystem,
// with the member the SDK calls, so that the code compiles. Robolectric loads Android's own class
// instead, so this body never runs.
package android.os;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class RecoverySystem {
    public static void installPackageForBCB(Context context, File packageFile) throws IOException {
        throw new UnsupportedOperationException("declaration only");
    }
}
