package com.ti.et.phoenix.app.controller;

import javax.swing.JPanel;

/**
 * Default implementation
 */
public class StatusBarConfigurator implements IStatusBarConfigurator
{
	public StatusBarConfigurator()
	{

	}

	/**
	 * @return default JPanel typically populated with
	 *         connected students
	 */
	@Override
	public JPanel getStudentsLoggedPanel()
	{
		return null;
	}
	
	/**
	 * @return default JPanel typically populated with
	 *         number of connected clients
	 */
	@Override
	public JPanel getConnectedClientsPanel()
	{
		return null;
	}

	/**
	 * Custom slot available to include database status
	 * 
	 * @return custom database status JPanel
	 */
	@Override
	public JPanel getDatabaseStatus(String docName, String docStatus)
	{
		return null;
	}
}
