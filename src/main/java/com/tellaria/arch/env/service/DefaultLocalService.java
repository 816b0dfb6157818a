/*
 * Sets up a LocalFactory from a LocalResourceConfiguration, optionally linked to a parent
 * service's factory, and resolves locals through it. Call setParent before initialize, and make
 * sure the parent is already initialized, because initialize copies the parent's factory reference
 * only once.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.config.Configuration;
import com.tellaria.arch.resource.ResourceException;
import com.tellaria.arch.service.local.Local;
import com.tellaria.arch.service.local.LocalFactory;
import com.tellaria.arch.service.local.LocalResourceConfiguration;

public class DefaultLocalService implements LocalService {

	private LocalService parent;

	private LocalResourceConfiguration lrConfig;

	private LocalFactory localFactory;

	public void initialize( Configuration config )
			throws ResourceException {
		
		this.lrConfig = ( LocalResourceConfiguration ) config;
		this.localFactory = new LocalFactory();
		if( this.parent != null )
			localFactory.setParent( this.parent.getLocalFactory() );
		
		//Set Default Local
		localFactory.setDefaultLocal( lrConfig.getDefaultLocalInfo() );
	}

	public void setParent( LocalService parent ) {
		this.parent = parent;
	}

	public LocalFactory getLocalFactory() {
		return localFactory;
	}
	
	public Local getDefaultLocal() {
		return localFactory.getDefaultLocal();
	}

	public Local getLocal( String key ) {		
		// The key is first mapped to its configuration entry by lrConfig, and that entry is then
		// passed to the factory.
		return localFactory.getLocal( lrConfig.getConfigInfo( key ) );
	}

}
