/*
 * Holds a material's group name, material name, amount, min and max, set by the constructor and
 * read through getters; it is Serializable, so it can go through Java serialization.
 */
package com.dallebex.taoyuancg2023.model;

import java.io.Serializable;

public class MaterialInfo implements Serializable {

    String group_name;
    String material_name;
    int amount;
    int min;
    int max;

    /**
     * No check ties amount to min or max; values are stored as given.
     */
    public MaterialInfo(String group_name, String material_name, int amount, int min, int max) {
        this.group_name = group_name;
        this.material_name = material_name;
        this.amount = amount;
        this.min = min;
        this.max = max;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getMaterial_name() {
        return material_name;
    }

    public int getAmount() {
        return amount;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
