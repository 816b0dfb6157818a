package com.tellaria.arch.xml.descriptor;

import com.tellaria.crud.model.util.NodeUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Should contain functionality that matches to manipulate generic Descriptor.
 * These functionality Includes
 * 
 * <ul>
 * <li> Marshal and Unmarshal of Generic elements. </li>
 * </ul>
 * 
 */
public abstract class AbstractDescriptor implements Descriptor
{
    public String id;
    public String name;
    public String description;

    public AbstractDescriptor()
    {
    }

    /**
     * @param name the name to set
     */
    public AbstractDescriptor(String name)
    {
        this.name = name;
    }

    /**
     * @param id the id to set
     * @param name the name to set
     */
    public AbstractDescriptor(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    /**
     * Marshaling and Unmarshaling of the group will be realized through xml and
     * therefore the constructor does a binding between the elements of the
     * group and its counterpart in a xml.
     * 
     * @param descriptorNode
     * @throws InvalidDescriptorException
     */
    public AbstractDescriptor(Node descriptorNode)
            throws InvalidDescriptorException
    {
        // initialize runs before load, so subclass collections exist when load fills them. Both
        // run inside this constructor, before the subclass field initializers. A field that
        // initialize sets and that also has an initializer is therefore overwritten after loading.
        initialize();
        load(descriptorNode);
    }

    /**
     * Should be used by sub classes to initialize and collection elements. This
     * is to avoid null pointer exception during parsing. This method will be
     * invoked by the node constructor before loading.
     */
    public void initialize()
    {

    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * The root element takes its name from getTag. id and name are written trimmed, and
     * description as is. Each is written only when its tag is not null and its value is not blank:
     * a name of "  Foo " becomes "Foo", and a name of "   " is left out.
     */
    public Node getNode(Document doc)
    {
        String tagName = getTag();
        Element root = doc.createElement(tagName);

        tagName = getIdTag();
        if (tagName != null && id != null && id.trim().length() != 0)
            NodeUtil.addDataNode(doc, root, tagName, this.id.trim());

        tagName = getNameTag();
        if (tagName != null && name != null && name.trim().length() != 0)
            NodeUtil.addDataNode(doc, root, tagName, this.name.trim());

        tagName = getDescriptionTag();
        if (tagName != null && description != null && description.trim().length() != 0)
            NodeUtil.addDataNode(doc, root, tagName, description);

        return root;
    }

    /**
     * Reads name, id and description, each only when its tag is not null. A field with a null tag
     * keeps its current value. Any node that is not an Element is rejected.
     */
    public void load(Node groupNode) throws InvalidDescriptorException
    {
        String tagName = null;
        if (groupNode instanceof Element)
        {
            Element element = (Element) groupNode;

            tagName = getNameTag();
            if (tagName != null)
                name = NodeUtil.getNonMandatoryNodeValue(element, tagName);

            tagName = getIdTag();
            if (tagName != null)
                id = NodeUtil.getNonMandatoryNodeValue(element, tagName);

            tagName = getDescriptionTag();
            if (tagName != null)
                description = NodeUtil.getNonMandatoryNodeValue(element, tagName);
        }
        else
        {
            throw new InvalidDescriptorException("Not a valid Node: Expected ElementNode.");
        }
    }

    /**
     * Public access to the root tag given by getTag.
     */
    public String getDescriptorTagName()
    {
        return getTag();
    }

    /**
     * @return the tag of the description element, or null if none is written
     */
    protected abstract String getDescriptionTag();

    /**
     * @return the tag of the descriptor's root element
     */
    protected abstract String getTag();

    /**
     * @return the tag of the name element, or null if none is written
     */
    protected abstract String getNameTag();

    /**
     * @return the tag of the id element, or null if none is written
     */
    protected abstract String getIdTag();

}
