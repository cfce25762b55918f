/*
 * Menu action that opens the robot student configuration by calling RobotStudentConfig's main
 * entry point with a null argument array.
 */
package com.ti.et.app.nav.debug;

import com.ti.et.app.nav.debug.robotstudent.RobotStudentConfig;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RobotStudentAction extends AbstractAction{

	private static final long serialVersionUID = 1L;

	public RobotStudentAction(){
		super("Robot Studet Configuration");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		RobotStudentConfig.main(null);
	}

}
