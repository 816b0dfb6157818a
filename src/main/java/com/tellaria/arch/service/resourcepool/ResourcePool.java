/*
 * Keeps a bounded pool of resources created by a ResourcePoolManager, which also supplies every
 * limit and is told about each hand-out, return, discard and expiry. The constructor creates
 * minResourcesCount resources up front. getResource either fails at once, waits with a deadline or
 * waits without limit when maxResourcesCount are out, depending on clientWaitTime, and then reuses
 * the most recently returned entry or creates a new one. releaseResource, forgetResource and run
 * lower the count and call notifyAll, which wakes waiters in getResource; all four synchronize on
 * the pool instance.
 */
package com.tellaria.arch.service.resourcepool;

import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.logging.Level;
import com.tellaria.arch.service.logging.Logger;
import com.tellaria.arch.service.resourcepool.manager.ResourcePoolManager;

import java.util.ArrayList;
import java.util.List;

public class ResourcePool implements Runnable
{
	public static final String LogSourceClass =
		ResourcePool.class.getName ();

	protected ResourcePoolManager resourcePoolManager;
	protected String name;

	/**
	 * Number of resources currently handed out. getResource compares it with maxResourcesCount
	 * before handing one out, and only getResource raises it.
	 */
	protected int acquiredResourcesCount = 0;
	/**
	 * Idle resources as AvailablePoolEntry objects. getResource takes from the end and
	 * releaseResource appends, so the most recently returned resource is reused first.
	 */
	protected List availableEntries;
	/**
	 * AcquiredPoolEntry records for handed-out resources, kept only when maxActiveTime is not -1,
	 * so that run can find the ones held too long.
	 */
	protected List acquiredEntries;

	protected int  maxResourcesCount;
	protected int  minResourcesCount;
	/**
	 * 0 fails at once when the pool is full, a positive value is a wait limit in milliseconds, and
	 * a negative value waits without limit.
	 */
	protected long clientWaitTime;
	/**
	 * -1 turns off the tracking of acquired resources and the active-time check in run.
	 */
	protected long maxActiveTime;
	protected long resourceIdleTime;

	protected Logger logger;
	/**
	 * Starts at the construction time in milliseconds and is incremented before every
	 * initializeResourceBeforeUse call in either getResource, so each attempt passes a new id.
	 */
	protected long resourceId;

	/**
	 * Returns the instance stored by setResourcePool, because createSingleton builds nothing; the
	 * result is null until setResourcePool has been called.
	 */
	public static ResourcePool getSingleton ()
		throws ResourceException
	{
		if (null != singleton)
		{
			return singleton;
		}
		synchronized (ResourcePool.class)
		{
			return createSingleton ();
		}
	}

	protected static ResourcePool createSingleton ()
		throws ResourceException
	{
		return singleton;
	}

	private static ResourcePool singleton;

	/**
	 * Although this is an instance method, it writes the static field, so the value read by every
	 * getSingleton caller changes.
	 */
	public void setResourcePool(ResourcePool resourcePool)
	{
		this.singleton = resourcePool;
	}


	/**
	 * Copies the manager's limits into primitive fields once, so the pool works from the values
	 * read at construction.
	 */
	public ResourcePool (ResourcePoolManager resourcePoolManager)
			throws ResourceException
	{
		this.resourcePoolManager = resourcePoolManager;

		this.logger
			= resourcePoolManager.getLogger ();
		this.name
			= resourcePoolManager.getName ();

		this.maxResourcesCount
			= resourcePoolManager.getMaxResources ();
		this.minResourcesCount
			= resourcePoolManager.getMinResources ();
		this.clientWaitTime
			= resourcePoolManager.getClientWaitTime ();
		this.maxActiveTime
			= resourcePoolManager.getMaxActiveTime ();
		this.resourceIdleTime
			= resourcePoolManager.getResourceIdleTime ();

		this.resourceId = System.currentTimeMillis();

		// Runs last because initializePool reads minResourcesCount and logger, which are set
		// above.
		initializePool ();
	}


