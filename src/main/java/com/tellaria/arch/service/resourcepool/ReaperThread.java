/*
 * Drives a ResourcePoolReaper without end: each pass sleeps for the reaper's current reaperTime in
 * milliseconds and then calls its run, so a change to that time takes effect on the next pass.
 */
package com.tellaria.arch.service.resourcepool;

public class ReaperThread extends Thread
{
	ResourcePoolReaper reaper = null;

	public ReaperThread ()
	{
	}

	public ReaperThread(ResourcePoolReaper reaper)
	{
		this.reaper = reaper;
	}

	public ReaperThread(int reaperTime)
	{
	}

	/**
	 * @see java.lang.Thread#run()
	 */
	public void run()
	{
		while (true)
		{
			try
			{
				this.sleep(reaper.getReaperTime());
			}
			catch (InterruptedException ie)
			{
			}
			reaper.run();
		}
	}
}
