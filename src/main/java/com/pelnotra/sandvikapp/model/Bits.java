/*
 * Describes a row of the Bits table for ActiveAndroid, binding each public field through its
 * @Column annotation to the named column. Sales is stored as an Integer and every other column as
 * text. ActiveAndroid calls the no-argument constructor when it loads rows. The full constructor
 * fills every field, in declaration order, to build a record before it is saved. Item,
 * Description, CritValue and Shank_type are the same keys that ResultData reads from a DataRecord.
 */
package com.pelnotra.sandvikapp.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Bits")
public class Bits extends Model {

    @Column(name = "Item")
    public String item;
    @Column(name = "Description")
    public String description;
    @Column(name = "Shank_type")
    public String shank_type;
    @Column(name = "Shank_size")
    public String shank_size;
    @Column(name = "Head_diameter")
    public String head_diameter;
    @Column(name = "Face_design")
    public String face_design;
    @Column(name = "Carbide_shape")
    public String carbide_shape;
    @Column(name = "Carbide_grade")
    public String carbide_grade;
    @Column(name = "Carbide_size")
    public String carbide_size;
    @Column(name = "Flushing_holes")
    public String flushing_holes;
    @Column(name = "Wear_pads")
    public String wear_pads;
    @Column(name = "Heat_treament")
    public String heat_treament;
    @Column(name = "CritValue")
    public String critvalue;
    /**
     * Sales is the only numeric column here. It is boxed so a row can hold null instead of 0.
     */
    @Column(name = "Sales")
    public Integer sales;
    @Column(name = "Major")
    public String major;
    @Column(name = "Minor")
    public String minor;
    @Column(name = "XYZCode")
    public String xyzcode;
    @Column(name = "CABC01")
    public String cabc01;
    @Column(name = "DSSP35")
    public String dssp35;
    @Column(name = "PdfUrl")
    public String pdfurl;

    /**
     * ActiveAndroid needs this no-argument constructor to create instances when it reads rows, so
     * it must stay.
     */
    public Bits() {
        super();
    }

    /**
     * Only sets fields. Nothing is written to the table until save() inherited from Model is
     * called.
     */
    public Bits(String item, String description, String shank_type, String shank_size, String head_diameter, String face_design,
                String carbide_shape, String carbide_grade, String carbide_size, String flushing_holes, String wear_pads,
                String heat_treament, String critvalue, Integer sales, String major, String minor, String xyzcode,
                String cabc01, String dssp35, String pdfurl) {
        super();
        this.item = item;
        this.description = description;
        this.shank_type = shank_type;
        this.shank_size = shank_size;
        this.head_diameter = head_diameter;
        this.face_design = face_design;
        this.carbide_shape = carbide_shape;
        this.carbide_grade = carbide_grade;
        this.carbide_size = carbide_size;
        this.flushing_holes = flushing_holes;
        this.wear_pads = wear_pads;
        this.heat_treament = heat_treament;
        this.critvalue = critvalue;
        this.sales = sales;
        this.major = major;
        this.minor = minor;
        this.xyzcode = xyzcode;
        this.cabc01 = cabc01;
        this.dssp35 = dssp35;
        this.pdfurl = pdfurl;
    }
}
