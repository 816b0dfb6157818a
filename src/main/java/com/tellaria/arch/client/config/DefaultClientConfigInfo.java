/*
 * Client config-info type that inherits all behaviour from DefaultApplicationConfigInfo unchanged.
 */
package com.tellaria.arch.client.config;

import com.tellaria.arch.config.DefaultApplicationConfigInfo;

public class DefaultClientConfigInfo
       extends DefaultApplicationConfigInfo
       implements ClientConfigInfo  {

}
