/*
 * Carries one customer's id, name and email and lets the AbstractDTO machinery move them by
 * number. setFieldParam writes one field to a ValueConsumer position, and setFieldValue reads one
 * field from a ValueProvider position.
 */
package com.tellaria.crm.dto;

import com.tellaria.arch.dto.AbstractDTO;
import com.tellaria.arch.dto.ValueConsumer;
import com.tellaria.arch.dto.ValueConsumerException;
import com.tellaria.arch.dto.ValueProvider;
import com.tellaria.arch.dto.ValueProviderException;

/**
 * A customer of the CRM shop: the business class of the model
 * <code>crud-crm-model.xml</code>. Fields 0 id, 1 name, 2 email.
 */
public class Customer extends AbstractDTO {

    private static final long serialVersionUID = 20050701L;

    public long   id;
    public String name;
    public String email;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    /**
     * Writes the field chosen by fieldIndex at columnIndex of the consumer. Any fieldIndex other
     * than 0, 1 or 2 writes nothing.
     */
    public void setFieldParam(ValueConsumer vc, int columnIndex, int fieldIndex) throws ValueConsumerException {
        switch (fieldIndex) {
            case 0: vc.setLong(id, columnIndex); break;
            case 1: vc.setString(name, columnIndex); break;
            case 2: vc.setString(email, columnIndex); break;
        }
    }

    /**
     * Reads the field chosen by fieldIndex from columnIndex of the provider, with id read as a
     * long. An unknown fieldIndex leaves the object unchanged.
     */
    public void setFieldValue(ValueProvider vp, int columnIndex, int fieldIndex) throws ValueProviderException {
        switch (fieldIndex) {
            case 0: id = vp.getLong(columnIndex); break;
            case 1: name = vp.getString(columnIndex); break;
            case 2: email = vp.getString(columnIndex); break;
        }
    }
}