	protected void initializePool ()
			throws ResourceException
	{
		final String LogSourceMethod =
			"initialize()";

		availableEntries = new ArrayList (minResourcesCount);
		acquiredEntries = new ArrayList (minResourcesCount);

		// With minResourcesCount 3, three resources are created now and the first three requests
		// need no createNewResource call; an exception from the manager aborts construction.
		for  ( int i = 0; i < minResourcesCount; i++)
		{
			Object resource = resourcePoolManager.createNewResource ();

			AvailablePoolEntry availableEntry = new AvailablePoolEntry (
					resource);

			availableEntries.add (availableEntry);
		}

		if (logger.isLoggable (Level.CONFIG))
		{
			logger.finest (LogSourceClass, LogSourceMethod,
					" MinPoolSize      : " + minResourcesCount);

			logger.finest (LogSourceClass, LogSourceMethod,
				" MaxPoolSize      : " + maxResourcesCount);

			logger.finest (LogSourceClass, LogSourceMethod,
					" Client WaitTime  : " + clientWaitTime);

			logger.finest (LogSourceClass, LogSourceMethod,
					" ResourceIdleTime : " + resourceIdleTime);

			logger.finest (LogSourceClass, LogSourceMethod,
					" Initialized witn resources : " + minResourcesCount);
		}
	}

	public String getName ()
	{
		return name;
	}

	/**
	 * Hands out one resource after applying the clientWaitTime policy when the pool is full. The
	 * request is passed to initializeResourceBeforeUse, which may reject a candidate; a rejected
	 * candidate is not put back, and the loop tries the next one.
	 */
	public synchronized Object getResource (Object request)
			throws ResourceException
	{
		final String LogSourceMethod =
			"getResource(Object request)";

		Object resource = null;

		// Full pool: clientWaitTime chooses between failing, a timed wait and an unbounded wait.
		if (acquiredResourcesCount >= maxResourcesCount)
		{
			if (clientWaitTime == 0)
			{
				// No waiting for getting the resource.
				String status =
					" Currently Acquired Resources ["
						+ acquiredResourcesCount
						+ "]"
						+ " Max Resources ["
						+ maxResourcesCount
						+ "]";
				String message =
					"[" + name + "] "
						+ "Unable to get Resource. [No Waiting Time] "
						+ status;
				logger.finest (
					LogSourceClass,
					"getResource(Object request)",
					"\t" + message);

				throw new ResourceException (message);
			}
			else if (clientWaitTime > 0)
			{
				// Maximum Wait time is already specified.
				if (logger.isLoggable (Level.WARNING))
				{
					String message =
						"[" + name + "] "
							+ "Maximum resources utilization has reached "
							+ "["
							+ acquiredResourcesCount
							+ "]"
							+ " Max Resources ["
							+ maxResourcesCount + "]";

					message +=
						"Going to wait for wait for a maximum of ["
							+ clientWaitTime
							+ "] msecs";

					logger.finest (
						LogSourceClass,
						"getResource(Object request)",
						"\t" + message);
				}

				boolean completedWaitingTime = false;
				long waitingTime = clientWaitTime;

				long startTime = System.currentTimeMillis ();

				while (!completedWaitingTime)
				{
					try
					{
						logger.finest (LogSourceClass, "getResource(Object request)",
							"Wait time: " + waitingTime);

						// wait gives up the monitor, so releaseResource, forgetResource or run can
						// lower the count and call notifyAll.
						wait (waitingTime);
					}
					catch (InterruptedException ie)
					{
					}

					// Checked after every wake-up, because notifyAll wakes all waiters, wait also
					// returns on timeout, and another waiter may already have taken the slot.
					if (acquiredResourcesCount < maxResourcesCount)
					{
						completedWaitingTime = true;
					}
					else
					{
						long endTime = System.currentTimeMillis ();

						// Only the time since the last wake-up is subtracted, and startTime moves
						// forward. Example: with a limit of 1000 ms and a wake-up after 300 ms
						// while still full, the next wait is 700 ms; if that pass lasts 700 ms or
						// more, the exception is thrown.
						long waitedTime = endTime - startTime;

						if (waitedTime >= waitingTime)
						{
							String status =
								" Currently Acquired Resources ["
									+ acquiredResourcesCount
									+ "]"
									+ " Max Resources ["
									+ maxResourcesCount
									+ "]";
							String message =
								"[" + name
									+ "] "
									+ "Unable to get Resource. Exceeded [ "
									+ "Waiting Time : "
									+ clientWaitTime
									+ "]" + status;

							logger.finest (
								LogSourceClass,
								"getResource(Object request)",
								"\t" + message);

							throw new ResourceException (message);
						}
						else
						{
							waitingTime = waitingTime - waitedTime;
							startTime = endTime;
						}

					}
				}
			}
			else
			{
				// Unlimited Waiting Time
				if (logger.isLoggable (Level.WARNING))
				{
					String message =
						"[" + name + "] "
							+ "Maximum resources utilization has reached "
							+ "["
							+ acquiredResourcesCount
							+ "]"
							+ " Max Resources ["
							+ maxResourcesCount + "]";

					message +=
						" Going to wait for wait until resource is made available";

					logger.finest (
						LogSourceClass,
						"getResource(Object request)",
						"\t" + message);
				}

				// Unbounded wait: loops until a release or a reclaim leaves room.
				while (acquiredResourcesCount >= maxResourcesCount)
				{
					try
					{
						wait ();
					}
					catch (InterruptedException ie)
					{
					}
				}
			}
		}

		// Now getting the resource from available resources.
		boolean found = false;
		// Takes the last available entry, which is the cheapest removal from an ArrayList, or
		// creates a resource when the list is empty, and repeats until the manager accepts the
		// candidate.
		do
		{
			int entryCount = availableEntries.size ();
			if (entryCount > 0)
			{
				AvailablePoolEntry entry = (AvailablePoolEntry)
					availableEntries.remove
					(entryCount - 1);
				resource = entry.resource;
			}
			else
			{
				// No available entry, so a new resource is created.
				resource =
					resourcePoolManager.createNewResource ();
			}

			resourceId ++;
			found = resourcePoolManager.initializeResourceBeforeUse (
				resource,
				resourceId,
				request);
		}
		while (!found);

		// Retained Resources Check
		if (maxActiveTime != -1)
		{
			// Only if this control is imposed, then it needs to
			// keep track of the Acquired Resources.
			AcquiredPoolEntry entry = new AcquiredPoolEntry (resource);

			acquiredEntries.add (entry);
		}

		// Raised only after a candidate is accepted, so an exception from the manager leaves the
		// count unchanged.
		acquiredResourcesCount ++;

		return resource;
	}

