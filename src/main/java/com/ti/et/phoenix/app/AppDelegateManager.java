package com.ti.et.phoenix.app;

import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Manages the application delegates (perspectives). Delegates are kept in the
 * order they are added and are notified in that order, except for closing and
 * network-disabling notifications, which are sent in reverse order.
 */
public class AppDelegateManager
{
	/**
	 * Keyed by the perspective key given to addDelegate, while removeDelegate removes by
	 * getName(), so both must be the same string for removal to clear the map entry.
	 */
	private HashMap<String, IApplication> mapAppDelegates = new HashMap<String, IApplication>();
	/*
	 * Keep all delegates in a Vector to preserve the order they were added in.
	 */
	private Vector<IApplication> vectorDelegates = new Vector<IApplication>();

	// logger
	private static final Logger LOG = Logger.getLogger(AppDelegateManager.class.getName());

	public  enum    NotifyDelegates 
	{
		INIT,
		DID_CLOSE,
		DID_OPEN,
		WILL_CLOSE,
		WILL_OPEN,
		WILL_FORCE_CLOSE,
		WILL_NETWORK_ENABLED,
		WILL_NETWORK_DISABLED,
		DID_NETWORK_ENABLED,
		DID_NETWORK_DISABLED;
	}
	
	/**
	 * Returns the live key set of the map, so it reflects later adds and removes and is not
	 * guarded by this object's lock once returned.
	 */
	public synchronized Set<String> getAppDelegates()
	{
	    return mapAppDelegates.keySet();
	}
	
	public synchronized void addDelegate(String perspectiveKey, IApplication perspective)
	{
		mapAppDelegates.put(perspectiveKey, perspective);
		vectorDelegates.add(perspective);
	}
	
	public synchronized void removeDelegate(IApplication perspective)
	{
		mapAppDelegates.remove(perspective.getName());
		vectorDelegates.remove(perspective);
	}
	
	public synchronized IApplication getDelegate(String perspectiveKey)
	{
		return mapAppDelegates.get(perspectiveKey);
	}
	/**
	 * Notify delegates (apps) about status of various states such as, before open, did open, before close,    
	 * did close, did network enabled and did disabled.
	 * 
	 * @param state - the state of type NotifyDelegates 
	 * @return false if a delegate vetoed the state change, true otherwise
	 */
	public synchronized boolean notifyDelegates(NotifyDelegates state)
	{
		boolean status = true;
		Iterator<IApplication> iterDelegates = null;
		
		// Closing and disabling run in reverse of the add order, so the delegate added last is
		// torn down first.
		if (state == NotifyDelegates.DID_CLOSE || 
		      state == NotifyDelegates.WILL_CLOSE || 
                state == NotifyDelegates.WILL_FORCE_CLOSE ||
                state == NotifyDelegates.WILL_NETWORK_DISABLED ||
                state == NotifyDelegates.DID_NETWORK_DISABLED
              ) 
		{
			// Get the elements of this Vector in the reverse order
			iterDelegates = getReversedVectorIterator(this.vectorDelegates);
		}
			
		else
		{
			// Use the default order in which elements were added to Vector
			iterDelegates = this.vectorDelegates.iterator();
		}
		
			
		// Iteration stops at the first delegate that returns false, so later delegates are not
		// asked and the result is false.
		while (iterDelegates.hasNext())
		{
			IApplication nextDelegate = iterDelegates.next();
			LOG.info("AppDelegateManager: notifyDelegates" + state + " app name: "+nextDelegate.getName());
			
			switch (state)
			{
			    case INIT:
			        try
			        {
			            nextDelegate.initDelegate();
			        }
			        catch(Throwable t)
			        {
			            LOG.log( Level.SEVERE, "Exception while loading perspective: " + nextDelegate.getName(), t );
			            // An init failure is logged and skipped, except when its cause is the
			            // navigator init exception, which is rethrown and stops the remaining
			            // delegates.
			            if (t.getCause() != null && t.getCause().getClass().getName().equals("com.ti.et.app.nav.NavigatorApplicationInitException"))
			            {
			                throw new java.lang.RuntimeException(t.getCause());
			            }
			        }
			        break;
				case DID_CLOSE:
					nextDelegate.didClose();
					break;
				case DID_OPEN:
					nextDelegate.didOpen();
					break;
                case WILL_CLOSE:
                    status = nextDelegate.willClose();
                    break;
                case WILL_OPEN:
                    status = nextDelegate.willOpen();
                    break;
                case WILL_FORCE_CLOSE:
                    status = nextDelegate.willForceClose();
                    break;
				// The return value here is ignored, so enabling the network cannot be vetoed.
				case WILL_NETWORK_ENABLED:
					nextDelegate.willEnableClassNetwork();
					break;
				case WILL_NETWORK_DISABLED:
					status = nextDelegate.willDisableClassNetwork();
					break;
				case DID_NETWORK_ENABLED:					
					// show the wait cursor while the delegate handles the change
					nextDelegate.getParentApp().setWaitCursor();
					nextDelegate.didEnableClassNetwork();
					nextDelegate.getParentApp().setDefaultCursor();
					break;
				case DID_NETWORK_DISABLED:
					nextDelegate.getParentApp().setWaitCursor();
					nextDelegate.didDisableClassNetwork();
					nextDelegate.getParentApp().setDefaultCursor();
					break;
				default:
					break;
				}
			
			if(!status)
			{
				break;
			}
		}

		return status;
	}
	
	/**
	 * Works on a clone so reordering never changes the stored add order. With delegates A, Lua, B,
	 * C the clone becomes A, Lua, B, C, then reversed C, B, Lua, A, so the Lua IDE delegate is
	 * always notified just before the first-added one.
	 */
	private Iterator<IApplication> getReversedVectorIterator(Vector<IApplication> delegateList)
	{
		// ensure no modification is done to the vector parent object by cloning it
		Vector<IApplication> cloneVector = null;
		cloneVector = (Vector<IApplication>)delegateList.clone();
		// Only reorders when the Lua IDE instance is in the vector together with at least one other
		// delegate.
		if(LuaIdeApplication.getInstance() != null && cloneVector.size() > 1
				&& cloneVector.contains(LuaIdeApplication.getInstance()))
		{
			// move the Lua IDE delegate to the second position before reversing
			cloneVector.remove(cloneVector.indexOf(LuaIdeApplication.getInstance()));
			cloneVector.add(1, LuaIdeApplication.getInstance());
		}
				
		Collections.reverse(cloneVector);
		return cloneVector.iterator();
		
	}
	
}
