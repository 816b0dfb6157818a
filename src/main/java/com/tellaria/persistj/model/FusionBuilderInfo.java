package com.tellaria.persistj.model;

/**
 * The "fusion-info" of a model: the adapter, its sub-adapter and the file.
 */
public class FusionBuilderInfo
{
	/**
	 * All three fields stay null until assigned.
	 */
	public String adapterName;
	public String subAdapterName;
	public String fileName;

	public FusionBuilderInfo()
	{}
}
