/*
 * Service contract for resolving Local objects by key or as a default, through a LocalFactory that
 * can be linked to a parent service.
 */
package com.tellaria.arch.env.service;

import com.tellaria.arch.env.Service;
import com.tellaria.arch.service.local.Local;
import com.tellaria.arch.service.local.LocalFactory;

public interface LocalService extends Service {

	public void setParent( LocalService parent );
	
	public LocalFactory getLocalFactory();
	
	public Local getDefaultLocal();
	
	public Local getLocal( String key );
}
