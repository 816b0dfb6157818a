/*
 * Renders a CRUD bean as an HTML table into a StringBuffer during doStartTag, and writes that
 * buffer to the page in doEndTag, so the generated markup follows any tag body. An ObjectBean
 * becomes a form with one row per attribute: a label cell plus an input chosen by the attribute's
 * component type code, filtered by the tag's action. A ViewBean becomes a list with a header row
 * taken from its first object, then one row and one selection checkbox per object. Both layouts
 * are preceded by any Struts error messages found on the request. Field names use indexed property
 * syntax such as attributeList[0].value so a Struts form can bind posted values.
 */
package com.tellaria.crud.struts.taglib;

import com.tellaria.crud.bean.ActionBean;
import com.tellaria.crud.bean.AttributeBean;
import com.tellaria.crud.bean.OIDAttributeBean;
import com.tellaria.crud.bean.ObjectBean;
import com.tellaria.crud.bean.ViewBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMessage;

/**
 * This <code>CrudObjectTag</code> classed is used to render Object.
 * Now, supports only html components.
 * </p>
 */
public class CrudObjectTag extends BodyTagSupport {

    /**
     * The bean to render; doStartTag rejects null and picks the layout from its runtime type.
     */
    protected Object bean = null;

    /**
     * Action type compared with each ActionBean's type in writeAttributeBean; it must be set when
     * rendering an ObjectBean because it is the receiver of equals there.
     */
    protected String action = null;

    /**
     * Output buffer shared by every write method; initializeBuffer replaces it at each doStartTag
     * and doEndTag sends it to the page.
     */
    protected StringBuffer out;

    /**
     * Markup fragments used to build tags; INPUT_TYPE opens the type attribute value, so callers
     * append the type name and then QUOTE.
     */
    protected String TAG_START = "<";
    protected String TAG_END = ">";
    protected String INPUT_TYPE = "input type=\"";
    protected String QUOTE="\"";

    /**
     * Alignment for label and value cells; the table itself uses tableAlign.
     */
    protected String defaultAlign = "left";

    /**
     * Table attribute values, inserted between quotes by writeTable exactly as set.
     */
    protected String tableAlign = "center";
    protected String tableBgColor = "#FFFFFF";
    protected String tableBorderSize = "0";
    protected String tableCellPadding = "0";
    protected String tableCellSpacing = "8";
    protected String tableWidth = "80%";

    protected String labelRowBgColor = "#FFFFFF";
    protected String valueRowBgColor = "#FFFFFF";

    protected String labelColumnWidth= "35%";
    protected String valueColumnWidth = "65%";

    protected String mandatoryFgColor = "#CC0000";

    /**
     * When one of these classes is non-empty, the matching element gets a class attribute instead
     * of the inline style below.
     */
    protected String columnStyleClass;
    protected String checkStyleClass;
    protected String textStyleClass;
    protected String errorStyleClass;

    protected String defaultStyle= "font-family: Verdana, Arial;"
									+ "font-size: 11px; vertical-align:middle;";

    /**
     * Built from defaultStyle when the tag is constructed; textStyle adds a border and errorStyle
     * a red color.
     */
    protected String columnStyle = defaultStyle;
    protected String checkStyle = defaultStyle;
    protected String textStyle= defaultStyle+"border: 1 outset rgb(50,50,50);";
    protected String errorStyle= defaultStyle+"color: red;";

    /**
     * Rows and cols attributes written on every textarea.
     */
    protected String textAreaRows= "4";
    protected String textAreaCols = "19";

    public String getAction() {
        return this.action;
    }

    public Object getBean() {
        return this.bean;
    }

    public StringBuffer getOut() {
        return this.out;
    }

    public String getTableAlign() {
        return this.tableAlign;
    }

    public String getTableBgColor() {
        return this.tableBgColor;
    }

    public String getTableBorderSize() {
        return this.tableBorderSize;
    }

    public String getTableCellPadding() {
        return this.tableCellPadding;
    }

