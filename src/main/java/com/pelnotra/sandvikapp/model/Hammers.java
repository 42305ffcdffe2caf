/*
 * Describes a row of the Hammers table for ActiveAndroid, with each public field bound to the
 * column named in its @Column annotation. H_22_Month_Sales_PCS is stored as an Integer and all
 * other columns as text. The no-argument constructor serves ActiveAndroid when loading rows. The
 * full constructor sets every field for building a record before it is saved.
 */
package com.pelnotra.sandvikapp.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Hammers")
public class Hammers extends Model {

    @Column(name = "Item")
    public String item;
    @Column(name = "Description")
    public String description;
    @Column(name = "Hammer_family")
    public String hammer_family;
    @Column(name = "Hammer_size")
    public String hammer_size;
    @Column(name = "Shank")
    public String shank;
    @Column(name = "Topsub_pin_option")
    public String topsub_pin_option;
    @Column(name = "Topsub_thread_Driversub_thread")
    public String topsub_thread_driversub_thread;
    @Column(name = "Hard_faced_driversub")
    public String hard_faced_driversub;
    @Column(name = "Smallest_hole_diameter")
    public String smallest_hole_diameter;
    @Column(name = "Special_feature")
    public String special_feature;
    /**
     * The sales figure comes in two forms: this column holds text, while the PCS column below
     * holds an Integer that may be null.
     */
    @Column(name = "H_22_Month_Sales_SEK")
    public String h_22_month_sales_sek;
    @Column(name = "H_22_Month_Sales_PCS")
    public Integer h_22_month_sales_pcs;
    @Column(name = "New_123")
    public String new_123;
    @Column(name = "PdfUrl")
    public String pdfurl;

    /**
     * Required by ActiveAndroid to create instances when it loads rows.
     */
    public Hammers() {
        super();
    }

    /**
     * Only sets fields. The row is stored only when save() from Model is called.
     */
    public Hammers(String item, String description, String hammer_family, String hammer_size, String shank,
                   String topsub_pin_option, String topsub_thread_driversub_thread, String hard_faced_driversub,
                   String smallest_hole_diameter, String special_feature, String h_22_month_sales_sek,
                   Integer h_22_month_sales_pcs, String new_123, String pdfurl) {
        super();
        this.item = item;
        this.description = description;
        this.hammer_family = hammer_family;
        this.hammer_size = hammer_size;
        this.shank = shank;
        this.topsub_pin_option = topsub_pin_option;
        this.topsub_thread_driversub_thread = topsub_thread_driversub_thread;
        this.hard_faced_driversub = hard_faced_driversub;
        this.smallest_hole_diameter = smallest_hole_diameter;
        this.special_feature = special_feature;
        this.h_22_month_sales_sek = h_22_month_sales_sek;
        this.h_22_month_sales_pcs = h_22_month_sales_pcs;
        this.new_123 = new_123;
        this.pdfurl = pdfurl;
    }
}
