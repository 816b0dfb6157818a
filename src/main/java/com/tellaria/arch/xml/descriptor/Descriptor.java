package com.tellaria.arch.xml.descriptor;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Any generic or custom descriptors which needs XML marshaling, Should
 * implement this Interface.
 */
public interface Descriptor
{
    public String getName();

    public String getDescription();

    /**
     * Builds the xml node representing this descriptor in the given document.
     * 
     * @return the created node
     */
    public Node getNode(Document doc);

    /**
     * Fills this descriptor from the given node, throwing InvalidDescriptorException when its
     * content is rejected.
     */
    public void load(Node descriptorNode) throws InvalidDescriptorException;
}
