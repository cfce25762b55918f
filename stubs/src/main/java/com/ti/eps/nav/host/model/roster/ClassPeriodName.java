/*
 * Stand-in for the classroom server's class period name.
 */
package com.ti.eps.nav.host.model.roster;

public class ClassPeriodName {

    private final String name;

    public ClassPeriodName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
