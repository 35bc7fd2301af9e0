/*
 * Reads XbhAidlConstant's public fields by reflection, putting PACKAGE_NAME_ values in one list
 * and ACTIVITY_NAME_ and SERVICE_NAME_ values in another. It then checks that there are exactly
 * five class names and that each one starts with one of the packages.
 */
package xbh.platform.aidl.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class XbhAidlConstantTest {
    @Test
    public void everyActivityAndServiceLiesInOneOfThePackages() throws Exception {
        List<String> packages = new ArrayList<String>();
        List<String> classNames = new ArrayList<String>();
        for (Field field : XbhAidlConstant.class.getFields()) {
            if (field.getName().startsWith("PACKAGE_NAME_")) {
                packages.add((String) field.get(null));
            } else if (field.getName().startsWith("ACTIVITY_NAME_")
                    || field.getName().startsWith("SERVICE_NAME_")) {
                classNames.add((String) field.get(null));
            }
        }
        assertEquals(5, classNames.size());
        for (String className : classNames) {
            boolean inPackage = false;
            for (String packageName : packages) {
                // Appending the dot means a package only matches its own classes, not a longer
                // package name that shares its prefix.
                inPackage |= className.startsWith(packageName + ".");
            }
            assertTrue(className, inPackage);
        }
    }
}