	/**
	 * Same policy and loop as getResource(Object), except that null is passed as the request to
	 * initializeResourceBeforeUse.
	 */
	public synchronized Object getResource ()
			throws ResourceException
	{
		final String LogSourceMethod =
			"getResource(Object request)";

		Object resource = null;

		if (acquiredResourcesCount >= maxResourcesCount)
		{
			if (clientWaitTime == 0)
			{
				// No waiting for getting the resource.
				String status =
					" Currently Acquired Resources ["
						+ acquiredResourcesCount
						+ "]"
						+ " Max Resources ["
						+ maxResourcesCount
						+ "]";
				String message =
					"[" + name + "] "
						+ "Unable to get Resource. [No Waiting Time] "
						+ status;
				logger.finest (
					LogSourceClass,
					"getResource(Object request)",
					"\t" + message);

				throw new ResourceException (message);
			}
			else if (clientWaitTime > 0)
			{
				// Maximum Wait time is already specified.
				if (logger.isLoggable (Level.WARNING))
				{
					String message =
						"[" + name + "] "
							+ "Maximum resources utilization has reached "
							+ "["
							+ acquiredResourcesCount
							+ "]"
							+ " Max Resources ["
							+ maxResourcesCount + "]";

					message +=
						"Going to wait for wait for a maximum of ["
							+ clientWaitTime
							+ "] msecs";

					logger.finest (
						LogSourceClass,
						"getResource(Object request)",
						"\t" + message);
				}

				boolean completedWaitingTime = false;
				long waitingTime = clientWaitTime;

				long startTime = System.currentTimeMillis ();

				while (!completedWaitingTime)
				{
					try
					{
						wait (waitingTime);
					}
					catch (InterruptedException ie)
					{
					}

					if (acquiredResourcesCount < maxResourcesCount)
					{
						completedWaitingTime = true;
					}
					else
					{
						long endTime = System.currentTimeMillis ();

						long waitedTime = endTime - startTime;

						if (waitedTime >= waitingTime)
						{
							String status =
								" Currently Acquired Resources ["
									+ acquiredResourcesCount
									+ "]"
									+ " Max Resources ["
									+ maxResourcesCount
									+ "]";
							String message =
								"[" + name
									+ "] "
									+ "Unable to get Resource. Exceeded [ "
									+ "Waiting Time : "
									+ clientWaitTime
									+ "]" + status;

							logger.finest (
								LogSourceClass,
								"getResource(Object request)",
								"\t" + message);

							throw new ResourceException (message);
						}
						else
						{
							// Same remaining-time step as in getResource(Object): 1000 ms less 300
							// ms waited leaves 700 ms.
							waitingTime = waitingTime - waitedTime;
							startTime = endTime;
						}
					}
				}
			}
			else
			{
				// Unlimited Waiting Time
				if (logger.isLoggable (Level.WARNING))
				{
					String message =
						"[" + name + "] "
							+ "Maximum resources utilization has reached "
							+ "["
							+ acquiredResourcesCount
							+ "]"
							+ " Max Resources ["
							+ maxResourcesCount + "]";

					message +=
						" Going to wait for wait until resource is made available";

					logger.finest (
						LogSourceClass,
						"getResource(Object request)",
						"\t" + message);
				}

				while (acquiredResourcesCount >= maxResourcesCount)
				{
					try
					{
						wait ();
					}
					catch (InterruptedException ie)
					{
					}
				}
			}
		}

		// Now getting the resource from available resources.
		boolean found = false;
		do
		{
			int entryCount = availableEntries.size ();
			if (entryCount > 0)
			{
				AvailablePoolEntry entry = (AvailablePoolEntry)
					availableEntries.remove
					(entryCount - 1);
				resource = entry.resource;
			}
			else
			{
				// No available entry, so a new resource is created.
				resource =
					resourcePoolManager.createNewResource ();
			}

			resourceId ++;
			found = resourcePoolManager.initializeResourceBeforeUse (
				resource,
				resourceId,
				null);
		}
		while (!found);

		// Retained Resources Check
		if (maxActiveTime != -1)
		{
			// Only if this control is imposed, then it needs to
			// keep track of the Acquired Resources.
			AcquiredPoolEntry entry = new AcquiredPoolEntry (resource);

			acquiredEntries.add (entry);
		}

		acquiredResourcesCount ++;

		return resource;
	}


