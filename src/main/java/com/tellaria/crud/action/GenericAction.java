package com.tellaria.crud.action;

import com.tellaria.arch.client.env.ClientEnvironment;
import com.tellaria.crud.CrudException;
import com.tellaria.crud.bean.CRUDBean;

/**
 * <PRE>
 * A generic CRUD operation performed on a CRUDBean.
 * </PRE>
 */
public interface GenericAction 
{
	
  /**
   * <PRE>
   * @param env
   * @throws CrudException
   * </PRE>
   */
  public void initialize(ClientEnvironment env) throws CrudException;
	
  /**
   * <PRE>
   * @param crudBean
   * </PRE>
   */
  public void execute( CRUDBean crudBean);
	
}
