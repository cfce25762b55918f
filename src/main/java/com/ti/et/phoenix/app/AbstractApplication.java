package com.ti.et.phoenix.app;

/**
 * Base class for the main applications.
 * 
 */
public abstract class AbstractApplication implements IApplication
{

	/**
	 * Visual name associated with this Application
	 */
	private String name;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * These defaults never veto, so a delegate that does not override them lets open, close and
	 * network changes proceed.
	 */
	public boolean willOpen()
	{
		return true;
	}

	public boolean willEnableClassNetwork()
	{
		return true;
	}

	public boolean willClose()
	{
		return true;
	}

	public boolean willForceClose()
	{
		return true;
	}

	public String getTitle()
	{
		return "";
	}

	/**
	 * Saves this application's perspective and removes the menu bar if it is
	 * the current one, then deregisters the perspective.
	 */
	public void closePerspective()
	{
		// The perspective is saved and the menu bar cleared only when this application's
		// perspective is the one currently shown; deregistering happens either way.
		Application app = Application.getINSTANCE();
		String fromPersKey = app.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey();
		if (this.getPerspective() != null)
		{
			String toPersKey = this.getPerspective().getKey();
			if (fromPersKey.equals(toPersKey))
			{
				app.getMainFrame().getPerspectiveManager().getPerspective(toPersKey).save();
				app.getMainFrame().setJMenuBar(null);
			}
			app.deRegisterPerspective(this.getPerspective());
		}
	}

}
