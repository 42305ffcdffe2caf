/*
 * Holds the settings of one search: the entity it targets, the field used as sorting key, several
 * display strings and an ordered list of property descriptors. addproperty appends descriptors in
 * call order. getOrder looks one up by name, and getresultproperties and getVisibleProperties
 * filter them by flag, keeping that order.
 */
package com.pelnotra.sandvikapp.model;

import com.activeandroid.Model;

import java.util.ArrayList;

public class SearchContext {

    /**
     * sortingKey starts empty. excelInfo and the descriptor labels start as a single space, and
     * the other strings start as "".
     */
    public String sortingKey = "";
    public String excelInfo = " ";
    public Model Bits;

    public enum EntityName {Bits, Hammers, Home};

    public SearchContext(EntityName entityName) {
        this.entityName = entityName;
    }

    /**
     * An inner, non-static class, so each descriptor belongs to a SearchContext and is normally
     * created through addproperty. Its flags are boxed and may be null, but the filtering methods
     * unbox them, which throws NullPointerException on a null flag.
     */
    public class EntityProperty {
        public String propertyName = " ";
        public String indexLabel = " ";
        public Integer order, width;
        public Boolean isVisible, sortKey, isAvailableForWrite;
        public String sectionHeader;

        public EntityProperty(String propertyName, Integer order, String indexLabel, Integer width,
                              Boolean isVisible, String sectionHeader, Boolean sortKey,
                              Boolean isAvailableForWrite) {
            this.propertyName = propertyName;
            this.order = order;
            this.indexLabel = indexLabel;
            this.width = width;
            this.isVisible = isVisible;
            this.sectionHeader = sectionHeader;
            this.sortKey = sortKey;
            this.isAvailableForWrite = isAvailableForWrite;
        }
    }

    public EntityName entityName;
    public ArrayList<EntityProperty> properties = new ArrayList<EntityProperty>();
    public String emailSubject = "", resultDataTitle = "", sortingKey2 = "", title = "",
            contextInfo = "", downloadUrl = "";

    /**
     * Appends without checking for duplicates, so the same name can be added twice and getOrder
     * will see only the first.
     */
    public void addproperty(String propertyName, Integer order, String indexLabel, 
                            Integer width, Boolean isVisible, String sectionHeader, Boolean sortKey,
                            Boolean isAvailableForWrite) {
        EntityProperty property = new EntityProperty(propertyName, order, indexLabel, width, 
                isVisible, sectionHeader, sortKey, isAvailableForWrite);
        properties.add(property);
    }

    /**
     * Returns the order of the first property whose name equals type, or -1 when type is null or
     * no name matches. Example: after adding "Item" with order 1, getOrder("Item") is 1 and
     * getOrder("Grade") is -1. The matched order must not be null, since it is unboxed into an
     * int.
     */
    public int getOrder(String type) {
        int ordr = -1;
        if (type != null) {
            for (EntityProperty prop : properties) {
                if (prop.propertyName.equals(type)) {
                    ordr = prop.order;
                    break;
                }
            }
        }
        return ordr;
    }

    /**
     * Builds a new list of the properties whose isAvailableForWrite is true, in insertion order,
     * leaving the backing list unchanged.
     */
    public ArrayList<EntityProperty> getresultproperties() {
        ArrayList<EntityProperty> resultproperties = new ArrayList<EntityProperty>();
        for (EntityProperty prop : properties) {
            if (prop.isAvailableForWrite) {
                resultproperties.add(prop);
            }
        }
        return resultproperties;
    }

    /**
     * Builds a new list of the properties whose isVisible is true, in insertion order. An empty
     * properties list gives an empty result.
     */
    public ArrayList<EntityProperty> getVisibleProperties() {
        ArrayList<EntityProperty> visibleProperties = new ArrayList<EntityProperty>();
        for (EntityProperty prop : properties) {
            if (prop.isVisible) {
                visibleProperties.add(prop);
            }
        }
        return visibleProperties;
    }
}