	/**
	 * With tracking on, the count changes only for a resource matched by equals in
	 * acquiredEntries. With tracking off, every call lowers the count and adds the resource to the
	 * available list.
	 */
	public synchronized void releaseResource (Object resource)
	{
		boolean found = true;

		// We should remove the resource from the AcquiredEntries
		if (maxActiveTime != -1)
		{
			found = false;

			// Look up the resource among the acquired entries.
			int entriesSize = acquiredEntries.size ();
			// Stops at the first match, so one entry is removed even when equals matches several.
			for ( int i = 0; i < entriesSize && found == false; i++ )
			{
				AcquiredPoolEntry acquiredEntry = (AcquiredPoolEntry)
					acquiredEntries.get ( i );

				if ( acquiredEntry.resource.equals ( resource ) )
				{
					acquiredEntries.remove (i);
					found = true;
				}
			}
		}

		// A resource that run() took back for exceeding its active time is not released twice.
		if (found)
		{
			// The Resource is released. Now insert that into available pool.
			acquiredResourcesCount --;

			// The manager cleans the resource before it is offered again, and the new entry's
			// madeAvailableTime starts the idle clock that run checks.
			resourcePoolManager.cleanupResourceAfterUse (resource);

			AvailablePoolEntry availableEntry = new AvailablePoolEntry (resource);
			availableEntries.add (availableEntry);
		}

		// Resource is released. Notify to all listeners who are waiting.
		notifyAll ();
	}

	/**
	 * Discards a handed-out resource instead of reusing it. The count drops by one whether or not
	 * the resource is tracked, and every matching acquired entry is removed.
	 */
	public synchronized void forgetResource (Object resource)
	{
		//	 The Resource need not be re-used. Delete the number from the resources.
		acquiredResourcesCount--;

		resourcePoolManager.forget (resource);

		// It is no longer acquired, and its place is free for the waiting clients.
		for (int i = 0; i < acquiredEntries.size (); i++)
		{
			if (((AcquiredPoolEntry) acquiredEntries.get (i)).resource.equals (resource))
				acquiredEntries.remove (i--);
		}
		notifyAll ();
	}

