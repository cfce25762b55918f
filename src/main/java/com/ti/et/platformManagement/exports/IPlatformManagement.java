package com.ti.et.platformManagement.exports;

import java.io.File;

/**
 * Answers for the operating system the program runs on, and holds what the program told it about
 * itself.
 */
public interface IPlatformManagement {

    /** Opens the file or folder with the program the system uses for it. */
    void open(File file);

    /** @return the program's folder in the user's documents folder, made when missing */
    File getTIDocumentsDirectory();

    /**
     * The flags below are only what the program set; the manager does not find them out itself.
     */
    boolean isClassroomEdition();

    void setClassroomEdition(boolean classroomEdition);

    boolean isLaptopEnabled();

    void setLaptopEnabled(boolean laptopEnabled);

    boolean isFirstLaunch();

    void setFirstLaunch(boolean firstLaunch);
}