    public String getTableCellSpacing() {
        return this.tableCellSpacing;
    }

    public String getTableWidth() {
        return this.tableWidth;
    }

    public String getLabelRowBgColor() {
        return this.labelRowBgColor;
    }

    public String getValueRowBgColor() {
        return this.valueRowBgColor;
    }

    public String getLabelColumnWidth() {
        return this.labelColumnWidth;
    }

    public String getValueColumnWidth() {
        return this.valueColumnWidth;
    }

    public String getMandatoryFgColor() {
        return this.mandatoryFgColor;
    }

    public String getColumnStyleClass() {
        return this.columnStyleClass;
    }

    public String getTextStyleClass() {
        return this.textStyleClass;
    }

    public String getCheckStyleClass() {
        return this.checkStyleClass;
    }

    public String getErrorStyleClass() {
        return this.errorStyleClass;
    }

    public String getTextAreaCols() {
        return this.textAreaCols;
    }

    public String getTextAreaRows() {
        return this.textAreaRows;
    }

    public void setAction(String string) {
        this.action = string;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    public void setOut(StringBuffer out) {
        this.out = out;
    }

    public void setTableAlign(String string) {
        this.tableAlign = string;
    }

    public void setTableBgColor(String string) {
        this.tableBgColor = string;
    }

    public void setTableBorderSize(String string) {
        this.tableBorderSize = string;
    }

    public void setTableCellPadding(String string) {
        this.tableCellPadding = string;
    }

    public void setTableCellSpacing(String string) {
        this.tableCellSpacing = string;
    }

    public void setTableWidth(String string) {
        this.tableWidth = string;
    }

    public void setLabelRowBgColor(String string) {
        this.labelRowBgColor = string;
    }

    public void setValueRowBgColor(String string) {
       this.valueRowBgColor = string;
    }

    public void setLabelColumnWidth(String string) {
        this.labelColumnWidth = string;
    }

    public void setValueColumnWidth(String string) {
        this.valueColumnWidth = string;
    }

    public void setMandatoryFgColor(String string) {
        this.mandatoryFgColor = string;
    }

    public void setColumnStyleClass(String string) {
        this.columnStyleClass = string;
    }

    public void setTextStyleClass(String string) {
        this.textStyleClass = string;
    }

    public void setCheckStyleClass(String string) {
        this.checkStyleClass = string;
    }

    public void setErrorStyleClass(String string) {
        this.errorStyleClass = string;
    }

    public void setTextAreaCols(String string) {
        this.textAreaCols = string;
    }
    public void setTextAreaRows(String string) {
        this.textAreaRows = string;
    }

    /**
     * Render the appropriate Bean based on the passed Bean.
     */
    public int doStartTag() throws JspException {

        // Without a bean nothing can be rendered, so the tag fails with a JspException.
        if (bean == null) {
            throw new JspException("The Bean is not set");
        }

        // A fresh buffer for each start keeps output from an earlier use of a reused tag instance
        // out of this one.
        initializeBuffer();

        // The two checks are independent; a bean of neither type leaves the buffer empty, and only
        // the tag body reaches the page.
        if(bean instanceof ObjectBean) {
            writeObjectBean();
        }

        if(bean instanceof ViewBean) {
            writeViewBean();
        }

        // The body is written straight to the page now, before doEndTag writes the buffered table.
        return Tag.EVAL_BODY_INCLUDE;
    }

    protected void initializeBuffer() {
        out = new StringBuffer(1024);
    }

    public int doEndTag() throws JspException {
        try {
            // The whole rendering goes out in one write; an IOException is wrapped in a
            // JspException.
            pageContext.getOut().write(out.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }

        return Tag.EVAL_PAGE;
    }

    /**
     * Opens the table tag only; callers append the closing table tag after writing the rows.
     */
    protected void writeTable() {

        out.append(TAG_START).append("table");
        out.append(" align=").append(QUOTE).append(tableAlign).append(QUOTE);
        out.append(" bgcolor=").append(QUOTE).append(tableBgColor).append(QUOTE);
        out.append(" border=").append(QUOTE).append(tableBorderSize).append(QUOTE);
        out.append(" cellspacing=").append(QUOTE).append(tableCellSpacing).append(QUOTE);
        out.append(" cellpadding=").append(QUOTE).append(tableCellPadding).append(QUOTE);
        out.append(" width=").append(QUOTE).append(tableWidth).append(QUOTE);
        out.append(TAG_END);

    }

    /**
     * Opens a row with the given background; the caller closes it with </tr>.
     */
    protected void writeRow(String bgColor) {

        out.append(TAG_START).append("tr");
        out.append(" bgcolor=").append(QUOTE).append(bgColor).append(QUOTE);
        out.append(TAG_END);
    }

    /**
     * Opens a cell and leaves it open for content. For example, align left, width 35% and no class
     * give td align="left" width="35%" style="font-family..."; both branches leave the attribute
     * value open, so the closing quote is added once after them.
     */
    protected void writeColumn(String align, String width, String styleClass) {

        out.append(TAG_START).append("td");
        out.append(" align=").append(QUOTE).append(align).append(QUOTE);
        out.append(" width=").append(QUOTE).append(width).append(QUOTE);
        if(styleClass == null || (styleClass.length() == 0)) {
            out.append(" style=").append(QUOTE).append(columnStyle);
        } else {
            out.append(" class=").append(QUOTE).append(styleClass);
        }
        out.append(QUOTE).append(TAG_END);
    }

    protected void writeViewBean() {

        writeErrors();

        writeTable();

        writeObjectBeans();

        out.append("</table>");

    }

    protected void writeObjectBeans() {

        Collection objectList = ((ViewBean)bean).getObjectList();

        // A null or empty list renders a single placeholder row and no header.
        if(objectList == null || objectList.isEmpty()) {
            writeRow(valueRowBgColor);
            writeColumn("center","",columnStyleClass);
            out.append("No Element Found");
            out.append("</td></tr>");
            return;
        }

        Iterator i = objectList.iterator();

        // Header labels come from the first object only, so every object must have the same
        // visible attributes in the same order for the columns to line up.
        if(i.hasNext()) {

            writeRow(labelRowBgColor);

            ObjectBean objBean = (ObjectBean)i.next();

            writeAttributesName(objBean.getOIDAttributeList());
            writeAttributesName(objBean.getAttributeList());

            // Blank header cell above the checkbox column.
            writeColumn("center","",columnStyleClass);
            out.append("&nbsp;");
            out.append("</td>");

            out.append("</tr>");
        }

        // c counts every object, so the checkbox of the third object is named
        // objectList[2].selected and posts the value true when ticked.
        int c = 0;
        // A second iterator starts again at the first object, which the header step already
        // consumed.
        Iterator i1 = objectList.iterator();
        while(i1.hasNext()) {

            writeRow(valueRowBgColor);

            ObjectBean objBean = (ObjectBean)i1.next();

            writeAttributes(objBean.getOIDAttributeList());
            writeAttributes(objBean.getAttributeList());

            writeColumn("center","",columnStyleClass);

            String name = "objectList["+c+"].selected";
            writeCheckBox(name,"true",true);
            out.append("</td>");

            out.append("</tr>");
            c++;
        }
    }

    /**
     * Writes one header cell per attribute whose visibility is "true" in any letter case;
     * writeAttributes uses the same test so headers and values stay in step.
     */
    protected void writeAttributesName(Collection attributeList) {

        Iterator i = attributeList.iterator();
        while(i.hasNext()) {

            AttributeBean attBean = (AttributeBean)i.next();

            if("true".equalsIgnoreCase(attBean.getVisibility())) {
                writeColumn(defaultAlign,"",columnStyleClass);
                out.append("&nbsp;&nbsp;");
				writeLabel(attBean.getCaption().getDisplayName());

                out.append("</td>");
            }
        }
    }


    /**
     * Writes each visible attribute's current value as an escaped label; the empty name argument
     * is not used by writeLabel.
     */
    protected void writeAttributes(Collection attributeList) {
        Iterator i = attributeList.iterator();
        while(i.hasNext()) {

            AttributeBean attBean = (AttributeBean)i.next();

            if("true".equalsIgnoreCase(attBean.getVisibility())) {
                writeColumn(defaultAlign,"",columnStyleClass);
                out.append("&nbsp;&nbsp;");
				writeLabel(attBean,"");
                out.append("</td>");
            }
        }
    }

    /**
     * Form layout: errors, then OID attributes, then regular attributes, each as a label cell and
     * a value cell.
     */
    protected void writeObjectBean() {

        writeErrors();

        writeTable();

        writeAttributesBean(Invariants.OID_ATTRIBUTE_LIST);

        writeAttributesBean(Invariants.ATTRIBUTE_LIST);

        out.append("</table>");

    }

    protected void writeAttributesBean(String attType) {

        // The cast requires the collection to be an ArrayList, otherwise a ClassCastException is
        // thrown.
        List attList = (ArrayList) this.getAttributeList(attType);

        // i is the position in the full list, including attributes that writeAttributeBean does
        // not render, so posted names match list positions; a skipped attribute still leaves an
        // empty row.
        for(int i=0; i < attList.size(); i++) {

            out.append("<tr>");
            String name = "";
            if (Invariants.ATTRIBUTE_LIST.equals(attType)) {

                // For i=2 this gives attributeList[2].value.
                name= Invariants.ATTRIBUTE_LIST+"["+i+"]"+"."+Invariants.VALUE;

                this.writeAttributeBean((AttributeBean) attList.get(i), name);
            } else {

                // For i=0 this gives OIDAttributeList[0].value.
                name= Invariants.OID_ATTRIBUTE_LIST+"["+i+"]"+"."+Invariants.VALUE;

                this.writeAttributeBean((OIDAttributeBean)attList.get(i), name);
            }
            out.append("</tr>");
        }
    }

    protected Collection getAttributeList(String attType) {

        // Any attType other than ATTRIBUTE_LIST selects the OID list.
        return Invariants.ATTRIBUTE_LIST.equals(attType)
               ? ((ObjectBean)bean).getAttributeList()
               : ((ObjectBean)bean).getOIDAttributeList();
    }

    protected void writeAttributeBean(AttributeBean attBean, String compName) {

        // The component type is stored as text and parsed here; a non-numeric value throws
        // NumberFormatException before anything is written for the attribute.
        int compType = Integer.parseInt(attBean.getComponent().getComponentType());

        List actions = attBean.getActions();

        Iterator i = actions.iterator();

        while(i.hasNext()) {

            ActionBean actionBean = (ActionBean)i.next();
            /*
             * Filter the Atrribute based on the given Action
             */
            if(!action.equals(actionBean.getType())) {
                continue;
            }

            // Only the first action whose type matches decides, because of the break below. If
            // that action is not visible, or no action matches, the row stays empty.
            if(actionBean.getVisibility() == true) {

                this.writeComponentLabel(attBean);
                // A read-only action shows the value as a plain label instead of the configured
                // input.
                if (actionBean.getEditable() == true)
                    this.writeComponent(attBean, compType, compName);
                else
                    this.writeComponent(attBean, Invariants.COMP_LABEL, compName);
            }
            break;
        }
    }

    /**
     * Writes the value cell by dispatching on the type code; codes without a case, such as
     * COMP_MULTIBOX, fall to the label output.
     */
    protected void writeComponent(AttributeBean attBean,int componentType,String compName) {

        writeColumn(defaultAlign,valueColumnWidth,columnStyleClass);

		switch(componentType)
        {
            case Invariants.COMP_TEXT :
                writeTextField(attBean,compName);
                break;
            case Invariants.COMP_PASSWORD :
                writePasswordField(attBean,compName);
                break;
            case Invariants.COMP_CHECKBOX :
                writeCheckBox(attBean,compName);
                break;
            case Invariants.COMP_RADIO :
                writeRadioButton(attBean,compName);
                break;
            case Invariants.COMP_TEXTAREA :
                writeTextArea(attBean,compName);
                break;
            case Invariants.COMP_COMBOBOX :
                writeComboBox(attBean);
                break;
            case Invariants.COMP_LISTBOX :
                writeListBox(attBean,compName);
                break;
            case Invariants.COMP_LABEL :
				writeLabel(attBean,compName);
                break;
            case Invariants.COMP_BUTTON :
                writeButton(attBean);
                break;
            case Invariants.COMP_SUBMIT :
                writeSubmitButton(attBean);
                break;
            case Invariants.COMP_RESET :
                writeResetButton(attBean);
                break;
			case Invariants.COMP_HIDDEN :
				writeHiddenField(attBean,compName);
				break;
            default:
                writeLabel(attBean, compName);
                break;
        }

        // The mandatory test is case-sensitive, unlike the visibility test, and covers only text,
        // textarea, password and listbox codes; a non-editable attribute arrives as COMP_LABEL and
        // so never gets the mark.
        if("true".equals(attBean.getMandatory())
           && (componentType == Invariants.COMP_TEXT
               || componentType == Invariants.COMP_TEXTAREA
			   || componentType == Invariants.COMP_PASSWORD
			   || componentType == Invariants.COMP_LISTBOX)) {
            writeMandatoryMark();
        }
        out.append("</td>");
    }

    /**
     * The label cell uses labelColumnWidth, which pairs with valueColumnWidth in writeComponent.
     */
    protected void writeComponentLabel(AttributeBean attBean) {

        writeColumn(defaultAlign,labelColumnWidth,columnStyleClass);
        writeLabel(attBean.getCaption().getDisplayName());
        out.append("</td>");
    }

    /**
     * A null value shows as an empty label; name is not used.
     */
    protected void writeLabel(AttributeBean attBean, String name) {
        String value = attBean.getValue();
        if (value==null)
            value="";

		writeLabel(value);
    }

    /**
     * Escaping makes values containing < or & display as text.
     */
    protected void writeLabel(String value) {
		out.append("<label>")
		.append(escapeHtml(value))
		.append("</label>");
	}

    protected void writeTextField(AttributeBean attBean,String name) {

        String value = attBean.getValue();
        if (value==null)
            value="";

        out.append(TAG_START).append(INPUT_TYPE);
        out.append("text").append(QUOTE);
        out.append(" name=").append(QUOTE).append(name).append(QUOTE);
        // The value is escaped for the attribute; maxlength is appended as getMaxLength returns
        // it.
        out.append(" value=").append(QUOTE).append(escapeHtml(value)).append(QUOTE);
        out.append(" maxlength=").append(QUOTE).append(attBean.getMaxLength()).append(QUOTE);

        // With no text class set, the inline textStyle applies.
        if(textStyleClass == null || (textStyleClass.length() == 0)) {
            out.append(" style=").append(QUOTE).append(textStyle);
        } else {
            out.append(" class=").append(QUOTE).append(textStyleClass);
        }

        out.append(QUOTE).append(TAG_END);
    }

    protected void writePasswordField(AttributeBean attBean,String name) {

        String value = attBean.getValue();
        if (value==null)
            value="";

        out.append(TAG_START).append(INPUT_TYPE).append("password").append(QUOTE);
        out.append(" name=").append(QUOTE).append(name).append(QUOTE);
        out.append(" value=").append(QUOTE).append(escapeHtml(value)).append(QUOTE);
        out.append(" maxlength=").append(QUOTE).append(attBean.getMaxLength()).append(QUOTE);

        if(textStyleClass == null || (textStyleClass.length() == 0)) {
            out.append(" style=").append(QUOTE).append(textStyle);
        } else {
            out.append(" class=").append(QUOTE).append(textStyleClass);
        }

        out.append(QUOTE).append(TAG_END);
    }

	protected void writeHiddenField(AttributeBean attBean,String name) {

		String value = attBean.getValue();
		if (value==null)
			value="";

		// Hidden inputs carry only name and value, with no style or class.
		out.append(TAG_START).append(INPUT_TYPE).append("hidden").append(QUOTE);
		out.append(" name=").append(QUOTE).append(name).append(QUOTE);
		out.append(" value=").append(QUOTE).append(escapeHtml(value)).append(QUOTE);
		out.append(TAG_END);
	}

    protected void writeTextArea(AttributeBean attBean,String name) {

        String value = attBean.getValue();

        if (value==null)
            value="";

        out.append(TAG_START).append("textarea");
        out.append(" name=").append(QUOTE).append(name).append(QUOTE);
        out.append(" rows=").append(QUOTE).append(textAreaRows).append(QUOTE);
        out.append(" cols=").append(QUOTE).append(textAreaCols).append(QUOTE);
        if(textStyleClass == null || (textStyleClass.length() == 0)) {
            out.append(" style=").append(QUOTE).append(textStyle);
        } else {
            out.append(" class=").append(QUOTE).append(textStyleClass);
        }
        out.append(QUOTE).append(TAG_END);
        // The value goes in as escaped element content, not as an attribute.
        out.append(escapeHtml(value));
        out.append("</textarea>");
    }


    protected void writeRadioButton(AttributeBean attBean,String name) {

        String value = attBean.getValue();

        if (value==null)
            value="";

        // One radio per entry of getData, all sharing the name so only one can be chosen; the
        // entry exactly equal to the value is checked. For example, data [M, F] with value F
        // checks the second radio.
        List defData = attBean.getData();
        Iterator i =  defData.iterator();
        while(i.hasNext()) {
            String data = (String)i.next();
            out.append(TAG_START).append(INPUT_TYPE).append("radio").append(QUOTE);
            out.append(" name=").append(QUOTE).append(name).append(QUOTE);
            out.append(" value=").append(QUOTE).append(escapeHtml(data)).append(QUOTE);
            out.append(data.equals(value) ? " checked":"");
            if(checkStyleClass == null || (checkStyleClass.length() == 0)) {
                out.append(" style=").append(QUOTE).append(checkStyle);
            } else {
                out.append(" class=").append(QUOTE).append(checkStyleClass);
            }
            out.append(QUOTE).append(TAG_END);
            out.append(escapeHtml(data));
        }

    }

    protected void writeCheckBox(AttributeBean attBean,String name) {

        String value = attBean.getValue();

        if (value==null)
            value="";

        List defData = attBean.getData();
        Iterator i =  defData.iterator();
        while(i.hasNext()) {
            String data = (String)i.next();
            // Passing false leaves the input tag open, so " checked" can be added before the
            // closing bracket.
            this.writeCheckBox(name,data,false);
            out.append(data.equals(value) ? " checked":"");
            out.append(TAG_END);
            out.append(escapeHtml(data));
        }
    }

    /**
     * When endtag is false, the input is left open after the style or class value so the caller
     * can add more attributes.
     */
    protected void writeCheckBox(String name,String value,boolean endtag) {

        out.append(TAG_START).append(INPUT_TYPE).append("checkbox").append(QUOTE);
        out.append(" name=").append(QUOTE).append(name).append(QUOTE);
        out.append(" value=").append(QUOTE).append(escapeHtml(value)).append(QUOTE);
        if(checkStyleClass == null || (checkStyleClass.length() == 0)) {
            out.append(" style=").append(QUOTE).append(checkStyle);
        } else {
            out.append(" class=").append(QUOTE).append(checkStyleClass);
        }
        out.append(QUOTE);
        if (endtag)
            out.append(TAG_END);
    }

    protected void writeComboBox(AttributeBean attBean) {

    }

    protected void writeListBox(AttributeBean attBean,String name) {

        String value = attBean.getValue();

        if (value==null)
            value="";

        out.append(TAG_START).append("select");
        out.append(" name=").append(QUOTE).append(name).append(QUOTE);
        // Size 1 makes a single-line select; the option equal to the value gets selected.
        out.append(" size=").append(QUOTE).append("1").append(QUOTE);
        if(textStyleClass == null || (textStyleClass.length() == 0)) {
            out.append(" style=").append(QUOTE).append(textStyle);
        } else {
            out.append(" class=").append(QUOTE).append(textStyleClass);
        }
        out.append(QUOTE).append(TAG_END);

        List defData = attBean.getData();
        Iterator i =  defData.iterator();
        while(i.hasNext()) {
            String data = (String)i.next();
            out.append(TAG_START).append("option");
            out.append(" value=").append(QUOTE).append(escapeHtml(data)).append(QUOTE);
            out.append(data.equals(value) ? " selected":"");
            out.append(TAG_END);
            out.append(escapeHtml(data));
        }

        out.append("</select>");
    }

    protected void writeSubmitButton(AttributeBean attBean) {

        out.append("<input type=\"submit\" ");
        out.append("/>");
    }

    protected void writeResetButton(AttributeBean attBean) {

       out.append("<input type=\"reset\" ");

        out.append("/>");
    }

    protected void writeButton(AttributeBean attBean) {

        // The attribute's value is used both as the value attribute and as the button text.
        out.append("<button type=\"button\" value= ").append(QUOTE).append(escapeHtml(attBean.getValue())).append(QUOTE);
        out.append(" name = ").append(QUOTE).append(escapeHtml(attBean.getName())).append(QUOTE);
        out.append("/>");
        out.append(escapeHtml(attBean.getValue()));
        out.append("</button>");
    }

    /**
     * Replaces the five characters that are special in HTML text and quoted attributes; for
     * example a<"b" becomes a&lt;&quot;b&quot;. Null comes back as null, which StringBuffer.append
     * writes as the text null, so most callers replace a null value with an empty string first.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    protected void writeMandatoryMark() {
        // The mark is written inside the value cell, right after the input.
        out.append("<font color=").append(QUOTE).append(mandatoryFgColor).append(QUOTE);
        out.append(TAG_END).append(" * ");
        out.append("</font>");
    }

    /**
     * Splits on commas with StringTokenizer, which drops empty tokens: "a,,b" gives [a, b] and ","
     * gives an empty list. A string without a comma, including "", comes back as a one-element
     * list; null input throws NullPointerException from indexOf.
     */
    protected List getDefaultValues(String defaultValue) {

        List defList = new ArrayList(2);

        if (defaultValue.indexOf(",") != -1) {

            StringTokenizer stTokenizer = new StringTokenizer(defaultValue, ",");
            while (stTokenizer.hasMoreTokens()) {
               defList.add(stTokenizer.nextToken());
            }

            return defList;
        } else {
            defList.add(defaultValue);
            return defList;
        }
    }

    protected void writeErrors() {

        // Reads the errors Struts stores under this request attribute; when there are none, no
        // span is written.
        ActionErrors errors =
            (ActionErrors) pageContext.getRequest().getAttribute("org.apache.struts.action.ERROR");

        if(errors == null || errors.isEmpty()) {
            return;
        }

        out.append(TAG_START).append("span");

        if(errorStyleClass == null || (errorStyleClass.length() == 0)) {
            out.append(" style=").append(QUOTE).append(errorStyle);
        } else {
            out.append(" class=").append(QUOTE).append(errorStyleClass);
        }

        out.append(QUOTE).append(TAG_END);

        Iterator errs = errors.get();

        while(errs.hasNext()) {
            ActionMessage err = (ActionMessage) errs.next();
            // Each message shows only its first replacement value, not a resolved message text;
            // messages without values are skipped.
            if(err.getValues() != null) {
                out.append(escapeHtml(String.valueOf(err.getValues()[0])) + "<br>");
            }
        }
        out.append("</span>");
    }
}
