// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Decides who may log in to a class session from a handheld. */
public interface IAuthenticator {
    boolean authenticate(String user, String pass);

    int getSeatsAvailable();

    int login(String user, INodeID theNode);

    void logout(String user, INodeID theNode);

    boolean validateSession(String course, int availableSeats, INodeID thisDevice);

    boolean isSessionActive();

    boolean isTeacher(String user);

    boolean isNodeInSession(INodeID theNode);

    String getName();
}
