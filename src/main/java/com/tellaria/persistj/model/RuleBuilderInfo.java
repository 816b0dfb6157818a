package com.tellaria.persistj.model;

/**
 * The "rules-info" of a model: the rule file and its platforms.
 */
public class RuleBuilderInfo
{
	/**
	 * Both fields stay null until assigned.
	 */
	public String platforms;
	public String fileName;

	public RuleBuilderInfo()
	{}
}
