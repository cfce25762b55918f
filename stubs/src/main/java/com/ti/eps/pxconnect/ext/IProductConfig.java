// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.ext;

/** Which edition of the program runs. */
public interface IProductConfig {
    boolean isStudentEdition();

    boolean isClassroomEdition();
}