	/**
	 * Housekeeping, called for each pool registered with ResourcePoolReaper. It first reclaims
	 * resources held for maxActiveTime or longer and frees their slots, then removes available
	 * entries that have been idle longer than resourceIdleTime while keeping at least
	 * minResourcesCount resources across acquired and available.
	 */
	public synchronized void run()
	{
		final String LogSourceMethod =
			"run()";

		// One timestamp serves the whole pass, so every entry is measured against the same
		// instant.
		long currentTime = System.currentTimeMillis();

		// Retained Resources Check
		if (maxActiveTime != -1)
		{
			// Retained Resource Test is needed for the Resources.
			// Need to check for the AcquiredEntries.
			for (int i = 0; i < acquiredEntries.size(); /* No incrementation required */)
			{
				AcquiredPoolEntry entry = (AcquiredPoolEntry)
												acquiredEntries.get(i);

				// Example: with maxActiveTime 5000, a resource acquired at t and checked at t+5000
				// gives 5000, which counts as exceeded because the test is >=.
				long activeTime = currentTime - entry.acquiredTime;

				if (activeTime >= maxActiveTime)
				{
					// Exceeded the active limit. Need to log a proper
					// warning message.
					if (logger.isLoggable(Level.WARNING))
					{
						String message = "[" + this.name + "] "
								+ "Acquired Resource is retained for more than the allowed active time ["
								+ this.maxActiveTime + "]";
						logger.finest(LogSourceClass, "run()"
							, "\t"+ message);
					}

					// Remove the resource from AcquiredEntries.
					acquiredEntries.remove(i);

					// Inform the Resource Pool Manager about the resource.
					resourcePoolManager.handleActiveTimeExceededResource(entry.resource);

					// Since we have reached the limit. Release the resource.
					acquiredResourcesCount--;
					// Wakes getResource waiters, which now find a free slot.
					notifyAll();
				}
				else
				{
					i++;
				}
			}
		}

		// True when handed-out resources alone meet the minimum; in that case any idle available
		// entry may be dropped.
		boolean minResourcesCountReached = acquiredResourcesCount >= minResourcesCount;

		for (int i = 0; i < availableEntries.size();)
		{
			AvailablePoolEntry entry = (AvailablePoolEntry) availableEntries.get(i);

			long idleTime = currentTime - entry.madeAvailableTime;

			// Strictly greater, so an entry idle for exactly resourceIdleTime stays.
			if (idleTime > resourceIdleTime && minResourcesCountReached)
			{
				// This entry can be dropped. Remove the element; the
				// next entry moves to the same index.
				availableEntries.remove(i);

				// The manager releases the resource, and the pool keeps no reference to it.
				resourcePoolManager.releaseResource(entry.resource);
			}
			else
			{
				// This entry cannot be removed. Iterate for the next one.
				i++;

				if (minResourcesCountReached == false)
				{
					// Go ahead and check whether the minimum
					// resources count has reached or not.
					if ((acquiredResourcesCount + i) >= minResourcesCount)
					{
						minResourcesCountReached = true;
					}
				}
			}
		}
	}

	/**
	 * Pairs a handed-out resource with the time it was handed out, which run compares with
	 * maxActiveTime.
	 */
	protected class AcquiredPoolEntry
	{
		// the pooled resource
		public Object resource;

		// the time at which resource was acquired
		public long acquiredTime;

		public AcquiredPoolEntry (Object resource)
		{
			this.resource = resource;
			acquiredTime = System.currentTimeMillis();
		}
	}

	/**
	 * Pairs an idle resource with the time it joined the available list, which run compares with
	 * resourceIdleTime.
	 */
	protected class AvailablePoolEntry
	{
		// the pooled resource
		public Object resource;

		// the time at which resource was made available
		public long madeAvailableTime;

		public AvailablePoolEntry (Object resource)
		{
			this.resource = resource;
			madeAvailableTime = System.currentTimeMillis ();
		}
	}

	/**
	 * Forgets every available resource, then every tracked acquired one, lowering the count for
	 * each. With tracking off, acquiredEntries is empty, so resources still handed out are neither
	 * forgotten nor counted down here.
	 */
	public void shutdown()
	{
		final String LogSourceMethod =
			"shutdown()";

		if (logger.isLoggable (Level.FINEST))
		{
			logger.finest (LogSourceClass, LogSourceMethod,
				" Starting to shut-down Resource Pool.");
		}

		while (availableEntries.size () > 0)
		{
			AvailablePoolEntry entry = (AvailablePoolEntry)
				availableEntries.get (0);

			if (logger.isLoggable (Level.FINEST))
			{
				logger.finest (LogSourceClass, LogSourceMethod,
					"Removing Available Entry:" + entry.resource);
			}

			availableEntries.remove (0);

			resourcePoolManager.forget (entry.resource);
		}

		while (acquiredEntries.size () > 0)
		{
			AcquiredPoolEntry entry = (AcquiredPoolEntry)
				acquiredEntries.get (0);

			if (logger.isLoggable (Level.FINEST))
			{
				logger.finest (LogSourceClass, LogSourceMethod,
					"Removing Acquired Entry:" + entry.resource);
			}

			acquiredEntries.remove (0);

			resourcePoolManager.forget (entry.resource);

			acquiredResourcesCount --;
		}

		if (logger.isLoggable (Level.FINEST))
		{
			logger.finest (LogSourceClass, LogSourceMethod,
				"<< Completed to shut-down Resource Pool.");
		}
	}
}
