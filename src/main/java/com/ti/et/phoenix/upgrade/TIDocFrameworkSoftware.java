/*
 * Builds, once and lazily, the TIDesktopSoftware description of the running application, taking
 * platform, title, version and side image from the product configuration. getInstance holds the
 * class lock while it checks and creates the instance, so concurrent first calls create only one
 * object. Later calls return that object even if the product configuration has changed since.
 */
package com.ti.et.phoenix.upgrade;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.utils.upgrade.software.SoftwareVersion;
import com.ti.et.utils.upgrade.software.TIDesktopSoftware;
import com.ti.et.utils.upgrade.util.Platform;

import javax.swing.ImageIcon;

public final class TIDocFrameworkSoftware extends TIDesktopSoftware {

    private static TIDocFrameworkSoftware instance;

    private TIDocFrameworkSoftware(
            Platform platform,
            String appTitle,
            String softwareName,
            SoftwareVersion currentVersion,
            ImageIcon sideBarImage) {

        super(platform,
                appTitle,
                softwareName,
                currentVersion,
                sideBarImage);
    }

    public static TIDocFrameworkSoftware getInstance() {

        synchronized (TIDocFrameworkSoftware.class) {

            if (null == instance) {

                // The array must hold at least four entries, read as major, minor, revision and
                // build; a shorter array throws ArrayIndexOutOfBoundsException.
                int[] versionArray = Application.getINSTANCE().productConfig().getVersionIntArray();

                int major = versionArray[0];
                int minor = versionArray[1];
                int revision = versionArray[2];
                int build = versionArray[3];

                String appTitle = ProductConfig.getAppTitle();
                
                // Product code: Sw + (Mac|Win) + Nspire, then CAS when CAS is enabled,
                // PremTE for non-student editions, and always ABL at the end.

                // Side image code, one of:
                // upgrade.sideimage.nspire
                // upgrade.sideimage.nspireCE
                // upgrade.sideimage.nspireCAS
                // upgrade.sideimage.nspireCASCE

                StringBuilder productCode = new StringBuilder("Sw");

                // Example: on Mac with CAS enabled and not a student edition, the code becomes
                // SwMacNspireCASPremTEABL; on Windows, student edition without CAS, it is
                // SwWinNspireABL.
                productCode.append((PlatformManagement.isMac() ? "Mac" : "Win")).append("Nspire");
                StringBuilder sideImageCode = new StringBuilder("upgrade.sideimage.nspire");

                // CAS is appended to the image key before CE, which gives the nspireCASCE form.
                if (ProductConfig.isCASEnabled()) {
                    productCode.append("CAS");
                    sideImageCode.append("CAS");
                }

                if (!ProductConfig.isStudentEdition()) {
                    productCode.append("PremTE");
                }

                productCode.append("ABL");

                // CE changes only the side image key, never the product code.
                if (ProductConfig.isClassroomEdition()) {
                    sideImageCode.append("CE");
                }

                Platform platform = (PlatformManagement.isMac() ? Platform.MAC
                        : Platform.WIN);
                SoftwareVersion currentVersion = new SoftwareVersion(major,
                        minor, revision, build);

                // Example: CAS and classroom edition resolve upgrade.sideimage.nspireCASCE.
                ImageIcon sideBarImage = GuiUtils.getImageIcon(sideImageCode.toString());

                instance = new TIDocFrameworkSoftware(platform,
                        appTitle,
                        productCode.toString(),
                        currentVersion,
                        sideBarImage);
            }
        }
        return instance;
    }
}
