// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Told when a student changes or submits an answer on a handheld. */
public interface IResponseChangeListener {
    void responseChanged(INodeID theNode, String theQuestionGUID, String theAnswer);

    void responseSubmitted(INodeID theNode, String theQuestionGUID, String theAnswer);
}
