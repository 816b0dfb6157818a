/*
 * Combines the Invariants and Messages constants and adds a single-selection prompt message.
 */
package com.tellaria.crud.struts;

import com.tellaria.crud.Invariants;
import com.tellaria.crud.Messages;

public interface StrutsConstants extends Invariants, Messages
{
    public final static String Msg_Selection     = "Select one item to proceed";
}
