/*
 * Holds Save As listeners in registration order and passes each fired event to them in that order.
 * The same listener can be added twice and is then called twice; remove drops one occurrence.
 */
package com.ti.et.phoenix.document.controller;

import java.util.ArrayList;
import java.util.List;

public class DocumentSavedAsListenerIterator
{
	public List<DocumentSavedAsListenerInterface> documentSavedAsListeners;
	
	public DocumentSavedAsListenerIterator()
	{
		documentSavedAsListeners = new ArrayList<DocumentSavedAsListenerInterface>();
	}
	
	
	/**
	 * addDocumentSavedAsListenerInterface
	 *
	 * @param dsali
	 * @return void
	 */
	public void addDocumentSavedAsListenerInterface(DocumentSavedAsListenerInterface dsali)
	{
		documentSavedAsListeners.add(dsali);
	}
	
	
	/**
	 * removeDocumentSavedAsListenerInterface
	 *
	 * @param dsali
	 * @return void
	 */
	public void removeDocumentSavedAsListenerInterface(DocumentSavedAsListenerInterface dsali)
	{
		documentSavedAsListeners.remove(dsali);
	}
	

	/**
	 * fireDocumentSavedAs
	 *
	 * @param e
	 * @return void
	 */	
	public void fireDocumentSavedAs(DocumentSavedAsEvent e)
	{
		// Works on an array copy, so listeners added or removed during delivery affect only later
		// fires.
		Object[] listeners = documentSavedAsListeners.toArray();
		
		if (listeners != null)
		{
			for (int i = 0; i < listeners.length; i++)
			{
				if (listeners[i] instanceof DocumentSavedAsListenerInterface)
				{
					((DocumentSavedAsListenerInterface) listeners[i]).documentSavedAs(e);				
					
				}
			}
		}
	}
}
