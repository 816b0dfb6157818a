package com.tellaria.crud.bean;

import java.io.Serializable;

/**
 * CRUDBean.java
 * This is the CRUD Bean superclass
 */
public interface CRUDBean extends Serializable
{
    /**
     * Called before a bean is refilled, as GenericUpdateAction does before copying.
     */
    public void reset();
}
