package com.tellaria.arch.service.resourcepool;

import java.util.ArrayList;
import java.util.List;

/**
 * Each run visits every registered pool once, in the order added, and runs it on the calling
 * thread.
 */
public class ResourcePoolReaper implements Runnable
{
	/**
	 * The ResourcePool List for which the reaper will be running
	 */
	protected List resourcePoolList = new ArrayList (5);

	private long reaperTime;

	public ResourcePoolReaper ()
	{
	}

	/**
	 * The int argument widens to the long field; the no-argument constructor leaves it at 0.
	 */
	public ResourcePoolReaper (int reaperTime)
	{
		this.reaperTime = reaperTime;
	}

	public void run ()
	{
		for (int i = 0; i < resourcePoolList.size (); i++)
		{
			ResourcePool resourcePool = (ResourcePool) resourcePoolList.get (i);
			resourcePool.run ();
		}
	}

	public void addResourcePool (ResourcePool resourcePool)
	{
		resourcePoolList.add (resourcePool);
	}

	public void stop ()
	{
	}

	public void abort ()
	{
	}

	public void start ()
	{
	}

	/**
	 * @return the reaperTime
	 */
	public long getReaperTime ()
	{
		return reaperTime;
	}

	/**
	 * @param reaperTime the reaperTime to set
	 */
	public void setReaperTime (long reaperTime)
	{
		this.reaperTime = reaperTime;
	}
}
