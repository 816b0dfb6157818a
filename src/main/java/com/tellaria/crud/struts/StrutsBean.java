/*
 * Struts-side marker type that only extends CrudCCI, adding no members.
 */
package com.tellaria.crud.struts;

import com.tellaria.crud.CrudCCI;

public interface StrutsBean extends CrudCCI { 
    
}
