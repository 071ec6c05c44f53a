/*
 * Mutable holder describing one XML node: string fields for a key, a template alias, an xpath, a
 * tag name and a tag value, a Short node type, and a map of attributes. Values come in through the
 * seven-argument constructor or the setters and are read back through the getters. toString
 * renders every field, using the map's own string form for the attributes.
 */
package com.daltania.bean;

import java.util.Map;

public class XmlTagAttr {

    private String kvpsKey;
    private String templateAliasName;
    /**
     * This is a boxed Short, so it stays null until set, and unboxing a null one into a short
     * throws NullPointerException.
     */
    private Short nodeType;
    private String xpath;
    private String tagName;
    private String tagValue;
    /**
     * Held by reference: the constructor and setAttrMap store the caller's instance, and
     * getAttrMap hands out that same instance. Changes made through any holder of it therefore
     * show up here. The field is null until set.
     */
    private Map<String, String> attrMap;

    public XmlTagAttr() {
    }

    public XmlTagAttr(
            String kvpsKey,
            String templateAliasName,
            Short nodeType,
            String xpath,
            String tagName,
            String tagValue,
            Map<String, String> attrMap) {
        this.kvpsKey = kvpsKey;
        this.templateAliasName = templateAliasName;
        this.nodeType = nodeType;
        this.xpath = xpath;
        this.tagName = tagName;
        this.tagValue = tagValue;
        this.attrMap = attrMap;
    }

    public String getKvpsKey() {
        return kvpsKey;
    }

    public void setKvpsKey(String kvpsKey) {
        this.kvpsKey = kvpsKey;
    }

    public String getTemplateAliasName() {
        return templateAliasName;
    }

    public void setTemplateAliasName(String templateAliasName) {
        this.templateAliasName = templateAliasName;
    }

    public Short getNodeType() {
        return nodeType;
    }

    public void setNodeType(Short nodeType) {
        this.nodeType = nodeType;
    }

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public Map<String, String> getAttrMap() {
        return attrMap;
    }

    public void setAttrMap(Map<String, String> attrMap) {
        this.attrMap = attrMap;
    }

    @Override
    public String toString() {
        String str = "XmlTagAttr [kvpsKey="
                + kvpsKey
                + ", templateAliasName="
                + templateAliasName
                + ", nodeType="
                + nodeType
                + ", xpath="
                + xpath
                + ", tagName="
                + tagName
                + ", tagValue="
                + tagValue
                + ", attrMap="
                + attrMap
                + "]";
        return str;
    }
}
